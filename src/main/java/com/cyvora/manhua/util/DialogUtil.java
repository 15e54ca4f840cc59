/*
 * Shows an alert with a title, a message and one confirm button; its null listener means pressing
 * it just closes the dialog.
 */
package com.cyvora.manhua.util;

import android.content.Context;
import android.support.v7.app.AlertDialog;

public class DialogUtil {

    /**
     * 只有一个确定按钮的提示框
     */
    public static void showTipDialog(Context context, String title, String msg) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton("确定", null)
                .show();
    }
}
