/*
 * Drives the main activity's startup work: a one-time login prompt, an install report sent until
 * the server acknowledges it, advertisement and gift-coupon lookups, and reading-record sync after
 * login. A gift coupon's countdown runs on a background MyThread that decrements it minute by
 * minute and posts messages to a main-thread Handler, which updates or hides the gift in the view.
 * setSmallCoupon must be called before startCountDown, because both the thread and the handler
 * read that coupon. onDetach cancels tagged requests, releases the reading-list helper and nulls
 * the handler, which also ends the countdown loop.
 */
package com.cyvora.manhua.presenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.orhanobut.logger.Logger;
import com.cyvora.manhua.Constants;
import com.cyvora.manhua.Url;
import com.cyvora.manhua.activity.MainActivity;
import com.cyvora.manhua.model.PreprocessCallBack;
import com.cyvora.manhua.model.ReadingListOperate;
import com.cyvora.manhua.model.SubmitResultListener;
import com.cyvora.manhua.model.bean.Advertise;
import com.cyvora.manhua.model.bean.LoginResp;
import com.cyvora.manhua.model.bean.ResponOK;
import com.cyvora.manhua.model.bean.ResponseWrapper;
import com.cyvora.manhua.model.bean.SmallCoupon;
import com.cyvora.manhua.util.CustomProgress;
import com.cyvora.manhua.util.DateUtil;
import com.cyvora.manhua.util.NetworkUtils;
import com.cyvora.manhua.util.SharedPreferencesUtil;

public class MainPresenter extends LoginListenPresenter<MainActivity> {
    private MyThread myThread;
    private SmallCoupon mSmallCoupon;
    private ReadingListOperate readingListOperate;

    /**
     * Message 1 shows the coupon's current formatted time and message 2 hides the gift; both are
     * sent by MyThread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: //更新倒计时
                    view.setGiftCountDown(mSmallCoupon.getTime());
                    break;

                case 2:
                    view.hideGift();
                    break;

                default: break;
            }

            super.handleMessage(msg);
        }

    };

    @Override
    public void onAttach(MainActivity view) {
        super.onAttach(view);
    }

    public void simpleSetting() {
        // 进入设置系统应用权限界面
        Intent intent = new Intent();
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            // Targets this app's own details page; if starting it throws, the catch falls back to
            // the general settings screen.
            Uri uri = Uri.fromParts("package", view.getPackageName(), null);
            intent.setData(uri);
            view.startActivity(intent);
        } catch (Exception e) { // 抛出异常就直接打开设置页面
            intent = new Intent(Settings.ACTION_SETTINGS);
            view.startActivity(intent);
        }
    }

    public void uploadReadRecord() {
        if(readingListOperate == null)
            readingListOperate = new ReadingListOperate(view);

        // Once the upload reports any state, the record list is downloaded, so the download
        // follows the upload whatever its result.
        readingListOperate.upload(new SubmitResultListener() {
            @Override
            public void onStateReceive(final int state) {
                readingListOperate.down();
            }
        });
    }

    public void doFirstStart() {
        // The flag is cleared before the dialog shows, so the prompt appears at most once per
        // stored preference even if dismissed; without a connection the flag stays true and the
        // next call tries again.
        if (SharedPreferencesUtil.getBoolean(view, "is_first", true)
                && NetworkUtils.isConnected(view)) {
            SharedPreferencesUtil.saveData(view, "is_first", false);
            getLogin(view).showDialog();
        }
    }

    public void getADInfo() {
        OkGo.<ResponseWrapper<Advertise>>get(Url.advertise)
                .tag(this)
                .execute(new PreprocessCallBack<ResponseWrapper<Advertise>>(new TypeToken<ResponseWrapper<Advertise>>() {}.getType()) {
                    @Override
                    public void onError(Response<ResponseWrapper<Advertise>> response) {
                        super.onError(response);
                        if (view != null)
                            view.showAD(null);
                    }

                    @Override
                    protected void parseResponse(ResponseWrapper<Advertise> responseWrapperT1) {
                        super.parseResponse(responseWrapperT1);
                        if (view != null) {
                            if (responseWrapperT1.getData() == null || responseWrapperT1.isIllegal()) {
                                Logger.d(responseWrapperT1.getMsg());
                                view.showAD(null);
                            } else {
                                Advertise advertise = responseWrapperT1.getData();
                                // Novel advertisements get 10 added to their page type, so 2
                                // becomes 12, before the view sees them.
                                if (advertise.getAd_type() == Constants.type_novel)
                                    advertise.setAd_page_type(advertise.getAd_page_type() + 10);
                                view.showAD(advertise);
                            }
                        }
                    }
                });
    }

    /**
     * 上报数据
     */

    public void reportData() {

        // Runs only while report_tag reads false; it is set only after a non-empty ok value comes
        // back, so a failed or empty reply leaves it false and the next call reports again.
        if (!SharedPreferencesUtil.getBoolean(view, "report_tag")) {
            HttpParams params = new HttpParams();

            params.put("os", Build.VERSION.RELEASE);
            params.put("model", Build.MODEL);
            String net = NetworkUtils.getNetworkType(view).name();
            params.put("net", net);


            OkGo.<ResponseWrapper<ResponOK>>get(Url.stat_install)
                    .tag(this)
                    .params(params)
                    .execute(new PreprocessCallBack<ResponseWrapper<ResponOK>>(new TypeToken<ResponseWrapper<ResponOK>>() {}.getType()) {

                        @Override
                        public void onStart(Request<ResponseWrapper<ResponOK>, ? extends Request> request) {
                            super.onStart(request);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                        }

                        @Override
                        public void onError(Response<ResponseWrapper<ResponOK>> response) {
                            super.onError(response);
                            if (view == null) return;
                        }

                        @Override
                        protected void parseResponse(ResponseWrapper<ResponOK> responseWrapperT) {
                            super.parseResponse(responseWrapperT);
                            if (view != null) {
                                if (responseWrapperT.getData() == null) {
                                    Logger.e(responseWrapperT.getMsg());
                                } else {
                                    if (!TextUtils.isEmpty(responseWrapperT.getData().getOk())) {
                                        SharedPreferencesUtil.saveData(view, "report_tag", true);
                                    }
                                }
                            }
                        }

                        @Override
                        protected void errorCode(int code) {
                            super.errorCode(code);
                        }
                    });
        }
    }


    public void getGift() {
        OkGo.<ResponseWrapper<SmallCoupon>>get(Url.my_coupon)
                .tag(this)
                .execute(new PreprocessCallBack<ResponseWrapper<SmallCoupon>>(new TypeToken<ResponseWrapper<SmallCoupon>>() {}.getType()) {

                    @Override
                    public void onError(Response<ResponseWrapper<SmallCoupon>> response) {
                        super.onError(response);
                        if (view != null)
                            view.showGift(null);
                    }

                    @Override
                    protected void parseResponse(ResponseWrapper<SmallCoupon> responseWrapperT) {
                        super.parseResponse(responseWrapperT);
                        if (view != null) {
                            // Missing data or a server-flagged reply is logged and shown as no
                            // gift.
                            if (responseWrapperT.getData() == null ||
                                    responseWrapperT.isIllegal()) {
                                Logger.d(responseWrapperT.getMsg());
                                view.showGift(null);
                            } else {
                                SmallCoupon smallCoupon = responseWrapperT.getData();
                                view.showGift(smallCoupon);
                            }
                        }
                    }
                });
    }

    public void setSmallCoupon(SmallCoupon smallCoupon) {
        mSmallCoupon = smallCoupon;
    }

    public void startCountDown() {
        // Flags any running countdown to stop at its next loop check; that thread may still sleep
        // for up to a minute before it exits, while the new thread starts counting at once.
        if (myThread != null)
            myThread.endThread = true;

        myThread = new MyThread(mSmallCoupon);
        // The runnable keeps the coupon held now; a later setSmallCoupon changes what the handler
        // reads but not what this thread decrements.
        new Thread(myThread).start();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        CustomProgress.dismissDialog();
        OkGo.getInstance().cancelTag(this);

        if(readingListOperate != null)
            readingListOperate.release();

        // Removing queued messages and nulling the handler stops view updates after detach and
        // makes MyThread leave its loop at its next check.
        if(handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    protected void onLoginSuccess(LoginResp loginResp) {
        super.onLoginSuccess(loginResp);
        uploadReadRecord();
    }


    /**
     * 倒计时线程
     */
    class MyThread implements Runnable {
        SmallCoupon smallCoupon;
        /**
         * Set by startCountDown or by run itself to end the loop.
         */
        boolean endThread;

        private MyThread(SmallCoupon smallCoupon) {
            this.smallCoupon = smallCoupon;
        }

        @Override
        public void run() {
            // The loop also ends once onDetach has nulled the handler.
            while (!endThread && handler != null) {
                try {
                    // Each pass formats the remaining time before subtracting, so the view shows
                    // the value from the start of the minute; countdown is compared with the sleep
                    // length in milliseconds. For example, 150000 is shown and drops to 90000,
                    // then 90000 is shown and drops to 30000, and on the third pass, being no more
                    // than 60000, message 2 hides the gift.
                    long counttime = smallCoupon.getCountdown();
                    String formatCountdown = DateUtil.formatShortCountdown(counttime);
                    smallCoupon.setTime(formatCountdown);

                    if (counttime > 60 * 1000) {
                        smallCoupon.setCountdown(counttime - 60 * 1000);
                        handler.sendEmptyMessage(1);
                        Thread.sleep(60 * 1000);
                    } else {
                        handler.sendEmptyMessage(2);
                        endThread = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
