/*
 * Serializable sign-in result with a message, sign_weeks and today_bean as strings and sing_count
 * as an int. Each field has a plain getter and setter.
 */
package com.cyvora.manhua.model.bean;

import java.io.Serializable;

public class SignInResponse implements Serializable {

    private static final long serialVersionUID = -1482059065356857663L;

    public String getMsg() {
        return msg;
    }

    public String getSign_weeks() {
        return sign_weeks;
    }

    public String getToday_bean() {
        return today_bean;
    }

    public int getSing_count() {
        return sing_count;
    }

    private String msg;
    /**
     * sign_weeks and today_bean are kept as the strings they were set to; nothing here parses them
     * into numbers.
     */
    private String sign_weeks;
    private String today_bean;
    private int sing_count;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSign_weeks(String sign_weeks) {
        this.sign_weeks = sign_weeks;
    }

    public void setToday_bean(String today_bean) {
        this.today_bean = today_bean;
    }

    public void setSing_count(int sing_count) {
        this.sing_count = sing_count;
    }
}
