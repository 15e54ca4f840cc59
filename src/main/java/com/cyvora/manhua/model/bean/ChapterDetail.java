/*
 * Models a chapter's detail response, parameterized by the kind of detail info it carries.
 * Alongside the detail info it holds account balances, share info, tj counts, auto-pay data, a
 * lock block and post_cnt. isLocked reads the lock block to decide whether the chapter is locked.
 * The nested beans are plain holders, except that AccountInfo converts its string balances to
 * floats on each read.
 */
package com.cyvora.manhua.model.bean;

import java.io.Serializable;

public class ChapterDetail<T extends DetailInfoBase> implements Serializable {

    private static final long serialVersionUID = 1219531972541424991L;

    private AccountInfo accountInfo;
    private ShareInfo shareInfo;
    private T detailInfo;
    private TjBean tj;
    private AutoPayBean autoPay;
    private ChapterLockBean chapter_lock;
    protected int post_cnt;

    public int getPost_cnt() {
        return post_cnt;
    }

    /**
     * True only when a lock block is present and its is_lock equals 1. A missing block, or any
     * other value such as 0 or 2, means unlocked.
     */
    public boolean isLocked(){
        return chapter_lock != null ? chapter_lock.is_lock == 1 : false;
    }





    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    public T getDetailInfo() {
        return detailInfo;
    }

    public void setDetailInfo(T detailInfo) {
        this.detailInfo = detailInfo;
    }

    public TjBean getTj() {
        return tj;
    }

    public void setTj(TjBean tj) {
        this.tj = tj;
    }

    public AutoPayBean getAutoPay() {
        return autoPay;
    }

    public void setAutoPay(AutoPayBean autoPay) {
        this.autoPay = autoPay;
    }

    public ChapterLockBean getChapter_lock() {
        return chapter_lock;
    }

    public void setChapter_lock(ChapterLockBean chapter_lock) {
        this.chapter_lock = chapter_lock;
    }

    /**
     * A non-static inner class, so each instance belongs to an enclosing ChapterDetail. Balances
     * are kept as strings and parsed each time they are read.
     */
    public class AccountInfo implements Serializable {


        private static final long serialVersionUID = 1358901595342644687L;

        private String coin_balance;
        private int vip;
        private int discount;
        private String bean_balance;

        /**
         * Trims coin_balance and then parses it, so " 12.5 " gives 12.5f. A non-numeric string
         * makes Float.parseFloat throw NumberFormatException.
         */
        public float getCoin_balance() {
            return Float.parseFloat(coin_balance.trim());
        }

        public void setCoin_balance(String coin_balance) {
            this.coin_balance = coin_balance;
        }

        public int getVip() {
            return vip;
        }

        public void setVip(int vip) {
            this.vip = vip;
        }

        public int getDiscount() {
            return discount;
        }

        public void setDiscount(int discount) {
            this.discount = discount;
        }


        /**
         * Parses bean_balance the same way as coin_balance, so "3" gives 3.0f.
         */
        public float getBean_balance() {
            return Float.parseFloat(bean_balance.trim());
        }

        public void setBean_balance(String bean_balance) {
            this.bean_balance = bean_balance;
        }

    }

    /**
     * Holds a chapter_coin amount and the unlock_msg text used for auto payment.
     */
    public static class AutoPayBean implements Serializable {


        private static final long serialVersionUID = -935690937658533376L;

        private float chapter_coin;
        private String unlock_msg;

        public float getChapter_coin() {
            return chapter_coin;
        }

        public void setChapter_coin(int chapter_coin) {
            this.chapter_coin = chapter_coin;
        }

        public String getUnlock_msg() {
            return unlock_msg;
        }

        public void setUnlock_msg(String unlock_msg) {
            this.unlock_msg = unlock_msg;
        }
    }

    /**
     * Lock data for a chapter. is_lock is the flag isLocked checks; it sits alongside the chapter
     * price, the discounted price, my_coin and the is_auto_pay flag.
     */
    public static class ChapterLockBean implements Serializable {


        private static final long serialVersionUID = 2465973740579616161L;

        private int is_lock;
        private int lock_state;
        private String lock_info;
        private float chapter_coin;
        private int is_auto_pay;
        private float my_coin;
        private float discount_chapter_coin;

        public float getDiscount_chapter_coin() {
            return discount_chapter_coin;
        }

        public int getIs_lock() {
            return is_lock;
        }

        public void setIs_lock(int is_lock) {
            this.is_lock = is_lock;
        }

        public int getLock_state() {
            return lock_state;
        }

        public void setLock_state(int lock_state) {
            this.lock_state = lock_state;
        }

        public String getLock_info() {
            return lock_info;
        }

        public void setLock_info(String lock_info) {
            this.lock_info = lock_info;
        }

        public float getChapter_coin() {
            return chapter_coin;
        }

        public void setChapter_coin(float chapter_coin) {
            this.chapter_coin = chapter_coin;
        }

        public float getMy_coin() {
            return my_coin;
        }

        public void setMy_coin(float my_coin) {
            this.my_coin = my_coin;
        }

        public int getIs_auto_pay() {
            return is_auto_pay;
        }

        public void setIs_auto_pay(int is_auto_pay) {
            this.is_auto_pay = is_auto_pay;
        }

    }

    /**
     * Holds like_count and like exactly as received.
     */
    public static class TjBean implements Serializable {


        private static final long serialVersionUID = -5636529855077751591L;

        private int like_count;
        private int like;

        public int getLike_count() {
            return like_count;
        }

        public void setLike_count(int like_count) {
            this.like_count = like_count;
        }

        public int getLike() {
            return like;
        }

        public void setLike(int like) {
            this.like = like;
        }
    }
}
