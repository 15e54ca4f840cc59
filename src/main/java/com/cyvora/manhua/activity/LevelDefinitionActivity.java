/*
 * Static page: it only sets the layout and the title and wires the back button.
 */
package com.cyvora.manhua.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.view.View;

import com.cyvora.manhua.R;
import com.cyvora.manhua.base.BaseActivity;
import com.cyvora.manhua.databinding.ActivityLevelDefinitionBinding;

/**
 * 等级说明：静态页面，说明会员等级与解锁折扣。
 */
public class LevelDefinitionActivity extends BaseActivity {
    private ActivityLevelDefinitionBinding binding;

    public static void start(Context context) {
        Intent intent = new Intent(context, LevelDefinitionActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void setView() {
        binding = DataBindingUtil.setContentView(activity, R.layout.activity_level_definition);
        binding.actionbar.actionbarTitle.setText("等级说明");
        binding.actionbar.actionbarBtBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Errors are not shown on this page.
     */
    @Override
    public void onError(String message) {

    }
}
