/*
 * Stand-in for ShareSDK's PlatformDb, written for this project from its callers: the stored
 * sign-in of a platform. No one is ever signed in here, so there is no user id.
 */
package cn.sharesdk.framework;

public class PlatformDb {

    /**
     * Always null, whereas ShareSDK gives the signed-in user's id.
     */
    public String getUserId() {
        return null;
    }
}
