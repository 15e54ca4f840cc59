/*
 * Holds one system notice with its id, time, read state, target page and a message of type
 * EventList.EventsBean.MessageBean. Equality and hash use id alone, so changing the read state
 * with setMsg_state does not change which notices match.
 */
package com.cyvora.manhua.model.bean;

import java.io.Serializable;

/**
 * A system notice; msg_state 1 means unread and web_url is the page it opens.
 */
public class Notice implements Serializable {

    private static final long serialVersionUID = -3391880170635274837L;

    private int id;
    private String create_time;
    private int msg_state;
    private String web_url;
    private EventList.EventsBean.MessageBean message;

    public int getId() {
        return id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getMsg_state() {
        return msg_state;
    }

    public void setMsg_state(int msg_state) {
        this.msg_state = msg_state;
    }

    public String getWeb_url() {
        return web_url;
    }

    public EventList.EventsBean.MessageBean getMessage() {
        return message;
    }

    /**
     * Notices are the same when their ids are, so a page fetched again does not repeat rows.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Notice notice = (Notice) o;

        // For example, notices with id 3 and different msg_state values are equal.
        return id == notice.id;
    }

    @Override
    public int hashCode() {
        // Returns id, consistent with equals.
        return id;
    }
}
