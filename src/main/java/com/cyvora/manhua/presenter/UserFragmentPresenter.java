/*
 * Backs the user page: it loads the user's summary, refreshes its message part, toggles automatic
 * payment and starts recharging, passing each result to the fragment. Every request is tagged with
 * this presenter so onDetach can cancel them together, and each response or error callback checks
 * the fragment reference before touching it. A successful recharge or auto-pay change reloads the
 * summary through getUserData. A login reported by the parent class does the same and also starts
 * a reading-list download. The Recharge and ReadingListOperate helpers are created on first use
 * and released in onDetach.
 */
package com.cyvora.manhua.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.orhanobut.logger.Logger;
import com.cyvora.manhua.App;
import com.cyvora.manhua.Url;
import com.cyvora.manhua.base.BaseActivity;
import com.cyvora.manhua.fragment.UserFragment;
import com.cyvora.manhua.model.Pay;
import com.cyvora.manhua.model.PreprocessCallBack;
import com.cyvora.manhua.model.ReadingListOperate;
import com.cyvora.manhua.model.Recharge;
import com.cyvora.manhua.model.bean.LoginResp;
import com.cyvora.manhua.model.bean.MyIndex;
import com.cyvora.manhua.model.bean.ResponOK;
import com.cyvora.manhua.model.bean.ResponseWrapper;

import java.lang.reflect.Type;

/**
 * 我的  Presenter
 */

public class UserFragmentPresenter extends LoginListenPresenter<UserFragment> {
    /**
     * Within this class, view means this field, set in onAttach, and not the inherited one.
     */
    private UserFragment view;
    private Recharge recharge;
    private ReadingListOperate readingListOperate;
    @Override
    public void onAttach(UserFragment view) {
        super.onAttach(view);
        this.view = view;
    }


    //充值
    public void recharge() {
        // Recharge needs a BaseActivity; if the fragment's activity is null or of another type,
        // the call returns and nothing happens.
        if (recharge == null) {
            if (view.getActivity() != null && view.getActivity() instanceof BaseActivity) {
                BaseActivity activity = (BaseActivity) view.getActivity();
                recharge = new Recharge(activity);
            } else {
                return;
            }
        }
        // Config is fetched on every call and a new pay listener is set each time; a successful
        // payment shows a toast and reloads the summary.
        recharge.getConfigData();
        recharge.setPayListener(new Pay.PayListener() {
            @Override
            public void onSuccess() {
                App.getApp().showToast("充值成功");
                getUserData();
            }
        });
    }

    //获取用户数据
    public void getUserData() {
        Type type = new TypeToken<ResponseWrapper<MyIndex>>() {
        }.getType();
        // Tries the network first and falls back to the cached summary only when the request
        // fails.
        OkGo.<ResponseWrapper<MyIndex>>get(Url.my_index)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .tag(this)
                .execute(new PreprocessCallBack<ResponseWrapper<MyIndex>>(type) {
                    @Override
                    public void onStart(Request<ResponseWrapper<MyIndex>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onError(Response<ResponseWrapper<MyIndex>> response) {
                        super.onError(response);
                        if (view != null) {
                            view.onError(response.message());
                        }
                    }


                    @Override
                    protected void parseResponse(ResponseWrapper<MyIndex> reply) {
                        if (view != null) {
                            MyIndex data = reply.getData();
                            if (reply.isIllegal() || data == null) {
                                view.onError(reply.getMsg());
                            } else {
                                view.setView(data);
                            }
                        }
                    }
                });
    }

    //获取用户信息
    public void refreshData() {
        Type type = new TypeToken<ResponseWrapper<MyIndex.MessageBean>>() {
        }.getType();
        // Always goes to the network, and only the message part of the summary is updated.
        OkGo.<ResponseWrapper<MyIndex.MessageBean>>get(Url.my_fresh_me)
                .cacheMode(CacheMode.NO_CACHE)
                .tag(this)
                .execute(new PreprocessCallBack<ResponseWrapper<MyIndex.MessageBean>>(type) {
                    @Override
                    public void onStart(Request<ResponseWrapper<MyIndex.MessageBean>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onError(Response<ResponseWrapper<MyIndex.MessageBean>> response) {
                        super.onError(response);
                        if (view != null) {
                            view.onError(response.message());
                        }
                    }


                    @Override
                    protected void parseResponse(ResponseWrapper<MyIndex.MessageBean> reply) {
                        if (view != null) {
                            MyIndex.MessageBean data = reply.getData();
                            // Unlike getUserData, an illegal reply or missing data is dropped here
                            // without telling the user.
                            if (reply.isIllegal() || data == null) {
                            } else {
                                view.setView(data);
                            }
                        }
                    }
                });
    }

    public void toggleAutoPay(boolean isOpen) {
        Type type = new TypeToken<ResponseWrapper<ResponOK>>() {
        }.getType();
        // auto_pay is sent as 1 to enable and 0 to disable; for example, isOpen false sends 0.
        OkGo.<ResponseWrapper<ResponOK>>get(Url.my_setting_auto_pay)
                .cacheMode(CacheMode.DEFAULT)
                .params("auto_pay", !isOpen ? 0 : 1)
                .tag(this)
                .execute(new PreprocessCallBack<ResponseWrapper<ResponOK>>(type) {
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
                        if (view != null) {
                            // A network failure calls toggleAutoBuy on the fragment, as errorCode
                            // does below.
                            view.toggleAutoBuy();
                        }
                    }


                    @Override
                    protected void parseResponse(ResponseWrapper<ResponOK> reply) {
                        super.parseResponse(reply);
                        if (view != null) {
                            ResponOK data = reply.getData();
                            if (reply.isIllegal() || data == null) {
                                view.onError(reply.getMsg());
                            } else if (!TextUtils.isEmpty(data.getOk())) {
                                Logger.d(data.getOk());
                            } else {
                                view.toggleAutoBuy();
                                getUserData();
                            }
                        }
                    }

                    @Override
                    protected void notLogin() {
                        Log.d("post reply", "not Login");
                        // When the server reports no login, the user is told to log in and the
                        // login dialog opens on the fragment's activity.
                        view.onError("请登录再试");
                        getLogin(view.getActivity()).showDialog();
                    }

                    @Override
                    protected void errorCode(int code) {
                        super.errorCode(code);
                        view.toggleAutoBuy();
                    }
                });
    }

    @Override
    protected void onLoginSuccess(LoginResp resp) {
        super.onLoginSuccess(resp);
        // After login the summary is reloaded, and the reading-list helper, created once with this
        // fragment, is asked to download.
        getUserData();
        if (readingListOperate == null){
            readingListOperate = new ReadingListOperate(view);
        }
        readingListOperate.down();
    }

    @Override
    public void onDetach() {
        // Pending requests are cancelled first; each helper is released only if it was ever
        // created.
        OkGo.getInstance().cancelTag(this);
        super.onDetach();
        if (recharge != null) {
            recharge.destroy();
        }
        if (readingListOperate != null){
            readingListOperate.release();
        }
    }
}
