/*
 * Stand-in for ShareSDK's PlatformActionListener, written for this project from its callers:
 * the outcome of a share or sign-in action on a platform.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
