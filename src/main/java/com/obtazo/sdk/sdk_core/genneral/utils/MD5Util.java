/*
 * Produces MD5 digests as hex text. String digests come as 32 or 16 characters, lowercase or
 * uppercase, from the platform default charset or a named charset. File digests are built by
 * streaming the file in 1 KB chunks. decode copies a stream to a file while dropping 27 bytes
 * after the first 1000. Every hex form goes through toHexString, and the uppercase and
 * 16-character variants are derived from getMd5L32. String variants yield "" when hashing fails,
 * file variants yield null, and decode reports success as a boolean.
 */
package com.obtazo.sdk.sdk_core.genneral.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

public class MD5Util {

    /**
     * Indexed by a 4-bit value, so entry n is the lowercase hex digit for n.
     */
    private static char[] hexChar = {'0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f',};

    /**
     * Encodes msg with the platform default charset. Any exception, including a null msg, is
     * swallowed and leaves the result "".
     */
    public static String getMd5L32(String msg) {
        String reStr = "";
        try {
            // 得到一个MD5的转换器
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // 转换
            md5.update(msg.getBytes());
            reStr = toHexString(md5.digest());
        } catch (Exception e) {
        }

        return reStr;
    }

    /**
     * An unknown charset name throws UnsupportedEncodingException, which is caught, so the result
     * is "".
     */
    public static String getMd5L32(String msg, String charset) {
        String reStr = "";
        try {
            // 得到一个MD5的转换器
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // 转换
            md5.update(msg.getBytes(charset));
            reStr = toHexString(md5.digest());
        } catch (Exception e) {
        }

        return reStr;
    }

    public static String getMd5U32(String msg) {
        String reStr = getMd5L32(msg);
        if (reStr != null) {
            reStr = reStr.toUpperCase();
        }
        return reStr;

    }

    public static String getMd5U32(String msg, String charset) {
        String reStr = getMd5L32(msg, charset);
        if (reStr != null) {
            reStr = reStr.toUpperCase();
        }
        return reStr;
    }

    public static String getMd5L16(String msg) {
        String reStr = getMd5L32(msg);
        if (reStr != null) {
            // Keeps characters 8 to 23 of the 32-character hex, the middle 16 characters, which
            // are digest bytes 4 through 11.
            reStr = reStr.substring(8, 24);
        }
        return reStr;
    }

    public static String getMd5L16(String msg, String charset) {
        String reStr = getMd5L32(msg, charset);
        if (reStr != null) {
            reStr = reStr.substring(8, 24);
        }
        return reStr;
    }

    public static String getMd5U16(String msg) {
        String reStr = getMd5L32(msg);
        if (reStr != null) {
            reStr = reStr.toUpperCase().substring(8, 24);
        }
        return reStr;
    }

    public static String getMd5U16(String msg, String charset) {
        String reStr = getMd5L32(msg, charset);
        if (reStr != null) {
            reStr = reStr.toUpperCase().substring(8, 24);
        }
        return reStr;
    }

    /**
     * Returns null for a missing path or a directory, without attempting to read.
     */
    public static String md5(final File file) {
        if (file.exists() && file.isFile()) {
            return calcMD5(file);
        }

        return null;
    }

    private static String calcMD5(File file) {
        String ret = null;
        try {
            FileInputStream ins = new FileInputStream(file);
            ret = calcMD5(ins);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Consumes the stream to its end and always closes it in finally, so the caller's stream is
     * unusable afterwards. Any Throwable yields null.
     */
    private static String calcMD5(InputStream stream) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] buff = new byte[1024];
            while (true) {
                int len = stream.read(buff);
                if (len != -1) {
                    md5.update(buff, 0, len);
                } else {
                    break;
                }
            }

            return toHexString(md5.digest());

        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            try {
                if (stream != null) {
                    stream.close();
                }
            } catch (IOException e) {
            }
        }
        return null;
    }

    private static String toHexString(byte[] b) throws Exception {
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            // Masking before the shift drops the sign extension of a negative byte. For 0xA7, the
            // high nibble is 10 → 'a' and the low nibble is 7 → '7', giving "a7".
            sb.append(hexChar[(b[i] & 0xf0) >>> 4]);
            sb.append(hexChar[b[i] & 0x0f]);
        }
        return sb.toString();
    }

    /**
     * 解码InputStream。
     *
     * @param srcIs
     * @param toF
     * @return
     */
    public static boolean decode(InputStream srcIs, String toF) {
        FileOutputStream fos = null;
        boolean bFlag = false;
        try {
            // For an input of 1100 bytes, the output is bytes 0–999 followed by bytes 1027–1099,
            // 1073 bytes in all, overwriting any existing file.
            byte[] buf = new byte[1000];
            byte[] buf_bg = new byte[27];
            srcIs.read(buf);
            srcIs.read(buf_bg);// 跳过前1000字节之后的27字节

            int size = 0;
            File toFile = new File(toF);
            File toDir = toFile.getParentFile();
            // If toF has no parent directory, getParentFile returns null, and the resulting
            // NullPointerException is caught, so the method returns false.
            if (!toDir.exists()) {
                toDir.mkdirs();
            }
            fos = new FileOutputStream(toFile);
            fos.write(buf);

            while ((size = srcIs.read(buf)) != -1) {
                fos.write(buf, 0, size);
            }

            bFlag = true;

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                }
            }
            if (srcIs != null) {
                try {
                    srcIs.close();
                } catch (Exception e) {
                }
            }
        }
        // True only once the whole remaining input was copied. Both streams are closed in every
        // case, so srcIs cannot be reused.
        return bFlag;
    }
}
