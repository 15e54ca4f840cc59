/*
 * Stand-in for the update-app library's HttpManager, written for this project from its callers:
 * what UpdateAppManager asks the app for, a GET of the update URL with the params, answered
 * through the Callback with the answer text or an error.
 */
package com.vector.update_app;

import java.util.Map;

public interface HttpManager {

    /**
     * The library's interface also declares asyncPost and download.
     */
    void asyncGet(String url, Map<String, String> params, Callback callBack);

    interface Callback {
        void onResponse(String result);

        void onError(String error);
    }
}
