/*
 * Read-only holder for one ranked fan: the amount given, as text, and the fan's name and picture
 * in a nested UserAvatarBean. There are no setters, so values are set only by deserialization or
 * reflection.
 */
package com.cyvora.manhua.model.bean;

import java.io.Serializable;

/**
 * One fan of the ranking; reward_coin is a numeric string.
 */
public class FansRankItem implements Serializable {

    private static final long serialVersionUID = 2081788615688267775L;

    private String reward_coin;
    private UserAvatarBean user_avatar;

    public String getReward_coin() {
        return reward_coin;
    }

    public UserAvatarBean getUser_avatar() {
        return user_avatar;
    }

    public static class UserAvatarBean implements Serializable {

        private static final long serialVersionUID = 7693258888832554116L;

        private String user_name;
        private String user_img;

        public String getUser_name() {
            return user_name;
        }

        public String getUser_img() {
            return user_img;
        }
    }
}
