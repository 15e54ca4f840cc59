/*
 * Carries a purchase total response: total_gold, a vip code, a discount and a discountPrice,
 * exposed both as public fields and through getters.
 */
package com.cyvora.manhua.model.bean;

import java.io.Serializable;

public class BuyTotalResp implements Serializable {

    private static final long serialVersionUID = 5801906915340968441L;

    public float total_gold;
    public int vip;
    public float discount;
    public float discountPrice;

    public float getTotal_gold() {
        return total_gold;
    }

    public int getVip() {
        return vip;
    }

    public float getDiscount() {
        return discount;
    }

    public float getDiscountPrice() {
        return discountPrice;
    }
}
