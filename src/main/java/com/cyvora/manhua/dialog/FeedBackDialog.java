/*
 * Dialog for reporting a chapter error. Six labelled rows act as a single-choice list with custom
 * radio icons, next to a free-text field. Each row's tag holds its index, which the shared row
 * listener uses to find its FbItem. clickItem resets every other row, toggles the tapped one and
 * records its type number. Submitting needs a chosen type or non-empty text, then passes both to
 * the listener and dismisses.
 */
package com.cyvora.manhua.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvora.manhua.App;
import com.cyvora.manhua.R;

import java.util.ArrayList;

public class FeedBackDialog extends Dialog implements View.OnClickListener {

    /**
     * Per-row state: the type number sent on submit, whether the row is selected, and the row's
     * views.
     */
    private class FbItem {
        public int eType;
        public boolean isClick;
        public LinearLayout ll;
        public ImageView img;
        public TextView tv;
    }

    /**
     * Parallel to item_res: entry i labels row i, whose type becomes i + 1.
     */
    private static final String item_text[] = new String[]{"内容加载失败", "乱码错别字", "章节错乱或丢失", "排版混乱", "重复内容或章节", "不良信息"};
    private static final int item_res[] = new int[]{R.id.book_auto_ll_1, R.id.book_auto_ll_2, R.id.book_auto_ll_3,
            R.id.book_auto_ll_4, R.id.book_auto_ll_5, R.id.book_auto_ll_6};

    private Context mContext;
    private ArrayList<FbItem> mData = new ArrayList<>();
    private TextView dialog_title;
    private Button btnFeedBack;
    private EditText editFeedBack;
    /**
     * 0 means no row has been chosen; otherwise it holds 1 to 6, taken from the row's eType.
     */
    public int errorType = 0;

    public OnSubmitClickListener onSubmitClickListener;

    public FeedBackDialog(Context context, OnSubmitClickListener onSubmitClickListener) {
        super(context, R.style.CustomDialog);
        this.mContext = context;
        this.onSubmitClickListener = onSubmitClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_dialog_feed_back);

        // Closing dismisses without calling the submit listener.
        findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedBackDialog.this.dismiss();
            }
        });
        dialog_title = (TextView) findViewById(R.id.dialog_title);
        dialog_title.setTextSize(18);
        dialog_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        dialog_title.setText("章节错误反馈");

        // 初始化UI
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the boxed index set in the loop below, so parsing its text gives back
                // that index.
                int idx = Integer.parseInt(v.getTag().toString());
                FbItem item = mData.get(idx);
                clickItem(item);
            }
        };
        for (int i = 0; i < item_res.length; i++) {
            FbItem item = new FbItem();
            item.ll = (LinearLayout) findViewById(item_res[i]);
            // Each row layout must have the icon as its first child and the label as its second.
            item.img = (ImageView) item.ll.getChildAt(0);
            item.tv = (TextView) item.ll.getChildAt(1);
            item.tv.setText(item_text[i]);
            item.eType = i + 1;
            item.ll.setTag(i);
            item.ll.setOnClickListener(listener);
            mData.add(item);
        }

        editFeedBack = (EditText) findViewById(R.id.edit_feedback);
        btnFeedBack = (Button) findViewById(R.id.btn_feedback);
        btnFeedBack.setOnClickListener(this);

    }

    public void clickItem(FbItem item) {
        for (int i = 0; i < mData.size(); i++) {
            FbItem item1 = mData.get(i);
            // All other rows are forced off, so at most one row is selected.
            if (item1 != item) {
                item1.isClick = false;
                item1.img.setImageResource(R.mipmap.radio_off);
                item1.tv.setTextColor(Color.parseColor("#333333"));
            }
        }
        // Tapping a row that is already selected turns it off.
        item.isClick = !item.isClick;
        if (item.isClick) {
            errorType = item.eType;
            item.img.setImageResource(R.mipmap.radio_on);
            item.tv.setTextColor(Color.parseColor("#ff730b"));
        } else {
            item.img.setImageResource(R.mipmap.radio_off);
            item.tv.setTextColor(Color.parseColor("#333333"));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_feedback:
                handlerFeedBack();
                break;
        }
    }

    private void handlerFeedBack() {
        String otherError = editFeedBack.getText().toString().trim();
        // For example, no row and blank text shows a toast and keeps the dialog open, while row 3
        // with blank text submits type 3 with an empty string.
        if (errorType == 0 && TextUtils.isEmpty(otherError)) {
            App.getApp().showToast("请选择或输入反馈意见");
        } else {
            if (onSubmitClickListener != null) {
                onSubmitClickListener.onClick(errorType, otherError);
            }
            dismiss();
        }
    }

    public interface OnSubmitClickListener {
        void onClick(int errorType, String otherError);
    }
}
