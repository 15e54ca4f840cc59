/*
 * A user's coupon with its nested coupon definition. Equality and hashing use only the outer id,
 * so a page fetched again replaces rows rather than repeating them. countdown, time and is_exirped
 * have setters, so they can be changed in place after parsing without a new fetch.
 */
package com.cyvora.manhua.model.bean;

import java.io.Serializable;

/**
 * A coupon of the user. is_exirped (spelled as sent) of 1 or more means still valid; countdown is
 * in milliseconds and time is its formatted text.
 */
public class Coupon implements Serializable {

    private static final long serialVersionUID = 3018699335677808176L;

    private int id;
    /**
     * A long, because milliseconds overflow an int beyond 2147483647 ms, about 24.8 days.
     */
    private long countdown;
    private String time;
    private String expire_time;
    /**
     * Stays 0, which is not valid, when the key is absent.
     */
    private int is_exirped;
    private int is_used;
    private CouponBean coupon;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getCountdown() {
        return countdown;
    }

    public void setCountdown(long countdown) {
        this.countdown = countdown;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public int getIs_exirped() {
        return is_exirped;
    }

    public void setIs_exirped(int is_exirped) {
        this.is_exirped = is_exirped;
    }

    public int getIs_used() {
        return is_used;
    }

    public CouponBean getCoupon() {
        return coupon;
    }

    /**
     * Coupons are the same when their ids are, so a page fetched again does not repeat rows.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Coupon coupon = (Coupon) o;

        // Compares ids only, so two copies with different countdowns are still equal.
        return getId() == coupon.getId();
    }

    @Override
    public int hashCode() {
        // The id itself, which matches equals.
        return getId();
    }

    /**
     * coupon_type "1" is usable between coupon_start and coupon_end, "2" counts down. Money and
     * bean are whole numbers sent as strings.
     */
    public static class CouponBean implements Serializable {

        private static final long serialVersionUID = -7721338976545293705L;

        private String coupon_name;
        /**
         * Whole numbers sent as strings, such as "10", so they need Integer.parseInt before any
         * arithmetic.
         */
        private String coupon_money;
        private String coupon_bean;
        private String coupon_type;
        private String coupon_start;
        private String coupon_end;

        public String getCoupon_name() {
            return coupon_name;
        }

        public String getCoupon_money() {
            return coupon_money;
        }

        public String getCoupon_bean() {
            return coupon_bean;
        }

        public String getCoupon_type() {
            return coupon_type;
        }

        public String getCoupon_start() {
            return coupon_start;
        }

        public String getCoupon_end() {
            return coupon_end;
        }
    }
}
