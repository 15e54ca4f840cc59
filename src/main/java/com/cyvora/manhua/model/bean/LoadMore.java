/*
 * Models the footer row of a paged list: a Status and the text shown for it. setStatus keeps the
 * two in step, and both start at ING with its matching text.
 */
package com.cyvora.manhua.model.bean;

import java.io.Serializable;

public class LoadMore implements Serializable {
    private static final long serialVersionUID = 3505426073381093108L;

    public String text = "正在加载...";

    public enum Status{
        ING,END,NO,ERROR
    }
    Status status = Status.ING;

    public void setStatus(Status status) {
        this.status = status;
        // A null status throws NullPointerException here, because switching on a null enum does
        // so; the field has already been assigned by then.
        switch (status){
            case ING:
                text = "正在加载...";
                break;
            case END:
                text = "加载完成";
                break;
            case NO:
                text = "已加载全部";
                break;
            case ERROR:
                text = "加载失败";
                break;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LoadMore loadMore = (LoadMore) o;

        // Compares text as well as status, so two footers with the same status differ if one's
        // public text was assigned directly.
        if (!text.equals(loadMore.text)) return false;
        return status == loadMore.status;

    }

    @Override
    public int hashCode() {
        int result = text.hashCode();
        result = 31 * result + status.hashCode();
        return result;
    }
}
