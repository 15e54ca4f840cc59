/*
 * Two-tab account history: each tab is a FinancialListFragment, and the tab strip is tied to the
 * ViewPager. The caller picks the tab to open.
 */
package com.cyvora.manhua.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v4.app.Fragment;
import android.view.View;

import com.cyvora.manhua.R;
import com.cyvora.manhua.adapter.DetailPagerAdapter;
import com.cyvora.manhua.base.BaseActivity;
import com.cyvora.manhua.databinding.ActivityFinancialRecordsBinding;
import com.cyvora.manhua.fragment.FinancialListFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 账户明细：充值记录和金豆记录两页，页序号即 FinancialListFragment 的 ctl。
 */
public class FinancialRecordsActivity extends BaseActivity {
    /**
     * These values are both the tab positions and the arguments given to the fragments, so their
     * order must match CHANNELS and the fragment list.
     */
    public static final int PAGE_RECHARGE = 0;
    public static final int PAGE_AWARD = 1;
    private static final String[] CHANNELS = new String[]{"充值记录", "金豆记录"};

    private ActivityFinancialRecordsBinding binding;

    public static void start(Context context) {
        // Opens on the recharge tab.
        start(context, PAGE_RECHARGE);
    }

    public static void start(Context context, int page) {
        Intent intent = new Intent(context, FinancialRecordsActivity.class);
        intent.putExtra("page", page);
        context.startActivity(intent);
    }

    @Override
    protected void setView() {
        binding = DataBindingUtil.setContentView(activity, R.layout.activity_financial_records);
        binding.actionbar.actionbarTitle.setText("账户明细");
        binding.actionbar.actionbarBtBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        List<Fragment> fragments = new ArrayList<>(2);
        fragments.add(FinancialListFragment.newInstance(PAGE_RECHARGE));
        fragments.add(FinancialListFragment.newInstance(PAGE_AWARD));
        // Fragments and titles are matched by position: fragment 0 goes with 充值记录 and fragment 1
        // with 金豆记录.
        binding.viewPager.setAdapter(new DetailPagerAdapter(getSupportFragmentManager(), fragments, Arrays.asList(CHANNELS)));
        binding.tabLayout.setViewPager(binding.viewPager);
        // A missing extra opens the recharge tab; PAGE_AWARD opens the 金豆 tab.
        binding.viewPager.setCurrentItem(getIntent().getIntExtra("page", PAGE_RECHARGE));
    }

    /**
     * Errors are not shown on this page.
     */
    @Override
    public void onError(String message) {

    }
}
