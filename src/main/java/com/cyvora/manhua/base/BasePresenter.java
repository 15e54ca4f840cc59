/*
 * Presenter contract: onAttach binds a view, onDetach releases it.
 */
package com.cyvora.manhua.base;

public interface BasePresenter<V extends BaseView> {

    void onAttach(V view);

    void onDetach();
}
