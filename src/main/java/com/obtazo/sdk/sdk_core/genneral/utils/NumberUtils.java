/*
 * Provides decimal arithmetic that returns doubles, plus helpers for reading numbers out of text
 * views. Every arithmetic method turns its operands into BigDecimal, using String.valueOf for
 * doubles so the short decimal form is used rather than the exact binary value. It rounds to 2
 * places or to size places and converts back to double. add, subtract, multiply and roundHalfUp
 * round HALF_UP, while divide rounds HALF_EVEN at the division itself. The varargs and
 * view-summing methods round the running total after every operand. Malformed numeric strings
 * throw NumberFormatException from BigDecimal, except in getTextViewValue and getEditTextValue,
 * which fall back to 0.
 */
package com.obtazo.sdk.sdk_core.genneral.utils;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class NumberUtils {

    /**
     * 两个数相加
     *
     * @param str1
     * @param str2
     * @return str1+str2的值(默认两位小数)
     */
    public static double add(String str1, String str2) {
        BigDecimal bigDecimal1 = new BigDecimal(str1);
        BigDecimal bigDecimal2 = new BigDecimal(str2);
        // For "1.005" and "2", the exact sum is 3.005, which HALF_UP rounds to 3.01.
        return bigDecimal1.add(bigDecimal2).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }


    /**
     * 两个数相加
     *
     * @param double1
     * @param double2
     * @return double1+double2的值(默认两位小数)
     */
    public static double add(double double1, double double2) {
        // String.valueOf keeps the short decimal form, so 0.1 + 0.2 is computed as exactly 0.3.
        // Passing the double to BigDecimal directly would carry its binary error.
        BigDecimal bigDecimal1 = new BigDecimal(String.valueOf(double1));
        BigDecimal bigDecimal2 = new BigDecimal(String.valueOf(double2));
        return bigDecimal1.add(bigDecimal2).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }


    /**
     * 两个数相加
     *
     * @param str1
     * @param str2
     * @param size 保留的小数位数
     * @return str1+str2的值(自定义保留小数)
     */
    public static double add(String str1, String str2, int size) {
        BigDecimal bigDecimal1 = new BigDecimal(str1);
        BigDecimal bigDecimal2 = new BigDecimal(str2);
        // size may be zero or negative: 123.45 with size -1 rounds to 120.0.
        return bigDecimal1.add(bigDecimal2).setScale(size, BigDecimal.ROUND_HALF_UP).doubleValue();
    }


    /**
     * 两个数相加
     *
     * @param double1
     * @param double2
     * @param size    保留的小数位数
     * @return double1+double2的值(自定义保留小数)
     */
    public static double add(double double1, double double2, int size) {
        BigDecimal bigDecimal1 = new BigDecimal(String.valueOf(double1));
        BigDecimal bigDecimal2 = new BigDecimal(String.valueOf(double2));
        return bigDecimal1.add(bigDecimal2).setScale(size, BigDecimal.ROUND_HALF_UP).doubleValue();
    }


    /**
     * 多个数相加
     *
     * @param strings
     * @return 返回相加之和(默认两位小数)
     */
    public static double add(String... strings) {
        // The running total is rounded after each operand, so results can differ from rounding
        // once: "0.004", "0.004" gives 0.00 then 0.00, not 0.01. No arguments gives 0.0, and two
        // strings resolve to the two-argument overload rather than this one.
        double bg = 0.00;
        for (int i = 0; i < strings.length; i++) {
            BigDecimal bigDecimal = new BigDecimal(String.valueOf(bg));
            BigDecimal bigDecimal1 = new BigDecimal(strings[i]);
            bg = bigDecimal.add(bigDecimal1).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        }
        return bg;
    }


    /**
     * 多个数相加
     *
     * @param doubles
     * @return 返回相加之和(默认两位小数)
     */
    public static double add(double... doubles) {
        // Same per-step rounding as the String varargs version, applied to each double's
        // String.valueOf form.
        double bg = 0.00;
        for (int i = 0; i < doubles.length; i++) {
            BigDecimal bigDecimal = new BigDecimal(String.valueOf(bg));
            BigDecimal bigDecimal1 = new BigDecimal(String.valueOf(doubles[i]));
            bg = bigDecimal.add(bigDecimal1).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        }
        return bg;
    }


    /**
     * 两个数相减
     *
     * @param str1
     * @param str2
     * @return str1-str2的值(默认两位小数)
     */
    public static double subtract(String str1, String str2) {
        BigDecimal bigDecimal1 = new BigDecimal(str1);
        BigDecimal bigDecimal2 = new BigDecimal(str2);
        // For "5" and "2.345", 2.655 rounds HALF_UP to 2.66.
        return bigDecimal1.subtract(bigDecimal2).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }


    /**
     * 两个数相减
     *
     * @param double1
     * @param double2
     * @return double1-double2的值(默认两位小数)
     */
    public static double subtract(double double1, double double2) {
        BigDecimal bigDecimal1 = new BigDecimal(String.valueOf(double1));
        BigDecimal bigDecimal2 = new BigDecimal(String.valueOf(double2));
        return bigDecimal1.subtract(bigDecimal2).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }


    /**
     * 减法的另一个重载方法，自定义保留几位小数
     *
     * @param str1
     * @param str2
     * @param size 保留的小数位数
     * @return str1-str2的值(自定义保留小数)
     */
    public static double subtract(String str1, String str2, int size) {
        BigDecimal bigDecimal1 = new BigDecimal(str1);
        BigDecimal bigDecimal2 = new BigDecimal(str2);
        return bigDecimal1.subtract(bigDecimal2).setScale(size, BigDecimal.ROUND_HALF_UP).doubleValue();
    }


    /**
     * 减法的另一个重载方法，自定义保留几位小数
     *
     * @param double1
     * @param double2
     * @param size    保留的小数位数
     * @return double1-double2的值(自定义保留小数)
     */
    public static double subtract(double double1, double double2, int size) {
        BigDecimal bigDecimal1 = new BigDecimal(String.valueOf(double1));
        BigDecimal bigDecimal2 = new BigDecimal(String.valueOf(double2));
        return bigDecimal1.subtract(bigDecimal2).setScale(size, BigDecimal.ROUND_HALF_UP).doubleValue();
    }


    /**
     * 两个数相乘
     *
     * @param str1
     * @param str2
     * @return str1*str2的值(默认两位小数)
     */
    public static double multiply(String str1, String str2) {
        BigDecimal bigDecimal1 = new BigDecimal(str1);
        BigDecimal bigDecimal2 = new BigDecimal(str2);
        // The product is exact before rounding: "0.125" times "1" gives 0.125, which HALF_UP
        // rounds to 0.13.
        return bigDecimal1.multiply(bigDecimal2).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }


    /**
     * 两个数相乘
     *
     * @param double1
     * @param double2
     * @return double1*double2的值(默认两位小数)
     */
    public static double multiply(double double1, double double2) {
        BigDecimal bigDecimal1 = new BigDecimal(String.valueOf(double1));
        BigDecimal bigDecimal2 = new BigDecimal(String.valueOf(double2));
        return bigDecimal1.multiply(bigDecimal2).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }


    /**
     * 相乘另一个重载方法
     *
     * @param str1
     * @param str2
     * @param size
     * @return str1*str2的值(自定义保留小数)
     */
    public static double multiply(String str1, String str2, int size) {
        BigDecimal bigDecimal1 = new BigDecimal(str1);
        BigDecimal bigDecimal2 = new BigDecimal(str2);
        return bigDecimal1.multiply(bigDecimal2).setScale(size, BigDecimal.ROUND_HALF_UP).doubleValue();
    }


    /**
     * 相乘另一个重载方法
     *
     * @param double1
     * @param double2
     * @param size
     * @return double1*double2的值(自定义保留小数)
     */
    public static double multiply(double double1, double double2, int size) {
        BigDecimal bigDecimal1 = new BigDecimal(String.valueOf(double1));
        BigDecimal bigDecimal2 = new BigDecimal(String.valueOf(double2));
        return bigDecimal1.multiply(bigDecimal2).setScale(size, BigDecimal.ROUND_HALF_UP).doubleValue();
    }


    /**
     * 两个数相除
     *
     * @param str1
     * @param str2
     * @return str1/str2的值(默认两位小数)
     */
    public static double divide(String str1, String str2) {
        BigDecimal bigDecimal1 = new BigDecimal(str1);
        BigDecimal bigDecimal2 = new BigDecimal(str2);
        // Rounding happens inside the division with HALF_EVEN, so "1" / "8" gives 0.12, not 0.13,
        // and "1" / "3" gives 0.33. A zero divisor throws ArithmeticException.
        return bigDecimal1.divide(bigDecimal2, 2, BigDecimal.ROUND_HALF_EVEN).setScale(2, BigDecimal.ROUND_HALF_EVEN).doubleValue();
    }


    /**
     * 两个数相除
     *
     * @param double1
     * @param double2
     * @return double1/double2的值(默认两位小数)
     */
    public static double divide(double double1, double double2) {
        BigDecimal bigDecimal1 = new BigDecimal(String.valueOf(double1));
        BigDecimal bigDecimal2 = new BigDecimal(String.valueOf(double2));
        return bigDecimal1.divide(bigDecimal2, 2, BigDecimal.ROUND_HALF_EVEN).setScale(2, BigDecimal.ROUND_HALF_EVEN).doubleValue();
    }


    /**
     * 相除的另外一个重载方法
     *
     * @param str1
     * @param str2
     * @param size 保留的小数位数
     * @return str1/str2的值(自定义保留小数)
     */
    public static double divide(String str1, String str2, int size) {
        BigDecimal bigDecimal1 = new BigDecimal(str1);
        BigDecimal bigDecimal2 = new BigDecimal(str2);
        // Same as above with size places, so "1" / "3" with size 4 gives 0.3333.
        return bigDecimal1.divide(bigDecimal2, size, BigDecimal.ROUND_HALF_EVEN).setScale(size, BigDecimal.ROUND_HALF_EVEN).doubleValue();
    }


    /**
     * 相除的另外一个重载方法
     *
     * @param double1
     * @param double2
     * @param size    保留的小数位数
     * @return double1/double2的值(自定义保留小数)
     */
    public static double divide(double double1, double double2, int size) {
        BigDecimal bigDecimal1 = new BigDecimal(String.valueOf(double1));
        BigDecimal bigDecimal2 = new BigDecimal(String.valueOf(double2));
        return bigDecimal1.divide(bigDecimal2, size, BigDecimal.ROUND_HALF_EVEN).setScale(size, BigDecimal.ROUND_HALF_EVEN).doubleValue();
    }


    /**
     * 四舍五入
     *
     * @param str 该字符串
     * @return 四舍五入后的值
     */
    public static double roundHalfUp(String str) {
        BigDecimal bigDecimal = new BigDecimal(str);
        // Always rounds to two places, so "2.675" gives 2.68.
        return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }


    public static double roundHalfUp(double doubles) {
        // Through String.valueOf, the double 2.675 is treated as the decimal "2.675" and becomes
        // 2.68, although its binary value lies slightly below 2.675.
        BigDecimal bigDecimal = new BigDecimal(String.valueOf(doubles));
        return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static String format(double num) {
        // The pattern forces at least one integer digit and exactly two decimals, with no
        // grouping. 5 gives "5.00" and 1234.5 gives "1234.50". DecimalFormat rounds HALF_EVEN, so
        // 0.125 gives "0.12", and the decimal separator follows the default locale.
        DecimalFormat decimalFormat = new DecimalFormat("##0.00");
        return decimalFormat.format(num);
    }

    public static String format(String str) {
        // Double.parseDouble throws NumberFormatException for text that is not a number.
        double num = Double.parseDouble(str);
        DecimalFormat decimalFormat = new DecimalFormat("##0.00");
        return decimalFormat.format(num);
    }


    /**
     * EditText的相加
     *
     * @param editTexts
     * @return 排除空和null, 可以有多个EditText相加, 返回的值是相加的结果
     */
    public static Double addEditText(EditText... editTexts) {
        String[] strings = new String[editTexts.length];
        double sum = 0.00;

        for (int i = 0; i < editTexts.length; i++) {
            EditText editText = editTexts[i];
            strings[i] = editText.getText().toString().trim();
            // Empty text counts as 0. stripSymbols then removes U+FFE5 and every '-', so "-5" adds
            // +5 and text that is only "-" becomes "", which BigDecimal rejects with
            // NumberFormatException.
            String values = TextUtils.isEmpty(strings[i]) ? "0" : strings[i];
            values = stripSymbols(values);
            BigDecimal bigDecimal1 = new BigDecimal(String.valueOf(sum));
            BigDecimal bigDecimal2 = new BigDecimal(values);
            // The sum is rounded to two places after each field, as in the varargs add.
            sum = bigDecimal1.add(bigDecimal2).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        }

        return sum;

    }


    /**
     * TextView的相加
     *
     * @param textViews
     * @return 排除空和null, 可以有多个TextView相加, 返回的值是相加的结果
     */
    public static Double addTextView(TextView... textViews) {
        String[] strings = new String[textViews.length];
        double sum = 0.00;

        for (int i = 0; i < textViews.length; i++) {
            TextView textView = textViews[i];
            strings[i] = textView.getText().toString().trim();
            // Same empty-as-zero and symbol stripping as addEditText, applied to each TextView.
            String values = TextUtils.isEmpty(strings[i]) ? "0" : strings[i];
            values = stripSymbols(values);
            BigDecimal bigDecimal1 = new BigDecimal(String.valueOf(sum));
            BigDecimal bigDecimal2 = new BigDecimal(values);
            sum = bigDecimal1.add(bigDecimal2).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

        }

        return sum;

    }


    /**
     * 获取textView控件的值
     *
     * @param textView
     * @return 返回获取textView的值, 获取错误就返回默认值
     */
    public static double getTextViewValue(TextView textView) {
        double value = 0;
        try {
            // Unlike the summing methods, nothing is stripped here, so "U+FFE5 5" or an empty
            // field gives 0. parseDouble does accept surrounding spaces and forms like "1e3".
            value = Double.parseDouble(textView.getText().toString());
        } catch (Exception e) {
            value = 0;
        } catch (Throwable throwable) {
            value = 0;
        }
        return value;
    }


    /**
     * 获取editText控件的值
     *
     * @param editText
     * @return 返回获取editText的值, 获取错误就返回默认值
     */
    public static double getEditTextValue(EditText editText) {
        double value = 0;
        try {
            // Same parse-or-zero rule as getTextViewValue.
            value = Double.parseDouble(editText.getText().toString());
        } catch (Exception e) {
            value = 0;
        } catch (Throwable throwable) {
            value = 0;
        }
        return value;
    }


    /**
     * 将string中存在的￥和-符号去除掉
     *
     * @param number 可能带有￥和-符号的数字
     * @return 去除符号后的数字
     */
    public static String stripSymbols(String number) {
        String symbol = number;
        // Removes every occurrence of the fullwidth yen sign U+FFE5 and of '-', not just a leading
        // one, so the sign of a negative number is lost.
        if (symbol.contains("\uffe5")) {
            symbol = symbol.replace("\uffe5", "");
        }
        if (symbol.contains("-")) {
            symbol = symbol.replace("-", "");
        }
        // Trimming runs last, so "- U+FFE5 3.5 " ends as "3.5". Other currency signs are left in
        // place.
        return symbol.trim();
    }

}
