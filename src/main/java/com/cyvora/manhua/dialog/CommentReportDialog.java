/*
 * Modal dialog for reporting a comment. It shows the quoted comment, four reason radio buttons
 * kept mutually exclusive by hand, and a free-text field. Pressing report dismisses the dialog and
 * passes the chosen reason number, 1 to 4, plus the typed text to the listener; the close button
 * only dismisses.
 */
package com.cyvora.manhua.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cyvora.manhua.R;

public class CommentReportDialog extends Dialog implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    /**
     * The author is shown prefixed with @ in a colored font, followed by a colon and the comment
     * text.
     */
    private static final String FORMAT = "<font color=#409ecd>@%s</font>:%s";

    private RadioButton[] items = new RadioButton[4];
    private EditText editText;
    private TextView textView;
    /**
     * One-based number of the checked reason. It starts at 1 to match items[0] being checked by
     * default.
     */
    private int check_number = 1;
    private CommentReportDialogListener listener;

    public CommentReportDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The content is set and views are bound in the constructor, so setCommentInfo can be
        // called before show.
        create();
    }

    public CommentReportDialog(@NonNull Context context) {
        this(context, R.style.RechargeDialog);
    }

    public void setListener(CommentReportDialogListener listener) {
        this.listener = listener;
    }

    public void setCommentInfo(String author, String comment) {
        textView.setText(Html.fromHtml(String.format(FORMAT, author, comment)));
    }

    @Override
    public void show() {
        super.show();
        // Applied after super.show, so the dialog spans the screen width and fits its content in
        // height.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    @Override
    public void create() {
        setContentView(R.layout.dialog_report_comment);

        findView();
    }

    private void findView() {

        findViewById(R.id.bt_report).setOnClickListener(this);
        findViewById(R.id.dialog_close).setOnClickListener(this);

        items[0] = (RadioButton) findViewById(R.id.radio_1);
        items[1] = (RadioButton) findViewById(R.id.radio_2);
        items[2] = (RadioButton) findViewById(R.id.radio_3);
        items[3] = (RadioButton) findViewById(R.id.radio_4);

        // This button is checked before the listeners are attached, so check_number keeps its
        // initial 1 without a callback.
        items[0].setChecked(true);

        for (RadioButton radioButton : items) {
            radioButton.setOnCheckedChangeListener(this);
        }

        textView = (TextView) findViewById(R.id.comment);
        editText = (EditText) findViewById(R.id.edit_text);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.bt_report) {
            listener.onReportClick(check_number, editText.getText().toString());
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking the other buttons fires this again with isChecked false, which is ignored.
        // For example, tapping the third button sets check_number to 3 and clears the rest.
        if (isChecked) {
            for (int i = 0; i < items.length; i++) {
                if (buttonView != items[i]) {
                    items[i].setChecked(false);
                } else {
                    check_number = i + 1;
                }
            }
        }
    }

    public interface CommentReportDialogListener {
        void onReportClick(int type, String text);
    }
}
