/*
 * Runs the "my account" tab: it shows the logged-in user's profile, balances, message and coupon
 * counts and an auto-buy switch, and routes each menu tap to a screen or to a login dialog. A
 * UserFragmentPresenter, created in onCreateView and detached in onDestroyView, loads data and
 * calls back into setView, onError and logout. EventBus delivers profile changes between onAttach
 * and onDetach. A view tag on the switch separates changes made by code from taps, so only taps
 * are sent to the server. A Handler re-enables the clear-cache item after a delay.
 */
package com.cyvora.manhua.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.orhanobut.logger.Logger;
import com.cyvora.manhua.App;
import com.cyvora.manhua.Config;
import com.cyvora.manhua.GlideApp;
import com.cyvora.manhua.R;
import com.cyvora.manhua.Url;
import com.cyvora.manhua.activity.AccountActivity;
import com.cyvora.manhua.activity.CouponsActivity;
import com.cyvora.manhua.activity.EditProfileActivity;
import com.cyvora.manhua.activity.EventListActivity;
import com.cyvora.manhua.activity.FeedbackActivity;
import com.cyvora.manhua.activity.FinancialRecordsActivity;
import com.cyvora.manhua.activity.PayActivity;
import com.cyvora.manhua.activity.WebDetailActivity;
import com.cyvora.manhua.base.BaseFragment;
import com.cyvora.manhua.databinding.FragmentUserBinding;
import com.cyvora.manhua.db.DBManager;
import com.cyvora.manhua.model.GlideCacheUtil;
import com.cyvora.manhua.model.bean.MyIndex;
import com.cyvora.manhua.model.event.ProfileChangedEvent;
import com.cyvora.manhua.presenter.UserFragmentPresenter;
import com.cyvora.manhua.util.SharedPreferencesUtil;
import com.cyvora.manhua.util.VipTagUtil;
import com.cyvora.manhua.view.pulltorefresh.PullToRefreshView;
import com.suke.widget.SwitchButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserFragment extends BaseFragment implements View.OnClickListener, Handler.Callback {

    /**
     * Handler message code that re-enables the clear-cache item.
     */
    public static final int clear_enable = 10086;
    private MyIndex mMyIndex;
    private UserFragmentPresenter presenter;
    /**
     * Mirrors the auto-buy switch so setToggle can skip updates that change nothing.
     */
    private boolean isChecked = false;
    /**
     * True from the cache clear's onStart until its onFinish; taps on the clear-cache item in
     * between are ignored.
     */
    private boolean isClearing = false;
    private Handler handler = new Handler(this);
    FragmentUserBinding binding;

    public static UserFragment newInstance() {
        // The bundle is empty; it only gives the fragment an arguments object.
        Bundle args = new Bundle();
        UserFragment fragment = new UserFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Delivered on the main thread, so it can touch views; without a token it does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfileChangedEvent(ProfileChangedEvent event) {
        if (App.getApp().hasToken()) {
            presenter.getUserData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (App.getApp().hasToken()) {
            presenter.refreshData();
        }
        // Read again on each resume so the label follows any cache changes made while the tab was
        // hidden.
        String textCache = GlideCacheUtil.getInstance().getCacheSize(getActivity());
        binding.userLayout.cacheSize.setText(textCache);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Paired with the unregister in onDetach; keep these two together so the fragment is
        // registered once per attach.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding must exist before addClickListener and before the presenter can deliver data
        // to setView.
        binding = FragmentUserBinding.inflate(inflater, container, false);
        addClickListener();
        presenter = new UserFragmentPresenter();
        presenter.onAttach(this);
        // Pull-to-refresh is usable only with a token; setView and logout enable it again later.
        if (App.getApp().hasToken()) {
            binding.pullToRefresh.setEnabled(true);
            presenter.getUserData();
        } else {
            binding.pullToRefresh.setEnabled(false);
        }
        binding.pullToRefresh.setTextColor(R.color.white);
        binding.pullToRefresh.setOnRefreshListener(new PullToRefreshView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload starts 2000 ms after the pull begins, using a separate Handler from
                // the field one.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        presenter.getUserData();
                    }
                }, 2000);
            }

        });
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Detaching stops presenter callbacks after the view is gone; clearing the handler drops a
        // pending clear_enable so handleMessage never touches a destroyed binding.
        presenter.onDetach();
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    private void addClickListener() {
        binding.userLayout.itemDeposit.setOnClickListener(this);
        binding.userLayout.itemClearCache.setOnClickListener(this);
        binding.userLayout.userHeader.setOnClickListener(this);
        binding.userLayout.unlogin.setOnClickListener(this);
        binding.userLayout.itemBalance.setOnClickListener(this);
        binding.userLayout.itemMessage.setOnClickListener(this);
        binding.userLayout.itemCoupon.setOnClickListener(this);
        binding.userLayout.itemInvite.setOnClickListener(this);
        binding.userLayout.itemCustomerService.setOnClickListener(this);
        binding.userLayout.itemFeedback.setOnClickListener(this);
        binding.userLayout.itemWritten.setOnClickListener(this);
        binding.userLayout.balanceCoin.setOnClickListener(this);
        binding.userLayout.balanceBean.setOnClickListener(this);
        binding.userLayout.switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // The local auto-buy setting is written on every change, whether it came from code
                // or from a tap.
                Config.setAutoBuyState(getActivity(), isChecked);
                // A tag means setToggle made this change: the tag is consumed and no request is
                // sent. Otherwise the user tapped, and the new state goes to the server.
                if (view.getTag() != null) {
                    view.setTag(null);
                } else {
                    UserFragment.this.isChecked = isChecked;
                    if (!isChecked)
                        SharedPreferencesUtil.saveData(getActivity(), "ignoreAutoBuy", true);
                    presenter.toggleAutoPay(isChecked);
                }
            }
        });
        // The switch stays untappable until setView has loaded a user.
        binding.userLayout.switchButton.setClickable(false);
    }

    @Override
    public void logout() {
        super.logout();
        // Child 1 shows the logged-in layout; going back to child 0 restores the logged-out view.
        if (binding.userLayout.viewSwitcher.getDisplayedChild() == 1) {
            binding.pullToRefresh.setEnabled(true);
            binding.userLayout.viewSwitcher.setDisplayedChild(0);
        }
        binding.userLayout.userHead.setImageResource(R.mipmap.me_icon_head);
        binding.userLayout.vip.setVisibility(View.GONE);
        binding.userLayout.messageCount.setVisibility(View.GONE);
        binding.userLayout.couponCount.setVisibility(View.GONE);
        binding.userLayout.coin.setText("0");
        binding.userLayout.bean.setText("0");
        // Going through setToggle marks this as a code change, so logging out sends no auto-pay
        // request.
        setToggle(false);
        // Clears all books in the local database as part of logout.
        DBManager.getInstance().clearAllBook();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // If the view or presenter is not ready yet, nothing is done here; onCreateView sets
            // the initial state.
            if (presenter == null || binding == null) {
                return;
            }
            if (!App.getApp().hasToken()) {
                // Each time the tab becomes visible without a token, the logged-out state is
                // applied again.
                logout();
            } else {
                if (App.getApp().hasToken())
                    presenter.getUserData();
            }
        }
    }

    public void setToggle(boolean autoPay) {
        // The tag is set only when the state really changes, so each tag is consumed by the one
        // listener call that follows. For example, with isChecked false, setToggle(true) tags the
        // switch and checks it, and the listener clears the tag without calling the server.
        if (isChecked != autoPay) {
            isChecked = autoPay;
            binding.userLayout.switchButton.setTag("isFromCode");
            binding.userLayout.switchButton.setChecked(isChecked);
        }
    }

    /**
     * Flips the switch as a code change, so no request is sent.
     */
    public void toggleAutoBuy() {
        setToggle(!isChecked);
    }

    /**
     * Callback for loaded user data; it returns at once if the view is gone. Without a user object
     * only the refresh status and the layout switch are updated. With one, its balance and message
     * parts must be non-null, since they are read without checks.
     */
    public void setView(MyIndex myIndex) {
        if (binding != null) {
            binding.pullToRefresh.changeStatus(4);
            mMyIndex = myIndex;
            if (binding.userLayout.viewSwitcher.getDisplayedChild() == 0) {
                binding.pullToRefresh.setEnabled(true);
                binding.userLayout.viewSwitcher.setDisplayedChild(1);
            }
            MyIndex.UserBean userAvatarBean = myIndex.getUser();
            if (userAvatarBean != null) {
                binding.userLayout.userId.setText("ID:" + userAvatarBean.getUserid());
                if (!binding.pullToRefresh.isEnabled())
                    binding.pullToRefresh.setEnabled(true);
                binding.userLayout.userNickname.setText(userAvatarBean.getUser_name());
                GlideApp.with(this).load(userAvatarBean.getUser_img()).placeholder(R.mipmap.me_icon_head).into(binding.userLayout.userHead);
                binding.userLayout.switchButton.setClickable(true);
                // Auto-pay is on only when is_autopay equals 1; any other value turns the switch
                // off.
                setToggle(myIndex.getUser().getIs_autopay() == 1);

                binding.userLayout.coin.setText("" + myIndex.getBalance().getCoin());
                binding.userLayout.bean.setText("" + myIndex.getBalance().getBean());
                setView(myIndex.getMessage());

                // A result of 0 means the level has no badge image, so the badge is hidden.
                int resVip = VipTagUtil.findResByLevel(myIndex.getUser().getVip());
                if (resVip == 0) {
                    binding.userLayout.vip.setVisibility(View.GONE);
                } else {
                    binding.userLayout.vip.setVisibility(View.VISIBLE);
                    binding.userLayout.vip.setImageResource(resVip);
                }
            }
        }
    }


    /**
     * Both labels are always shown. For example, 3 unread messages gives "3条未读消息" in #ff5420,
     * while 0 shows in grey #999999; coupons follow the same rule.
     */
    public void setView(MyIndex.MessageBean messageBean) {
        binding.userLayout.messageCount.setVisibility(View.VISIBLE);
        binding.userLayout.messageCount.setText(messageBean.getMsg() + "条未读消息");
        if (messageBean.getMsg() > 0) {
            binding.userLayout.messageCount.setTextColor(Color.parseColor("#ff5420"));
        } else {
            binding.userLayout.messageCount.setTextColor(Color.parseColor("#999999"));
        }

        binding.userLayout.couponCount.setVisibility(View.VISIBLE);
        binding.userLayout.couponCount.setText(messageBean.getCoupon() + "张优惠券");
        if (messageBean.getCoupon() > 0) {
            binding.userLayout.couponCount.setTextColor(Color.parseColor("#ff5420"));
        } else {
            binding.userLayout.couponCount.setTextColor(Color.parseColor("#999999"));
        }
    }

    @Override
    public void onError(String message) {
        // Only the pull-to-refresh status changes; data already shown stays.
        binding.pullToRefresh.changeStatus(5);
    }

    @Override
    public void onClick(View v) {
        // Most items open their screen only with a token; without one they show the presenter's
        // login dialog.
        switch (v.getId()) {
            case R.id.item_deposit:
                Logger.d("充值");
                if (App.getApp().hasToken()) {
                    PayActivity.start(getActivity());
                } else {
                    presenter.getLogin(getActivity()).showDialog();
                }
                break;
            case R.id.item_message:
                Logger.d("我的消息");
                if (App.getApp().hasToken())
                    EventListActivity.start(getContext());
                else
                    presenter.getLogin(getActivity()).showDialog();
                break;
            case R.id.item_coupon:
                Logger.d("优惠券");
                if (App.getApp().hasToken())
                    CouponsActivity.start(getActivity());
                else
                    presenter.getLogin(getActivity()).showDialog();
                break;
            case R.id.item_clear_cache:
                Logger.d("清除缓存");
                if (isClearing)
                    return;
                // The item is disabled and re-enabled by clear_enable 4000 ms later, whether or
                // not the clear has finished.
                binding.userLayout.itemClearCache.setClickable(false);
                handler.sendEmptyMessageDelayed(clear_enable, 4000);
                GlideCacheUtil.getInstance().clearImageDiskCache(getActivity(), new GlideCacheUtil.ClearCacheListener() {
                    @Override
                    public void onStart() {
                        isClearing = true;
                        App.getApp().showToast("正在清理");
                    }

                    @Override
                    public void onFinish() {
                        App.getApp().showToast("清理完成");
                        isClearing = false;
                        // The size is read again after the clear so the label shows what is left.
                        String textCache = GlideCacheUtil.getInstance().getCacheSize(getActivity());
                        binding.userLayout.cacheSize.setText(textCache);
                    }
                });
                break;
            case R.id.user_header:
            case R.id.unlogin:
                if (App.getApp().hasToken()) {
                    // The profile editor opens only after setView has stored data that includes a
                    // user; before that the tap does nothing.
                    if (mMyIndex != null) {
                        MyIndex.UserBean userBean = mMyIndex.getUser();
                        if (userBean != null)
                            EditProfileActivity.start(getActivity(), userBean);
                    }
                } else {
                    presenter.getLogin(getActivity()).showDialog();
                }
                break;
            case R.id.item_balance:
                Logger.d("我的账户");
                if (App.getApp().hasToken())
                    AccountActivity.start(getActivity());
                else
                    presenter.getLogin(getActivity()).showDialog();
                break;
            case R.id.item_invite:
                Logger.d("邀请好友");
                if (!App.getApp().hasToken())
                    presenter.getLogin(getActivity()).showDialog();
                break;
            case R.id.item_customer_service:
                Logger.d("客服帮助");
                // The help page opens with or without a login.
                WebDetailActivity.start(getActivity(), Url.page_help, "客服帮助");
                break;
            case R.id.item_feedback:
                Logger.d("建议反馈");
                if (App.getApp().hasToken())
                    FeedbackActivity.start(getActivity());
                else
                    presenter.getLogin(getActivity()).showDialog();
                break;
            case R.id.item_written:
                Logger.d("成为作者");
                if (!App.getApp().hasToken())
                    presenter.getLogin(getActivity()).showDialog();
                break;
            case R.id.balance_coin:
                if (App.getApp().hasToken())
                    FinancialRecordsActivity.start(getContext(), FinancialRecordsActivity.PAGE_RECHARGE);
                else
                    presenter.getLogin(getActivity()).showDialog();
                break;
            case R.id.balance_bean:
                if (App.getApp().hasToken())
                    FinancialRecordsActivity.start(getContext(), FinancialRecordsActivity.PAGE_AWARD);
                else
                    presenter.getLogin(getActivity()).showDialog();
                break;
            case R.id.item_auto_buy:
                Logger.d("自动购买");
                binding.userLayout.switchButton.setChecked(true);
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case clear_enable:
                binding.userLayout.itemClearCache.setClickable(true);
                break;
        }
        // Returning true for every message marks it handled, so the Handler does not pass it on to
        // its own handleMessage.
        return true;
    }
}
