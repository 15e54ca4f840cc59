/*
 * Account data as Gson fills it from matching field names: the user's name, avatar and VIP level,
 * plus the coin and bean balances, each held in a nested Serializable bean.
 */
package com.cyvora.manhua.model.bean;

import java.io.Serializable;

/**
 * Account page payload: the user and the coin and bean balances. Also kept as JSON in preferences.
 */
public class AccountIndex implements Serializable {

    /**
     * A fixed value keeps serialized copies readable as long as the fields stay compatible.
     */
    private static final long serialVersionUID = 1713438012679076332L;

    private UserBean user;
    private BalanceBean balance;

    public UserBean getUser() {
        return user;
    }

    public BalanceBean getBalance() {
        return balance;
    }

    public static class UserBean implements Serializable {

        private static final long serialVersionUID = -9096687011782275522L;

        private String user_img;
        private String user_name;
        /**
         * An int level that stays 0 when the key is absent.
         */
        private int vip;

        public String getUser_img() {
            return user_img;
        }

        public String getUser_name() {
            return user_name;
        }

        public int getVip() {
            return vip;
        }
    }

    public static class BalanceBean implements Serializable {

        private static final long serialVersionUID = 7890837742216578351L;

        /**
         * Floats, so fractional balances from the server are kept.
         */
        private float coin;
        private float bean;

        public float getCoin() {
            return coin;
        }

        public float getBean() {
            return bean;
        }
    }
}
