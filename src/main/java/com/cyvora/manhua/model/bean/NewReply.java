/*
 * Represents one reply notice: an id, a msg_state, a create_time, the reply with its author's
 * avatar data, and the post it answers. Identity rests on id alone: equals compares only id and
 * hashCode returns it. Two instances with the same id therefore match even when their other fields
 * differ, and a set or map keyed on them keeps one per id. The nested beans are plain get/set
 * holders.
 */
package com.cyvora.manhua.model.bean;

import java.io.Serializable;

public class NewReply implements Serializable {
    private static final long serialVersionUID = 4875383934856416813L;

    /**
     * id : 4
     * msg_state : 0
     * create_time : 1521790672
     * reply : {"user_avatar":{"id":2,"user_img":"","vip":1},"reply_content":"自己给自己的留言回复","reply_del":0,"reply_type":2}
     * post : {"post_content":"留言服务器日志和未登录终断连接","post_del":0}
     */

    private int id;
    /**
     * Like reply_del and post_del, a raw int; no range is enforced here.
     */
    private int msg_state;
    /**
     * Kept as a String; nothing in this class converts it to a time value.
     */
    private String create_time;
    private ReplyBean reply;
    private PostBean post;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMsg_state() {
        return msg_state;
    }

    public void setMsg_state(int msg_state) {
        this.msg_state = msg_state;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public ReplyBean getReply() {
        return reply;
    }

    public void setReply(ReplyBean reply) {
        this.reply = reply;
    }

    public PostBean getPost() {
        return post;
    }

    public void setPost(PostBean post) {
        this.post = post;
    }

    @Override
    public int hashCode() {
        // Consistent with equals, which compares the same id, so equal objects always share a
        // hash.
        return id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        NewReply newReply = (NewReply) o;

        return id == newReply.id;

    }

    /**
     * Must implement Serializable, as must UserAvatarBean and PostBean. Default Java serialization
     * of a NewReply fails with NotSerializableException on any non-transient field whose type does
     * not.
     */
    public static class ReplyBean implements Serializable {
        private static final long serialVersionUID = 9084594814556134405L;
        /**
         * user_avatar : {"id":2,"user_img":"","vip":1}
         * reply_content : 自己给自己的留言回复
         * reply_del : 0
         * reply_type : 2
         */

        private UserAvatarBean user_avatar;
        private String reply_content;
        private int reply_del;
        private int reply_type;

        public UserAvatarBean getUser_avatar() {
            return user_avatar;
        }

        public void setUser_avatar(UserAvatarBean user_avatar) {
            this.user_avatar = user_avatar;
        }

        public String getReply_content() {
            return reply_content;
        }

        public void setReply_content(String reply_content) {
            this.reply_content = reply_content;
        }

        public int getReply_del() {
            return reply_del;
        }

        public void setReply_del(int reply_del) {
            this.reply_del = reply_del;
        }

        public int getReply_type() {
            return reply_type;
        }

        public void setReply_type(int reply_type) {
            this.reply_type = reply_type;
        }

        public static class UserAvatarBean implements Serializable {
            private static final long serialVersionUID = 5357329796163669439L;
            /**
             * id : 2
             * user_img :
             * vip : 1
             */

            private int id;
            /**
             * Not listed in the sample above, yet handled like the other fields; it stays null
             * when no value is assigned.
             */
            private String user_name;
            private String user_img;
            private int vip;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getUser_name() {
                return user_name;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public String getUser_img() {
                return user_img;
            }

            public void setUser_img(String user_img) {
                this.user_img = user_img;
            }

            public int getVip() {
                return vip;
            }

            public void setVip(int vip) {
                this.vip = vip;
            }
        }
    }

    public static class PostBean implements Serializable {
        private static final long serialVersionUID = -4427179363184650431L;
        /**
         * post_content : 留言服务器日志和未登录终断连接
         * post_del : 0
         */

        private String post_content;
        private int post_del;

        public String getPost_content() {
            return post_content;
        }

        public void setPost_content(String post_content) {
            this.post_content = post_content;
        }

        public int getPost_del() {
            return post_del;
        }

        public void setPost_del(int post_del) {
            this.post_del = post_del;
        }
    }
}
