/*
 * Carries a purchase from order creation through to server verification. createOrder posts fee,
 * product, book and source to the WeChat or Alipay create endpoint. On a valid reply it stores
 * outTradeNo and hands the returned pay data to the matching PayUtils call. The payment outcome
 * arrives later as a PayResultEvent on the EventBus, which is why onAttach registers and onDetach
 * unregisters. onPayResultEvent then notifies the listener and posts the stored trade number to
 * the verify endpoint. Every request is tagged with this presenter so onDetach can cancel it.
 */
package com.cyvora.manhua.model;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.orhanobut.logger.Logger;
import com.cyvora.manhua.App;
import com.cyvora.manhua.Url;
import com.cyvora.manhua.base.BaseActivity;
import com.cyvora.manhua.model.bean.CreateOrderResponse;
import com.cyvora.manhua.model.bean.ResponseWrapper;
import com.cyvora.manhua.model.bean.VerifyResp;
import com.cyvora.manhua.model.event.PayResultEvent;
import com.cyvora.manhua.model.event.ReloadChapterEvent;
import com.cyvora.manhua.presenter.LoginListenPresenter;
import com.cyvora.manhua.util.CustomProgress;
import com.cyvora.manhua.util.PayUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Pay extends LoginListenPresenter<BaseActivity> {

    /**
     * Set only when order creation succeeds and read when the payment result arrives; while it is
     * empty, result events are ignored.
     */
    private String outTradeNo;
    /**
     * Kept from onAttach so callbacks can show progress and errors. parseResponse and onError
     * return early when it is null.
     */
    private BaseActivity view;
    /**
     * Must be set before a successful result arrives, because onPayResultEvent calls it without a
     * null check.
     */
    private PayListener payListener;

    public enum TypePay {
        wechat, alipay
    }

    public enum TypeAction {
        none, unlock, userCenter, tip, no, jscall
    }

    public void setPayListener(PayListener payListener) {
        this.payListener = payListener;
    }

    @Override
    public void onAttach(BaseActivity view) {
        super.onAttach(view);
        this.view = view;
        // This registration is what lets onPayResultEvent receive events; onDetach unregisters to
        // balance it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancels any create or verify request still running, since both are tagged with this
        // presenter.
        OkGo.getInstance().cancelTag(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * @param type         pay type
     * @param fee          金额
     * @param product_id   商品id
     * @param book_id      书籍id
     * @param pay_activity 充值来源
     * @param btype        购买类型
     * @param coupon_id    优惠券id，为0时不提交
     */
    public void createOrder(final TypePay type,
                            float fee,
                            int product_id,
                            int book_id,
                            String pay_activity,
                            int btype,
                            int coupon_id) {
        // The WeChat endpoint is the default and only alipay switches it, so every TypePay other
        // than alipay posts to the WeChat URL.
        String url = Url.tradecreate_wxpay;
        switch (type) {
            case alipay:
                url = Url.tradecreate_alipay;
        }

        HttpParams httpParams = new HttpParams();
        httpParams.put("fee", fee);
        httpParams.put("product_id", product_id);
        httpParams.put("book_id", book_id);
        httpParams.put("pay_activity", pay_activity);
        httpParams.put("btype", btype);

        // A coupon id of 0 means no coupon, so the key is left out entirely instead of being sent
        // as 0.
        if (coupon_id != 0) {
            httpParams.put("coupon_id", coupon_id);
        }
        ((PostRequest) OkGo.post(url)
                .params(httpParams))
                .tag(this)
                .execute(new PreprocessCallBack<ResponseWrapper<CreateOrderResponse>>(new TypeToken<ResponseWrapper<CreateOrderResponse>>() {
                }.getType()) {

                    @Override
                    public void onStart(Request<ResponseWrapper<CreateOrderResponse>, ? extends Request> request) {
                        super.onStart(request);
                        // The progress dialog stays up for the life of the request and is
                        // dismissed in onFinish.
                        CustomProgress.show(view, "", true, null);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        CustomProgress.dismissDialog();
                    }


                    @Override
                    public void onError(Response<ResponseWrapper<CreateOrderResponse>> response) {
                        super.onError(response);
                        if (view == null) return;
                    }

                    @Override
                    protected void parseResponse(ResponseWrapper<CreateOrderResponse> response) {
                        super.parseResponse(response);

                        if (view == null) return;

                        CreateOrderResponse orderResponse = response.getData();
                        // A wrapper marked illegal, or one with no data, goes to view.onError with
                        // the server message. Data with an empty ok field only shows a failure
                        // toast.
                        if (!response.isIllegal() && orderResponse != null) {
                            String ok = orderResponse.getOk();
                            if (!TextUtils.isEmpty(ok)) {
                                // Stored before payment starts so the later result event can be
                                // tied to this order and verified.
                                outTradeNo = orderResponse.getOutTradeNo();
                                // WeChat needs the payParam value and Alipay needs the strJson
                                // order string. If the value for the chosen type is missing, a
                                // toast is shown and payment does not start.
                                if (type == TypePay.wechat) {
                                    Logger.d(orderResponse.getPayParam());
                                    if (orderResponse.getPayParam() == null) {
                                        App.getApp().showToast("创建订单失败 payParam 为空");
                                    } else {
                                        PayUtils.wechatPay(orderResponse.getPayParam());
                                    }
                                } else {
                                    Logger.d(orderResponse.getStrJson());

                                    if (TextUtils.isEmpty(orderResponse.getStrJson())){
                                        App.getApp().showToast("创建订单失败 strJson");
                                    }else {
                                        PayUtils.aliPay(view, orderResponse.getStrJson());
                                    }

                                }

                            } else {

                                App.getApp().showToast("创建订单失败");
                            }
                        } else {
                            view.onError(response.getMsg());
                        }
                    }

                    // Called by PreprocessCallBack when the wrapper's error code is 10005. It
                    // reports the error and opens the login dialog obtained from
                    // LoginListenPresenter.
                    @Override
                    protected void notLogin() {
                        Log.d("post reply", "not Login");
                        view.onError("请登录再试");
                        getLogin(view).showDialog();
                    }
                });
    }

    /**
     * Overload with btype and coupon_id both 0, so no coupon_id key is sent.
     */
    public void createOrder(final TypePay type,
                            float fee,
                            int product_id,
                            int book_id,
                            String pay_activity) {
        createOrder(type, fee, product_id, book_id, pay_activity, 0, 0);
    }


    /**
     * Runs on the main thread because it shows a toast and calls the listener, which reloads a
     * WebView in MyJSBridge.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResultEvent(PayResultEvent event) {
        // Only errCode 0 counts as success, and only once an order has stored a trade number.
        if (event.errCode == 0 && !TextUtils.isEmpty(outTradeNo)) {
            App.getApp().showToast("支付成功");
            // Posted so subscribers can reload chapters after a purchase.
            EventBus.getDefault().post(new ReloadChapterEvent());

            payListener.onSuccess();

            HttpParams params = new HttpParams();
            params.put("outTradeNo", outTradeNo);
            String url = "";
            // Alipay verification also sends the result info from the event; WeChat verification
            // sends only the trade number.
            if (event.typePay == TypePay.wechat) {
                url = Url.verify_wxpay;
            } else {
                url = Url.verify_alipay;
                params.put("result", event.alipayResultInfo);
            }

            ((PostRequest) OkGo.post(url).params(params))
                    .tag(this)
                    .execute(new PreprocessCallBack<ResponseWrapper<VerifyResp>>(new TypeToken<ResponseWrapper<VerifyResp>>() {
                    }.getType()) {
                    });
        }
    }

    public interface PayListener {
        void onSuccess();
    }
}
