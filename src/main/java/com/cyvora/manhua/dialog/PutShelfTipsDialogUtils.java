/*
 * Static helpers that show a two-button confirm/cancel dialog from the dialog_put_shelf_tips
 * layout. One overload keeps the layout's own texts, and the other sets a caller-supplied title
 * and content. Each button click reports to an OnDialogClickListener and then closes the dialog.
 * The window is resized to its content after it is shown.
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

public class PutShelfTipsDialogUtils {

    /**
     * Each button press calls one of these methods, and the dialog is dismissed afterwards.
     */
    public interface OnDialogClickListener {
        public void onConfirm();

        public void onCancel();
    }

    public static void showTips(Context context, OnDialogClickListener onDialogClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CustomDialog_NoPadding);
        // Inflated with a null parent because the AlertDialog supplies the container through
        // setView.
        View viewRoot = LayoutInflater.from(context).inflate(R.layout.dialog_put_shelf_tips, null);

        AlertDialog dialog = builder.setView(viewRoot).create();

        // The dialog is created before this listener so the anonymous class can capture it and
        // dismiss it.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.dialog_confirm:
                        onDialogClickListener.onConfirm();
                        break;
                    case R.id.dialog_cancel:
                        onDialogClickListener.onCancel();
                        break;
                }
                // Dismisses after either button, once the matching callback has returned.
                dialog.dismiss();
            }
        };

        viewRoot.findViewById(R.id.dialog_confirm).setOnClickListener(onClickListener);
        viewRoot.findViewById(R.id.dialog_cancel).setOnClickListener(onClickListener);

        dialog.show();
        // wrapParent runs after show(), when the window attributes it copies are in place.
        wrapParent(dialog.getWindow());
    }

    /**
     * Builds the same dialog as the two-argument overload, but overwrites the title and content
     * views with the given strings.
     */
    public static void showTips(Context context, String title, String content, OnDialogClickListener onDialogClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CustomDialog_NoPadding);
        View viewRoot = LayoutInflater.from(context).inflate(R.layout.dialog_put_shelf_tips, null);

        AlertDialog dialog = builder.setView(viewRoot).create();

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.dialog_confirm:
                        onDialogClickListener.onConfirm();
                        break;
                    case R.id.dialog_cancel:
                        onDialogClickListener.onCancel();
                        break;
                }
                dialog.dismiss();
            }
        };

        viewRoot.findViewById(R.id.dialog_confirm).setOnClickListener(onClickListener);
        viewRoot.findViewById(R.id.dialog_cancel).setOnClickListener(onClickListener);

        TextView tvTitle = viewRoot.findViewById(R.id.dialog_title);
        TextView tvContent = viewRoot.findViewById(R.id.dialog_content);
        tvTitle.setText(title);
        tvContent.setText(content);

        dialog.show();
        wrapParent(dialog.getWindow());
    }

    /**
     * Copies the current attributes and sets width and height to WRAP_CONTENT, so the dialog takes
     * its content size instead of the theme's width.
     */
    private static void wrapParent(Window window) {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

}
