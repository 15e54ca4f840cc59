/*
 * Carries third-party login results through LocalBroadcastManager. The static send methods pack a
 * ThirdUserBean under "user" and a LoginStatus under "status" into an intent with the QQ or WeChat
 * action. onReceive unpacks both extras and routes by action to the matching abstract callback. An
 * instance receives nothing until registerReceiver is called, and unregisterReceiver removes it.
 */
package com.cyvora.manhua.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.orhanobut.logger.Logger;

/**
 * 广播传递的属性：	1。 user	传递的第三方登录用户信息
 * 					2。status	登录结果
 */
public abstract class LoginBroadcastReceiver extends BroadcastReceiver {
    public static final String ACTION_QQ_LOGIN = "com.cyvora.manhua.action.QQ_LOGIN";
    public static final String ACTION_WECHAT_LOGIN = "com.cyvora.manhua.action.WECHAT_LOGIN";
    /**
     * registerReceiver does not add this action, and onReceive does not match it, so neither
     * callback sees it.
     */
    public static final String ACTION_PHONE_LOGIN = "com.cyvora.manhua.action.PHONE_LOGIN";

    /**
     * Travels as a Serializable extra. Login treats only Complete as success.
     */
    public enum LoginStatus{
        Error, Complete, Cancel
    }

    protected abstract void onReceiveQQResult(LoginStatus status, ThirdUserBean userBean);

    protected abstract void onReceiveWechatResult(LoginStatus status, ThirdUserBean userBean);

    @Override
    public void onReceive(Context context, Intent intent) {

        // Both extras are read before the action is checked. getSerializableExtra returns null for
        // a missing key, and that null is passed to the callback unchanged.
        ThirdUserBean thirdUserBean = (ThirdUserBean) intent.getSerializableExtra("user");
        LoginStatus status = (LoginStatus) intent.getSerializableExtra("status");
        if (intent.getAction().equals(ACTION_QQ_LOGIN)) {

            onReceiveQQResult(status, thirdUserBean);

        } else if (intent.getAction().equals(ACTION_WECHAT_LOGIN)) {

            onReceiveWechatResult(status, thirdUserBean);

        }
    }

    public static void sendQQAuthorize(Context context, ThirdUserBean userBean, LoginStatus status) {
        Intent intent = new Intent();
        intent.setAction(ACTION_QQ_LOGIN);
        intent.putExtra("user", userBean);
        intent.putExtra("status", status);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void sendWechatAuthorize(Context context, ThirdUserBean userBean, LoginStatus status) {

        Intent intent = new Intent();
        intent.setAction(ACTION_WECHAT_LOGIN);
        intent.putExtra("user", userBean);
        intent.putExtra("status", status);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     *注册广播
     */

    public void registerReceiver(Context context) {
        // Only the QQ and WeChat actions are listened for.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_QQ_LOGIN);
        intentFilter.addAction(ACTION_WECHAT_LOGIN);
        LocalBroadcastManager.getInstance(context).registerReceiver(this, intentFilter);

        Logger.e("注册第三方登录监听");
    }

    public void unregisterReceiver(Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);

        Logger.e("解除第三方登录监听");
    }
}
