/*
 * Stand-in for ShareSDK's QZone platform, written for this project from its callers: the name to ask
 * ShareSDK for it by.
 */
package cn.sharesdk.tencent.qzone;

public class QZone {

    public static final String NAME = "QZone";
}
