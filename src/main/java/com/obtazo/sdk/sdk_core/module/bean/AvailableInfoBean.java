package com.obtazo.sdk.sdk_core.module.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The data of currency/available-info: the vouchers the user may use for this amount, whether
 * platform currency can pay it, and the user's currency balance. The voucher list starts empty so
 * that a reply without it still has a size.
 */
public class AvailableInfoBean {

    private List<CanUseVouchersBean> can_use_vouchers = new ArrayList<>();
    private int can_use_currency;
    private UserCurrencyBean user_currency;

    public List<CanUseVouchersBean> getCan_use_vouchers() {
        return can_use_vouchers;
    }

    public int getCan_use_currency() {
        return can_use_currency;
    }

    public UserCurrencyBean getUser_currency() {
        return user_currency;
    }

    /**
     * The user's platform currency account.
     */
    public static class UserCurrencyBean {

        private String balance;

        public String getBalance() {
            return balance;
        }
    }

    /**
     * One voucher. Status: 0 unused, 1 in use, 2 used, 3 expired, 4 restricted. Type: 1 a fixed
     * reduction, 2 a discount ratio. The choice flag is set on the client only.
     */
    public static class CanUseVouchersBean {

        private String id;
        private int status;
        private int type;
        private String discount;
        private String amount;
        private String voucher_name;
        private String use_start_at;
        private String use_end_at;
        private transient boolean choice = false;

        public String getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public int getType() {
            return type;
        }

        public String getDiscount() {
            return discount;
        }

        public String getAmount() {
            return amount;
        }

        public String getVoucher_name() {
            return voucher_name;
        }

        public String getUse_start_at() {
            return use_start_at;
        }

        public String getUse_end_at() {
            return use_end_at;
        }

        public boolean isChoice() {
            return choice;
        }

        public void setChoice(boolean choice) {
            this.choice = choice;
        }
    }
}
