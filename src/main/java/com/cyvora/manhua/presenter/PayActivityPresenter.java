/*
 * Presenter for the pay screen, which loads the purchasable wares and hands them to the view.
 * getConfigData shows a progress dialog, sends one request tagged with this presenter and
 * dismisses the dialog in onFinish. onDetach cancels tagged requests so that late replies do not
 * reach the view. Network failures and illegal replies reach the view as errors, and a
 * not-logged-in reply opens the login dialog.
 */
package com.cyvora.manhua.presenter;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.cyvora.manhua.Url;
import com.cyvora.manhua.activity.PayActivity;
import com.cyvora.manhua.model.PreprocessCallBack;
import com.cyvora.manhua.model.bean.ResponseWrapper;
import com.cyvora.manhua.model.bean.Wares;
import com.cyvora.manhua.util.CustomProgress;

public class PayActivityPresenter extends LoginListenPresenter<PayActivity> {

    @Override
    public void onAttach(PayActivity view) {
        super.onAttach(view);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * The progress dialog is shown before the request is sent and closed only in onFinish, so it
     * closes after success and after failure alike.
     */
    public void getConfigData() {
        CustomProgress.show(view, "", false, null);
        OkGo.<ResponseWrapper<Wares>>get(Url.rank_wares).tag(this)
                .execute(new PreprocessCallBack<ResponseWrapper<Wares>>(new TypeToken<ResponseWrapper<Wares>>() {
                }.getType()) {
                    @Override
                    public void onError(Response<ResponseWrapper<Wares>> response) {
                        super.onError(response);


                        // The network failure message is shown only while a view is still
                        // attached.
                        if (view != null) {
                            view.onError("网络异常");
                        }
                    }

                    @Override
                    public void onStart(Request<ResponseWrapper<Wares>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        CustomProgress.dismissDialog();
                    }

                    @Override
                    protected void parseResponse(ResponseWrapper<Wares> response) {
                        super.parseResponse(response);

                        if (view == null) {
                            return;
                        }

                        // An illegal reply or missing data shows the server message, and the wares
                        // list is left unfilled.
                        if (response.isIllegal() || response.getData() == null) {
                            view.onError(response.getMsg());
                            return;
                        }

                        view.fillItems(response.getData());

                    }

                    @Override
                    protected void notLogin() {
                        getLogin(view).showDialog();
                    }
                });
    }
}
