/*
 * Tests each ValidatorUtil check through refused, which requires a false result and that exact
 * toast as the latest one. Cases sit on the borders: a 10-digit phone, account names of 7 and 19
 * characters against a passing 18, a 5-character password against a passing 6, and ID numbers of
 * 18, 17 and 8 characters.
 */
package com.obtazo.sdk.sdk_core.genneral.utils;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login, password, phone and real-name screens' input checks, which run before any request. */
@RunWith(RobolectricTestRunner.class)
public class ValidatorUtilTest {

    @Test
    public void phoneLoginNeedsAMobileNumberACodeAndTheAgreement() {
        refused("请输入正确的手机号码！", ValidatorUtil.checkPhone("1381234567"));
        // The number starts with 12, so it fails even though the code is given and the agreement
        // is ticked.
        refused("请输入正确的手机号码！", ValidatorUtil.checkLogin("12812345678", "123456", 1, true));
        // The number passes here, so the empty code is what fails.
        refused("请输入短信验证！", ValidatorUtil.checkLogin("13812345678", "", 1, true));
        refused("请勾选用户注册协议！", ValidatorUtil.checkLogin("13812345678", "123456", 1, false));
    }

    @Test
    public void registerNeedsANameOf8To18AndAPasswordOf6() {
        refused("账号长度只能为8至18位！", ValidatorUtil.checkRegister("abcd123", "123456", true));
        refused("账号长度只能为8至18位！", ValidatorUtil.checkRegister("abcdefghij123456789", "123456", true));
        refused("密码长度须大于6位！", ValidatorUtil.checkRegister("abcd1234", "12345", true));
        assertTrue(ValidatorUtil.checkRegister("abcdefghij12345678", "123456", true));
    }

    @Test
    public void passwordChecksStopAtTheFirstBadField() {
        // Only the first bad field is reported: the empty old password is named even though the
        // new ones match.
        refused("请输入旧密码！", ValidatorUtil.checkResetPwd("", "new456", "new456"));
        refused("请输入验证密码！", ValidatorUtil.checkResetPwd("old123", "new456", ""));
        refused("输入的新密码不一致！", ValidatorUtil.checkResetPwd("old123", "new456", "new457"));
        assertTrue(ValidatorUtil.checkResetPwd("old123", "new456", "new456"));
        // The one-argument overload checks just the username.
        refused("请输入用户名！", ValidatorUtil.checkMobileResetPwd(""));
        refused("请输入验证码！", ValidatorUtil.checkMobileResetPwd("", "new456", "new456"));
        refused("输入的新密码不一致！", ValidatorUtil.checkMobileResetPwd("123456", "new456", "new457"));
        assertTrue(ValidatorUtil.checkMobileResetPwd("123456", "new456", "new456"));
    }

    @Test
    public void bindAndChangePhoneNeedMobileNumbersAndACode() {
        refused("请输入正确的手机号码！", ValidatorUtil.checkPhone("14,12345678"));
        assertTrue(ValidatorUtil.checkPhone("19912345678"));
        refused("请输入验证码！", ValidatorUtil.checkBindingPhone("13812345678", ""));
        refused("请输入正确的确认手机号码！", ValidatorUtil.checkChangePhone("13812345678", "1381234567", "123456"));
        refused("请输入验证码！", ValidatorUtil.checkChangePhone("13812345678", "13812345678", ""));
    }

    @Test
    public void idCardsOfEachRegionPassTheRealNameCheck() {
        // An 18-character number ending in X passes, and dropping one character fails; 8-character
        // forms of one letter plus 7 digits, or of 8 digits, pass, but 8 letters do not.
        assertTrue(ValidatorUtil.isIDCardZH("11010119900101123X"));
        assertFalse(ValidatorUtil.isIDCardZH("11010119900101123"));
        assertTrue(ValidatorUtil.isIDCardZH("A1234567"));
        assertTrue(ValidatorUtil.isIDCardZH("23456789"));
        assertFalse(ValidatorUtil.isIDCardZH("dddddddd"));
    }

    private static void refused(String toast, boolean passed) {
        // Idling the main looper runs the posted toast, so its text can be read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(false, passed);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }
}
