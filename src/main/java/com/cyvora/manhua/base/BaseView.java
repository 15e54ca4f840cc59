/*
 * Minimal view contract: each view must accept an error message.
 */
package com.cyvora.manhua.base;

public interface BaseView {

    void onError(String message);

}
