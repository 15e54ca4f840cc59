/*
 * Stand-in for ShareSDK's QQ platform, written for this project from its callers: the name to ask
 * ShareSDK for it by.
 */
package cn.sharesdk.tencent.qq;

public class QQ {

    public static final String NAME = "QQ";
}
