/*
 * Base screen: it lets the subclass build its view, counts started screens in a shared static
 * counter, and reports resume and pause to the analytics agent. It also runs a coupon-then-payment
 * flow. Confirming a coupon dialog opens a reused payment dialog, and the channel chosen there
 * creates an order through the Pay object attached in onCreate. A success from Pay reaches the
 * overridable paySuccessful hook, and onDestroy detaches Pay and dismisses any dialog still
 * showing.
 */
package com.cyvora.manhua.base;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.cyvora.manhua.App;
import com.cyvora.manhua.dialog.CouponDialog;
import com.cyvora.manhua.dialog.PayDialog;
import com.cyvora.manhua.model.Pay;
import com.cyvora.manhua.model.bean.Coupon;
import com.cyvora.manhua.model.bean.SmallCoupon;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends AppCompatActivity implements BaseView {

    /**
     * Static and shared by all subclasses: it rises in onStart and falls in onStop, so it counts
     * instances that are currently started.
     */
    public static int Reference = 0;
    public static final int OVERLAY_PERMISSION_REQ_CODE = 1234;
    public static int ASK_OVERLAY_PERMISSION_COUNT = 0;

    protected BaseActivity activity;

    /**
     * Stays 0 unless setTranslucentStatuBar runs on API 21 or later; subclasses can use it to pad
     * content drawn under the status bar.
     */
    protected int statusbarHeight = 0;

    protected void setTranslucentStatuBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // These layout flags let content extend beneath the now-transparent status bar.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            getWindow().getDecorView().setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);

            statusbarHeight = getStatusBarHeight();
        }
    }

    protected int getStatusBarHeight() {
        int result = 0;
        // Looks up the system dimension by name; if it is absent the id is 0 and the method
        // returns 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before setView so subclass code run there can already use it.
        activity = this;

        setView();

        // Runs after setView; onDestroy calls pay.onDetach, so pay must exist by then.
        initGiftPay();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        pay.onDetach();
        if (null != dialogPayMethod && dialogPayMethod.isShowing()) {
            dialogPayMethod.dismiss();
        }
        if (null != dialogCoupon && dialogCoupon.isShowing()) {
            dialogCoupon.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        Reference--;
    }

    @Override
    protected void onStart() {
        super.onStart();

        Reference++;
    }

    /*========== 充值Pay ==========*/
    private Pay pay;

    /**
     * Creates and attaches a Pay for this screen and routes its success callback to paySuccessful.
     */
    private void initGiftPay() {
        pay = new Pay();
        pay.onAttach(this);

        pay.setPayListener(new Pay.PayListener() {
            @Override
            public void onSuccess() {
                paySuccessful();
            }
        });
    }

    /**
     * Empty by default; subclasses override it to react to a completed payment.
     */
    protected void paySuccessful() {

    }

    /**
     * Built on the first showPayDialog call and reused after that.
     */
    private Dialog dialogPayMethod;
    private CouponDialog dialogCoupon;
    private CouponDialog.OnDialogButtonClickListener couponDialogClick;
    // coupon the reused pay dialog currently orders for
    private Coupon payCoupon;

    private void showPayDialog(Coupon coupon) {
        // A null coupon, or one without inner coupon data, shows a toast and opens no dialog.
        if (null == coupon || null == coupon.getCoupon()) {
            App.getApp().showToast("优惠券参数有错误");
            return;
        }
        // Stored before showing because the reused dialog's listener reads this field, so it
        // orders for the latest coupon rather than the first.
        payCoupon = coupon;
        if (null == dialogPayMethod) {
            dialogPayMethod = new PayDialog(this, "", new PayDialog.PayChannel() {
                @Override
                public void onSelect(int payWay) {
                    try {
                        // Coupon money is a string: "30" gives 30, while a non-numeric value
                        // throws, is caught below, and creates no order.
                        int money = Integer.parseInt(payCoupon.getCoupon().getCoupon_money());
                        // Channel 1 selects WeChat Pay; any other value selects Alipay.
                        Pay.TypePay typePay = payWay == 1 ? Pay.TypePay.wechat : Pay.TypePay.alipay;
                        pay.createOrder(typePay, money, Pay.TypeAction.userCenter.ordinal(), 0,
                                BaseActivity.class.getSimpleName(), 0, payCoupon.getId());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        dialogPayMethod.show();
    }

    protected void showCouponDialog(SmallCoupon coupon) {
        // Closes an earlier coupon dialog that is still visible, so two never stack.
        if (null != dialogCoupon && dialogCoupon.isShowing()) {
            dialogCoupon.dismiss();
        }

        // Created lazily once and shared by every coupon dialog this screen opens.
        if (null == couponDialogClick) {
            couponDialogClick = new CouponDialog.OnDialogButtonClickListener() {
                @Override
                public void onConfirm(Coupon coupon) {
                    showPayDialog(coupon);
                }
            };
        }
        dialogCoupon = new CouponDialog(this, coupon);
        dialogCoupon.setListener(couponDialogClick);
        dialogCoupon.show();
    }

    /**
     * Subclass hook called from onCreate, before Pay is set up.
     */
    protected abstract void setView();

}
