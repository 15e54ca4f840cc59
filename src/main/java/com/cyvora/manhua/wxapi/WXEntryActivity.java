/*
 * Passes every incoming intent to the WeChat API handler, which calls back onReq or onResp.
 * onNewIntent stores the new intent first so a reused instance handles the latest result.
 * Requests, non-auth responses, and failed or cancelled authorizations finish the activity at
 * once; a successful authorization leaves it open.
 */
package com.cyvora.manhua.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cyvora.manhua.App;
import com.cyvora.manhua.login.LoginBroadcastReceiver;
import com.cyvora.manhua.login.ThirdPlatformLogin;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信回调页：微信登录授权的结果由微信客户端送到这里，没有界面。
 * 授权成功时用 code 换 access_token，ThirdPlatformLogin 结束后通过 exitLogin 关闭本页；
 * 取消或失败时广播登录结果并关闭。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getApp().wxapi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        App.getApp().wxapi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                // 页面留到换取用户信息结束，由 ThirdPlatformLogin.exitLogin 关闭
                ThirdPlatformLogin.getAccessToken(this, ((SendAuth.Resp) baseResp).code);
                return;
            }
            // The broadcast carries no data. A user cancel is reported as Cancel, and every other
            // error code as Error.
            LoginBroadcastReceiver.sendWechatAuthorize(this, null,
                    baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL
                            ? LoginBroadcastReceiver.LoginStatus.Cancel : LoginBroadcastReceiver.LoginStatus.Error);
        }
        finish();
    }
}
