/*
 * Base presenter that holds the attached view and lazily builds one Login per presenter,
 * forwarding its success to the overridable onLoginSuccess hook.
 */
package com.cyvora.manhua.presenter;

import android.app.Activity;

import com.cyvora.manhua.base.BasePresenter;
import com.cyvora.manhua.base.BaseView;
import com.cyvora.manhua.login.Login;
import com.cyvora.manhua.model.bean.LoginResp;

public abstract class LoginListenPresenter<T extends BaseView> implements BasePresenter<T>{
    protected T view;
    private Login login;

    public Login getLogin(Activity activity){
        // The Login is bound to the activity from the first call; later calls return the same
        // instance whatever activity they pass.
        if (login == null) {
            login = new Login(activity) {
                @Override
                protected void onLoginSuccess(LoginResp loginResp) {
                    LoginListenPresenter.this.onLoginSuccess(loginResp);
                }
            };
        }
        return login;
    }

    protected void onLoginSuccess(LoginResp loginResp){}

    @Override
    public void onAttach(T view) {
        this.view = view;
    }

    @Override
    public void onDetach() {
        view=null;
        if(login != null)
            login.discard();
    }

}
