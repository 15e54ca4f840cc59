/*
 * Splash advertisement settings, filled by Gson from fields named after the JSON keys.
 */
package com.cyvora.manhua.model.bean;

import java.io.Serializable;

/**
 * Splash ad. is_show 0 means no ad; show_time is in seconds. ad_page_type picks the target: 0 web,
 * 1 comic detail, 2 comic reader, and 10/11/12 the novel equivalents.
 */
public class Advertise implements Serializable {

    private static final long serialVersionUID = -4361723330165814756L;

    /**
     * Fields stay 0 or null when a key is missing, so an absent is_show reads as no ad.
     */
    private int is_show;
    /**
     * Whole seconds; a value of 3, for example, means three seconds.
     */
    private int show_time;
    private int ad_type;
    private int ad_page_type;
    private int ad_tid;
    private String ad_title;
    private String ad_url;
    private String ad_img;

    public int getIs_show() {
        return is_show;
    }

    public int getShow_time() {
        return show_time;
    }

    public int getAd_type() {
        return ad_type;
    }

    public int getAd_page_type() {
        return ad_page_type;
    }

    /**
     * The only setter, so ad_page_type is the one field that can change after parsing.
     */
    public void setAd_page_type(int ad_page_type) {
        this.ad_page_type = ad_page_type;
    }

    public int getAd_tid() {
        return ad_tid;
    }

    public String getAd_title() {
        return ad_title;
    }

    public String getAd_url() {
        return ad_url;
    }

    public String getAd_img() {
        return ad_img;
    }
}
