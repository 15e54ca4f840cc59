/*
 * Two public fields: an int income count and a coin balance held as a String.
 */
package com.cyvora.manhua.model.bean;

public class MyCoinResp {
    public int income_count;
    public String coin_balance;
}
