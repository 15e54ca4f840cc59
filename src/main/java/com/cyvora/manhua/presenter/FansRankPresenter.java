/*
 * Loads the current user's fan-ranking data for FansRankActivity as soon as the activity attaches,
 * with a progress dialog shown until the request finishes. The cache is read only when the network
 * request fails. A not-logged-in reply opens the login dialog from getLogin, and onLoginSuccess
 * then loads the data again. The request is tagged with this presenter, so onDetach cancels it.
 */
package com.cyvora.manhua.presenter;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.cyvora.manhua.Url;
import com.cyvora.manhua.activity.FansRankActivity;
import com.cyvora.manhua.model.PreprocessCallBack;
import com.cyvora.manhua.model.bean.FansRankResp;
import com.cyvora.manhua.model.bean.LoginResp;
import com.cyvora.manhua.model.bean.ResponseWrapper;
import com.cyvora.manhua.util.CustomProgress;

public class FansRankPresenter extends LoginListenPresenter<FansRankActivity>{
    @Override
    public void onAttach(FansRankActivity mvpView) {
        super.onAttach(mvpView);
        // Runs after super.onAttach, so view is already set when the request starts and the dialog
        // is shown.
        getRankData();
    }
    @Override
    public void onDetach() {
        super.onDetach();
        OkGo.getInstance().cancelTag(this);
    }
    private void getRankData(){
        CustomProgress.show(this.view,"",true,null);
        OkGo.get(Url.rewards_my_rank)
                .tag(this)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .execute(new PreprocessCallBack<ResponseWrapper<FansRankResp>>(new TypeToken<ResponseWrapper<FansRankResp>>() {
                }.getType()){
                    @Override
                    public void onError(Response<ResponseWrapper<FansRankResp>> response) {
                        super.onError(response);
                        if(view == null){

                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        CustomProgress.dismissDialog();
                    }

                    @Override
                    protected void parseResponse(ResponseWrapper<FansRankResp> body) {
                        super.parseResponse(body);
                        if(view != null) {
                            // An illegal or empty reply shows the server's message; otherwise the
                            // whole ranking response goes to updateList.
                            if (body.isIllegal() || body.getData() == null) {
                                view.onError(body.getMsg());
                            } else {
                                view.updateList(body.getData());
                            }
                        }
                    }

                    @Override
                    protected void notLogin() {
                        getLogin(view).showDialog();
                    }
                });

    }

    @Override
    protected void onLoginSuccess(LoginResp loginResp) {
        getRankData();
    }
}
