/*
 * Three int amounts for one recharge option: a fee, base coins and reward coins, each with a
 * getter and setter and no check that they are non-negative.
 */
package com.cyvora.manhua.model.bean;

/**
 * TAG 创建订单
 */
public class RechargeItem {

    private int fee; // 金额
    private int coin;// 基础金币
    private int reward; //回馈金币

    public int getFee() {
        return fee;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getReward() {
        return reward;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }
}
