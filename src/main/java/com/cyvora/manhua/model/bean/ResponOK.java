/*
 * Carries a single string, ok, read through getOk; PostCommentRep and RewardResponse extend it
 * with more fields.
 */
package com.cyvora.manhua.model.bean;

import java.io.Serializable;

/**
 * Payload of most write calls; a non-empty ok means success.
 */
public class ResponOK implements Serializable {

    private static final long serialVersionUID = -2005168096728893257L;

    private String ok;

    public String getOk() {
        return ok;
    }
}
