/*
 * Holds app-wide state and one-time setup for the whole process. onCreate stores the instance for
 * getApp, reads the saved token and user id, starts OkGo and puts the token in its common headers,
 * and builds the chapter cache. putHeader keeps OkGo's common headers and the static headerMap the
 * same, so network requests and web pages send the same values. setToken, addUUID and
 * setAliasToPush change that state and save it to shared preferences so the next launch starts
 * with it. The two showToast methods share lastToast and lastToastTime, so a toast shown by either
 * one counts for the repeat check.
 */
package com.cyvora.manhua;

import android.app.Application;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

import com.cyvora.manhua.db.DBManager;
import com.cyvora.manhua.model.JsonSerializer;
import com.cyvora.manhua.model.PreprocessCallBack;
import com.cyvora.manhua.model.bean.AccountIndex;
import com.cyvora.manhua.model.bean.ChapterDetail;
import com.cyvora.manhua.model.bean.NovelDetailInfo;
import com.cyvora.manhua.model.bean.ResponseWrapper;
import com.cyvora.manhua.model.event.AccountIndexEvent;
import com.cyvora.manhua.util.SharedPreferencesUtil;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vincentbrison.openlibraries.android.dualcache.Builder;
import com.vincentbrison.openlibraries.android.dualcache.DualCache;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The application: sets up networking (every request carries the login token and the device id
 * as the headers "token" and "uuid"), logging, the database, WeChat and the novel chapter cache,
 * and holds the login state.
 */
public class App extends Application {
    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String HEADER_TOKEN = "token";
    private static final String HEADER_UUID = "uuid";
    private static final int TOAST_REPEAT_TIME = 2000;

    /**
     * Set at the start of onCreate, so getApp returns null until the Application has been created.
     */
    private static App app;

    /**
     * 请求头(token、uuid)，网页加载时一并带上
     */
    public static Map<String, String> headerMap = new HashMap<>();

    public IWXAPI wxapi;
    public DualCache<ChapterDetail<NovelDetailInfo>> novelCache;
    /**
     * Loaded from preferences at startup and then changed only through setAliasToPush, which also
     * saves it.
     */
    public int USER_ID;

    private String token;
    private Toast toast;
    private String lastToast;
    private long lastToastTime;

    public static App getApp() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        Logger.addLogAdapter(new AndroidLogAdapter());

        // The token is read before putHeader below, so requests send the saved login from the
        // first call.
        token = SharedPreferencesUtil.getString(this, "token");
        USER_ID = SharedPreferencesUtil.getInt(this, "userId");
        OkGo.getInstance().init(this);
        putHeader(HEADER_TOKEN, token);

        DBManager.getInstance();

        wxapi = WXAPIFactory.createWXAPI(this, WECHAT_APP_ID, true);
        wxapi.registerApp(WECHAT_APP_ID);

        // The TypeToken keeps the full generic type ChapterDetail<NovelDetailInfo>, so Gson can
        // rebuild the nested NovelDetailInfo and not plain maps.
        JsonSerializer<ChapterDetail<NovelDetailInfo>> serializer = new JsonSerializer<>(
                new TypeToken<ChapterDetail<NovelDetailInfo>>() {
                }.getType());
        // Cache "novel", version 1, serialized both in memory and on disk: 2 * 1024 * 1024 =
        // 2,097,152 bytes of RAM and 20 * 1024 * 1024 = 20,971,520 bytes on disk.
        novelCache = new Builder<ChapterDetail<NovelDetailInfo>>("novel", 1)
                .useSerializerInRam(2 * 1024 * 1024, serializer)
                .useSerializerInDisk(20 * 1024 * 1024, true, serializer, this)
                .build();
    }

    /**
     * 通用请求头与网页请求头同时更新
     */
    private void putHeader(String key, String value) {
        OkGo.getInstance().getCommonHeaders().put(key, value);
        headerMap.put(key, value);
    }

    /**
     * A null or empty token both count as logged out.
     */
    public boolean hasToken() {
        return !TextUtils.isEmpty(token);
    }

    /**
     * 保存登录 token，之后的请求都带上它；退出登录时传 null
     */
    public void setToken(String token) {
        // Null becomes "", so after logout hasToken is false and the token header is sent empty
        // instead of being removed.
        this.token = token == null ? "" : token;
        SharedPreferencesUtil.saveData(this, "token", this.token);
        putHeader(HEADER_TOKEN, this.token);
    }

    /**
     * 记下用户id（推送的别名），并保存到本地
     */
    public void setAliasToPush(int userId) {
        USER_ID = userId;
        SharedPreferencesUtil.saveData(this, "userId", userId);
    }

    /**
     * 设备标识，在取得权限后加入请求头；第一次生成后保存
     */
    public void addUUID() {
        // Once saved, the same id is reused on every launch; the uuid header is absent until this
        // method is first called.
        String uuid = SharedPreferencesUtil.getString(this, "uuid");
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            SharedPreferencesUtil.saveData(this, "uuid", uuid);
        }
        putHeader(HEADER_UUID, uuid);
    }

    /**
     * 重新获取账户信息，保存并通知
     */
    public void refreshUserInfo() {
        // Without a login there is nothing to fetch, so no request is sent.
        if (!hasToken()) {
            return;
        }
        // Tagging with the App instance groups this request under one tag in OkGo.
        OkGo.<ResponseWrapper<AccountIndex>>get(Url.account_index).tag(this).execute(new PreprocessCallBack<ResponseWrapper<AccountIndex>>(new TypeToken<ResponseWrapper<AccountIndex>>() {
        }.getType()) {
            @Override
            protected void parseResponse(ResponseWrapper<AccountIndex> response) {
                super.parseResponse(response);
                // Saving and the AccountIndexEvent happen only for a legal response that has data,
                // so listeners never get a null account.
                if (!response.isIllegal() && response.getData() != null) {
                    SharedPreferencesUtil.saveAccountInfo(App.this, response.getData());
                    EventBus.getDefault().post(new AccountIndexEvent(response.getData()));
                }
            }
        });
    }

    public void showToast(String text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    /**
     * 同一提示 2 秒内只显示一次
     */
    public void showToast(String text, int duration) {
        // uptimeMillis counts from boot and does not follow wall-clock changes, so changing the
        // clock cannot break the 2-second window.
        long now = SystemClock.uptimeMillis();
        // Example: "A" at 1000 ms is shown; "A" again at 2500 ms is dropped (1500 < 2000); "A" at
        // 3000 ms is shown; a different text is always shown.
        if (TextUtils.equals(text, lastToast) && now - lastToastTime < TOAST_REPEAT_TIME) {
            return;
        }
        lastToast = text;
        lastToastTime = now;
        // The previous toast is not cancelled here, so a new text can queue behind one that is
        // still showing.
        toast = Toast.makeText(this, text, duration);
        toast.show();
    }

    /**
     * 立即显示，取消正在显示的提示
     */
    public void showToastWithoutDelay(String text) {
        // Cancels the visible toast first so the new text appears at once instead of waiting in
        // the queue.
        if (toast != null) {
            toast.cancel();
        }
        // Updating the repeat state means a showToast with the same text in the next 2 seconds is
        // suppressed.
        lastToast = text;
        lastToastTime = SystemClock.uptimeMillis();
        toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        toast.show();
    }
}
