/*
 * List entry holding either a recommendation or sign-in info; each constructor fills one field and
 * leaves the other null.
 */
package com.cyvora.manhua.model.bean;

import java.io.Serializable;

public class BookShelfRecommWrapper implements Serializable {
    private static final long serialVersionUID = -8112690323577183941L;
    public BookShelfRecomm.RecommsBean recommsBean;
    public BookShelfRecomm.SignInfoBean signInfoBean;

    public BookShelfRecommWrapper(BookShelfRecomm.RecommsBean recommsBean) {
        this.recommsBean = recommsBean;
    }

    public BookShelfRecommWrapper(BookShelfRecomm.SignInfoBean signInfoBean) {
        this.signInfoBean = signInfoBean;
    }
}
