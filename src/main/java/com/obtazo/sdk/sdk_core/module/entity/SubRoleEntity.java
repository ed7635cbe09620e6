/*
 * Carries one game role's profile as a flat set of public String fields: server, identity, level,
 * balance, gender, power, VIP, guild, profession and rebirth data. Instances are made only through
 * the nested Builder. Callers chain its setters, then call builder(), which hands the Builder to
 * the private constructor to copy every field across. Fields never set stay null. Numeric values
 * such as levels, balance and the creation timestamp travel as text, so any parsing is left to
 * whoever reads the entity.
 */
package com.obtazo.sdk.sdk_core.module.entity;

public class SubRoleEntity {

    /**
     * 游戏区服ID
     */
    public String game_sid;

    /**
     * 游戏区服名称
     */
    public String game_sid_name;

    /**
     * 角色ID
     */
    public String role_id;

    /**
     * 角色名称
     */
    public String role_name;

    /**
     * 角色等级
     */
    public String role_level;

    /**
     * 钻石余额
     */
    public String role_balance;

    /**
     * 角色创建时间(时间戳, 秒级）
     */
    public String role_create_time;

    /**
     * 性别
     */
    public String role_gender;

    /**
     * 战力值
     */
    public String role_power;

    /**
     * VIP等级
     */
    public String vip_level;

    /**
     * 帮派/宗门/工会等等（公会ID）
     */
    public String party_id;

    /**
     * 帮派/宗门/工会等等（公会名称）
     */
    public String party_name;

    /**
     * 帮派/宗门/工会等等（公会角色ID）
     */
    public String party_role_id;

    /**
     * 帮派/宗门/工会等等（公会角色名称）
     */
    public String party_role_name;

    /**
     * 职业ID
     */
    public String profession_id;

    /**
     * 职业名称
     */
    public String profession;

    /**
     * 职业转生等级
     */
    public String rebirth_level;


    /**
     * Private, so the Builder is the only way to create an instance. It copies each of the
     * seventeen values one by one, so a field added to both classes but not listed here would stay
     * null in every built entity.
     */
    private SubRoleEntity(Builder builder) {
        this.game_sid = builder.game_sid;
        this.game_sid_name = builder.game_sid_name;
        this.role_id = builder.role_id;
        this.role_name = builder.role_name;
        this.role_level = builder.role_level;
        this.role_balance = builder.role_balance;
        this.role_create_time = builder.role_create_time;
        this.role_gender = builder.role_gender;
        this.role_power = builder.role_power;
        this.vip_level = builder.vip_level;
        this.party_id = builder.party_id;
        this.party_name = builder.party_name;
        this.party_role_id = builder.party_role_id;
        this.party_role_name = builder.party_role_name;
        this.profession_id = builder.profession_id;
        this.profession = builder.profession;
        this.rebirth_level = builder.rebirth_level;
    }

    /**
     * Mutable collector whose fields mirror the entity's. They are public, so they can be assigned
     * directly as well as through the setters, and all start as null.
     */
    public static class Builder {
        public String game_sid;
        public String game_sid_name;
        public String role_id;
        public String role_name;
        public String role_level;
        public String role_balance;
        public String role_create_time;
        public String role_gender;
        public String role_power;
        public String vip_level;
        public String party_id;
        public String party_name;
        public String party_role_id;
        public String party_role_name;
        public String profession_id;
        public String profession;
        public String rebirth_level;

        /**
         * Each call builds a fresh entity from the current values, so one Builder can produce
         * several entities, and later changes to the Builder do not alter entities already built.
         * For example, setRole_level("10").builder() followed by setRole_level("11").builder()
         * yields two entities with levels "10" and "11".
         */
        public SubRoleEntity builder() {
            return new SubRoleEntity(this);
        }

        /**
         * Every setter stores its argument unchanged, null and empty strings included, with no
         * validation or trimming. It returns this so calls chain, e.g. new
         * Builder().setGame_sid("1").setRole_id("42").builder().
         */
        public Builder setGame_sid(String game_sid) {
            this.game_sid = game_sid;
            return this;
        }

        public Builder setGame_sid_name(String game_sid_name) {
            this.game_sid_name = game_sid_name;
            return this;
        }

        public Builder setRole_id(String role_id) {
            this.role_id = role_id;
            return this;
        }

        public Builder setRole_name(String role_name) {
            this.role_name = role_name;
            return this;
        }

        public Builder setRole_level(String role_level) {
            this.role_level = role_level;
            return this;
        }

        public Builder setRole_balance(String role_balance) {
            this.role_balance = role_balance;
            return this;
        }

        public Builder setRole_create_time(String role_create_time) {
            this.role_create_time = role_create_time;
            return this;
        }

        public Builder setRole_gender(String role_gender) {
            this.role_gender = role_gender;
            return this;
        }

        public Builder setRole_power(String role_power) {
            this.role_power = role_power;
            return this;
        }

        public Builder setVip_level(String vip_level) {
            this.vip_level = vip_level;
            return this;
        }

        public Builder setParty_id(String party_id) {
            this.party_id = party_id;
            return this;
        }

        public Builder setParty_name(String party_name) {
            this.party_name = party_name;
            return this;
        }

        public Builder setParty_role_id(String party_role_id) {
            this.party_role_id = party_role_id;
            return this;
        }

        public Builder setParty_role_name(String party_role_name) {
            this.party_role_name = party_role_name;
            return this;
        }

        public Builder setProfession_id(String profession_id) {
            this.profession_id = profession_id;
            return this;
        }

        public Builder setProfession(String profession) {
            this.profession = profession;
            return this;
        }

        public Builder setRebirth_level(String rebirth_level) {
            this.rebirth_level = rebirth_level;
            return this;
        }
    }

}
