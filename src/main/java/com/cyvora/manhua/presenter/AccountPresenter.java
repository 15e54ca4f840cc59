/*
 * Loads the account index from the server and hands it to the attached AccountActivity, using
 * cached data first and then a fresh request. getData is the only entry point. The request is
 * tagged with this presenter so that onDetach can cancel it.
 */
package com.cyvora.manhua.presenter;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.cyvora.manhua.Url;
import com.cyvora.manhua.activity.AccountActivity;
import com.cyvora.manhua.model.PreprocessCallBack;
import com.cyvora.manhua.model.bean.AccountIndex;
import com.cyvora.manhua.model.bean.ResponseWrapper;

public class AccountPresenter extends LoginListenPresenter<AccountActivity> {

    @Override
    public void onAttach(AccountActivity view) {
        super.onAttach(view);
    }

    /**
     * FIRST_CACHE_THEN_REQUEST can deliver a stored copy and then the network copy, so
     * parseResponse, and with it fill, may run twice for one call.
     */
    public void getData() {
        OkGo.<ResponseWrapper<AccountIndex>>get(Url.account_index).cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST).tag(this).execute(new PreprocessCallBack<ResponseWrapper<AccountIndex>>(new TypeToken<ResponseWrapper<AccountIndex>>() {
        }.getType()) {
            @Override
            public void onError(Response<ResponseWrapper<AccountIndex>> response) {
                super.onError(response);
                // On a transport error the activity is given null instead of data.
                if (view != null) {
                    view.fill(null);
                }
            }

            @Override
            protected void parseResponse(ResponseWrapper<AccountIndex> response) {
                super.parseResponse(response);
                if (view != null) {
                    // A wrapper flagged illegal shows its message through view.onError and does
                    // not call fill.
                    if (response.isIllegal() ) {
                        view.onError(response.getMsg());
                    } else {
                        view.fill(response.getData());
                    }
                }
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancelling by tag drops a pending getData request. Because of the view null checks in
        // the callbacks, late results after detaching do nothing.
        OkGo.getInstance().cancelTag(this);
    }
}
