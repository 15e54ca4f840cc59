/*
 * Holds the message-centre reply: a list of events plus one notice row and one reply row.
 * EventsBean and PostBean are the only types with setters, so their read state can be changed on
 * the loaded objects. EventsBean equality and hash use id alone, so lists and sets treat two
 * events with the same id as one. HeadBean pairs the same NoticeBean and PostBean types and is the
 * only type here whose constructor takes values.
 */
package com.cyvora.manhua.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Message centre: the event list and the header rows for system notices and replies.
 */
public class EventList implements Serializable {

    private static final long serialVersionUID = 6521999941325007136L;

    /**
     * The getter returns this list itself, not a copy, so changes a caller makes to it show here.
     */
    private List<EventsBean> events;
    private NoticeBean notice;
    private PostBean post;

    public List<EventsBean> getEvents() {
        return events;
    }

    public NoticeBean getNotice() {
        return notice;
    }

    public PostBean getPost() {
        return post;
    }

    /**
     * One event; msg_state 1 means unread.
     */
    public static class EventsBean implements Serializable {

        private static final long serialVersionUID = -2819036606570595583L;

        private int id;
        private String create_time;
        private int msg_state;
        private MessageBean message;

        public int getId() {
            return id;
        }

        public String getCreate_time() {
            return create_time;
        }

        public int getMsg_state() {
            return msg_state;
        }

        /**
         * Changes the read state of this object in place; equality ignores this field, so the
         * changed event still matches its copy from a later page.
         */
        public void setMsg_state(int msg_state) {
            this.msg_state = msg_state;
        }

        public MessageBean getMessage() {
            return message;
        }

        /**
         * Events are the same when their ids are, so a page fetched again does not repeat rows.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // getClass() rather than instanceof, so a subclass instance never equals an EventsBean
            // even with the same id.
            if (o == null || getClass() != o.getClass()) return false;

            EventsBean that = (EventsBean) o;

            // Only id counts: two events with id 5 but different msg_state or message are equal.
            return id == that.id;
        }

        @Override
        public int hashCode() {
            // Returns id itself so that equal events always share a hash, as HashSet and HashMap
            // require.
            return id;
        }

        /**
         * Notice reuses this same type for its own message.
         */
        public static class MessageBean implements Serializable {

            private static final long serialVersionUID = -7456932849731847274L;

            private String msg_title;
            private String msg_short_title;
            private String msg_pic;
            private String msg_url;

            public String getMsg_title() {
                return msg_title;
            }

            public String getMsg_short_title() {
                return msg_short_title;
            }

            public String getMsg_pic() {
                return msg_pic;
            }

            public String getMsg_url() {
                return msg_url;
            }
        }
    }

    /**
     * Header of the list, holding the notice row and the reply row.
     */
    public static class HeadBean implements Serializable {

        private static final long serialVersionUID = 6265666621466670567L;

        private NoticeBean notice;
        private PostBean post;

        public HeadBean() {
        }

        /**
         * Stores the two references as given; either may be null.
         */
        public HeadBean(NoticeBean notice, PostBean post) {
            this.notice = notice;
            this.post = post;
        }

        public NoticeBean getNotice() {
            return notice;
        }

        public PostBean getPost() {
            return post;
        }
    }

    /**
     * is_new 1 means there is an unread system notice.
     */
    public static class NoticeBean implements Serializable {

        private static final long serialVersionUID = 2546717824056789494L;

        private int is_new;
        private String notice_title;

        /**
         * NoticeBean has no setters, unlike PostBean, so its is_new cannot be changed through this
         * class.
         */
        public int getIs_new() {
            return is_new;
        }

        public String getNotice_title() {
            return notice_title;
        }
    }

    /**
     * is_new 1 means there is an unread reply.
     */
    public static class PostBean implements Serializable {

        private static final long serialVersionUID = 2173682339465994640L;

        private int is_new;
        private String notice_title;

        public int getIs_new() {
            return is_new;
        }

        public void setIs_new(int is_new) {
            this.is_new = is_new;
        }

        public String getNotice_title() {
            return notice_title;
        }

        public void setNotice_title(String notice_title) {
            this.notice_title = notice_title;
        }
    }
}
