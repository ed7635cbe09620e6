/*
 * Wraps one private SharedPreferences file with typed getters and setters, Gson object storage and
 * three JSON arrays of per-account records. initSharePreference must run first; until then the
 * setters log and drop the write and the getters return the caller's default or null. The
 * saved-account list always goes through obtainUserInfo and putUserInfo: the first opens sealed
 * password and token fields, callers edit plain objects, and the second seals those fields again
 * before writing. Sealing uses an AES-GCM key held in the Android keystore and is skipped below
 * Android 6, where the fields stay in plain text. Saving a login clears the quick-login flag on
 * every entry and puts the new entry first, so the list runs newest first.
 */
package com.obtazo.sdk.sdk_core.genneral.utils.sp;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.obtazo.sdk.sdk_core.genneral.utils.log.L;
import com.obtazo.sdk.sdk_core.module.constant.W43Constant;
import com.obtazo.sdk.sdk_core.module.inner.info.LoginControlInfo;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.security.KeyStore;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpHelperUtil {

    /**
     * All helpers read and write this single file, so any two callers using the same key share a
     * value.
     */
    private final static String fileName = "W43_pref";
    /**
     * Null until initSharePreference runs; the helpers test it before touching the file.
     */
    private static SharedPreferences preferences = null;
    /** Fields of a saved account that are stored sealed, under the name plus SEALED. */
    private final static String[] SECRET_FIELDS = {"password", "token"};
    /**
     * Suffix for a sealed field: a password is stored as "password_sealed" and its plain
     * "password" entry is removed.
     */
    private final static String SEALED = "_sealed";
    /**
     * Alias of the AES key in the keystore; every sealed value can only be opened with the key
     * under this alias.
     */
    private final static String KEY_ALIAS = "W43_account_key";

    private SpHelperUtil() {
    }

    /**
     * 初始化共享首选项
     *
     * @param context application环境变量
     */
    public static void initSharePreference(Application context) {
        preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static void putLong(String key, long values) {
        if (preferences == null) {
            L.d(L.TAG, "SharedPref uninitialized");
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, values);
        // commit writes to disk before returning, so a read right after sees the value even if the
        // process dies.
        editor.commit();
    }

    public static long getLong(String key, long defaultValues) {

        if (preferences == null) {
            L.d(L.TAG, "SharedPref uninitialized");
            return defaultValues;
        }
        long values = preferences.getLong(key, defaultValues);
        return values;
    }

    public static void putInt(String key, int values) {
        if (preferences == null) {
            L.d(L.TAG, "SharedPref uninitialized");
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, values);
        editor.commit();
    }

    public static long getInt(String key, int defaultValues) {
        if (preferences == null) {
            L.d(L.TAG, "SharedPref uninitialized");
            return defaultValues;
        }
        // The stored int is widened to long for the caller.
        long values = preferences.getInt(key, defaultValues);
        return values;
    }

    public static void putString(String key, String values) {
        if (preferences == null) {
            L.d(L.TAG, "SharedPref uninitialized");
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, values);
        editor.commit();
    }

    public static String getString(String key, String defaultValues) {

        if (preferences == null) {
            L.d(L.TAG, "SharedPref uninitialized");
            return defaultValues;
        }
        String values = preferences.getString(key, defaultValues);
        return values;
    }

    public static void putBoolean(String key, boolean values) {
        if (preferences == null) {
            L.d(L.TAG, "SharedPref uninitialized");
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, values);
        editor.commit();
    }

    public static boolean getBoolean(String key, boolean values) {

        if (preferences == null) {
            L.d(L.TAG, "SharedPref uninitialized");
            return values;
        }
        values = preferences.getBoolean(key, values);
        return values;
    }

    /**
     * 获取保存的数据
     *
     * @param key   为空时使用类名作为key
     * @param clazz
     * @param <T>
     */
    public static <T> T getObjectData(String key, Class<T> clazz) {
        if (preferences == null) {
            L.d(L.TAG, "SharedPref uninitialized");
            return null;
        }
        // An empty key falls back to the class name, the same default saveObjectData uses, so a
        // save and a read without a key meet when the saved object's runtime class is clazz.
        key = TextUtils.isEmpty(key) ? clazz.getName() : key;
        String json = preferences.getString(key, "");
        // A missing key yields "" and so null; JSON that Gson cannot parse also ends in null.
        if (!TextUtils.isEmpty(json)) {
            try {
                return new Gson().fromJson(json, clazz);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 保存数据
     *
     * @param key
     * @param serializable
     */
    public static void saveObjectData(String key, Serializable serializable) {
        saveObjectData(key, serializable, true);
    }

    /**
     * 保存数据
     *
     * @param key
     * @param serializable
     * @param isCommit     是否立刻写入文件 apply:异步写入
     */
    public static void saveObjectData(String key, Serializable serializable, boolean isCommit) {
        if (preferences == null) {
            L.d(L.TAG, "SharedPref uninitialized");
            return;
        }
        // Uses the runtime class name, so saving a subclass instance without a key lands under the
        // subclass name.
        key = TextUtils.isEmpty(key) ? serializable.getClass().getName() : key;
        try {
            if (isCommit) {
                preferences.edit().putString(key, new Gson().toJson(serializable)).commit();
            } else {
                // apply returns at once and writes in the background; a crash before the write
                // loses the value.
                preferences.edit().putString(key, new Gson().toJson(serializable)).apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除指定数据
     *
     * @param key
     */
    public static void remove(String key) {
        // An empty or null key removes nothing.
        if (!TextUtils.isEmpty(key))
            preferences.edit().remove(key).commit();
    }

    /**
     * 单独获取登陆成功的账号和密码
     *
     * @return array 账号密码
     */
    public static JSONArray obtainAcctPwd() {
        JSONArray accountLoginArray = new JSONArray();
        try {
            JSONArray allLoginArray = obtainUserInfo();
            if (allLoginArray.length() != 0) {
                // Copies each entry into a new array; the entries are the same opened objects, so
                // passwords and tokens come back in plain text.
                for (int i = 0; i < allLoginArray.length(); i++) {
                    JSONObject jo = allLoginArray.getJSONObject(i);
                    accountLoginArray.put(jo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return accountLoginArray;
    }

    /**
     * 获取所有账号
     */
    public static JSONArray obtainUserInfo() {
        JSONArray allloginArray = new JSONArray();
        try {
            // An empty or absent value leaves an empty array; text that is not a JSON array is
            // caught below and also gives an empty array.
            if (!TextUtils.isEmpty(getString(SPConstantKey.HISTORY_ACCOUNT, ""))) {
                allloginArray = new JSONArray(getString(SPConstantKey.HISTORY_ACCOUNT, ""));
            }
            // Sealed fields are opened; entries saved in plain text are read as they are.
            for (int i = 0; i < allloginArray.length(); i++) {
                JSONObject jo = allloginArray.getJSONObject(i);
                for (String field : SECRET_FIELDS) {
                    // Entries written below Android 6 have no sealed field and are returned as
                    // stored.
                    if (jo.has(field + SEALED)) {
                        jo.put(field, open(jo.optString(field + SEALED)));
                        // The sealed copy is dropped so callers see only the plain field, which
                        // putUserInfo seals again on the next write.
                        jo.remove(field + SEALED);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return allloginArray;
    }

    /**
     * Stores the saved accounts with each password and token sealed by a key kept in the
     * platform keystore. Where no such key can be had (below Android 6), a field stays in plain
     * text as before.
     */
    private static void putUserInfo(JSONArray allloginArray) throws JSONException {
        // Works on a copy made from the text, so the caller's objects keep their plain values
        // after the call.
        JSONArray sealedArray = new JSONArray(allloginArray.toString());
        for (int i = 0; i < sealedArray.length(); i++) {
            JSONObject jo = sealedArray.getJSONObject(i);
            for (String field : SECRET_FIELDS) {
                // seal gives null below Android 6 or on any error; the plain field is then kept as
                // it is.
                String sealed = jo.has(field) ? seal(jo.optString(field)) : null;
                if (sealed != null) {
                    jo.put(field + SEALED, sealed);
                    jo.remove(field);
                }
            }
        }
        putString(SPConstantKey.HISTORY_ACCOUNT, sealedArray.toString());
    }

    private static SecretKey accountKey() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        // A keystore must be loaded before use; the Android keystore takes no stream or password.
        keyStore.load(null);
        // The key is made once and reused, so values sealed earlier can still be opened.
        if (keyStore.containsAlias(KEY_ALIAS)) {
            return (SecretKey) keyStore.getKey(KEY_ALIAS, null);
        }
        KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        // The block mode and padding must match the "AES/GCM/NoPadding" cipher used in seal and
        // open, or init fails. KeyGenParameterSpec needs Android 6, hence the version check in
        // seal.
        generator.init(new KeyGenParameterSpec.Builder(KEY_ALIAS, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .build());
        return generator.generateKey();
    }

    /**
     * AES-GCM under the keystore key, as "iv:ciphertext" in Base64; null when it can't be done.
     */
    private static String seal(String value) {
        // Below Android 6 nothing is sealed, so open is only reached for values written on a newer
        // version.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // No IV is passed, so the provider chooses a fresh one each time; getIV below reads it
            // back so it can be stored with the data.
            cipher.init(Cipher.ENCRYPT_MODE, accountKey());
            byte[] data = cipher.doFinal(value.getBytes("UTF-8"));
            // Example layout: "<Base64 IV>:<Base64 ciphertext with tag>". NO_WRAP keeps the text
            // on one line, and Base64 has no ':' in its alphabet, so the split in open finds
            // exactly two parts.
            return Base64.encodeToString(cipher.getIV(), Base64.NO_WRAP) + ":" + Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (Exception e) {
            L.e(L.TAG, "seal: " + e);
            return null;
        }
    }

    /**
     * Opens what seal made; "" when it can't be opened, so the account asks for its password.
     */
    private static String open(String sealed) {
        try {
            String[] parts = sealed.split(":");
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // The 128-bit tag length matches the GCM tag produced when sealing; a wrong key, IV or
            // altered data makes doFinal throw.
            cipher.init(Cipher.DECRYPT_MODE, accountKey(), new GCMParameterSpec(128, Base64.decode(parts[0], Base64.NO_WRAP)));
            return new String(cipher.doFinal(Base64.decode(parts[1], Base64.NO_WRAP)), "UTF-8");
        } catch (Exception e) {
            L.e(L.TAG, "open: " + e);
            // Any failure, such as a missing part, a lost key or tampered data, ends here.
            return "";
        }
    }
    /**
     * 保存登录账号和密码。为每次登陆成功的操作
     *   @param account 数据可为空
     * @param password 数据可为空
     * @param type 记录账号登录的方式
     */
    public static void saveUserInfo(String account, String phone, String password, int type) {
        //每次执行禁止快速登录
        cleanQuikLogin();
        try {
            //把之前的记录给删除.也用于刷新便捷登录的销毁
            JSONArray allloginArray = obtainUserInfo();
            if (allloginArray.length() > 0) {
                for (int i = 0; i < allloginArray.length(); i++) {
                    JSONObject jo = allloginArray.getJSONObject(i);
                    // An empty account matches nothing, so every earlier entry is kept.
                    if (!TextUtils.isEmpty(account)) {
                        if (jo.optString("account").equals(account)) {
                            //密码参数为空时读取之前保存的密码
                            if (type == W43Constant.LOGIN_TYPE_PHONE && TextUtils.isEmpty(password)) {
                                password = jo.optString("password");
                            }
                            // Deletes entry i from the array's backing list by reflection; i--
                            // makes the loop check the element that slid into slot i, so
                            // duplicates of the account are all removed.
                            Field valuesField = JSONArray.class.getDeclaredField("values");
                            valuesField.setAccessible(true);
                            List<Object> values = (List<Object>) valuesField.get(allloginArray);
                            values.remove(i);
                            i--;
                        }
                    }
                }
            }

            JSONObject loginObject = new JSONObject();
            loginObject.put("account", account);
            loginObject.put("phone", phone);
            loginObject.put("password", password);
            // The token is taken from the current login state, not from the caller.
            loginObject.put("token", LoginControlInfo.getInstance().getToken());
            loginObject.put("type", type);
            //表征便捷登录
            loginObject.put("quik_login", true);
            //登陆成功。保存账户信息
            JSONArray caseArray = new JSONArray(allloginArray.toString());
            JSONArray allloginArray1 = new JSONArray();
            allloginArray1.put(loginObject);
            for (int i = 0; i < caseArray.length(); i++) {
                //依次保存缓存的账号信息
                allloginArray1.put(caseArray.getJSONObject(i));
            }
            putUserInfo(allloginArray1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除掉之前的本地的账号快速登录的"特权"
     */
    public static void cleanQuikLogin() {
        try {
            JSONArray allloginArray = obtainUserInfo();
            if (allloginArray.length() > 0) {
                for (int i = 0; i < allloginArray.length(); i++) {
                    JSONObject jo = allloginArray.getJSONObject(i);
                    // Every entry loses the flag, so at most the entry saveUserInfo adds next
                    // carries it.
                    jo.put("quik_login", false);
                }
            }
            putUserInfo(allloginArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 移除指定账号的登录信息
     *
     * @param account 要移除的账号
     */
    public static void removeUserInfo(String account) {
        try {
            JSONArray allloginArray = obtainUserInfo();
            // With an empty history nothing is written.
            if (allloginArray.length() != 0) {
                for (int i = 0; i < allloginArray.length(); i++) {
                    JSONObject jo = allloginArray.getJSONObject(i);
                    // Each entry with the given account is removed, using the same backing-list
                    // removal and i-- step as saveUserInfo.
                    if (jo.optString("account").equals(account)) {
                        Field valuesField = JSONArray.class.getDeclaredField("values");
                        valuesField.setAccessible(true);
                        List<Object> values = (List<Object>) valuesField.get(allloginArray);
                        values.remove(i);
                        i--;
                    }
                }
                putUserInfo(allloginArray);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析各个本地保存的绑定天数处理
     */
    public static JSONArray obtainAcctDaysSection() {
        JSONArray allArray = new JSONArray();
        try {
            if (!TextUtils.isEmpty(getString(SPConstantKey.BIND_POPUP_DAYS_AMOUNT, ""))) {
                // Each element is an object with an "account" field plus any keys saved through
                // saveAcctDaysSection.
                allArray = new JSONArray(getString(SPConstantKey.BIND_POPUP_DAYS_AMOUNT, ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return allArray;
    }

    /**
     * 保存到本地某个账号的指定字段
     *
     * @param account
     * @param key
     * @param number
     */
    public static void saveAcctDaysSection(String account, String key, int number) {
        try {
            //已有该账号的记录时直接替换对应字段
            JSONArray allArray = obtainAcctDaysSection();
            JSONObject loginObject = null;
            if (allArray.length() > 0) {
                for (int i = 0; i < allArray.length(); i++) {
                    loginObject = allArray.getJSONObject(i);
                    // Only the first matching record is updated; its other keys keep their values,
                    // and the method returns at once.
                    if (loginObject.optString("account").equals(account)) {
                        //替换掉
                        loginObject.put(key, number);
                        putString(SPConstantKey.BIND_POPUP_DAYS_AMOUNT, allArray.toString());
                        return;
                    }
                }
            }
            //表示没有找到历史的记录
            loginObject = new JSONObject();
            loginObject.put("account", account);
            loginObject.put(key, number);
            //保存已经存在的其他记录
            JSONArray caseArray = new JSONArray(allArray.toString());
            JSONArray allArray1 = new JSONArray();
            allArray1.put(loginObject);
            for (int i = 0; i < caseArray.length(); i++) {
                allArray1.put(caseArray.getJSONObject(i));
            }
            putString(SPConstantKey.BIND_POPUP_DAYS_AMOUNT, allArray1.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 得到所有存储的提醒状态数据
     */
    public static JSONArray obtainRemindStat() {
        JSONArray allArray = new JSONArray();
        try {
            if (!TextUtils.isEmpty(getString(SPConstantKey.LOCAL_REMIND_STAT, ""))) {
                allArray = new JSONArray(getString(SPConstantKey.LOCAL_REMIND_STAT, ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return allArray;
    }

    /**
     * 本地创建或更新一份记录
     *
     * @param account
     */
    public static void saveRemindStat(String account, String remind_stat) {
        try {
            JSONArray allArray = obtainRemindStat();
            JSONObject loginObject = null;
            if (allArray.length() > 0) {
                for (int i = 0; i < allArray.length(); i++) {
                    loginObject = allArray.getJSONObject(i);
                    // Same update-or-prepend rule as saveAcctDaysSection: the first record for the
                    // account gets the new remind_stat, and if none exists a new record goes
                    // first.
                    if (loginObject.optString("account").equals(account)) {
                        //替换掉
                        loginObject.put("remind_stat", remind_stat);
                        putString(SPConstantKey.LOCAL_REMIND_STAT, allArray.toString());
                        return;
                    }
                }
            }
            //表示没有找到历史的记录
            loginObject = new JSONObject();
            loginObject.put("account", account);
            loginObject.put("remind_stat", remind_stat);
            //保存已经存在的其他记录
            JSONArray caseArray = new JSONArray(allArray.toString());
            JSONArray allArray1 = new JSONArray();
            allArray1.put(loginObject);
            for (int i = 0; i < caseArray.length(); i++) {
                allArray1.put(caseArray.getJSONObject(i));
            }
            // Example: records [B], saving A gives [A, B]; saving B again changes B in place and
            // keeps [A, B].
            putString(SPConstantKey.LOCAL_REMIND_STAT, allArray1.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
