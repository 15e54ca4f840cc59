/*
 * Bundles the user, a balance of type AccountIndex.BalanceBean and the unread counts for the
 * personal page. Only UserBean has setters, for name, sex and birthday, so those three can change
 * on the loaded object while every other value stays as loaded. Its MessageBean is a separate type
 * from EventList's nested MessageBean of the same name.
 */
package com.cyvora.manhua.model.bean;

import java.io.Serializable;

/**
 * "Me" page payload: the user, the balances and the unread counts.
 */
public class MyIndex implements Serializable {

    private static final long serialVersionUID = -5081925395019905423L;

    private UserBean user;
    private AccountIndex.BalanceBean balance;
    private MessageBean message;

    public UserBean getUser() {
        return user;
    }

    public AccountIndex.BalanceBean getBalance() {
        return balance;
    }

    public MessageBean getMessage() {
        return message;
    }

    /**
     * is_autopay 1 means chapters are bought automatically. Handed whole to the profile editor,
     * which edits name, sex and birthday in place.
     */
    public static class UserBean implements Serializable {

        private static final long serialVersionUID = -5222477311812527983L;

        private int userid;
        private String user_name;
        private String user_img;
        private int is_autopay;
        private int vip;
        /**
         * A plain int, so an unset sex reads as 0.
         */
        private int user_sex;
        private String birthday;
        private int city;

        public int getUserid() {
            return userid;
        }

        public String getUser_name() {
            return user_name;
        }

        /**
         * This setter and the two below only assign their field; none of them does anything more.
         */
        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getUser_img() {
            return user_img;
        }

        public int getIs_autopay() {
            return is_autopay;
        }

        public int getVip() {
            return vip;
        }

        public int getUser_sex() {
            return user_sex;
        }

        public void setUser_sex(int user_sex) {
            this.user_sex = user_sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public int getCity() {
            return city;
        }
    }

    /**
     * Unread message count and coupon count.
     */
    public static class MessageBean implements Serializable {

        private static final long serialVersionUID = -4087212475032844625L;

        /**
         * Both counts are plain ints, so a missing value reads as 0, the same as no unread
         * messages and no coupons.
         */
        private int msg;
        private int coupon;

        public int getMsg() {
            return msg;
        }

        public int getCoupon() {
            return coupon;
        }
    }
}
