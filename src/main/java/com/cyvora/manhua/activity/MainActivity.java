/*
 * Hosts the main screen: a ViewSwitcher whose first child is a splash/ad view and whose next child
 * holds four tab fragments, switched from a bottom radio-button bar. onCreate checks permissions,
 * then splashDismiss starts ad loading and posts a delayed dismiss message on the Handler; showAD
 * can replace that timeout with the ad's own duration plus a one-second skip countdown. Every way
 * out of the splash (timeout, skip, failed image load, ad click) goes through normalEnter, which
 * leaves the splash once and then runs first-start work, the update check and a user refresh.
 * EventBus events switch tabs, recolor the status bar, toggle the bottom bar and forward logout to
 * the fragments.
 */
package com.cyvora.manhua.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.orhanobut.logger.Logger;
import com.cyvora.manhua.App;
import com.cyvora.manhua.GlideApp;
import com.cyvora.manhua.R;
import com.cyvora.manhua.Url;
import com.cyvora.manhua.base.BaseActivity;
import com.cyvora.manhua.base.BaseFragment;
import com.cyvora.manhua.databinding.ActivityMainBinding;
import com.cyvora.manhua.fragment.BookshelfFragment;
import com.cyvora.manhua.fragment.HomeFragment;
import com.cyvora.manhua.fragment.RecommendFragment;
import com.cyvora.manhua.fragment.UserFragment;
import com.cyvora.manhua.model.OkGoUpdateHttpUtil;
import com.cyvora.manhua.model.PicDownloader;
import com.cyvora.manhua.model.Router;
import com.cyvora.manhua.model.bean.Advertise;
import com.cyvora.manhua.model.bean.BaseNovel;
import com.cyvora.manhua.model.bean.BookBase;
import com.cyvora.manhua.model.bean.SmallCoupon;
import com.cyvora.manhua.model.event.LogoutEvent;
import com.cyvora.manhua.model.event.NavigatorVisibleChangeEvent;
import com.cyvora.manhua.model.event.StatusBarColorEvent;
import com.cyvora.manhua.model.event.TabChangeEvent;
import com.cyvora.manhua.presenter.MainPresenter;
import com.cyvora.manhua.util.AppHelper;
import com.cyvora.manhua.util.DateUtil;
import com.cyvora.manhua.util.PermissionsChecker;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.vector.update_app.UpdateAppManager;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, Handler.Callback {
    /**
     * What codes for the Handler: this one re-posts itself each second to update the skip label
     * while adTimeout stays positive.
     */
    public static final int msg_countdown_dismiss = 10000;
    /**
     * What code that ends the splash; it is sent delayed, and its delay is either the fixed 3000
     * ms or the ad's show time.
     */
    public static final int msg_splash_dismiss = 10010;
    /**
     * Static so other screens can read the status bar height; it stays 0 below Lollipop, where
     * onCreate never measures it.
     */
    public static int statusbarHeight = 0;

    private BaseFragment homeFg;
    private BaseFragment bookshelfFg;
    private BaseFragment userFg;
    private BaseFragment recommendFg;
    private BaseFragment mFragment;
    /**
     * Set by the first back press and cleared by a runnable two seconds later; a second press
     * while it is true exits.
     */
    private boolean mIsExit = false;
    private Router router;
    /**
     * True when onCreate received a non-null saved bundle; splashDismiss then skips the timed
     * splash.
     */
    private boolean isSaved;
    private ActivityMainBinding binding;
    private MainPresenter mainPresenter;
    private Disposable disposable;
    private Handler handler = new Handler(this);
    /**
     * Remaining ad display time in milliseconds; handleMessage counts it down by 1000 per tick.
     */
    private long adTimeout = 0;

    @Override
    public int getStatusBarHeight() {
        // Reads the platform's status_bar_height dimension by name; if the identifier lookup
        // returns 0 (not found), the method returns 0.
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * EventBus 应用跳转至对应的fragment
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tabChangeEvent(TabChangeEvent event) {
        // event.index is a child position inside the navigation group, so it must match the layout
        // order of the radio buttons; checking the button fires onCheckedChanged, which does the
        // actual fragment switch.
        RadioButton radioButton = (RadioButton) binding.mainBottomNav.navigation.getChildAt(event.index);
        if (radioButton != null)
            radioButton.setChecked(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout-fullscreen flags let content draw under a now-transparent status bar, which
        // is why statusbarHeight is recorded for padding elsewhere.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0以上修改状态栏
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            statusbarHeight = getStatusBarHeight();
        }
        super.onCreate(savedInstanceState);

        router = new Router(this);
        // Routes whatever the launching intent carries; onNewIntent repeats this for intents
        // delivered to an existing instance.
        router.handleIntent(getIntent());
        mainPresenter = new MainPresenter();
        mainPresenter.onAttach(this);
        isSaved = savedInstanceState != null;

        PermissionsChecker mPermissionsChecker = new PermissionsChecker(this); // 权限检测器

        boolean lacksPermission = mPermissionsChecker.lacksPermissions(SplashActivity.PERMISSIONS);

        // With permissions missing, the splash flow waits until the user answers the permission
        // dialog; permissionGrant then calls splashDismiss on success.
        if (lacksPermission) { // 缺少权限时
            showPermissionTip();
        } else {
            splashDismiss();
        }
        //开启漫画缓存下载service
        PicDownloader.start(activity, 1);
        // EventBus
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only these two fragments get their visibility hint re-sent on resume, so their
        // on-visible logic runs again when the user returns to this screen.
        if (mFragment instanceof BookshelfFragment || mFragment instanceof UserFragment)
            mFragment.setUserVisibleHint(true);
    }

    /**
     * 修改状态栏颜色
     * @param event 状态栏
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeStatusBarColor(StatusBarColorEvent event){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A white status bar needs dark icons, which the light-status-bar flag only supports
            // from Marshmallow; on Lollipop with white, the flags are left unchanged and only the
            // color is set.
            if (event.color == Color.WHITE) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().getDecorView()
                            .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                }
            } else {
                // Resets to the flags used in onCreate, which drops the light-status-bar flag so
                // icons turn light again.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            getWindow().setStatusBarColor(event.color);
        }
    }

    /**
     * 主页面底部导航栏显示/隐藏
     * @param event 显示/隐藏
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void navigatorVisibleChanged(NavigatorVisibleChangeEvent event){
        binding.mainBottomNav.getRoot().setVisibility(event.visibility);
        Logger.d("navigatorVisibleChangeEvent");
    }

    /**
     * logout Event
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(LogoutEvent event) {
        // Each fragment field is null-checked before logout is forwarded.
        if (bookshelfFg != null)
            bookshelfFg.logout();
        if (homeFg != null)
            homeFg.logout();
        if (userFg != null)
            userFg.logout();
        if (recommendFg!= null)
            recommendFg.logout();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest intent rather than the one the activity was
        // first created with.
        setIntent(intent);
        router.handleIntent(intent);
    }

    public void splashDismiss() {
        mainPresenter.getADInfo();
        config();
        // On a fresh start the splash is held for 3000 ms; a later showAD call with a real ad
        // removes this message and reschedules it for the ad's duration.
        if (!isSaved) {//缓存闪屏时间3秒 或者 广告页面时间
            handler.sendEmptyMessageDelayed(msg_splash_dismiss, 3000);
        } else if (binding.viewSwitcher.getCurrentView().getId() == R.id.splash_content) {//直接进入首页
            binding.viewSwitcher.showNext();
        }
    }

    /**
     * 非配置情况正常进入
     */
    public void normalEnter() {
        // This guard makes normalEnter run at most once per splash: timeout, skip, load failure
        // and ad click can all call it, but only the first finds splash_content still current.
        if (binding.viewSwitcher.getCurrentView().getId() == R.id.splash_content) {
            // Clears the ad image request so Glide stops loading into a view that is about to be
            // hidden.
            GlideApp.with(activity).clear(binding.imageAd);
            binding.viewSwitcher.showNext();
            // The steps after the flip (first-start work, update check, user refresh) run only
            // once the splash is gone.
            mainPresenter.doFirstStart();
            checkForUpdate();
            App.getApp().refreshUserInfo();
        }
    }

    private void config() {
        // Run right after the ad request in splashDismiss, on every start, restored ones included.
        App.getApp().addUUID();
        mainPresenter.reportData();
        mainPresenter.uploadReadRecord(); //上传本地阅读记录
        Logger.d(JPushInterface.getRegistrationID(this));//Registration ID
    }

    private void checkForUpdate() {//检查app 更新
        // The server compares appVersionCode against its latest build; UpdateAppManager shows its
        // dialog, with the ignore-version option, when an update is reported.
        Map<String, String> map = new HashMap<>(1);
        map.put("key", "android_update");
        map.put("appVersionCode", AppHelper.getVersionCode(activity)+"");
        new UpdateAppManager
                .Builder()
                .setActivity(this)
                .setUpdateUrl(Url.update)
                .setParams(map)
                .setHttpManager(new OkGoUpdateHttpUtil())
                .showIgnoreVersion()
                .setTopPic(R.mipmap.update_top)
                .setThemeColor(Color.parseColor("#FFA25D"))
                .build()
                .update();
        // Gift lookup needs a logged-in user, so it runs only when a token exists; its result
        // presumably arrives through showGift.
        if (App.getApp().hasToken())
            mainPresenter.getGift();
    }

    /**
     * 展示悬浮小helper
     *
     * @param smallCoupon 待显示的元素
     */
    public void showGift(final SmallCoupon smallCoupon) {
        // A null coupon only hides the gift view; no click listeners are attached in that case.
        if (smallCoupon == null) {
            binding.includeGift.layoutGift.setVisibility(View.GONE);
        } else {
            String nowTime = DateUtil.stampToDate(new Date().getTime());
            // Time left until expiry, taken from the current time formatted by DateUtil against
            // the coupon's expire string.
            long countdown = DateUtil.timeDifference(nowTime, smallCoupon.getExpire_time());
            // Only a coupon with more than 60*1000 (60000) left is shown and counted down; for
            // example 300000 shows it, 45000 hides it.
            if (countdown > 60 * 1000) {
                smallCoupon.setCountdown(countdown);
                mainPresenter.setSmallCoupon(smallCoupon);
                mainPresenter.startCountDown();
                binding.includeGift.layoutGift.setVisibility(View.VISIBLE);
            } else {
                binding.includeGift.layoutGift.setVisibility(View.GONE);
            }
            // Listeners are set even when the coupon was hidden as near-expiry, so they are ready
            // if the view is shown later.
            binding.includeGift.giftClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideGift();
                }
            });
            binding.includeGift.layoutGift.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is opened before the floating view is hidden, so the coupon stays
                    // reachable from the dialog.
                    showCouponDialog(smallCoupon);
                    hideGift();
                }
            });
        }
    }

    public void setGiftCountDown(String text) {
        // Receives each formatted tick from the presenter's countdown started in showGift.
        binding.includeGift.countdown.setText(text);
    }

    public void hideGift() {
        binding.includeGift.layoutGift.setVisibility(View.GONE);
    }

    public void showAD(final Advertise advertise) {
        // A missing advertise or is_show of 0 leaves the splash at once.
        if (advertise == null || advertise.getIs_show() == 0) { //无广告页
            normalEnter();
        } else {//广告页 显示
            binding.skip.setVisibility(View.VISIBLE);
            // Replaces the fixed 3000 ms dismiss posted by splashDismiss with the ad's own
            // duration; for example show_time 5 gives adTimeout 5000 and a dismiss at 5000 ms.
            handler.removeMessages(msg_splash_dismiss);
            adTimeout = advertise.getShow_time()*1000;
            // Starts the skip countdown immediately so the label reads the full seconds at once.
            handler.sendEmptyMessage(msg_countdown_dismiss);
            handler.sendEmptyMessageDelayed(msg_splash_dismiss, adTimeout);
            // The image is loaded only while the splash child (index 0) is still displayed.
            if (binding.viewSwitcher.getDisplayedChild() == 0) {
                GlideApp.with(activity)
                        .load(advertise.getAd_img())
                        .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // A failed image load ends the splash instead of waiting out the ad
                        // timeout over an empty view.
                        normalEnter();
                        // Returning false lets Glide continue its normal failure handling.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        binding.skip.setVisibility(View.VISIBLE);
                        // Skip and tap handlers are attached only once the image is ready, so
                        // tapping a blank splash does nothing.
                        binding.skip.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                normalEnter();
                            }
                        });
                        binding.imageAd.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each target branch returns early, leaving the splash in place,
                                // when its required url or tid is missing; otherwise the new
                                // screen is opened and the loop falls to normalEnter.
                                switch (advertise.getAd_page_type()) {
                                    case 0:
                                    // Codes 0 and 10 both open a web page.
                                    case 10:
                                        // 0表示网页
                                        Logger.d("打开网页");
                                        if (!TextUtils.isEmpty(advertise.getAd_url())) {
                                            WebDetailActivity.start(activity, advertise.getAd_url(), advertise.getAd_title());
                                        } else
                                            return;
                                        break;
                                    case 1:
                                        // 1表示书籍详情页
                                        Logger.d("进入书籍详情页面");
                                        if (advertise.getAd_tid() != 0) {
                                            // The comic branches (1 and 2) build a BookBase from
                                            // tid and title; the novel branches (11 and 12) build
                                            // a BaseNovel instead.
                                            BookBase bookBase = new BookBase(advertise.getAd_tid(), advertise.getAd_title());
                                            BookDetailActivity.start(activity, bookBase);
                                        } else
                                            return;
                                        break;
                                    case 2:
                                        //打开阅读页
                                        Logger.d("打开阅读页");
                                        if (advertise.getAd_tid() != 0) {
                                            BookBase bookBase = new BookBase(advertise.getAd_tid(), advertise.getAd_title());
                                            BookReaderActivity.start(activity, bookBase, null);
                                        } else
                                            return;
                                        break;
                                    //  小说部分
                                    case 11:
                                        if (advertise.getAd_tid() != 0) {
                                            BaseNovel bookBase = new BaseNovel(advertise.getAd_tid(), advertise.getAd_title());
                                            NovelDetailActivity.start(activity, bookBase);
                                        } else
                                            return;
                                        break;
                                    case 12:
                                        //打开小说阅读页
                                        Logger.d("打开小说阅读页");
                                        if (advertise.getAd_tid() != 0) {
                                            BaseNovel bookBase = new BaseNovel(advertise.getAd_tid(), advertise.getAd_title());
                                            NovelReaderActivity.start(activity, bookBase, null);
                                        } else
                                            return;
                                        break;
                                    // Unknown page types open nothing but still leave the splash.
                                    default:
                            }
                                // Called after opening the target so this screen is already on its
                                // content when the user comes back.
                                normalEnter();
                            }
                        });
                        // False lets Glide place the drawable into imageAd itself.
                        return false;
                    }
                }).into(binding.imageAd);
            }
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a running instance, removing screens above it and
        // delivering the intent to onNewIntent instead of creating a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    private void permissionGrant() {
        // The Disposable is kept so onDestroy can cancel the subscription if the activity ends
        // before the user answers.
        disposable = new RxPermissions(activity)
                .request(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean aBoolean) throws Exception {
                        // With RxPermissions request, the Boolean is true only when every
                        // requested permission was granted.
                        if (aBoolean) {
                            Logger.d("收到授权");
                            splashDismiss();
                        } else {
                            showPermissionDenyTip();
                        }
                    }
                });
    }

    /**
     * Not cancelable, so the only way forward is the button that starts the permission request.
     */
    private void showPermissionTip() {
        new AlertDialog.Builder(activity, R.style.AppTheme_AlterDialogTheme)
                .setTitle("权限申请")
                .setMessage("奇热漫画需要获取(存储空间)和(设备信息)权限，以保证漫画正常缓存下载以及您的账号安全")
                .setCancelable(false)
                .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        permissionGrant();
                    }
                }).create().show();
    }

    /**
     * Both buttons finish the activity; the positive one first asks the presenter to open
     * settings.
     */
    private void showPermissionDenyTip() {
        new AlertDialog.Builder(activity, R.style.AppTheme_AlterDialogTheme)
                .setTitle("权限申请")
                .setMessage("奇热漫画需要获取(存储空间)和(设备信息)权限，以保证漫画正常缓存下载以及您的账号安全\n请在【设置-应用-奇热漫画-权限】中打开相关权限，以正常使用奇热漫画功能")
                .setCancelable(false)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mainPresenter.simpleSetting();
                        finish();
                    }
                })
                .setNegativeButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .create().show();
    }

    @Override
    protected void setView() {
        // Every bottom button shares this activity as its listener, so onCheckedChanged decides
        // which fragment to show.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        binding.mainBottomNav.navigationRb1.setOnCheckedChangeListener(this);
        binding.mainBottomNav.navigationRb2.setOnCheckedChangeListener(this);
        binding.mainBottomNav.navigationRb3.setOnCheckedChangeListener(this);
        binding.mainBottomNav.navigationRb4.setOnCheckedChangeListener(this);
        initFragment();
    }

    private void initFragment() {
        homeFg = HomeFragment.newInstance();
        bookshelfFg = BookshelfFragment.newInstance();
        userFg = UserFragment.newInstance();
        recommendFg = RecommendFragment.newInstance();

        // Home is the first fragment attached; the other three are created here and added to the
        // container only on first selection.
        mFragment = homeFg;
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().add(R.id.main_content, mFragment).commit();
    }

    /**
     * 碎片切换
     */
    private void switchFragment(BaseFragment fragment) {
        // Selecting the current fragment again is a no-op.
        if (fragment != mFragment) {
            // A fragment not yet added is added on top with the old one hidden; visibility hints
            // are only switched for fragments already added.
            if (!fragment.isAdded()) {
                getSupportFragmentManager().beginTransaction()
                        .hide(mFragment)
                        .add(R.id.main_content, fragment)
                        .commit();
            } else {
                getSupportFragmentManager().beginTransaction()
                        .hide(mFragment)
                        .show(fragment)
                        .commit();
                // Hidden and shown fragments get their hints swapped so their visible-state logic
                // follows the tab change.
                mFragment.setUserVisibleHint(false);
                fragment.setUserVisibleHint(true);
            }
            // mFragment always tracks the shown fragment; the next switch hides it and onResume
            // reads it.
            mFragment = fragment;
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown: presenter detach, binding release, permission subscription, pending handler
        // messages, download service, Glide memory cache and EventBus registration.
        super.onDestroy();
        mainPresenter.onDetach();
        mainPresenter = null;
        binding.unbind();
        if (disposable != null) disposable.dispose();
        // Removes pending splash, countdown and back-press messages so none run against the
        // unbound views.
        handler.removeCallbacksAndMessages(null);
        PicDownloader.stop(activity);
        GlideApp.get(App.getApp()).clearMemory();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // 不保存状态
    }

    @Override
    public void onBackPressed() {
        /** 延迟两秒，初始化标识量 */
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mIsExit = false;
            }
        }, 2000);

        if (mIsExit) {
            super.onBackPressed();
        } else {
            mIsExit = true;
            App.getApp().showToast("再按就退出了");
        }
    }

    @Override
    public void onError(String message) {
        App.getApp().showToast(message);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking also fires this listener; only the newly checked button leads to a switch.
        if (isChecked) {
            switch (buttonView.getId()) {
                // The button order is not the fragment creation order: button 1 is the bookshelf,
                // button 2 home, button 3 recommendations, button 4 the user page.
                case R.id.navigation_rb_1:
                    switchFragment(bookshelfFg);
                    break;
                case R.id.navigation_rb_2:
                    switchFragment(homeFg);
                    break;
                case R.id.navigation_rb_3:
                    switchFragment(recommendFg);
                    break;
                case R.id.navigation_rb_4:
                    switchFragment(userFg);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case msg_countdown_dismiss:
                // The countdown only runs while the splash child is displayed; after the switch,
                // ticks stop re-posting.
                if (binding.viewSwitcher.getDisplayedChild() == 0) {
                    // With adTimeout 3000 the label reads 3s, then 2s, then 1s; the next tick
                    // finds 0, shows nothing, drops it to -1000 and stops re-posting.
                    if (adTimeout > 0) {
                        binding.skip.setText("跳过 " + adTimeout / 1000 + "s");
                        handler.sendEmptyMessageDelayed(msg_countdown_dismiss, 1000);
                    }
                    adTimeout -= 1000;
                }
                break;
            case msg_splash_dismiss:
                // The timed dismiss ends the splash and removes any countdown tick still queued.
                normalEnter();
                handler.removeMessages(msg_countdown_dismiss);
                break;
            default:
                break;
        }
        // Returning false marks the message as not fully handled by this callback.
        return false;
    }
}
