/*
 * Presenter for the web detail screen: login opens the login dialog for the activity, and once the
 * parent class reports a successful login, the page is reloaded.
 */
package com.cyvora.manhua.presenter;

import com.cyvora.manhua.activity.WebDetailActivity;
import com.cyvora.manhua.model.bean.LoginResp;

public class WebDetailPresenter extends LoginListenPresenter<WebDetailActivity> {
    @Override
    public void onAttach(WebDetailActivity view) {
        super.onAttach(view);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void login(){
        getLogin(view).showDialog();
    }

    @Override
    protected void onLoginSuccess(LoginResp resp) {
        super.onLoginSuccess(resp);
        this.view.reload();
    }
}
