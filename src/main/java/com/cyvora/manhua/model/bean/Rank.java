/*
 * A ranked list of ListItem books plus a publish_time string, read through getters only; no setter
 * or constructor assigns them here.
 */
package com.cyvora.manhua.model.bean;

import java.io.Serializable;
import java.util.List;

public class Rank implements Serializable {


    private static final long serialVersionUID = -4434622629555799847L;

    private List<ListItem> book;
    private String publish_time;

    public List<ListItem> getBook() {
        return book;
    }

    public String getPublish_time() {
        return publish_time;
    }



}
