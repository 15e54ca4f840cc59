/*
 * Adds books to and removes them from the user's shelf on the server, and reports each outcome to
 * a SubmitResultListener as 0 for success or 1 for failure. Both requests go through
 * PreprocessCallBack. A request counts as successful only when the wrapper is not illegal, has
 * data, and that data has a non-empty ok string. The held activity acts as a liveness flag: once
 * release() sets it to null, late responses no longer reach the listener.
 */
package com.cyvora.manhua.model;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.orhanobut.logger.Logger;
import com.cyvora.manhua.App;
import com.cyvora.manhua.Url;
import com.cyvora.manhua.model.bean.ResponOK;
import com.cyvora.manhua.model.bean.ResponseWrapper;

import org.json.JSONArray;

public class BookshelfOperate {

    /**
     * Only checked against null inside the callbacks; this class never uses it as a Context.
     */
    private Activity activity;

    public BookshelfOperate(Activity activity) {
        this.activity = activity;
    }

    /**
     * Shortcut that sends btype 0.
     */
    public void follow(int book_id, Object tag, SubmitResultListener submitResultListener) {
        follow(book_id,0,tag,submitResultListener);
    }

    /**
     * Requests already in flight still complete; once this has run, their callbacks just skip the
     * listener and the toasts.
     */
    public void release() {
        activity = null;
    }

    /**
     * The caller's tag is attached to the OkGo request so it can be cancelled by tag; btype is
     * sent unchanged next to book_id.
     */
    public void follow(int book_id, int btype, Object tag, SubmitResultListener submitResultListener) {
        OkGo.<ResponseWrapper<ResponOK>>get(Url.my_user_shelf_add)
                .tag(tag)
                .params("book_id", book_id)
                .params("btype",btype)
                .execute(new PreprocessCallBack<ResponseWrapper<ResponOK>>(new TypeToken<ResponseWrapper<ResponOK>>() {
                }.getType()) {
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
                        // A failed request reports 1 to the listener with no toast of its own, as
                        // long as release() has not run.
                        super.onError(response);
                        if (activity != null) {
                            submitResultListener.onStateReceive(1);
                        }
                    }

                    @Override
                    protected void parseResponse(ResponseWrapper<ResponOK> response) {
                        super.parseResponse(response);
                        if (activity != null) {
                            ResponOK responOK = response.getData();
                            // There are three outcomes. Valid data with a non-empty ok gives 0.
                            // Valid data with an empty or null ok shows a fixed toast and gives 1.
                            // An illegal response or missing data shows the server's msg and gives
                            // 1.
                            if (!response.isIllegal() && responOK != null) {
                                String ok = responOK.getOk();
                                if (!TextUtils.isEmpty(ok)) {
                                    submitResultListener.onStateReceive(0);
                                    Logger.d("已经添加到书架");
                                } else {
                                    App.getApp().showToast("添加到书架失败");
                                    submitResultListener.onStateReceive(1);
                                }
                            } else {
                                App.getApp().showToast(response.getMsg());
                                submitResultListener.onStateReceive(1);
                            }
                        }
                    }

                });
    }

    /**
     * A null or empty array only writes a log line. No request is made and the listener is not
     * called for this call, so a caller waiting on onStateReceive hears nothing.
     */
    public void unfollow(JSONArray jsonArray, Object tag, SubmitResultListener submitResultListener) {
        if (jsonArray == null || jsonArray.length() == 0) {
            Logger.e("jsonArray 参数有误");
            return;
        }
        // The whole array goes out as its JSON text in one reads query parameter, so all entries
        // are sent in a single request.
        String strJson = jsonArray.toString();
        OkGo.<ResponseWrapper<ResponOK>>get(Url.my_user_shelf_delete)
                .tag(tag)
                .params("reads", strJson)
                .execute(new PreprocessCallBack<ResponseWrapper<ResponOK>>(new TypeToken<ResponseWrapper<ResponOK>>() {
                }.getType()) {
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
                        if (activity != null) {
                            submitResultListener.onStateReceive(1);
                        }
                    }

                    @Override
                    protected void parseResponse(ResponseWrapper<ResponOK> response) {
                        super.parseResponse(response);
                        // Uses the same three-way result as follow, with removal-specific toasts
                        // and log text.
                        if (activity != null) {
                            ResponOK responOK = response.getData();
                            if (!response.isIllegal() && responOK != null) {
                                String ok = responOK.getOk();
                                if (!TextUtils.isEmpty(ok)) {
                                    submitResultListener.onStateReceive(0);
                                    Logger.d("已经从书架移除");
                                } else {
                                    App.getApp().showToast("移除操作失败");
                                    submitResultListener.onStateReceive(1);
                                }
                            } else {
                                App.getApp().showToast(response.getMsg());
                                submitResultListener.onStateReceive(1);
                            }
                        }
                    }
                });
    }
}
