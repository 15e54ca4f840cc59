/*
 * Dialog for switching between WeChat and Alipay, opened with the caller's current channel already
 * checked. Tapping a row either checks its button, which reports through onCheckedChanged, or
 * reports through confirm when that button was already checked. Each path calls onSelect with
 * wechatPay or aliPay and dismisses.
 */
package com.cyvora.manhua.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RadioButton;

import com.cyvora.manhua.R;

/**
 * 充值的支付宝或微信选择对话框
 */
public class PayMethodSwitchDialog extends Dialog implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private ImageButton imageButton;

    /**
     * Initial channel; any value other than wechatPay, such as aliPay or 0, starts with Alipay
     * checked.
     */
    private int channel = wechatPay;

    /**
     * Codes passed to onSelect: 1 for WeChat and 2 for Alipay.
     */
    public static final int wechatPay = 1;
    public static final int aliPay = 2;

    public static interface PayChannel {
        /**
         * 1-wechat 2-ali
         */
        public void onSelect(int pay);
    }

    private PayChannel payChannel;
    private RadioButton radioButtonWechat;
    private RadioButton radioButtonAli;

    public PayMethodSwitchDialog(@NonNull Context context, int defaultChannel, PayChannel payChannel) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.dialog_pay_method);
        this.payChannel = payChannel;
        channel = defaultChannel;
        // channel must be set before findView, because findView reads it to choose the initial
        // check.
        findView();
    }

    private void findView() {
        imageButton = findViewById(R.id.dialog_close);
        imageButton.setOnClickListener(this);
        radioButtonWechat = findViewById(R.id.rb_wechat_pay);
        radioButtonAli = findViewById(R.id.rb_ali_pay);
        // Runs before the listeners are attached, so the initial check does not call onSelect or
        // dismiss.
        if ( channel == wechatPay ) {
            radioButtonWechat.setChecked(true);
        } else {
            radioButtonAli.setChecked(true);
        }
        radioButtonWechat.setOnCheckedChangeListener(this);
        radioButtonAli.setOnCheckedChangeListener(this);
        findViewById(R.id.item_pay_wechat).setOnClickListener(this);
        findViewById(R.id.item_pay_alipay).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_close:
                dismiss();
                break;
            case R.id.item_pay_wechat:
                // If the button was already checked, no change event fires, so confirm() reports
                // the choice; if it was not, onCheckedChanged reports it.
                if (radioButtonWechat.isChecked()) {
                    confirm();
                } else {
                    radioButtonWechat.setChecked(true);
                }
                break;
            case R.id.item_pay_alipay:
                if (radioButtonAli.isChecked()) {
                    confirm();
                } else {
                    radioButtonAli.setChecked(true);
                }
                break;
        }
    }

    private void confirm() {
        // Dismisses first, then reads which button is checked to pick the code it reports.
        dismiss();
        if (radioButtonWechat.isChecked()) {
            payChannel.onSelect(wechatPay);
        } else {
            payChannel.onSelect(aliPay);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if ( isChecked ) {
            if ( buttonView == radioButtonWechat ) {
                // Unchecking the other button fires a false change, which the isChecked guard
                // skips, so onSelect runs once per pick.
                radioButtonAli.setChecked(false);
                payChannel.onSelect(wechatPay);
            } else {
                radioButtonWechat.setChecked(false);
                payChannel.onSelect(aliPay);
            }
            dismiss();
        }
    }
}
