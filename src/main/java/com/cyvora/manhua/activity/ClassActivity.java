/*
 * Shows the category screen: a title bar reading "分类" with a back button, above a
 * HomeClassFragment created with newInstance(true).
 */
package com.cyvora.manhua.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.cyvora.manhua.R;
import com.cyvora.manhua.base.BaseActivity;
import com.cyvora.manhua.databinding.ActivityClassBinding;
import com.cyvora.manhua.fragment.HomeClassFragment;

public class ClassActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Takes no extras; the fragment's argument is always true.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, ClassActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // replace swaps out any fragment already in the content container instead of stacking a
        // second one.
        HomeClassFragment classFragment = HomeClassFragment.newInstance(true);
        getSupportFragmentManager().beginTransaction().replace(R.id.content, classFragment).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void setView() {
        ActivityClassBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_class);
        binding.actionbar.actionbarTitle.setText("分类");
        binding.actionbar.actionbarBtBack.setOnClickListener(this);
    }

    @Override
    public void onError(String s) {

    }

    /**
     * Only the back button is handled; it calls onBackPressed, the same path as the system back
     * key.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_bt_back:
                this.onBackPressed();
                break;
            default:
        }
    }
}
