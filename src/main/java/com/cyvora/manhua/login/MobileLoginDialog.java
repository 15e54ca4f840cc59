/*
 * Implements the phone-number login dialog with an SMS code countdown. Builder constructs the
 * dialog up front so listeners can be attached to it. create then inflates dialog_login_mobile and
 * calls setContentView, which binds the get-code button and error views, followed by setEtNumber.
 * Tapping get-code disables the button and starts the timer, then notifies the listener.
 * resetGetCodeButton cancels the timer and re-enables the button; it runs on show, when the timer
 * finishes, or when the listener calls it. show registers an SMSBroadcastReceiver, and dismiss
 * cancels the timer and unregisters it.
 */
package com.cyvora.manhua.login;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvora.manhua.R;

public class MobileLoginDialog extends Dialog {

    private LinearLayout errorTipsLayout;
    private TextView tvErrorText;
    private Button btGetIDCode;
    /**
     * %s receives the whole seconds left as a long; for example, 42 gives "发送中 42s".
     */
    private static final String GetCodeCountDownFormat = "发送中 %ss";

    /**
     * Runs 65 seconds with one-second ticks. Each tick shows the whole seconds left, so 59,400 ms
     * displays as 59.
     */
    private CountDownTimer timer = new CountDownTimer(65 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            btGetIDCode.setText(String.format(GetCodeCountDownFormat, millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            resetGetCodeButton();
        }
    };

    private EditText etNumber;
    private OnDialogClickListener dialogClickListener;

    private SMSBroadcastReceiver smsBroadcastReceiver = new SMSBroadcastReceiver();

    public MobileLoginDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Focus changes in either direction hide the error tips. errorTipsLayout must already be bound
     * by setContentView before focus moves.
     */
    public void setEtNumber(@NonNull EditText etNumber) {
        this.etNumber = etNumber;

        etNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                errorTipsLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Needs setContentView to have run first, because it binds both views.
     */
    public void setErrorTips(String tips) {
        errorTipsLayout.setVisibility(View.VISIBLE);
        tvErrorText.setText(tips);
    }

    @Override
    public void setContentView(@NonNull View view) {
        super.setContentView(view);

        btGetIDCode = view.findViewById(R.id.dialog_bt_get_code);
        // The countdown starts before the listener runs, so the listener has to reset the button
        // when the number is rejected. dialogClickListener and etNumber must be set before the
        // first tap.
        btGetIDCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCountDown();

                dialogClickListener.onGetCodeButtonClick(MobileLoginDialog.this, etNumber.getText().toString());

            }
        });

        errorTipsLayout = view.findViewById(R.id.dialog_login_error_layout);
        tvErrorText = view.findViewById(R.id.dialog_login_error_text);
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show, so a reopened dialog starts with an enabled button and a fresh
        // label.
        resetGetCodeButton();
        smsBroadcastReceiver.registerReceiver(getContext());
    }

    @Override
    public void dismiss() {
        super.dismiss();

        // Stops the ticks while the dialog is hidden. The label stays as it is until the next show
        // resets it.
        timer.cancel();
        smsBroadcastReceiver.unregisterReceiver(getContext());
    }

    /**
     * 开始倒计时
     */
    private  void startCountDown() {
        btGetIDCode.setEnabled(false);
        btGetIDCode.setText(String.format(GetCodeCountDownFormat, 60));
        timer.start();
    }

    public void resetGetCodeButton(){
        // Cancels first so a pending tick can't overwrite the restored label.
        timer.cancel();
        btGetIDCode.setEnabled(true);
        btGetIDCode.setText("获取验证码");
    }

    public void setLoginButtonClickListener(OnDialogClickListener dialogClickListener) {
        this.dialogClickListener = dialogClickListener;
    }


    public static class Builder {

        private EditText etNumber;
        private EditText etCode;
        private Context context;

        private OnDialogClickListener dialogClickListener;

        private MobileLoginDialog dialog;


        public Builder(Context context) {
            this.context = context;
            // Created here rather than in create, so setLoginButtonClickListener can hand the
            // listener to the dialog before create runs.
            dialog = new MobileLoginDialog(context, R.style.CustomDialog);
        }


        public MobileLoginDialog create() {

            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_login_mobile, null);
            TextView tvTitle = layout.findViewById(R.id.dialog_title);

            tvTitle.getPaint().setFakeBoldText(true);

            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    switch (v.getId()) {
                        case R.id.dialog_close:
                            dialog.dismiss();
                            break;

                        case R.id.dialog_bt_login:
                           // Passes the raw text of both fields without checking it.
                           // dialogClickListener must be set, or this throws.
                           dialogClickListener.onLoginButtonClick(dialog, etNumber.getText().toString(), etCode.getText().toString());
                            break;
                    }
                }
            };

            etNumber = layout.findViewById(R.id.dialog_et_mobile);
            etCode = layout.findViewById(R.id.dialog_et_verification);

            layout.findViewById(R.id.dialog_close).setOnClickListener(onClickListener);
            layout.findViewById(R.id.dialog_bt_login).setOnClickListener(onClickListener);


            // setContentView binds the error views that the focus listener added by setEtNumber
            // later hides.
            dialog.setContentView(layout);
            dialog.setEtNumber(etNumber);

            return dialog;
        }

        /**
         * Stores the listener on the builder for the login button and on the dialog for the
         * get-code button.
         */
        public Builder setLoginButtonClickListener(OnDialogClickListener dialogClickListener) {
            this.dialogClickListener = dialogClickListener;
            dialog.setLoginButtonClickListener(dialogClickListener);
            return this;
        }

    }

    public interface OnDialogClickListener {


        void onLoginButtonClick(MobileLoginDialog dialog, String number, String code);

        void onGetCodeButtonClick(MobileLoginDialog dialog, String number);
    }
}
