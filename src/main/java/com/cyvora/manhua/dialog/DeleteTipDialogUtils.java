/*
 * Static helper that builds and shows a small confirm/cancel alert from a custom layout, filling
 * in the title and message text. One click listener serves both buttons: it calls the matching
 * callback and then dismisses the dialog, so the caller never handles dismissal.
 */
package com.cyvora.manhua.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyvora.manhua.R;

public class DeleteTipDialogUtils {

    /**
     * Both buttons call the listener directly, so a listener is required.
     */
    public static void showDeleteTips(Context context, String title, String tips, final OnTipDialogClickListener onTipDialogClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CustomDialog_NoPadding);
        View viewRoot = LayoutInflater.from(context).inflate(R.layout.dialog_delete_tips, null);
        final AlertDialog dialog = builder.setView(viewRoot).create();

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.dialog_cancel:
                        onTipDialogClickListener.onCancel();
                        break;
                    case R.id.dialog_confirm:
                        onTipDialogClickListener.onConfirm();
                        break;
                }
                // Runs for either button, after its callback.
                dialog.dismiss();
            }
        };

        viewRoot.findViewById(R.id.dialog_confirm).setOnClickListener(onClickListener);
        viewRoot.findViewById(R.id.dialog_cancel).setOnClickListener(onClickListener);

        TextView tvTitle = (TextView) viewRoot.findViewById(R.id.dialog_title);
        tvTitle.setText(title);

        TextView textView = (TextView) viewRoot.findViewById(R.id.dialog_content);
        textView.setText(tips);

        dialog.show();

        // Done after show, so the width and height shrink to the content instead of the theme's
        // sizes.
        wrapParent(dialog.getWindow());
    }

    private static void wrapParent(Window window) {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    public interface OnTipDialogClickListener {
        void onConfirm();

        void onCancel();
    }

}
