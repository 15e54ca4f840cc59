/*
 * One chapter row of a batch download list: its status plus the chapter data.
 */
package com.cyvora.manhua.model.bean;

import java.io.Serializable;

/**
 * One chapter of a batch download; only status 1 rows are downloaded.
 */
public class DetailBatchItem implements Serializable {

    private static final long serialVersionUID = -773697431494755218L;

    private int status;
    /**
     * The chapter payload, including the page image URLs.
     */
    private DetailInfo detailInfo;

    public int getStatus() {
        return status;
    }

    public DetailInfo getDetailInfo() {
        return detailInfo;
    }
}
