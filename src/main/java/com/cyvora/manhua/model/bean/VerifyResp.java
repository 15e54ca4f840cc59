/*
 * ResponOK subtype adding an int payState, which can only be read through getPayState because no
 * setter is declared.
 */
package com.cyvora.manhua.model.bean;

import java.io.Serializable;

public class VerifyResp extends ResponOK implements Serializable {

    private static final long serialVersionUID = 3896181873819647847L;

    public int getPayState() {
        return payState;
    }

    private int payState;
}
