/*
 * End-of-book data: whether the book is finished, my urge state, counters, the users who urged an
 * update, and share data.
 */
package com.cyvora.manhua.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * End-of-book page: isEnd 1 means finished, pressing 1 means I already urged an update; pressed
 * lists the users who urged.
 */
public class EndChapterResp implements Serializable {

    private static final long serialVersionUID = -6840273182398843118L;

    private int isEnd;
    private int pressing;
    /**
     * A different TjBean from the detail page one, holding post, reward and urge counts.
     */
    private TjBean tj;
    private List<PressedBean> pressed;
    private ShareInfo shareInfo;

    public int getIsEnd() {
        return isEnd;
    }

    public int getPressing() {
        return pressing;
    }

    public TjBean getTj() {
        return tj;
    }

    public List<PressedBean> getPressed() {
        return pressed;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public static class TjBean implements Serializable {

        private static final long serialVersionUID = -6277445669814783905L;

        private int post_cnt;
        /**
         * A whole number of coins, unlike the float balance in AccountIndex.
         */
        private int rewards_coin;
        private int pressed_cnt;

        public int getPost_cnt() {
            return post_cnt;
        }

        public int getRewards_coin() {
            return rewards_coin;
        }

        public int getPressed_cnt() {
            return pressed_cnt;
        }
    }

    public static class PressedBean implements Serializable {

        private static final long serialVersionUID = -5438524462232997924L;

        /**
         * Reuses the comment author bean, so each entry carries a name, an avatar and a VIP level.
         */
        private Comment.UserAvatarBean user_avatar;

        public Comment.UserAvatarBean getUser_avatar() {
            return user_avatar;
        }
    }
}
