/*
 * Builds random strings of a given length by picking characters uniformly, with repetition, from
 * the character sets that ValidatorUtil defines.
 */
package com.obtazo.sdk.sdk_core.genneral.utils;

import java.util.Random;

/**
 * Random strings for the quick-register account and password.
 */
public class RandomUtil {

    /**
     * One shared java.util.Random, which is not a cryptographic generator.
     */
    private static final Random RANDOM = new Random();

    public static String getRandomLowerCaseLetters(int length) {
        return getRandom(ValidatorUtil.LIMIT_LOWER_CASE_LETTERS, length);
    }

    public static String getRandomNumbers(int length) {
        return getRandom(ValidatorUtil.LIMIT_NUMBERS, length);
    }

    public static String getRandomNumbersAndLetters(int length) {
        return getRandom(ValidatorUtil.LIMIT_NUMBERS_LETTERS, length);
    }

    private static String getRandom(String source, int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            // Each position is drawn on its own. A length of 0 or less yields "", and source must
            // not be empty because nextInt needs a positive bound.
            sb.append(source.charAt(RANDOM.nextInt(source.length())));
        }
        return sb.toString();
    }
}
