/*
 * Unlike RechargeItem, keeps the coin and reward amounts as Strings while price stays an int.
 */
package com.cyvora.manhua.model.bean;

public class RechargePrice {
    public int price;
    public String goldCoin;
    public String reward;

    public RechargePrice(int price, String goldCoin, String reward) {
        this.price = price;
        this.goldCoin = goldCoin;
        this.reward = reward;
    }
}
