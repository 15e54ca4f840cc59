/*
 * A comment on a book, with its author, counters and my like state. Equality and hashing use only
 * the id, so a list or set keeps one row per comment even when its counters change between
 * fetches. The setters let the id, content, like state and counts be changed in place after
 * parsing.
 */
package com.cyvora.manhua.model.bean;

import java.io.Serializable;

/**
 * A comment on a book. like 0 means I have not liked it; replie_count is spelled as sent.
 */
public class Comment implements Serializable {

    private static final long serialVersionUID = -8812813377852670958L;

    private int id;
    private String content;
    private String create_time;
    private int like;
    private int like_count;
    private int replie_count;
    /**
     * Stored as a float, so fractional ratings are kept.
     */
    private float star_num;
    private UserAvatarBean user_avatar;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getLike() {
        return like;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public int getLike_count() {
        return like_count;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public int getReplie_count() {
        return replie_count;
    }

    public void setReplie_count(int replie_count) {
        this.replie_count = replie_count;
    }

    public float getStar_num() {
        return star_num;
    }

    public UserAvatarBean getUser_avatar() {
        return user_avatar;
    }

    public void setUser_avatar(UserAvatarBean user_avatar) {
        this.user_avatar = user_avatar;
    }

    /**
     * Comments are the same when their ids are, so a page fetched again does not repeat rows.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass means a CommentReply never equals a Comment with the same id, while two replies
        // are compared by id alone.
        if (o == null || getClass() != o.getClass()) return false;

        Comment comment = (Comment) o;

        return id == comment.id;
    }

    @Override
    public int hashCode() {
        // The id itself, which matches equals: equal ids give equal hashes.
        return id;
    }

    /**
     * Author data nested in each comment; EndChapterResp.PressedBean reuses it too.
     */
    public static class UserAvatarBean implements Serializable {

        private static final long serialVersionUID = -621720460396856219L;

        private String user_name;
        private String user_img;
        private int vip;

        public String getUser_name() {
            return user_name;
        }

        public String getUser_img() {
            return user_img;
        }

        public int getVip() {
            return vip;
        }
    }
}
