/*
 * Groups a post with the list of replies under it. PostBean takes its author type, UserAvatarBean,
 * from NewReply.ReplyBean rather than defining its own. On the post only like can be changed after
 * loading; like_count has no setter and stays as loaded. Replies match by id alone.
 */
package com.cyvora.manhua.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One reply thread: the post and the replies under it.
 */
public class NewReplyItem implements Serializable {

    private static final long serialVersionUID = 2053317963597275151L;

    /**
     * The post and reply list are returned as held, not copied.
     */
    private PostBean post;
    private List<ReplyBean> reply;

    public PostBean getPost() {
        return post;
    }

    public List<ReplyBean> getReply() {
        return reply;
    }

    /**
     * The post replied to; btype 0 is a comic, 1 a novel. No equals override, so posts compare by
     * identity.
     */
    public static class PostBean implements Serializable {

        private static final long serialVersionUID = 2023581429210138470L;

        private int id;
        private int book_id;
        private int btype;
        private String content;
        private String create_time;
        private int like;
        private int like_count;
        private int replie_count;
        private NewReply.ReplyBean.UserAvatarBean user_avatar;

        /**
         * All fields start at 0 or null until filled.
         */
        public PostBean() {
        }

        public int getId() {
            return id;
        }

        public int getBook_id() {
            return book_id;
        }

        public int getBtype() {
            return btype;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public int getLike() {
            return like;
        }

        /**
         * Updates only the like field; like_count is left as loaded.
         */
        public void setLike(int like) {
            this.like = like;
        }

        public int getLike_count() {
            return like_count;
        }

        public int getReplie_count() {
            return replie_count;
        }

        public NewReply.ReplyBean.UserAvatarBean getUser_avatar() {
            return user_avatar;
        }
    }

    /**
     * A reply; reply_id equal to post_id means it answers the post itself.
     */
    public static class ReplyBean implements Serializable {

        private static final long serialVersionUID = 7878422751443214288L;

        private int id;
        private int userid;
        private int post_id;
        private int reply_id;
        private String content;
        private String replyUser;
        private String postUser;

        public int getId() {
            return id;
        }

        public int getUserid() {
            return userid;
        }

        public int getPost_id() {
            return post_id;
        }

        public int getReply_id() {
            return reply_id;
        }

        public String getContent() {
            return content;
        }

        public String getReplyUser() {
            return replyUser;
        }

        public String getPostUser() {
            return postUser;
        }

        /**
         * Replies are the same when their ids are, so a page fetched again does not repeat rows.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // getClass() rather than instanceof, so a subclass instance never matches a ReplyBean.
            if (o == null || getClass() != o.getClass()) return false;

            ReplyBean replyBean = (ReplyBean) o;

            // Only id counts: two replies with id 9 are equal even if their content or users
            // differ.
            return id == replyBean.id;
        }

        @Override
        public int hashCode() {
            // Returns id so equal replies share a hash, as hash-based collections require.
            return id;
        }
    }
}
