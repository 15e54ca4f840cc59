/*
 * Stand-in for ShareSDK's Wechat platform, written for this project from its callers: the name to ask
 * ShareSDK for it by.
 */
package cn.sharesdk.wechat.friends;

public class Wechat {

    public static final String NAME = "Wechat";
}
