/*
 * Loads the replies for a comment and posts a new reply, choosing novel or comic endpoints from
 * the view's bType. sendDataRequest merges the caller's parameters with the book id from the view
 * and sends the reply list, or null on a network error, to the view's addList. postReply sends the
 * caller's parameters to the add endpoint. On success it calls replySuccess; if the session is not
 * logged in, it opens the login dialog supplied by the inherited getLogin. Both methods read the
 * view directly, so they must run after onAttach and before onDetach.
 */
package com.cyvora.manhua.presenter;

import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.cyvora.manhua.App;
import com.cyvora.manhua.Constants;
import com.cyvora.manhua.Url;
import com.cyvora.manhua.activity.ReplyActivity;
import com.cyvora.manhua.model.PreprocessCallBack;
import com.cyvora.manhua.model.bean.CommentReply;
import com.cyvora.manhua.model.bean.ResponOK;
import com.cyvora.manhua.model.bean.ResponseWrapper;

import java.util.List;

public class ReplyPresenter extends LoginListenPresenter<ReplyActivity> {
    private ReplyActivity view;

    @Override
    public void onAttach(ReplyActivity view) {
        this.view = view;
    }

    public void sendDataRequest(HttpParams params) {
        // Novel books use the novel reply endpoint; every other bType uses the comic one.
        String url = "";
        if(view.bType== Constants.type_novel){
            url = Url.novel_comment_reply_list_get;
        }else{
            url = Url.comment_reply_list;
        }
        OkGo.<ResponseWrapper<List<CommentReply>>>get(url)
                .params(params)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .params("book_id", view.getBook().getId())
                .tag(this)
                .execute(new PreprocessCallBack<ResponseWrapper<List<CommentReply>>>(new TypeToken<ResponseWrapper<List<CommentReply>>>(){}.getType()) {
                    @Override
                    public void onError(Response<ResponseWrapper<List<CommentReply>>> response) {
                        super.onError(response);
                        if (view != null) {
                            // Null tells the activity that loading failed, as opposed to an empty
                            // list.
                            view.addList(null);
                        }
                    }

                    @Override
                    protected void parseResponse(ResponseWrapper<List<CommentReply>> response) {
                        super.parseResponse(response);
                        if (view != null) {
                            if (response.isIllegal()) {
                                view.onError(response.getMsg());
                            } else {
                                view.addList(response.getData());
                            }
                        }
                    }
                });
    }

    @Override
    public void onDetach() {
        // Cancels both request kinds, since both use this presenter as their tag.
        OkGo.getInstance().cancelTag(this);
        view = null;
    }

    public void postReply(HttpParams httpParams) {
        String url = "";
        if(view.bType== Constants.type_novel){
            url = Url.novel_comment_add;
        }else{
            url = Url.comment_add;
        }
        OkGo.<ResponseWrapper<ResponOK>>get(url)
                .params(httpParams)
                .tag(this)
                .execute(new PreprocessCallBack<ResponseWrapper<ResponOK>>(new TypeToken<ResponseWrapper<ResponOK>>(){}.getType()) {
                    @Override
                    public void onError(Response<ResponseWrapper<ResponOK>> response) {
                        super.onError(response);
                        if (view != null) {
                            App.getApp().showToast("提交失败");
                        }
                    }

                    @Override
                    protected void parseResponse(ResponseWrapper<ResponOK> response) {
                        super.parseResponse(response);
                        if (view != null) {
                            // A missing result body counts as a failed post even when the response
                            // is not flagged as illegal.
                            if (response.isIllegal()||response.getData()==null) {
                                view.onError(response.getMsg());
                            } else {
                                view.replySuccess();
                            }
                        }
                    }

                    @Override
                    protected void notLogin() {
                        Log.d("post reply", "not Login");
                        App.getApp().showToast("请登录再试");
                        // The login dialog is built from the current view, so it relies on the
                        // activity still being attached.
                        getLogin(view).showDialog();
                    }
                });
    }
}
