/*
 * Generic over the payload type T; status and state are two more ints kept beside errCode.
 */
package com.cyvora.manhua.model.bean;

import java.io.Serializable;

/**
 * Envelope of every reply: errCode 0 means success, msg is the text to show and data the payload.
 */
public class ResponseWrapper<T> implements Serializable {

    private static final long serialVersionUID = 9076088114201560794L;

    private int errCode;
    private String msg;
    private T data;
    private int status;
    private int state;

    public int getErrCode() {
        return errCode;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public int getState() {
        return state;
    }

    /**
     * A reply is a failure when errCode is not 0, the rule PreprocessCallBack applies.
     */
    public boolean isIllegal() {
        // Only errCode decides: status and state are ignored, so errCode 0 with status 1 still
        // counts as success.
        return errCode != 0;
    }
}
