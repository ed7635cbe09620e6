// Stand-in for Walle's ChannelReader (the Walle reader is not served by any registry). A small
// working reader: it finds the End of Central Directory, takes the central directory offset,
// checks the "APK Sig Block 42" magic just before it, walks the signing block's id-value pairs
// and parses the Walle pair (id 0x71777777), a JSON object such as {"channel":"xxx", ...}.
// Every method returns null when the file has no signing block or no Walle pair.
package com.meituan.android.walle;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ChannelReader {

    private static final int CHANNEL_BLOCK_ID = 0x71777777;
    private static final String CHANNEL_KEY = "channel";
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int EOCD_MIN_SIZE = 22;
    private static final byte[] SIG_BLOCK_MAGIC = {
            'A', 'P', 'K', ' ', 'S', 'i', 'g', ' ', 'B', 'l', 'o', 'c', 'k', ' ', '4', '2'};

    private ChannelReader() {
    }

    /**
     * The channel of the Walle pair.
     */
    public static ChannelInfo get(File apkFile) {
        Map<String, String> map = getMap(apkFile);
        if (map == null) {
            return null;
        }
        return new ChannelInfo(map.get(CHANNEL_KEY));
    }

    /**
     * Every key of the Walle pair, "channel" included.
     */
    public static Map<String, String> getMap(File apkFile) {
        String raw = getRaw(apkFile);
        if (raw == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(raw);
            Map<String, String> map = new HashMap<String, String>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.getString(key));
            }
            return map;
        } catch (JSONException e) {
            return null;
        }
    }

    private static String getRaw(File apkFile) {
        if (apkFile == null || !apkFile.isFile()) {
            return null;
        }
        RandomAccessFile file = null;
        try {
            file = new RandomAccessFile(apkFile, "r");
            byte[] value = findChannelValue(file);
            return value == null ? null : new String(value, "UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            if (file != null) {
                try {
                    file.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static byte[] findChannelValue(RandomAccessFile file) throws IOException {
        long eocd = findEocd(file);
        if (eocd < 0) {
            return null;
        }
        long centralDirOffset = readLE(file, eocd + 16, 4).getInt() & 0xffffffffL;
        if (centralDirOffset < 24 || centralDirOffset > eocd) {
            return null;
        }
        // Footer: size of block (uint64) followed by the 16-byte magic.
        ByteBuffer footer = readLE(file, centralDirOffset - 24, 24);
        long blockSize = footer.getLong();
        byte[] magic = new byte[16];
        footer.get(magic);
        for (int i = 0; i < magic.length; i++) {
            if (magic[i] != SIG_BLOCK_MAGIC[i]) {
                return null;
            }
        }
        // The size excludes its own leading field, so the block starts blockSize + 8 before the
        // central directory.
        if (blockSize < 24 || blockSize > Integer.MAX_VALUE - 8) {
            return null;
        }
        long blockStart = centralDirOffset - blockSize - 8;
        if (blockStart < 0 || readLE(file, blockStart, 8).getLong() != blockSize) {
            return null;
        }
        ByteBuffer pairs = readLE(file, blockStart + 8, (int) (blockSize - 24));
        while (pairs.remaining() >= 8) {
            long pairLength = pairs.getLong();
            if (pairLength < 4 || pairLength > pairs.remaining()) {
                return null;
            }
            int id = pairs.getInt();
            int valueLength = (int) (pairLength - 4);
            if (id == CHANNEL_BLOCK_ID) {
                byte[] value = new byte[valueLength];
                pairs.get(value);
                return value;
            }
            pairs.position(pairs.position() + valueLength);
        }
        return null;
    }

    /**
     * Offset of the End of Central Directory record, searched backwards over the possible
     * comment lengths; -1 when there is none.
     */
    private static long findEocd(RandomAccessFile file) throws IOException {
        long length = file.length();
        if (length < EOCD_MIN_SIZE) {
            return -1;
        }
        int maxComment = (int) Math.min(0xffff, length - EOCD_MIN_SIZE);
        int tailSize = maxComment + EOCD_MIN_SIZE;
        ByteBuffer tail = readLE(file, length - tailSize, tailSize);
        for (int comment = 0; comment <= maxComment; comment++) {
            int pos = tailSize - EOCD_MIN_SIZE - comment;
            if (tail.getInt(pos) == EOCD_SIGNATURE
                    && (tail.getShort(pos + 20) & 0xffff) == comment) {
                return length - tailSize + pos;
            }
        }
        return -1;
    }

    private static ByteBuffer readLE(RandomAccessFile file, long offset, int size) throws IOException {
        byte[] bytes = new byte[size];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
