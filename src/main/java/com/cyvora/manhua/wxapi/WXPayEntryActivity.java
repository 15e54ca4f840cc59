/*
 * Receives WeChat payment callbacks through the shared API handler, which calls onReq or onResp
 * with each intent delivered at creation or later. Only a pay-type response posts an event, on the
 * default EventBus. Every callback finishes the activity, whether it posts an event or not.
 */
package com.cyvora.manhua.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cyvora.manhua.App;
import com.cyvora.manhua.model.Pay;
import com.cyvora.manhua.model.event.PayResultEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付回调页：把支付结果码(0 成功, -1 失败, -2 取消)作为 PayResultEvent 发出，由 Pay 校验订单，没有界面。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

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
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // The raw errCode is passed on unchanged, so subscribers decide between success,
            // failure and cancel themselves.
            EventBus.getDefault().post(new PayResultEvent(Pay.TypePay.wechat, baseResp.errCode));
        }
        finish();
    }
}
