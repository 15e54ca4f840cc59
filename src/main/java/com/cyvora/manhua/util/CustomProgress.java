/*
 * Builds a loading dialog in code: a spinner above an optional white message on a padded panel. A
 * static field keeps at most one such dialog on screen. show always dismisses the previous dialog
 * before creating and showing a new one, and dismissDialog clears the field. Callers therefore
 * pair show with dismissDialog rather than dismissing their own reference.
 */
package com.cyvora.manhua.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框。同一时间只有一个，show 会先关掉上一个
 */
public class CustomProgress extends Dialog {
    /**
     * The one dialog currently tracked. It is null before the first show and after dismissDialog,
     * so dismissDialog is harmless to call repeatedly.
     */
    private static CustomProgress dialog;

    private final TextView message;

    public CustomProgress(Context context) {
        super(context);
        // 16dp converted to pixels and applied on all four sides, e.g. 32px at density 2.0.
        int padding = DensityUtil.dip2px(context, 16);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundColor(0xCC000000);
        layout.addView(new ProgressBar(context));
        message = new TextView(context);
        message.setTextColor(Color.WHITE);
        layout.addView(message);
        setContentView(layout);
        if (getWindow() != null) {
            // The window's default background is made transparent so only the layout panel shows,
            // and the dim behind the dialog is lowered to 0.2.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setDimAmount(0.2f);
        }
    }

    /**
     * 显示加载对话框
     *
     * @param context        Activity
     * @param msg            提示文字，空时不显示
     * @param cancelable     返回键能否取消
     * @param cancelListener 取消监听
     */
    public static Dialog show(Context context, String msg, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        dismissDialog();
        dialog = new CustomProgress(context);
        dialog.message.setText(msg);
        dialog.message.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }

    public static void dismissDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
