/*
 * Validates form input for phone binding, real-name entry, password changes, login and
 * registration. Each check* method returns true when the input passes; otherwise it shows a toast
 * naming the first problem found and returns false. Phone checks require both an 11-digit match
 * and the prefix pattern, and registration adds length patterns plus an optional emulator
 * rejection. The regex helpers such as isMobile and isIDCardZH show no toast and hand the string
 * straight to Pattern.matches, so null input throws there instead of returning false.
 */
package com.obtazo.sdk.sdk_core.genneral.utils;

import android.text.TextUtils;

import com.obtazo.sdk.sdk_core.module.constant.W43Constant;
import com.obtazo.sdk.sdk_core.module.inner.info.AppInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.ConfigInfo;

import java.util.regex.Pattern;

/**
 * 表单验证工具类
 */
public class ValidatorUtil {

    /**
     * Requires a leading 1, a second and third digit taken from the ranges listed for each second
     * digit, then exactly 8 more digits, making 11 in all. For example, 13812345678 passes, while
     * 14212345678 fails because after 4 only 0, 1 or 4-9 may follow.
     */
    public static final String REGEX_MOBILE = "^[1](([3][0-9])|([4][0,1,4-9])|([5][0-3,5-9])|([6][2,5,6,7])|([7][0-8])|([8][0-9])|([9][0-3,5-9]))[0-9]{8}$";
    /**
     * Checks digit count only; callers pair it with isMobile.
     */
    public static final String REGEX_MOBILE_LENGTH = "^\\d{11}$";
    /**
     * Accepts 15 digits, 18 digits, or 17 digits followed by X or x. No checksum is computed, so
     * any 18-digit string passes.
     */
    public static final String REGEX_ID_CARD = "(^\\d{15}$)|(^\\d{18}$)|(^\\d{17}(\\d|X|x)$)";
    /**
     * 香港身份证
     */
    public static final String REGEX_ID_CARD_HK = "^((\\s?[A-Za-z])|([A-Za-z]{2}))\\d{6}(([0\u22129aA])|([0-9aA]))$";
    /**
     * 澳门身份证
     */
    public static final String REGEX_ID_CARD_MACAO = "^[1|5|7][0-9]{6}([0-9Aa])$";
    /**
     * 台湾身份证
     */
    public static final String REGEX_ID_CARD_TW = "^\\d{8}|^[a-zA-Z0-9]{10}|^\\d{18}$";
    /**
     * Allowed-character sets built by concatenation. For example,
     * LIMIT_NUMBERS_LETTERS_PUNCTUATION holds the 62 letters and digits plus the four characters
     * @._-.
     */
    public static final String LIMIT_NUMBERS = "0123456789";
    public static final String LIMIT_LOWER_CASE_LETTERS = "abcdefghijklmnopqrstuvwxyz";
    public static final String LIMIT_CAPITAL_LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    public static final String LIMIT_LETTERS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    public static final String LIMIT_NUMBERS_LETTERS = LIMIT_NUMBERS + LIMIT_LETTERS;
    public static final String LIMIT_NUMBERS_LETTERS_PUNCTUATION = LIMIT_NUMBERS_LETTERS + "@._-";

    //注册时限制用户名正则表达式
    public static final String REGEX_REGISTER_USER_NAME = "^.{8,18}$";
    //注册时限制密码正则表达式
    public static final String REGEX_REGISTER_PWD = "^.{6,}$";

    /**
     * 验证手机号码的有效性
     */
    public static boolean isMobile(final String mobile) {
        // Pattern.matches compiles the expression on every call.
        return Pattern.matches(REGEX_MOBILE, mobile);
    }

    /**
     * 验证身份证的有效性(验证18/15位的大陆身份证)
     */
    public static boolean isIDCard(final String idCard) {
        return Pattern.matches(REGEX_ID_CARD, idCard);
    }

    /**
     * 验证身份证的有效性（支持验证18/15位的大陆身份证，包括香港、台湾、澳门地区身份证）
     */
    public static boolean isIDCardZH(final String idCard) {
        // Tries the mainland, Hong Kong, Macao and Taiwan patterns in order and returns on the
        // first match. For example, 12345678 fails the mainland and Hong Kong patterns, then
        // matches Macao (leading 1, six digits, final 8), so the Taiwan pattern is never tried.
        Boolean matches;

        matches = Pattern.matches(REGEX_ID_CARD, idCard);
        if (matches) {
            return matches;
        }
        matches = Pattern.matches(REGEX_ID_CARD_HK, idCard);
        if (matches) {
            return matches;
        }
        matches = Pattern.matches(REGEX_ID_CARD_MACAO, idCard);
        if (matches) {
            return matches;
        }
        matches = Pattern.matches(REGEX_ID_CARD_TW, idCard);
        return matches;
    }

    /**
     * 通过正则表达式验证 手机号码是否合法
     *
     * @param phone 手机号码
     * @return true:合法，false:不合法
     */
    public static boolean checkPhone(String phone) {
        // TextUtils.isEmpty treats both null and "" as empty, so null never reaches
        // Pattern.matches here.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShortToastSafe("请输入手机号码！");
            return false;
        } else {
            // The length test runs first and the short-circuit skips isMobile when it fails.
            // Either failure shows the same toast.
            if (!Pattern.matches(REGEX_MOBILE_LENGTH, phone) || !ValidatorUtil.isMobile(phone)) {
                ToastUtil.showShortToastSafe("请输入正确的手机号码！");
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * 绑定手机时验证信息的有效性
     *
     * @param phone    手机号码
     * @param sendCode 验证码
     */
    public static boolean checkBindingPhone(String phone, String sendCode) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShortToastSafe("请输入手机号码！");
            return false;
        } else {
            if (!Pattern.matches(REGEX_MOBILE_LENGTH, phone) || !ValidatorUtil.isMobile(phone)) {
                ToastUtil.showShortToastSafe("请输入正确的手机号码！");
                return false;
            } else if (TextUtils.isEmpty(sendCode)) {
                ToastUtil.showShortToastSafe("请输入验证码！");
                return false;
            }
        }
        return true;
    }

    /**
     * 修改手机时验证信息的有效性
     *
     * @param newPhone       新手机号码
     * @param repeatNewPhone 确认手机号码
     * @param sendCode       验证码
     */
    public static boolean checkChangePhone(String newPhone, String repeatNewPhone, String sendCode) {

        // Checks run in a fixed order: the new phone, then the confirmation phone, then the code.
        // Only the first failure is reported.
        if (TextUtils.isEmpty(newPhone)) {
            ToastUtil.showShortToastSafe("请输入新手机号码！");
            return false;
        } else {
            if (!Pattern.matches(REGEX_MOBILE_LENGTH, newPhone) || !ValidatorUtil.isMobile(newPhone)) {
                ToastUtil.showShortToastSafe("请输入正确的手机号码！");
                return false;
            } else if (TextUtils.isEmpty(repeatNewPhone)) {
                ToastUtil.showShortToastSafe("请输入确认手机号码！");
                return false;
            } else if (!Pattern.matches(REGEX_MOBILE_LENGTH, repeatNewPhone) || !ValidatorUtil.isMobile(repeatNewPhone)) {
                ToastUtil.showShortToastSafe("请输入正确的确认手机号码！");
                return false;
            } else if (TextUtils.isEmpty(sendCode)) {
                ToastUtil.showShortToastSafe("请输入验证码！");
                return false;
            }
        }
        return true;
    }

    /**
     * 校验实名信息完整性
     *
     * @param realName     姓名
     * @param identityCard 证件号
     */
    public static boolean checkRealName(String realName, String identityCard) {
        if (TextUtils.isEmpty(realName)) {
            ToastUtil.showShortToastSafe("请输入姓名！");
            return false;
        }
        if (TextUtils.isEmpty(identityCard)) {
            ToastUtil.showShortToastSafe("请输入身份证号！");
            return false;
        }
        return true;
    }

    /**
     * 修改密码时验证信息的有效性
     */
    public static boolean checkResetPwd(String oldPwd, String newPwd, String verify) {
        // Each failing branch only shows a toast and falls through to return false; only the final
        // else returns true. newPwd is known to be non-empty by the equality test, so calling
        // equals on it cannot throw.
        if (TextUtils.isEmpty(oldPwd)) {
            ToastUtil.showShortToastSafe("请输入旧密码！");
        } else if (TextUtils.isEmpty(newPwd)) {
            ToastUtil.showShortToastSafe("请输入新密码！");
        } else if (TextUtils.isEmpty(verify)) {
            ToastUtil.showShortToastSafe("请输入验证密码！");
        } else if (!newPwd.equals(verify)) {
            ToastUtil.showLongToast("输入的新密码不一致！");
        } else {
            return true;
        }
        return false;
    }

    /**
     * 手机修改密码时验证信息的有效性
     */
    public static boolean checkMobileResetPwd(String user) {
        // Single-argument overload that only requires a non-empty user name; the three-argument
        // overload below checks the reset form.
        if (TextUtils.isEmpty(user)) {
            ToastUtil.showShortToastSafe("请输入用户名！");
            return false;
        } else {
            return true;
        }
    }

    /**
     * 手机重置密码验证信息是否合法
     *
     * @param sendCode  验证码
     * @param newPwd    新密码
     * @param verifiPwd 验证密码
     */
    public static boolean checkMobileResetPwd(String sendCode, String newPwd, String verifiPwd) {
        // Mirrors checkResetPwd, with the code taking the old password's place at the front of the
        // chain.
        if (TextUtils.isEmpty(sendCode)) {
            ToastUtil.showShortToastSafe("请输入验证码！");
        } else if (TextUtils.isEmpty(newPwd)) {
            ToastUtil.showShortToastSafe("请输入新密码！");
        } else if (TextUtils.isEmpty(verifiPwd)) {
            ToastUtil.showShortToastSafe("请输入验证密码！");
        } else if (!newPwd.equals(verifiPwd)) {
            ToastUtil.showLongToast("输入的新密码不一致！");
        } else {
            return true;
        }
        return false;
    }

    /**
     * 校验登录信息，type 为 1 时是短信验证码登录，否则为账号密码登录
     */
    public static boolean checkLogin(String account, String verifyCode, int type, boolean isAgree) {
        // Phone login validates the number format, the presence of the code and agreement to the
        // terms. Any other type only requires both fields to be non-empty and does not check
        // agreement.
        if (type == W43Constant.LOGIN_TYPE_PHONE) {
            if (TextUtils.isEmpty(account)) {
                ToastUtil.showShortToastSafe("请输入手机号码！");
                return false;
            }

            if (!Pattern.matches(REGEX_MOBILE_LENGTH, account) || !ValidatorUtil.isMobile(account)) {
                ToastUtil.showShortToastSafe("请输入正确的手机号码！");
                return false;
            }

            if (TextUtils.isEmpty(verifyCode)) {
                ToastUtil.showShortToastSafe("请输入短信验证！");
                return false;
            }

            // Agreement is checked last, so input errors are reported before the missing consent.
            if (!isAgree) {
                ToastUtil.showShortToast("请勾选用户注册协议！");
                return false;
            }

        } else {
            if (TextUtils.isEmpty(account)) {
                ToastUtil.showShortToastSafe("请输入登录账号！");
                return false;
            }

            if (TextUtils.isEmpty(verifyCode)) {
                ToastUtil.showShortToastSafe("请输入登录密码！");
                return false;
            }
        }
        return true;
    }

    /**
     * 校验注册信息有效性
     */
    public static boolean checkRegister(String userName, String pwd, boolean isAgree) {
        // Check order decides which toast appears. Emptiness comes first, then lengths, then
        // agreement, then the emulator test. "." matches any character, so user names of 8 to 18
        // characters of any kind pass, and a 6-character password passes.
        if (TextUtils.isEmpty(userName)) {
            ToastUtil.showShortToastSafe("请输入注册账号！");
        } else if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showShortToastSafe("请输入注册密码！");
        } else if (!Pattern.matches(REGEX_REGISTER_USER_NAME, userName)) {
            ToastUtil.showShortToastSafe("账号长度只能为8至18位！");
        } else if (!Pattern.matches(REGEX_REGISTER_PWD, pwd)) {
            ToastUtil.showShortToastSafe("密码长度须大于6位！");
        } else if (!isAgree) {
            ToastUtil.showShortToast("请勾选用户注册协议！");
        } else if (ConfigInfo.getInstance().getForbid_vm() == 2
                && EmulatorUtil.getInstance().isEmulator(AppInfo.getInstance().getActivity())) {
            // Reached only when getForbid_vm() returns 2 and isEmulator reports true for the
            // current activity. When the config value differs, the && short-circuit skips the
            // emulator check entirely.
            ToastUtil.showShortToastSafe("检测到您正在使用模拟器，暂不支持模拟器注册！");
        } else {
            return true;

        }
        return false;
    }

    public static boolean checkWithdrawCash(String money) {
        // Only null or empty text is rejected; any non-empty string, numeric or not, passes.
        if (TextUtils.isEmpty(money)) {
            ToastUtil.showShortToast("请选择提现金额！");
            return false;
        }
        return true;
    }

    public static boolean checkEnterPaymentPwd(String pwd) {
        // Same rule as checkWithdrawCash: any non-empty password passes, with no length or format
        // check.
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showShortToast("请输入平台币支付密码！");
            return false;
        }
        return true;
    }

}
