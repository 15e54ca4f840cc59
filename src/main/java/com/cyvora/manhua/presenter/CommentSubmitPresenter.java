/*
 * Submits a new comment to the novel or comic endpoint, picked by whether the view's book is a
 * BaseNovel. On success it toasts the server's message, posts a sticky CommentSubmitEvent and
 * closes the screen with onBackPressed. Errors go to view.onError, and a not-logged-in result
 * opens the login dialog obtained through LoginListenPresenter. Callbacks arriving after onDetach
 * skip their work because the view is null.
 */
package com.cyvora.manhua.presenter;

import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.cyvora.manhua.App;
import com.cyvora.manhua.Url;
import com.cyvora.manhua.activity.CommentSubmitActivity;
import com.cyvora.manhua.model.PreprocessCallBack;
import com.cyvora.manhua.model.bean.BaseNovel;
import com.cyvora.manhua.model.bean.PostCommentRep;
import com.cyvora.manhua.model.bean.ResponseWrapper;
import com.cyvora.manhua.model.event.CommentSubmitEvent;

import org.greenrobot.eventbus.EventBus;

public class CommentSubmitPresenter extends LoginListenPresenter<CommentSubmitActivity> {
    CommentSubmitActivity view;

    @Override
    public void onAttach(CommentSubmitActivity view) {
        this.view = view;
    }

    @Override
    public void onDetach() {
        view = null;
        // Cancelling by tag drops a submit still in flight when the screen goes away.
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * Reads view.book before sending, so it must be called while a view is attached; the params
     * are sent as given in a GET request tagged with this presenter.
     */
    public void submit(HttpParams params) {
        ((GetRequest) ((GetRequest) OkGo.<ResponseWrapper<PostCommentRep>>get(view.book instanceof BaseNovel?Url.novel_comment_add:Url.comment_add)
                .params(params))
                .tag(this))
                .execute(new PreprocessCallBack<ResponseWrapper<PostCommentRep>>(new TypeToken<ResponseWrapper<PostCommentRep>>() {
                }.getType()) {
                    @Override
                    public void onError(Response<ResponseWrapper<PostCommentRep>> response) {
                        super.onError(response);
                        if (view!=null){
                            view.onError("提交失败");
                        }
                    }

                    @Override
                    protected void parseResponse(ResponseWrapper<PostCommentRep> response) {
                        super.parseResponse(response);
                        if (view != null) {

                            PostCommentRep postCommentRep = response.getData();
                            // A legal response that carries no data still counts as a failure and
                            // shows the server's message.
                            if (response.isIllegal() || postCommentRep == null) {

                                view.onError(response.getMsg());
                            } else {
                                if (response.getData().getIs_check() == 1) {
                                    App.getApp().showToast(response.getData().getOk());
                                } else {
                                    App.getApp().showToast(response.getData().getOk());
                                }

                                // Posted sticky, so a subscriber that registers after this screen
                                // closes still receives the event.
                                EventBus.getDefault().postSticky(new CommentSubmitEvent());
                                view.onBackPressed();
                            }
                        }
                    }


                    @Override
                    protected void notLogin() {
                        Log.d("post reply", "not Login");
                        getLogin(view).showDialog();
                    }
                });
    }

}
