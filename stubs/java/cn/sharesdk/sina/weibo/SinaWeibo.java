/*
 * Stand-in for ShareSDK's SinaWeibo platform, written for this project from its callers: the name to ask
 * ShareSDK for it by.
 */
package cn.sharesdk.sina.weibo;

public class SinaWeibo {

    public static final String NAME = "SinaWeibo";
}
