/*
 * Feedback form: the activity checks the text and passes it to FeedbackPresenter, which sends it
 * and calls onSendSuccess or onError.
 */
package com.cyvora.manhua.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.cyvora.manhua.App;
import com.cyvora.manhua.R;
import com.cyvora.manhua.base.BaseActivity;
import com.cyvora.manhua.databinding.ActivityFeedbackBinding;
import com.cyvora.manhua.presenter.FeedbackPresenter;

/**
 * 建议反馈：提交文字反馈，成功后关闭。
 */
public class FeedbackActivity extends BaseActivity {
    private ActivityFeedbackBinding binding;
    private FeedbackPresenter presenter;

    public static void start(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter is attached before super.onCreate so it is ready before the form can be
        // used.
        presenter = new FeedbackPresenter();
        presenter.onAttach(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDetach();
    }

    @Override
    protected void setView() {
        binding = DataBindingUtil.setContentView(activity, R.layout.activity_feedback);
        binding.actionbar.actionbarTitle.setText("建议反馈");
        binding.actionbar.actionbarBtBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        binding.btComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Surrounding spaces are trimmed, so an input of only spaces counts as empty.
                String text = binding.etComment.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    // Shows right away even if the same hint was shown within the last 2 seconds,
                    // so every empty submit gets feedback.
                    App.getApp().showToastWithoutDelay("请输入反馈内容");
                    return;
                }
                presenter.submit(text);
            }
        });
    }

    /** 提交成功，提示已由presenter显示 */
    public void onSendSuccess() {
        finish();
    }

    @Override
    public void onError(String message) {
        App.getApp().showToast(message);
    }
}
