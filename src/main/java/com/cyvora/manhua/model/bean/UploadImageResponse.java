/*
 * Stands alone rather than inside ResponseWrapper: it keeps its own status and msg, and data is a
 * plain string, not a typed payload.
 */
package com.cyvora.manhua.model.bean;

import java.io.Serializable;

/**
 * Reply of the avatar upload: status 0 means failure, data is the new avatar URL.
 */
public class UploadImageResponse implements Serializable {

    private static final long serialVersionUID = -4858333180446259995L;

    private int status;
    private String msg;
    private String data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
