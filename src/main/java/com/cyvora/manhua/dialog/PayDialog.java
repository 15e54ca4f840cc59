/*
 * Modal dialog that shows a caller-supplied tip text and lets the user pick WeChat or Alipay. The
 * first pick reports the PayChannel constant through onSelect and closes the dialog. Row clicks
 * and radio-button changes both end in onCheckedChanged. onCreate checks WeChat by default unless
 * setNoDefaultChecked was called.
 */
package com.cyvora.manhua.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cyvora.manhua.R;

/**
 * 充值的支付宝或微信选择对话框
 */
public class PayDialog extends Dialog implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private ImageButton imageButton;

    private String tipText;

    public static interface PayChannel {
        /**
         * Values passed to onSelect: 1 for WeChat and 2 for Alipay.
         */
        public static final int wechatPay = 1;
        public static final int aliPay = 2;

        /**
         * 1-wechat 2-ali
         */
        public void onSelect(int pay);
    }

    private PayChannel payChannel;
    private RadioButton radioButtonWechat;
    private RadioButton radioButtonAli;
    /**
     * Read only in onCreate, which runs on the first show(), so setNoDefaultChecked must be called
     * before then to have any effect.
     */
    private boolean needDefaultCheck = true;

    public PayDialog(@NonNull Context context, String text, PayChannel payChannel) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.dialog_pay);
        this.payChannel = payChannel;
        tipText = text;
        // findView puts tipText into the price tag, so the field has to be assigned first.
        findView();
    }

    public void setNoDefaultChecked() {
        needDefaultCheck = false;
    }

    private void findView() {
        imageButton = findViewById(R.id.dialog_close);
        imageButton.setOnClickListener(this);
        TextView priceTag = findViewById(R.id.price_tag);
        priceTag.setText(tipText);
        radioButtonWechat = findViewById(R.id.rb_wechat_pay);
        radioButtonAli = findViewById(R.id.rb_ali_pay);
        // Both buttons share one listener, and onCheckedChanged tells them apart by identity.
        radioButtonWechat.setOnCheckedChangeListener(this);
        radioButtonAli.setOnCheckedChangeListener(this);
        findViewById(R.id.item_pay_wechat).setOnClickListener(this);
        findViewById(R.id.item_pay_alipay).setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ( needDefaultCheck ) {
            // Checking a button fires onCheckedChanged, which would report WeChat and dismiss the
            // dialog straight away, so the listener is detached while the default is set.
            radioButtonWechat.setOnCheckedChangeListener(null);
            radioButtonWechat.setChecked(true);
            radioButtonWechat.setOnCheckedChangeListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_close:
                dismiss();
                break;
            case R.id.item_pay_wechat:
                // A button that is already checked fires no change event, so its choice is
                // reported here.
                if (radioButtonWechat.isChecked()) {
                    onCheckedChanged(radioButtonWechat, true);
                } else {
                    radioButtonWechat.setChecked(true);
                }
                break;
            case R.id.item_pay_alipay:
                if (radioButtonAli.isChecked()) {
                    onCheckedChanged(radioButtonAli, true);
                } else {
                    radioButtonAli.setChecked(true);
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if ( isChecked ) {
            if ( buttonView == radioButtonWechat ) {
                // Unchecking the other button fires onCheckedChanged with false, which the
                // isChecked guard ignores, so each pick is reported once.
                radioButtonAli.setChecked(false);
                payChannel.onSelect(PayChannel.wechatPay);
            } else {
                radioButtonWechat.setChecked(false);
                payChannel.onSelect(PayChannel.aliPay);
            }
            // Every selection closes the dialog; the close button dismisses without reporting.
            dismiss();
        }
    }
}
