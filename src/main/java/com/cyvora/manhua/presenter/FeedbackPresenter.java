/*
 * Submits user feedback text to the server together with the device's WebView user-agent string,
 * showing a progress dialog while the request runs. submit posts the form, and its callback
 * reports failure, success or a login prompt to the attached activity. Requests are tagged with
 * the presenter so onDetach can cancel any still in flight.
 */
package com.cyvora.manhua.presenter;

import android.util.Log;
import android.webkit.WebView;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.cyvora.manhua.App;
import com.cyvora.manhua.Url;
import com.cyvora.manhua.activity.FeedbackActivity;
import com.cyvora.manhua.model.PreprocessCallBack;
import com.cyvora.manhua.model.bean.ResponOK;
import com.cyvora.manhua.model.bean.ResponseWrapper;
import com.cyvora.manhua.util.CustomProgress;

public class FeedbackPresenter extends LoginListenPresenter<FeedbackActivity> {
    @Override
    public void onAttach(FeedbackActivity view) {
        this.view = view;
    }

    /**
     * Hides the inherited view field; onAttach and onDetach here set only this one and do not call
     * the superclass versions.
     */
    FeedbackActivity view;

    @Override
    public void onDetach() {
        view = null;
        OkGo.getInstance().cancelTag(this);
    }

    public void submit(String text){
        CustomProgress.show(view,"",true,null);
        //user-agent
        String ua = new WebView(view).getSettings().getUserAgentString();
        PostRequest<ResponseWrapper<ResponOK>> requestWrapperPostRequest = OkGo.<ResponseWrapper<ResponOK>>post(Url.my_feedback_submit)
                .params("ua",ua)
                .params("content",text);
        requestWrapperPostRequest.tag(this)
                .execute(new PreprocessCallBack<ResponseWrapper<ResponOK>>(new TypeToken<ResponseWrapper<ResponOK>>() {}.getType()){
                    @Override
                    public void onError(Response<ResponseWrapper<ResponOK>> response) {
                        super.onError(response);
                        if (view != null)
                            view.onError("提交失败");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after success or error, closing the dialog opened at the start of
                        // submit.
                        CustomProgress.dismissDialog();
                    }

                    @Override
                    protected void parseResponse(ResponseWrapper<ResponOK> responseWrapperT) {
                        super.parseResponse(responseWrapperT);
                        if (view != null) {
                            // A server-flagged reply, or one without data, counts as failure and
                            // shows the server's message.
                            if (responseWrapperT.isIllegal() || responseWrapperT.getData() == null) {
                                view.onError(responseWrapperT.getMsg());
                            } else {
                                App.getApp().showToast(responseWrapperT.getData().getOk());
                                view.onSendSuccess();
                            }
                        }
                    }

                    @Override
                    protected void notLogin() {
                        Log.d("post reply","not Login");
                        // When the server reports no login, the lazily created login dialog is
                        // shown instead of an error.
                        getLogin(view).showDialog();
                    }

                });
    }
}
