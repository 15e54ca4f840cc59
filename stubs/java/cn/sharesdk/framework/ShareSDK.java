/*
 * Stand-in for ShareSDK's entry point, written for this project from its callers: gives the
 * platform of a name.
 */
package cn.sharesdk.framework;

public class ShareSDK {

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
