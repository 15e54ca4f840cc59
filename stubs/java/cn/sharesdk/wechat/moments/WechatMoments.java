/*
 * Stand-in for ShareSDK's WechatMoments platform, written for this project from its callers: the name to ask
 * ShareSDK for it by.
 */
package cn.sharesdk.wechat.moments;

public class WechatMoments {

    public static final String NAME = "WechatMoments";
}
