/*
 * Hosts a WebFragment for a url and title passed through start, restored from saved state if the
 * intent lacks them, and finishes at once when no url is available. The presenter exists only when
 * a url is present, and setView uses that to decide whether to build the page. A nonzero
 * reload(index) makes the back press post a sticky RefreshPreWebEvent; the previous instance of
 * this screen receives it when it registers in onResume, reloads and removes the event. login
 * keeps a url for reload() to open afterwards, and shareConfig turns on the share button with one
 * ShareInfo for every channel.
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
import com.cyvora.manhua.databinding.ActivityWebDetailBinding;
import com.cyvora.manhua.model.MyJSBridge;
import com.cyvora.manhua.model.event.RefreshPreWebEvent;
import com.cyvora.manhua.presenter.WebDetailPresenter;
import com.cyvora.manhua.share.MobShareHelper;
import com.cyvora.manhua.share.ShareInfo;
import com.qixiao.qxweblib.actionbar.ActionbarManager;
import com.qixiao.qxweblib.fragment.WebFragment;
import com.qixiao.qxweblib.views.webview.QXWebViewClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WebDetailActivity extends BaseActivity implements ActionbarManager.TitleChangeListener {

    private WebFragment webFragment;
    private String url;
    private String title;

    public static void start(Context context,String url,String title){
        Intent intent = new Intent(context,WebDetailActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("title",title);
        context.startActivity(intent);
    }

    ActivityWebDetailBinding binding;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this,R.layout.activity_web_detail);
        Intent intent = getIntent();
        if(intent!=null){
            url = intent.getStringExtra("url");
            title = intent.getStringExtra("title");
        }
        // Saved state is used only when the intent gave no url, as after the activity is
        // recreated.
        if(TextUtils.isEmpty(url) && savedInstanceState!=null){
            url = savedInstanceState.getString("url");
            title = savedInstanceState.getString("title");
        }

        // Without a url the presenter is skipped, so setView returns at once, and the screen finishes.
        if(TextUtils.isEmpty(url)){
            App.getApp().showToast("数据异常");
            super.onCreate(savedInstanceState);
            finish();
        }else{
            presenter = new WebDetailPresenter();
            presenter.onAttach(this);
            super.onCreate(savedInstanceState);
        }

    }

    /**
     * Sticky delivery happens on register in onResume; removing the event lets it reach only one
     * resumed instance.
     */
    @Subscribe(sticky = true)
    public void onNeedRefresh(RefreshPreWebEvent event){
        if(webFragment!=null)
            webFragment.reload();
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering only while resumed keeps background instances from taking refresh events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    private MobShareHelper mobShareHelper;

    public void shareConfig(ShareInfo shareInfo){
        // A null ShareInfo leaves the share button as it was; otherwise the helper is created once
        // and the same info is set for every channel.
        if(shareInfo!=null){
            binding.actionbar.actionbarBtShare.setVisibility(View.VISIBLE);
            if(mobShareHelper ==null)
                mobShareHelper =new MobShareHelper(activity);
            mobShareHelper.setCopyShareInfo(shareInfo);
            mobShareHelper.setQQShareInfo(shareInfo);
            mobShareHelper.setQzonShareInfo(shareInfo);
            mobShareHelper.setWeiboShareInfo(shareInfo);
            mobShareHelper.setWxFriendShareInfo(shareInfo);
            mobShareHelper.setWxMomentsShareInfo(shareInfo);

            binding.actionbar.actionbarBtShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if( mobShareHelper !=null)
                    mobShareHelper.showDialog();
                }
            });
        }
    }


    private WebDetailPresenter presenter;
    private String reloadUrl;
    /**
     * The url is kept so the reload() that follows a login can open it instead of the current
     * page.
     */
    public void login(String reloadUrl){
        this.reloadUrl = reloadUrl;
        presenter.login();
    }
    /**
     * Loads reloadUrl with App.headerMap when login set one; otherwise it reloads the current
     * page.
     */
    public void reload(){
        if(!TextUtils.isEmpty(reloadUrl)){
            webFragment.loadUrl(reloadUrl, App.headerMap);
        }else webFragment.reload();
    }
    private RefreshPreWebEvent refreshPreWebEvent;

    /**
     * Index 0 reloads this page; any other value only stores an event that onBackPressed will post
     * for the previous page.
     */
    public void reload(int index){
        if(index==0){
            webFragment.reload();
        }else{
            refreshPreWebEvent = new RefreshPreWebEvent();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mobShareHelper!=null)
            mobShareHelper.destroy();
        // The presenter is null when onCreate finished early for a missing url.
        if(presenter!=null)
            presenter.onDetach();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keeps url and title so a recreated activity can take the saved-state path in onCreate.
        outState.putString("url",url);
        outState.putString("title",title);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void setView() {
        // A null presenter means onCreate found no url and is finishing, so no page is built.
        if(presenter==null)
            return;
        binding.actionbar.actionbarTitle.setText(title);
        binding.actionbar.actionbarBtBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The page loads with App.headerMap and a MyJSBridge so page scripts can call into the
        // app.
        webFragment = WebFragment.newInstance(url, App.headerMap);
        webFragment.setJsBridge(new MyJSBridge(activity));//用于给h5脚本调用app方法
        getSupportFragmentManager().beginTransaction().replace(R.id.content,webFragment).commit();
        // An error shows the error layout (child 1); retry reloads and returns to the web view
        // (child 0).
        webFragment.setOnErrorListener(new QXWebViewClient.OnErrorListener() {
            @Override
            public void onReceivedError() {
                //open 错误布局
                binding.viewSwitcher.setDisplayedChild(1);
                //点击重试
                binding.customErrorLayout.errorBtnReload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        webFragment.reload();
                        //open webview
                        binding.viewSwitcher.setDisplayedChild(0);
                    }
                });
            }
        });

    }



    @Override
    public void onBackPressed() {
        // The fragment handles back first, such as in-page navigation; the activity closes only
        // when it returns false or no longer exists.
        if(webFragment == null || !webFragment.onBackPressed()) {
            if(refreshPreWebEvent!=null) {
                // Unregistering before the sticky post keeps this still-registered instance from
                // receiving its own event, so it reaches the previous page when that page resumes.
                EventBus.getDefault().unregister(this);
                EventBus.getDefault().postSticky(refreshPreWebEvent);
                webFragment = null;
            }
            super.onBackPressed();
        }
    }

    @Override
    public void onError(String message) {
        App.getApp().showToast(message);
    }

    @Override
    public void onChanged(CharSequence title) {
        binding.actionbar.actionbarTitle.setText(title);
    }
}
