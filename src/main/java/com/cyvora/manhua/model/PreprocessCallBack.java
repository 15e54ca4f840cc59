/*
 * Base callback for OkGo requests whose bodies are usually a ResponseWrapper. A network error
 * shows a toast, and both fresh and cached bodies go through parseResponse. parseResponse passes
 * any non-zero error code to errorCode, and code 10005 to notLogin as well. Subclasses override
 * parseResponse, errorCode or notLogin.
 */
package com.cyvora.manhua.model;

import com.lzy.okgo.model.Response;
import com.cyvora.manhua.App;
import com.cyvora.manhua.model.bean.ResponseWrapper;

import java.lang.reflect.Type;

public abstract class PreprocessCallBack<T> extends OKCallBack<T> {

    public PreprocessCallBack(Type type) {
        super(type);
    }

    public PreprocessCallBack(Class<T> clazz) {
        super(clazz);
    }

    @Override
    public void onError(Response<T> response) {
        super.onError(response);
        // A response code of -1 gets no toast; any other failure shows the message followed by the
        // code.
        if (response.code() != -1) {
            App.getApp().showToast(response.message() + "code:" + response.code());
        }
    }

    @Override
    public void onSuccess(Response<T> response) {
        parseResponse(response.body(), false);
    }

    @Override
    public void onCacheSuccess(Response<T> response) {
        super.onCacheSuccess(response);
        // Cached bodies pass true and fresh ones pass false, so overrides of the two-argument form
        // can tell them apart; the default ignores the flag.
        parseResponse(response.body(), true);

    }

    protected void parseResponse(T response) {
        // Bodies that are not a ResponseWrapper pass through unchecked, and an errCode of 0
        // triggers nothing.
        if (response instanceof ResponseWrapper) {
            int errCode = ((ResponseWrapper) response).getErrCode();
            if (errCode != 0) {
                errorCode(errCode);
                if (errCode == 10005) {
                    notLogin();
                }
            }
        }
    }

    protected void parseResponse(T response, boolean isFromCache) {
        parseResponse(response);
    }

    protected void errorCode(int code) {
    }

    protected void notLogin() {
    }
}
