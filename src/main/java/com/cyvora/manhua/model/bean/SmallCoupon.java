/*
 * Coupon subtype that adds a show_coupon flag value and keeps its id in coupon_id.
 */
package com.cyvora.manhua.model.bean;

public class SmallCoupon extends Coupon {

    private static final long serialVersionUID = 2106493674134961190L;

    private int coupon_id;
    private int show_coupon;

    public int getShow_coupon() {
        return show_coupon;
    }

    public void setShow_coupon(int show_coupon) {
        this.show_coupon = show_coupon;
    }

    /**
     * getId and setId are overridden to read and write coupon_id, so for this subtype the coupon's
     * id lives in this field.
     */
    @Override
    public int getId() {
        return coupon_id;
    }

    @Override
    public void setId(int id) {
        this.coupon_id = id;
    }
}
