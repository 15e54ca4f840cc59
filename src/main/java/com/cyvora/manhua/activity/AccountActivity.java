/*
 * Shows the user's account screen: avatar, nickname, VIP badge and the coin and bean balances,
 * with buttons leading to recharge, purchase history, financial records and level rules. On
 * creation it fills the views at once from the account info cached in shared preferences. It then
 * asks the presenter for data on every resume. Account data arriving as an AccountIndexEvent on
 * the EventBus refills the same views through fill.
 */
package com.cyvora.manhua.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.cyvora.manhua.App;
import com.cyvora.manhua.GlideApp;
import com.cyvora.manhua.R;
import com.cyvora.manhua.base.BaseActivity;
import com.cyvora.manhua.databinding.ActivityAccountBinding;
import com.cyvora.manhua.model.bean.AccountIndex;
import com.cyvora.manhua.model.event.AccountIndexEvent;
import com.cyvora.manhua.presenter.AccountPresenter;
import com.cyvora.manhua.util.SharedPreferencesUtil;
import com.cyvora.manhua.util.VipTagUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountActivity extends BaseActivity implements View.OnClickListener {

    ActivityAccountBinding binding;
    private AccountPresenter presenter;

    public static void start(Context context) {
        Intent intent = new Intent(context, AccountActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 获取数据
        presenter = new AccountPresenter();
        // Attached here and detached in onDestroy; onResume relies on the presenter already
        // existing.
        presenter.onAttach(this);
        AccountIndex accountIndex = SharedPreferencesUtil.getAccountInfo(App.getApp());
        fill(accountIndex);
        // Paired with the unregister in onDestroy, not onPause. Events posted while the screen is
        // in the background still refill it.
        EventBus.getDefault().register(this);
    }

    /**
     * Delivered on the main thread because fill touches views. An event whose accountIndex is null
     * is ignored, so the cached values stay on screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountIndexUpdateEvent(AccountIndexEvent event) {
        if (event.accountIndex != null)
            fill(event.accountIndex);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on each resume, including the first, so coming back from another screen fetches the
        // balances again.
        presenter.getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void setView() {
        binding = DataBindingUtil.setContentView(activity, R.layout.activity_account);
        // In this method only the back button gets this listener; the other ids in onClick respond
        // only if their views are given it by other means.
        binding.actionbar.actionbarBtBack.setOnClickListener(this);
        binding.actionbar.actionbarTitle.setText("我的账户");

    }

    @Override
    public void onError(String message) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_recharge:
                PayActivity.start(this);
                break;
            case R.id.purchased:
                ConsumptionRecordsActivity.start(activity);
                break;
            case R.id.financial_records:
                FinancialRecordsActivity.start(activity);
                break;
            case R.id.level_definition:
                LevelDefinitionActivity.start(activity);
                break;
            case R.id.actionbar_bt_back:
                onBackPressed();
                break;
        }
    }

    /**
     * Returns without touching the views when the account or its user is null. The avatar, name
     * and switch to child 1 are set before the balance check. A missing balance therefore still
     * shows the user but leaves coin, bean and the VIP badge as they were.
     */
    public void fill(AccountIndex accountIndex) {
        if (accountIndex == null) return;
        AccountIndex.UserBean userBean = accountIndex.getUser();
        if (userBean == null) return;
        GlideApp.with(this).load(userBean.getUser_img()).placeholder(R.mipmap.my_unlogin).into(binding.userHead);
        binding.userNickname.setText(userBean.getUser_name());
        binding.viewSwitcher.setDisplayedChild(1);

        AccountIndex.BalanceBean balanceBean = accountIndex.getBalance();
        if (balanceBean == null) return;
        // Concatenating with "" hands setText a string; an int passed alone would be read as a
        // string resource id.
        binding.coin.setText("" + balanceBean.getCoin());
        binding.bean.setText("" + balanceBean.getBean());
        // A result of 0 means there is no badge image for this level, so the view is hidden rather
        // than left showing an old badge.
        int resVip = VipTagUtil.findResByLevel(userBean.getVip());
        if (resVip == 0) {
            binding.vip.setVisibility(View.GONE);
        } else {
            binding.vip.setImageResource(resVip);
            binding.vip.setVisibility(View.VISIBLE);
        }

    }


}
