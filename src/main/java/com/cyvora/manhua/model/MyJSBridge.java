/*
 * Turns bridge URLs from web pages into native app actions. The URI authority names the action,
 * and the optional "param" query parameter carries a JSON object that each branch of parse reads.
 * Recharge is built lazily on the first recharge request, reused after that, and released in
 * destroy. Actions that need a particular screen (login, reload, share) run only when the hosting
 * context is that activity type.
 */
package com.cyvora.manhua.model;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.orhanobut.logger.Logger;
import com.cyvora.manhua.App;
import com.cyvora.manhua.activity.BookDetailActivity;
import com.cyvora.manhua.activity.MainActivity;
import com.cyvora.manhua.activity.NovelDetailActivity;
import com.cyvora.manhua.activity.PayActivity;
import com.cyvora.manhua.activity.WebDetailActivity;
import com.cyvora.manhua.base.BaseActivity;
import com.cyvora.manhua.model.bean.BaseNovel;
import com.cyvora.manhua.model.bean.BookBase;
import com.cyvora.manhua.model.event.TabChangeEvent;
import com.cyvora.manhua.share.ShareInfo;
import com.qixiao.qxweblib.views.webview.JSBridge;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MyJSBridge extends JSBridge {

    /**
     * Stays null until recharge() runs with a BaseActivity context, so destroy must check for
     * null.
     */
    private Recharge recharge;

    public MyJSBridge(Activity context) {
        super(context);
    }

    @Override
    protected String getScheme() {
        return "qrbridge";
    }

    @Override
    protected void parse(final WebView webView, Uri data) {

        String action = data.getAuthority();

        String json = data.getQueryParameter("param");
        JSONObject paramObject = null;

        // paramObject stays null when param is absent, empty or not valid JSON. Every branch
        // except recharge then does nothing, and recharge treats null as a request for config
        // data.
        if (null != json && !TextUtils.isEmpty(json)) {
            try {
                paramObject = new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Actions are matched by exact string, and an unknown action falls through every branch
        // with no effect.
        if (action.equals("app_util_rechargeAnyWhere")) {

            // 充值
            //{"showType":"view","price":30,"priceTag":"充值","rmb":3499}

            Logger.d(action);

            recharge(webView, paramObject);
        } else if (action.equals("app_util_backToTab")) {

            if (paramObject != null) {
                try {
                    // Both "tab" and "reload" must be present as ints. If either is missing, the
                    // JSONException skips both the tab event and the navigation.
                    int tab = paramObject.getInt("tab");
                    int reload = paramObject.getInt("reload");

                    // The event is posted before MainActivity starts. CLEAR_TOP then brings an
                    // existing MainActivity forward and removes the activities above it.
                    EventBus.getDefault().post(new TabChangeEvent(tab));
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        } else if (action.equals("app_util_closeWindow")) {
            // Closes the page the same way as pressing the back button.
            if (context instanceof Activity) {
                ((Activity) context).onBackPressed();
            }
        } else if (action.equals("app_util_loginAnyWhere")) {
            // 登录

            if (paramObject != null) {
                if (context instanceof WebDetailActivity) {
                    try {
                        String url = paramObject.getString("reloadUrl");
                        ((WebDetailActivity) context).login(url);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (action.equals("app_util_setShareData")) {
            // 分享数据设置
            if (paramObject != null) {
                try {
                    setShareInfo(paramObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (action.equals("app_util_openMangaWindow")) {
            // 漫画详情
            //{"id":1479}

            if (paramObject != null) {
                try {
                    // Only the id comes from the page, so the detail screen starts with an empty
                    // name.
                    BookBase bookBase = new BookBase(paramObject.getInt("id"), "");
                    BookDetailActivity.start(context, bookBase);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (action.equals("app_util_openNovelWindow")) {
            // 小说详情
            //{"id":1493}

            if (paramObject != null) {
                try {
                    BaseNovel bookBase = new BaseNovel(paramObject.getInt("id"), "");
                    NovelDetailActivity.start(context, bookBase);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (action.equals("app_util_openNormalWindow")) {
            // 网页详情

            if (paramObject != null) {
                try {
                    String title = paramObject.getString("title");
                    String url = paramObject.getString("url");
                    // "title" must still exist or getString throws, but an empty url opens
                    // nothing.
                    if (!TextUtils.isEmpty(url)) {
                        WebDetailActivity.start(context, url, title);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        } else if (action.equals("app_util_refreshWindow")) {
            // 刷新webview页面
            //{"index":5}

            if (paramObject != null) {
                if (context instanceof WebDetailActivity) {
                    try {
                        int index = paramObject.getInt("index");
                        ((WebDetailActivity) context).reload(index);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void destroy() {
        // Nothing to release if no recharge request ever created the helper.
        if (recharge != null) {
            recharge.destroy();
        }
    }

    public void recharge(final WebView webView, JSONObject paramObject) {

        // If the context is not a BaseActivity, the request is dropped and no pay listener is set.
        if (recharge == null) {
            if (context instanceof BaseActivity) {
                recharge = new Recharge((BaseActivity) context);
            } else {
                return;
            }
        }
        // A null param loads config data, and showType "view" opens the pay screen. Any other
        // showType pays directly only when both price and priceTag are present. A param without
        // showType triggers no action, but the listener is still installed.
        if (paramObject == null) {
            recharge.getConfigData();
        } else if (paramObject.has("showType")) {
            if (paramObject.optString("showType").equals("view")) {
                PayActivity.start(context);
            } else {
                if (paramObject.has("price") && paramObject.has("priceTag")) {
                    try {
                        // "price":30 reads as the string "30", which becomes 30.0f.
                        recharge.actionPay(Float.valueOf(paramObject.getString("price")), paramObject.getString("priceTag"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    recharge.getConfigData();
                }
            }
        }

        // The listener is replaced on every call, so a successful payment reloads the WebView from
        // the latest request.
        recharge.setPayListener(new Pay.PayListener() {
            @Override
            public void onSuccess() {
                App.getApp().showToast("充值成功");
                webView.reload();
            }
        });
    }

    public void setShareInfo(JSONObject paramObject) throws JSONException {
        // All four keys are required. A missing one throws back to parse, which logs it, and no
        // share info is set.
        ShareInfo shareInfo = new ShareInfo(paramObject.getString("title"),
                paramObject.getString("desc"),
                paramObject.getString("img"),
                paramObject.getString("link"));

        // Outside WebDetailActivity, the share info is built and then discarded.
        if (context instanceof WebDetailActivity) {
            WebDetailActivity ac = (WebDetailActivity) context;
            ac.shareConfig(shareInfo);
        }
    }
}
