/*
 * Read-only holder for one gift: its id, an int price, a name and an image reference. There are no
 * setters, so a gift cannot be changed through this class.
 */
package com.cyvora.manhua.model.bean;

import java.io.Serializable;

/**
 * A gift that can be sent to the author; gift_coin is its price in coins.
 */
public class GiftItem implements Serializable {

    private static final long serialVersionUID = -4849799261980794786L;

    private int id;
    private int gift_coin;
    private String gift_name;
    private String gift_img;

    public int getId() {
        return id;
    }

    public int getGift_coin() {
        return gift_coin;
    }

    public String getGift_name() {
        return gift_name;
    }

    public String getGift_img() {
        return gift_img;
    }
}
