/*
 * Read-only holder for four strings, title, description, image and link. It has no setters and
 * does no checking of its own, so any field may be null.
 */
package com.cyvora.manhua.model.bean;

import java.io.Serializable;

/**
 * Share data sent by the server; callers turn it into a share.ShareInfo.
 */
public class ShareInfo implements Serializable {

    private static final long serialVersionUID = 7343064359235053367L;

    private String title;
    private String desc;
    private String img;
    private String link;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImg() {
        return img;
    }

    public String getLink() {
        return link;
    }
}
