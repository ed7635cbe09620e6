/*
 * Holds the order data a game hands to the SDK for payment, as plain public fields. An instance
 * can be made only through Builder: each setter stores one value and returns the same Builder so
 * calls chain, and builder() passes the builder to the private constructor, which copies the
 * stored values into a new entity. A value the game never sets stays null.
 */
package com.obtazo.sdk.sdk_core.module.entity;

/**
 * Order data from the game. The public field names are the request parameter names of the pay
 * order, so a field left null is not sent.
 */
public class PayInfoEntity {

    /**
     * 商品ID
     */
    public String product_id;

    /**
     * 商品名称
     */
    public String product_name;

    /**
     * 金额
     */
    public String amount;

    /**
     * 透传参数; channel pay puts the order id here
     */
    public String extra;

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
     * Private, so Builder is the only way in; it reads the builder's private fields directly,
     * which Java allows between a class and its nested class.
     */
    private PayInfoEntity(Builder builder) {
        this.product_id = builder.product_id;
        this.product_name = builder.product_name;
        this.amount = builder.amount;
        this.extra = builder.extra;
        this.game_sid = builder.game_sid;
        this.role_id = builder.role_id;
        this.role_name = builder.role_name;
        this.role_level = builder.role_level;
    }

    /**
     * One builder can produce several entities; each keeps the String references it had when
     * built, so later setter calls change only the builder and later builds.
     */
    public static class Builder {
        private String product_id;
        private String product_name;
        private String amount;
        private String extra;
        private String game_sid;
        private String role_id;
        private String role_name;
        private String role_level;

        /**
         * The build step.
         */
        public PayInfoEntity builder() {
            return new PayInfoEntity(this);
        }

        /**
         * Every setter stores its argument as given, with no trimming or checks, and returns this;
         * calling one twice keeps the last value.
         */
        public Builder setProduct_id(String product_id) {
            this.product_id = product_id;
            return this;
        }

        public Builder setProduct_name(String product_name) {
            this.product_name = product_name;
            return this;
        }

        public Builder setAmount(String amount) {
            this.amount = amount;
            return this;
        }

        public Builder setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        public Builder setGame_sid(String game_sid) {
            this.game_sid = game_sid;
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
    }
}
