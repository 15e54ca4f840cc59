/*
 * Builds the login chooser dialog. Builder.create inflates dialog_login into a LoginDialog with
 * the CustomDialog theme, bolds the title and underlines the contact link. A single listener
 * handles every click by switching on the view id. Close dismisses the dialog, and the contact
 * link opens a QQ chat intent. The WeChat, QQ and phone buttons call the builder's
 * OnClickListener, if one is set.
 */
package com.cyvora.manhua.login;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyvora.manhua.App;
import com.cyvora.manhua.R;

public class LoginDialog extends Dialog {

    protected LoginDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public LoginDialog(@NonNull Context context) {
        super(context);
    }

    public LoginDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder{

        private Context context;
        private LoginDialog.OnClickListener listener ;

        public Builder(Context context) {
            this.context = context;
        }


        /**
         * The field is read when a click happens, so setting it after create still works. While it
         * is null, the three login buttons do nothing.
         */
        public Builder setOnClickListener(LoginDialog.OnClickListener listener){
            this.listener = listener;
            return this;
        }

        public LoginDialog create(){

            // Declared final so the click listener below can dismiss it and pass it to callbacks.
            final LoginDialog dialog = new LoginDialog(context, R.style.CustomDialog);
            // Inflated with no parent; setContentView attaches it further down.
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_login, null);

            TextView tvContact = layout.findViewById(R.id.dialog_contact);
            TextView tvTitle = layout.findViewById(R.id.dialog_title);

            tvTitle.getPaint().setFakeBoldText(true);

            // setFlags replaces the whole flag set, which clears anti-aliasing, so the next line
            // turns it back on.
            tvContact.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tvContact.getPaint().setAntiAlias(true);

            View.OnClickListener onClickListener = new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // Ids without a case fall through and are ignored.
                    switch (v.getId()) {
                        case R.id.dialog_close:
                            dialog.dismiss();
                            break;
                        case R.id.dialog_contact:
                            launchQQ();
                            break;
                        case R.id.dialog_bt_wechat:
                            if (listener != null) {
                                listener.onWechatButtonClickDown(dialog);
                            }
                            break;
                        case R.id.dialog_bt_qq:
                            if (listener != null) {
                                listener.onQQButtonClickDown(dialog);
                            }
                            break;
                        case R.id.dialog_bt_phone:
                            if (listener != null) {
                                listener.onPhoneButtonClickDown(dialog);
                            }
                            break;
                    }
                }
            };

            tvContact.setOnClickListener(onClickListener);

            layout.findViewById(R.id.dialog_close).setOnClickListener(onClickListener);
            layout.findViewById(R.id.dialog_bt_wechat).setOnClickListener(onClickListener);
            layout.findViewById(R.id.dialog_bt_qq).setOnClickListener(onClickListener);
            layout.findViewById(R.id.dialog_bt_phone).setOnClickListener(onClickListener);

            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * If no installed app handles the mqqwpa URI, startActivity throws
         * ActivityNotFoundException and a toast asks the user to install QQ.
         */
        private void launchQQ(){
            Uri uri = Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=123456789");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);

            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                if (context != null) {
                    App.getApp().showToast("请先安装QQ");
                }
            }
        }

    }

    /**
     * Each callback receives the dialog but does not dismiss it; the implementer decides whether
     * to.
     */
    public interface OnClickListener {

        void onWechatButtonClickDown(LoginDialog dialog);

        void onQQButtonClickDown(LoginDialog dialog);

        void onPhoneButtonClickDown(LoginDialog dialog);

    }
}
