/*
 * Dialog that renders one coupon and refreshes itself once a second. setView fills in the face
 * value and either a fixed date range (type "1") or a countdown with red digits. It then switches
 * to an expired or used state where needed, builds the top-up bonus text, and posts message 1.
 * handleMessage calls setView again while the coupon's countdown is at least 1000, forming a
 * self-rescheduling loop that onStop cancels. Confirm checks that a fixed-range coupon has started
 * before handing the coupon to the listener.
 */
package com.cyvora.manhua.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;

import com.cyvora.manhua.App;
import com.cyvora.manhua.R;
import com.cyvora.manhua.databinding.DialogCouponBinding;
import com.cyvora.manhua.model.bean.Coupon;
import com.cyvora.manhua.util.DateUtil;

import java.util.Date;

public class CouponDialog extends Dialog implements View.OnClickListener, Handler.Callback {
    /**
     * Reset from the coupon on every setView call.
     */
    public int couponID = 0;
    private Coupon coupon = null;
    private DialogCouponBinding binding;
    private OnDialogButtonClickListener listener;

    public CouponDialog(@NonNull Context context, Coupon coupon) {
        super(context, R.style.CustomDialog_Translucent);
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = DialogCouponBinding.inflate(inflater);
        setContentView(binding.getRoot());


        findViewById(R.id.dialog_close).setOnClickListener(this);
        findViewById(R.id.bt_confirm).setOnClickListener(this);
        setView(coupon);
    }

    public Coupon getCoupon() {
        return coupon;
    }

    public OnDialogButtonClickListener getListener() {
        return listener;
    }

    public void setListener(OnDialogButtonClickListener listener) {
        this.listener = listener;
    }

    /**
     * Field initializers run before the constructor body, so this handler exists when the
     * constructor's setView posts to it.
     */
    private Handler handler = new Handler(this);

    @Override
    protected void onStop() {
        super.onStop();
        // Drops the pending refresh so setView is not called again after the dialog stops.
        handler.removeCallbacksAndMessages(null);
    }

    public void setView(Coupon coupon) {
        couponID = coupon.getId(); // 优惠券ID
        this.coupon = coupon;
        Coupon.CouponBean couponBean = coupon.getCoupon();
        // Returns before the refresh is posted, so a coupon without details never starts the loop.
        if (couponBean == null) {
            dismiss();
            return;
        }
        binding.faceValue.setText(couponBean.getCoupon_money()); // 设置面值

        String nowTime = DateUtil.stampToDate(new Date().getTime());
        long diff = DateUtil.timeDifference(nowTime, coupon.getExpire_time());

        if (couponBean.getCoupon_type().equals("1")) {
            String begin = couponBean.getCoupon_start();
            String end = couponBean.getCoupon_end();
            // Keeps the first ten characters, the date part of each timestamp.
            begin = begin.substring(0, "yyyy-MM-dd".length());
            end = end.substring(0, "yyyy-MM-dd".length());

            String duration = begin + " 至 " + end;
            SpannableStringBuilder ssb = new SpannableStringBuilder(duration);
            ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#999999"));
            // With two ten-character dates, index 10 is a space and index 11 is the separator
            // character, so only the separator is greyed.
            ssb.setSpan(fcs, 11, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.subtitle.setText(ssb);
            binding.couponName.setText("元优惠券");
        } else {
            binding.subtitle.setText("有效期：");
            binding.countdown.setVisibility(View.VISIBLE);


            String countdown = DateUtil.formatCountdown(diff);
            SpannableStringBuilder ssb = new SpannableStringBuilder(countdown);

            // Each digit gets its own red span, leaving the other characters in the default color.
            for (int i = 0; i < countdown.length(); i++) {
                if (Character.isDigit(countdown.charAt(i))) {
                    ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#ff3f20"));
                    ssb.setSpan(span, i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            binding.countdown.setText(ssb);
            binding.couponName.setText("元优惠券");
        }

        // Less than one second left counts as expired. This check runs after the type branches and
        // overwrites the subtitle they set.
        if (diff < 1000) {
            binding.subtitle.setText("已过期");
            binding.viewSwitcher.setDisplayedChild(1);
            binding.tips3.setText("优惠券已经过期");
        } else if (coupon.getIs_used() < 0) {
            binding.subtitle.setText("已使用");
            binding.viewSwitcher.setDisplayedChild(1);
            binding.tips3.setText("优惠券已使用");
        }

        String tip = "充%s元送%s元";
        // Both amounts must parse as integers after trimming, or NumberFormatException is thrown.
        // For example, money "30" and bean "5" give 3000 coins and 500 beans in tips2.
        int yuan = Integer.parseInt(couponBean.getCoupon_money().trim());
        int beanYuan = Integer.parseInt(couponBean.getCoupon_bean().trim());
        binding.tips.setText(String.format(tip, couponBean.getCoupon_money(), couponBean.getCoupon_bean()));
        binding.tips2.setText(yuan + "元=" + (yuan * 100) + "金币+送" + (beanYuan * 100) + "金豆");

        // Removing first keeps at most one pending message, even when setView is called from
        // outside the loop.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_confirm:
                if (coupon.getCoupon().getCoupon_type().equals("1")) {//指定时间使用
                    String nowTime = DateUtil.stampToDate(new Date().getTime());
                    long diff = DateUtil.timeDifference(nowTime, coupon.getCoupon().getCoupon_start());
                    // A positive difference to the start time means the coupon is not yet usable.
                    // The break skips both the listener and the dismiss, so the dialog stays open.
                    if (diff > 0) {// 说明还未开始
                        App.getApp().showToast("活动还未开启");
                        break;
                    }

                }
                if (listener != null) {
                    listener.onConfirm(coupon);
                }
            // bt_confirm falls through to here, so a successful confirm also dismisses the dialog.
            default:
                dismiss();
                break;
        }
    }

    public interface OnDialogButtonClickListener {

        void onConfirm(Coupon coupon);

    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (coupon != null && coupon.getCountdown() >= 1000) {
                    setView(coupon);
                }
                break;
        }
        return false;
    }
}
