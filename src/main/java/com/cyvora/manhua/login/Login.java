/*
 * Runs the login flow for a host activity. It first shows a chooser dialog. From there it either
 * starts a WeChat or QQ login and waits for the result on a local broadcast receiver, or it opens
 * a phone dialog that requests an SMS code and submits the number with the code. Both routes post
 * to the server through one shared callback. That callback stores the token, sets the push alias
 * and hands the response to the subclass's onLoginSuccess. lastDialog remembers the dialog shown
 * most recently so a failed login can reopen it. discard clears activity, and the callbacks check
 * activity before acting.
 */
package com.cyvora.manhua.login;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.orhanobut.logger.Logger;
import com.cyvora.manhua.App;
import com.cyvora.manhua.Url;
import com.cyvora.manhua.model.OKCallBack;
import com.cyvora.manhua.model.PreprocessCallBack;
import com.cyvora.manhua.model.bean.LoginResp;
import com.cyvora.manhua.model.bean.ResponOK;
import com.cyvora.manhua.model.bean.ResponseWrapper;
import com.cyvora.manhua.util.AppHelper;
import com.cyvora.manhua.util.CustomProgress;

import java.util.HashMap;
import java.util.Map;

public abstract class Login {

    /**
     * Set to null by discard. The receiver handler and the login callbacks test it so that results
     * arriving after that are ignored.
     */
    public Activity activity;
    private LoginDialog loginDialog;
    private MobileLoginDialog mobileLoginDialog;
    /**
     * Holds whichever of the two dialogs was shown last. handleLoginError reshows it and picks how
     * to show the error by checking its type.
     */
    private Dialog lastDialog;
    /**
     * Created on the first login request and then reused for the QQ, WeChat and phone logins.
     */
    private OKCallBack<ResponseWrapper<LoginResp>> okCallBack;
    private LoginBroadcastReceiver receiver;
    public Login(Activity activity) {
        this.activity = activity;
        initReceiver();
    }

    /**
     * QQ and WeChat results both go to one handler. The receiver is registered only when a
     * third-party button is tapped, not here.
     */
    private void initReceiver() {
        receiver = new LoginBroadcastReceiver() {
            @Override
            protected void onReceiveQQResult(LoginStatus status, ThirdUserBean user) {
                onReceiveLoginStatus(status, user);
            }

            @Override
            protected void onReceiveWechatResult(LoginStatus status, ThirdUserBean user) {
                onReceiveLoginStatus(status, user);
            }
        };
    }

    /**
     * Unregisters before acting, so each button tap handles one result. Complete goes on to the
     * server login, while Error and Cancel bring back the chooser.
     */
    private void onReceiveLoginStatus(LoginBroadcastReceiver.LoginStatus status, ThirdUserBean user){
        if (activity != null) {
            receiver.unregisterReceiver(activity);
            CustomProgress.dismissDialog();
            if (status == LoginBroadcastReceiver.LoginStatus.Complete) {
                requestLogin(user);
            } else {
                showDialog();
            }
        }
    }

    public void discard() {
        CustomProgress.dismissDialog();
        dismissDialog();
        // Cancels pending requests tagged with this object. Both login requests and the code
        // request use that tag.
        OkGo.getInstance().cancelTag(this);
        dismissMobileDialog();
        // Must run before activity is cleared, because unregistering needs it as the context.
        if (receiver != null) {
            receiver.unregisterReceiver(activity);
        }
        activity = null;


        if (lastDialog != null && lastDialog.isShowing()) {
            lastDialog.dismiss();
        }
    }

    public void showDialog() {
        // Returns early if the chooser is already showing, so repeated calls don't stack dialogs.
        if (loginDialog != null && loginDialog.isShowing()) {
            return;
        }

        LoginDialog.Builder builder = new LoginDialog.Builder(activity);
        builder.setOnClickListener(new LoginDialog.OnClickListener() {
            @Override
            public void onWechatButtonClickDown(LoginDialog dialog) {
                // Registers just before starting the third-party login so the result broadcast is
                // caught. onReceiveLoginStatus unregisters it and dismisses this progress dialog.
                receiver.registerReceiver(activity);
                dismissDialog();
                CustomProgress.show(activity, "请稍等", true, null);
                ThirdPlatformLogin.WechatLogin(activity);
            }

            @Override
            public void onQQButtonClickDown(LoginDialog dialog) {
                receiver.registerReceiver(activity);
                dismissDialog();
                CustomProgress.show(activity, "请稍等", true, null);
                ThirdPlatformLogin.QQLogin(activity);
            }

            @Override
            public void onPhoneButtonClickDown(LoginDialog dialog) {
                // The phone route needs no receiver; its result comes back through the HTTP
                // callback.
                dismissDialog();
                showMobileDialog();
            }
        });

        loginDialog = builder.create();
        loginDialog.show();
        lastDialog = loginDialog;
    }

    private void showMobileDialog() {
        if (mobileLoginDialog != null && mobileLoginDialog.isShowing()) {
            return;
        }

        MobileLoginDialog.Builder builder = new MobileLoginDialog.Builder(activity);
        mobileLoginDialog = builder.setLoginButtonClickListener(new MobileLoginDialog.OnDialogClickListener() {
            @Override
            public void onLoginButtonClick(MobileLoginDialog dialog, String number, String code) {
                // Checks run in order: empty number, number rejected by AppHelper.isMobile, then
                // empty code. Only when all three pass is the dialog dismissed and the request
                // sent.
                if (TextUtils.isEmpty(number)) {
                    mobileLoginDialog.setErrorTips("请输入手机号码");
                } else if (!AppHelper.isMobile(number)) {
                    Logger.d("number: " + number);
                    mobileLoginDialog.setErrorTips( "手机号码输入错误");
                } else if (TextUtils.isEmpty(code)) {
                    mobileLoginDialog.setErrorTips("请输入验证码");
                } else {
                    // Dismissing stops the countdown and the SMS receiver. If login fails,
                    // handleLoginError shows this dialog again through lastDialog.
                    dialog.dismiss();
                    phoneLogin(number, code);
                    CustomProgress.show(activity, "正在登录", true, null);
                }
            }

            @Override
            public void onGetCodeButtonClick(MobileLoginDialog dialog, String number) {
                // The dialog has already started its countdown before this runs, so each rejected
                // number must re-enable the button.
                if (TextUtils.isEmpty(number)) {
                    mobileLoginDialog.setErrorTips("请输入手机号码");
                    mobileLoginDialog.resetGetCodeButton();
                } else if (!AppHelper.isMobile(number)) {
                    mobileLoginDialog.setErrorTips("手机号码输入错误");
                    mobileLoginDialog.resetGetCodeButton();
                }  else {
                    getMSGCode(number);
                }
            }
        }).create();
        mobileLoginDialog.show();
        lastDialog = mobileLoginDialog;
    }

    private void dismissDialog() {
        if (loginDialog != null && loginDialog.isShowing()) {
            loginDialog.dismiss();
        }
    }

    private void dismissMobileDialog() {
        if (mobileLoginDialog != null && mobileLoginDialog.isShowing()) {
            mobileLoginDialog.dismiss();
        }
    }

    private void getMSGCode(String tel_phone) {

        // Shown with an empty message and dismissed in onFinish, whatever the outcome.
        CustomProgress.show(activity, "", true, null);

        OkGo.<ResponseWrapper<ResponOK>>post(Url.mobile_msg_code)
                .params("tel_phone", tel_phone)
                .params("tel_phone", tel_phone)
                .tag(this)
                .execute(new PreprocessCallBack<ResponseWrapper<ResponOK>>(new TypeToken<ResponseWrapper<ResponOK>>(){}.getType()) {
                    @Override
                    public void onSuccess(Response<ResponseWrapper<ResponOK>> response) {
                        ResponseWrapper<ResponOK> wrapper = response.body();

                        // Only failures are handled. An illegal wrapper or a transport error
                        // re-enables the button for an immediate retry, while success leaves the
                        // countdown running.
                        if (wrapper.isIllegal()) {
                            // 获取验证码异常

                            if (mobileLoginDialog != null) {
                                mobileLoginDialog.resetGetCodeButton();
                            }

                            App.getApp().showToast(wrapper.getMsg() );

                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        CustomProgress.dismissDialog();
                    }

                    @Override
                    public void onError(Response<ResponseWrapper<ResponOK>> response) {
                        super.onError(response);

                        if (mobileLoginDialog != null) {
                            mobileLoginDialog.resetGetCodeButton();
                        }
                    }
                });
    }



    /**
     * QQ users post to the QQ endpoint. WeChat users switch to the WeChat endpoint and also send
     * union_id.
     */
    private void requestLogin(final ThirdUserBean userBean) {

        HttpParams params = new HttpParams();
        params.put("open_id", userBean.open_id );
        params.put("user_name", userBean.user_name);
        params.put("user_img", userBean.user_img );
        params.put("user_sex", userBean.user_sex);
        params.put("user_sex", userBean.user_sex);
        // Sends the host activity's simple class name. activity is non-null here because
        // onReceiveLoginStatus checks it before calling.
        params.put("login_activity", activity.getClass().getSimpleName());

        String url = Url.qq_login;

        if (userBean.type == ThirdUserBean.TUType.wechat) {
            url = Url.weixin_login;
            params.put("union_id", userBean.union_id );
        }

        if (okCallBack == null) {
            initOKCallBack();
        }

        OkGo.<ResponseWrapper<LoginResp>>post(url)
                .params(params)
                .tag(this)
                .execute(okCallBack);
    }

    private void phoneLogin(String number, String code) {

        // Sized for the two entries it holds.
        Map<String, String> map = new HashMap<>(2);
        map.put("tel_phone", number);
        map.put("msg_code", code);

        if (okCallBack == null) {
            initOKCallBack();
        }

        OkGo.<ResponseWrapper<LoginResp>>post(Url.mobile_login)
                .params(map)
                .tag(this)
                .execute(okCallBack);
    }

    /**
     * A null errorText comes from onError and gets the network toast. Otherwise the phone dialog
     * shows the text inline, and the chooser route toasts it. For example, an empty message after
     * a QQ login toasts only "登录失败".
     */
    private void handleLoginError(String errorText) {
        if (lastDialog != null) {
            lastDialog.show();
        }

        if (errorText == null) {
            App.getApp().showToast("登录失败,请检查网络");
        } else if (lastDialog instanceof MobileLoginDialog) {

            ((MobileLoginDialog) lastDialog).setErrorTips(errorText);

        } else if (errorText.length() > 0){
            App.getApp().showToast("登录失败，" + errorText);
        } else {
            App.getApp().showToast("登录失败");
        }
    }

    /**
     * Called after the token and push alias are stored and before the success toast.
     */
    protected abstract void onLoginSuccess(LoginResp loginResp);

    private void initOKCallBack() {
            okCallBack = new OKCallBack<ResponseWrapper<LoginResp>>(new TypeToken<ResponseWrapper<LoginResp>>(){}.getType()) {

                @Override
                public void onStart(Request<ResponseWrapper<LoginResp>, ? extends Request> request) {
                    super.onStart(request);
                    CustomProgress.show(activity, "正在登录", true, null);
                }

                @Override
                public void onSuccess(Response<ResponseWrapper<LoginResp>> response) {
                    if(activity != null){

                        ResponseWrapper<LoginResp> respResponseWrapper = response.body();
                        // A missing body falls back to the HTTP response message. If that message
                        // is null too, the user sees the network toast.
                        if (respResponseWrapper == null) {
                            handleLoginError(response.message());
                        } else if (respResponseWrapper.isIllegal() || respResponseWrapper.getData() == null) {
                            // 登录异常
                            handleLoginError(respResponseWrapper.getMsg());
                        } else {
                            // 登录成功
                            LoginResp loginResp = respResponseWrapper.getData();
                            App.getApp().setToken(loginResp.getToken());
                            App.getApp().setAliasToPush(loginResp.getUserid());
                            onLoginSuccess(loginResp);
                            App.getApp().showToast("登录成功");
                        }
                    }
                }

                @Override
                public void onFinish() {
                    // Runs after both success and error, so the progress shown in onStart is
                    // always dismissed.
                    super.onFinish();
                    CustomProgress.dismissDialog();
                }

                @Override
                public void onError(Response<ResponseWrapper<LoginResp>> response) {
                    if(activity != null){
                        handleLoginError(null);
                    }
                }
            };

    }
}
