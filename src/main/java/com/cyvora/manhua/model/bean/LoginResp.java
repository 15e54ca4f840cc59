/*
 * Read-only result of a login: a user id, an is_new value and a token, exposed through getters
 * with no setters or constructor.
 */
package com.cyvora.manhua.model.bean;

import java.io.Serializable;

public class LoginResp implements Serializable {


    private static final long serialVersionUID = -4289597242250815846L;

    int userid;
    int is_new;
    String token;

    public int getUserid() {
        return userid;
    }

    public int getIs_new() {
        return is_new;
    }

    public String getToken() {
        return token;
    }
}
