/*
 * Starts QQ or WeChat sign-in and reports the outcome through LoginBroadcastReceiver as a
 * ThirdUserBean plus a Complete, Cancel or Error status. QQ sign-in goes through ShareSDK: QQLogin
 * drops any earlier authorization and authorizes with one SSO setting, and on one specific error
 * code it hands over to QQLoginDisSSO, which uses the opposite setting. WeChat sign-in is split in
 * two: WechatLogin only sends an auth request through the app's wxapi, and a later call to
 * getAccessToken with the returned code fetches a token and then the user profile over HTTP. On
 * the WeChat side, failures after getAccessToken broadcast Error and call exitLogin, which closes
 * the activity only when it is a WXEntryActivity.
 */
package com.cyvora.manhua.login;

import android.app.Activity;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;
import com.cyvora.manhua.App;
import com.cyvora.manhua.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdPlatformLogin {


    /**
     * If the QQ client is not installed, this shows a toast, broadcasts Error and returns before
     * any listener is registered or authorization starts.
     */
    public static void QQLogin(Activity activity) {
        Platform plat = ShareSDK.getPlatform(QQ.NAME);
        if (!plat.isClientValid()) {
            App.getApp().showToast("QQ未安装", 1);
            LoginBroadcastReceiver.sendQQAuthorize(activity, null, LoginBroadcastReceiver.LoginStatus.Error);
            return;
        }
        // Both conditions must hold before removeAccount runs, so a valid authorization without a
        // stored user id is left in place.
        if (plat.isAuthValid()) {
            String userId = plat.getDb().getUserId();
            if (!TextUtils.isEmpty(userId))
                plat.removeAccount(true);//重新授权时移除以前的授权信息
        }
        PlatformActionListener loginListener = new PlatformActionListener() {
            // Only a result from the QQ platform becomes a ThirdUserBean: the avatar comes from
            // figureurl_qq_2, the nickname from nickname, and the open id from the platform's
            // stored user id rather than from res. A result naming any other platform is ignored
            // and nothing is broadcast.
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                Logger.d(res.toString());
                if (platform.getName().equals(QQ.NAME)) {
                    ThirdUserBean userBean = new ThirdUserBean();
                    // The simple class name of the calling activity is stored in the bean, so the
                    // broadcast carries which activity class started the sign-in.
                    userBean.login_activity = activity.getClass().getSimpleName();
                    userBean.user_img = res.get("figureurl_qq_2").toString();
                    userBean.type = ThirdUserBean.TUType.qq;
                    userBean.user_name = res.get("nickname").toString();
                    userBean.open_id = platform.getDb().getUserId();
                    LoginBroadcastReceiver.sendQQAuthorize(activity, userBean, LoginBroadcastReceiver.LoginStatus.Complete);
                }
            }

            public void onCancel(Platform platform, int action) {
                App.getApp().showToast("登录取消");
                LoginBroadcastReceiver.sendQQAuthorize(activity, null, LoginBroadcastReceiver.LoginStatus.Cancel);
            }

            public void onError(Platform platform, int action, Throwable t) {
                // A null throwable only shows a toast and returns, with no status broadcast.
                if (t == null) {
                    App.getApp().showToast("登录异常");
                    return;
                }
                // The error message is parsed as JSON. If its ret field equals 100030, the attempt
                // is handed to QQLoginDisSSO and no status is broadcast here, because that second
                // attempt sends its own.
                String jsonStr = t.getMessage();
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    int ret = jsonObject.getInt("ret");
                    if(ret == 100030){//返回100030时改用非SSO方式登录
                        QQLoginDisSSO(activity);
                        return;
                    }
                } catch (JSONException e) {
                    // A message that is not JSON, or that has no ret field, falls through to the
                    // generic failure below.
                    e.printStackTrace();
                }
                // Any other error, including JSON with a different ret, shows the action and
                // message in the toast and broadcasts Error.
                App.getApp().showToast("登录失败[error:" + action + "-" + t.getMessage() + "]");
                LoginBroadcastReceiver.sendQQAuthorize(activity, null, LoginBroadcastReceiver.LoginStatus.Error);
            }
        };
        // The listener is set before showUser, because showUser starts authorization and delivers
        // its outcome to the listener.
        plat.setPlatformActionListener(loginListener);
        plat.SSOSetting(false);//设置false表示使用SSO授权方式
        plat.showUser(null);//授权并获取用户信息
    }

    /**
     * qq SSO登录失败后改用非SSO方式登录
     * @param activity
     */
    public static void QQLoginDisSSO(Activity activity) {
        // Follows the same flow as QQLogin, but skips the client-installed check; QQLogin calls it
        // as the second attempt after the error code.
        Platform plat = ShareSDK.getPlatform(QQ.NAME);

        if (plat.isAuthValid()) {
            String userId = plat.getDb().getUserId();
            if (!TextUtils.isEmpty(userId))
                plat.removeAccount(true);//重新授权时移除以前的授权信息
        }

        PlatformActionListener loginListener = new PlatformActionListener() {
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                Logger.d(res.toString());
                if (platform.getName().equals(QQ.NAME)) {
                    ThirdUserBean userBean = new ThirdUserBean();
                    userBean.login_activity = activity.getClass().getSimpleName();
                    userBean.user_img = res.get("figureurl_qq_2").toString();
                    userBean.type = ThirdUserBean.TUType.qq;
                    userBean.user_name = res.get("nickname").toString();
                    userBean.open_id = platform.getDb().getUserId();
                    LoginBroadcastReceiver.sendQQAuthorize(activity, userBean, LoginBroadcastReceiver.LoginStatus.Complete);
                }
            }

            public void onCancel(Platform platform, int action) {
                App.getApp().showToast("登录取消");
                LoginBroadcastReceiver.sendQQAuthorize(activity, null, LoginBroadcastReceiver.LoginStatus.Cancel);
            }

            // There is no error-code check here, so this fallback never restarts itself; an error
            // shows a toast and broadcasts Error.
            public void onError(Platform platform, int action, Throwable t) {
                App.getApp().showToast("登录失败[error:" + action + "-" + t.getMessage() + "]");
                LoginBroadcastReceiver.sendQQAuthorize(activity, null, LoginBroadcastReceiver.LoginStatus.Error);
            }
        };
        plat.setPlatformActionListener(loginListener);
        // Passes true where QQLogin passes false; this is the only difference in how the two
        // attempts authorize.
        plat.SSOSetting(true);//设置false表示使用SSO授权方式
        plat.showUser(null);//授权并获取用户信息
    }

    /**
     * Only sends the WeChat auth request with scope snsapi_userinfo and returns; the flow
     * continues when getAccessToken is called with the code. If WeChat is missing, it shows a
     * toast and broadcasts Error instead.
     */
    public static void WechatLogin(Activity activity) {
        App app = (App) activity.getApplication();
        if (app.wxapi.isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "qiremanhua";
            app.wxapi.sendReq(req);
        }else {
            App.getApp().showToast("微信未安装");
            LoginBroadcastReceiver.sendWechatAuthorize(activity, null, LoginBroadcastReceiver.LoginStatus.Error);
        }
    }

    /**
     * Finishes the activity only when it is a WXEntryActivity and does nothing for any other
     * activity, so the WeChat callbacks can call it without checking.
     */
    public static void exitLogin(Activity activity) {
        if (activity instanceof WXEntryActivity) {
            activity.finish();
        }
    }

    /**
     * Exchanges the authorization code for access_token and openid with a GET request, then chains
     * into getUserInfo to build the bean.
     */
    public static void getAccessToken(Activity activity, String code) {
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token";
        String param = "?appid=YOUR_WECHAT_APP_ID&secret=YOUR_WECHAT_APP_SECRET&code=" + code + "&grant_type=authorization_code";

        OkGo.<String>get(url + param).tag("getAccessToken").execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> ret) {
                String strJson = ret.body();
                try {
                    JSONObject jsonObject = new JSONObject(strJson);
                    String access_token = jsonObject.getString("access_token");
                    String openid = jsonObject.getString("openid");
                    String refresh_token = jsonObject.getString("refresh_token");//用于刷新过期的access_token
                    // A successful token step broadcasts nothing; Complete is sent only after
                    // getUserInfo also succeeds.
                    getUserInfo(activity, access_token, openid);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body without access_token, openid or refresh_token throws JSONException.
                    // Calling onError sends it down the same path as a network failure: Error
                    // broadcast, toast and exitLogin.
                    onError(ret);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LoginBroadcastReceiver.sendWechatAuthorize(activity, null, LoginBroadcastReceiver.LoginStatus.Error);
                App.getApp().showToast("请求accessToken失败");
                exitLogin(activity);
            }
        });
    }

    /**
     * Fetches the WeChat profile for the token and openid and maps sex, unionid, nickname and
     * headimgurl into a ThirdUserBean; open_id comes from the argument, not from the response.
     */
    private static void getUserInfo(Activity activity, String access_token, String openid) {
        String url = "https://api.weixin.qq.com/sns/userinfo";
        String param = "?access_token=" + access_token + "&openid=" + openid;

        OkGo.<String>get(url + param).tag("getUserInfo").execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> ret) {
                String strJson = ret.body();
                try {
                    JSONObject jsonObject = new JSONObject(strJson);
                    ThirdUserBean userBean = new ThirdUserBean();
                    userBean.open_id = openid;
                    userBean.user_sex = jsonObject.getInt("sex");
                    userBean.union_id = jsonObject.getString("unionid");
                    userBean.user_name = jsonObject.getString("nickname");
                    userBean.type = ThirdUserBean.TUType.wechat;
                    userBean.user_img = jsonObject.getString("headimgurl");
                    userBean.login_activity = activity.getClass().getSimpleName();
                    // If any field read above is missing, JSONException is thrown before this line
                    // and the result becomes an Error. So a Complete broadcast from this path
                    // always carries every field set above.
                    LoginBroadcastReceiver.sendWechatAuthorize(activity, userBean, LoginBroadcastReceiver.LoginStatus.Complete);
                    exitLogin(activity);
                } catch (JSONException e) {
                    e.printStackTrace();
                    onError(ret);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LoginBroadcastReceiver.sendWechatAuthorize(activity, null, LoginBroadcastReceiver.LoginStatus.Error);
                App.getApp().showToast("请求userinfo失败");
                exitLogin(activity);
            }
        });
    }
}
