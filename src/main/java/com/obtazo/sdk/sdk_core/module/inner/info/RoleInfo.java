/*
 * Keeps the current player role's details, such as server, role, guild and profession, in one
 * shared instance. Other code fills and reads them either through the public fields or through the
 * matching getters and setters. Every value, even levels, balance and creation time, is a plain
 * string, so parsing and format are left to callers. clearAll drops the shared instance instead of
 * blanking its fields, so the next getInstance call starts from an object whose fields are all
 * null.
 */
package com.obtazo.sdk.sdk_core.module.inner.info;

public class RoleInfo {

    /**
     * Replaced by a new object after clearAll; callers that kept the old reference still see the
     * old values.
     */
    private static RoleInfo roleInfo;
    public String game_sid;         // 服务器ID
    public String game_sid_name;    // 服务器名称
    public String role_id;          // 角色ID
    public String role_name;        // 角色名称
    /**
     * Kept as text; setting it makes no range or number check.
     */
    public String role_level;       // 角色等级
    public String role_gender;      // 角色性别
    public String role_balance;     // 角色余额
    public String role_create_time; // 创建角色时间
    public String role_power;       // 游戏战力
    public String vip_level;        // 角色VIP等级
    public String party_id;         // 帮派/公会 id
    public String party_name;       // 帮派/公会 名称
    public String party_role_id;    // 帮派/公会 中的角色 id
    public String party_role_name;  // 帮派/公会 中的角色 名称
    public String profession_id;    // 角色职业id
    public String profession;		// 角色职业
    public String rebirth_level;	// 重生等级

    /**
     * Double-checked creation. The outer check skips the lock once the instance exists. The inner
     * check stops two threads that both passed the first check from each making their own
     * instance.
     */
    public static RoleInfo getInstance() {
        if (roleInfo == null) {
            synchronized (RoleInfo.class) {
                if (roleInfo == null) {
                    roleInfo = new RoleInfo();
                }
            }
        }
        return roleInfo;
    }

    /**
     * Clears the static reference, not this object's fields. Only later getInstance calls see the
     * reset, and they get a new empty RoleInfo.
     */
    public void clearAll() {
        roleInfo = null;
    }

    public String getGame_sid() {
        return game_sid;
    }

    public void setGame_sid(String game_sid) {
        this.game_sid = game_sid;
    }

    public String getGame_sid_name() {
        return game_sid_name;
    }

    public void setGame_sid_name(String game_sid_name) {
        this.game_sid_name = game_sid_name;
    }

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public String getRole_level() {
        return role_level;
    }

    public void setRole_level(String role_level) {
        this.role_level = role_level;
    }

    public String getRole_balance() {
        return role_balance;
    }

    public void setRole_balance(String role_balance) {
        this.role_balance = role_balance;
    }

    public String getRole_create_time() {
        return role_create_time;
    }

    public void setRole_create_time(String role_create_time) {
        this.role_create_time = role_create_time;
    }

    public String getRole_gender() {
        return role_gender;
    }

    public void setRole_gender(String role_gender) {
        this.role_gender = role_gender;
    }

    public String getRole_power() {
        return role_power;
    }

    public void setRole_power(String role_power) {
        this.role_power = role_power;
    }

    public String getVip_level() {
        return vip_level;
    }

    public void setVip_level(String vip_level) {
        this.vip_level = vip_level;
    }

    public String getParty_id() {
        return party_id;
    }

    public void setParty_id(String party_id) {
        this.party_id = party_id;
    }

    public String getParty_name() {
        return party_name;
    }

    public void setParty_name(String party_name) {
        this.party_name = party_name;
    }

    public String getParty_role_id() {
        return party_role_id;
    }

    public void setParty_role_id(String party_role_id) {
        this.party_role_id = party_role_id;
    }

    public String getParty_role_name() {
        return party_role_name;
    }

    public void setParty_role_name(String party_role_name) {
        this.party_role_name = party_role_name;
    }

    public String getProfession_id() {
        return profession_id;
    }

    public void setProfession_id(String profession_id) {
        this.profession_id = profession_id;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getRebirth_level() {
        return rebirth_level;
    }

    public void setRebirth_level(String rebirth_level) {
        this.rebirth_level = rebirth_level;
    }
}
