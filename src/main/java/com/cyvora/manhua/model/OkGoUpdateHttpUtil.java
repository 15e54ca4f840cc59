/*
 * Connects the update library's HttpManager to OkGo: asyncGet sends a GET with the given
 * parameters and forwards either the response text or the error message to the library's callback.
 */
package com.cyvora.manhua.model;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.vector.update_app.HttpManager;

import java.util.Map;

/**
 * 应用更新检查的网络请求，经 OkGo 发出
 */
public class OkGoUpdateHttpUtil implements HttpManager {

    @Override
    public void asyncGet(String url, Map<String, String> params, final Callback callBack) {
        // The map is added as OkGo request parameters; for a GET these go into the query string.
        OkGo.<String>get(url).params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                callBack.onResponse(response.body());
            }

            @Override
            public void onError(Response<String> response) {
                // super.onError runs first, and then the library receives the response message.
                super.onError(response);
                callBack.onError(response.message());
            }
        });
    }
}
