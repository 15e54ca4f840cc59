/*
 * Starts payments through two SDKs. wechatPay copies the order parameters from CreateOrderResponse
 * into a WeChat PayReq and sends it through the app-wide API object. aliPay runs the Alipay
 * PayTask on an io thread and handles its result on the main thread. A successful Alipay result is
 * posted on EventBus as a PayResultEvent, and a failed one shows a toast.
 */
package com.cyvora.manhua.util;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.cyvora.manhua.App;
import com.cyvora.manhua.model.Pay;
import com.cyvora.manhua.model.bean.CreateOrderResponse;
import com.cyvora.manhua.model.event.PayResultEvent;
import com.tencent.mm.opensdk.modelpay.PayReq;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PayUtils {

    public static void wechatPay(CreateOrderResponse.PayParam param) {
        // 微信客户端支持支付所需的最低 API 版本
        boolean isPaySupported = App.getApp().wxapi.getWXAppSupportAPI() >= 570425345;
        // If the installed client reports a lower support level, a toast is shown and no request
        // is sent.
        if (!isPaySupported) {
            App.getApp().showToast("设备不支持微信支付");
            return;
        }
        PayReq request = new PayReq();
        request.appId = param.getAppId();
        request.partnerId = param.getPartnerId();
        request.prepayId = param.getPrepayId();
        request.nonceStr = param.getNonceStr();
        request.timeStamp = param.getTimeStamp();
        // packageValue and extData are fixed strings, and every other field is copied from param
        // unchanged.
        request.packageValue = "Sign=WXPay";
        request.sign = param.getSign();
        request.extData = "app data";
        App.getApp().wxapi.sendReq(request);
    }

    public static void aliPay(Activity context, String orderInfo) {
        // subscribeOn moves the map step, and so the PayTask call, onto an io thread. observeOn
        // delivers the result on the main thread, so the toast and the event post happen there.
        Observable.just(orderInfo).map(new Function<String, PayResult>() {
            @Override
            public PayResult apply(@NonNull String orderInfo) throws Exception {
                PayTask alipay = new PayTask(context);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(orderInfo, true);
                PayResult payResult = new PayResult(result);
                return payResult;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<PayResult>() {
            @Override
            public void accept(@NonNull PayResult payResult) throws Exception {
                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // Only a status exactly equal to the string 9000 counts as success and posts the
                // raw result text. Any other status, including null, shows the failure toast.
                if (TextUtils.equals(resultStatus, "9000")) {
                    EventBus.getDefault().post(new PayResultEvent(Pay.TypePay.alipay, resultInfo));
                } else {
                    Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
