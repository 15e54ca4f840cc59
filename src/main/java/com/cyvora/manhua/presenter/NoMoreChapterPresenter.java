/*
 * Runs the network work of the no-more-chapter screen: urging an update, loading random
 * recommendations and loading end-of-book info. Each is an OkGo GET keyed by the book id of the
 * attached activity. Every request is tagged with this presenter, so onDetach cancels all of them
 * together, and most callbacks return early when the inherited view is null. Results reach the
 * activity through onError, pressed, setMoreAnimState, fillRecommendMore and updateView. A
 * not-logged-in reply to an urge opens the login dialog instead of showing an error.
 */
package com.cyvora.manhua.presenter;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.cyvora.manhua.Url;
import com.cyvora.manhua.activity.NoMoreChapterActivity;
import com.cyvora.manhua.model.OKCallBack;
import com.cyvora.manhua.model.PreprocessCallBack;
import com.cyvora.manhua.model.bean.EndChapterResp;
import com.cyvora.manhua.model.bean.RecommBest;
import com.cyvora.manhua.model.bean.ResponOK;
import com.cyvora.manhua.model.bean.ResponseWrapper;
import com.cyvora.manhua.util.CustomProgress;

import java.lang.reflect.Type;
import java.util.List;

public class NoMoreChapterPresenter extends LoginListenPresenter<NoMoreChapterActivity> {

    @Override
    public void onAttach(NoMoreChapterActivity view) {
        super.onAttach(view);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancels every in-flight request tagged with this presenter, which covers all three
        // methods below. It then closes any progress dialog that pressing left open.
        OkGo.getInstance().cancelTag(this);
        CustomProgress.dismissDialog();
    }

    /**
     * 催更
     */
    public void pressing() {
        // A view must be attached when this is called, because the book id is read from it at
        // once. The modal progress dialog shown here is closed in onFinish, or in onDetach if the
        // request is cancelled.
        CustomProgress.show(view, "", false, null);
        // The anonymous TypeToken subclass keeps the full generic type at runtime, so the callback
        // can parse the body as ResponseWrapper<ResponOK>.
        Type type= new TypeToken<ResponseWrapper<ResponOK>>() {}.getType();
        OkGo.<ResponseWrapper<ResponOK>>get(Url.book_pressing)
                .params("book_id", view.getBook().getId())
                .tag(this)
                .execute(new PreprocessCallBack<ResponseWrapper<ResponOK>>(type) {
                    @Override
                    public void onStart(Request<ResponseWrapper<ResponOK>, ? extends Request> request) {
                        super.onStart(request);
                        if(null==view){
                            return;
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (view != null) {
                            CustomProgress.dismissDialog();
                        }
                    }

                    @Override
                    public void onError(Response<ResponseWrapper<ResponOK>> response) {
                        super.onError(response);
                        if(null == view) { return;}
                        // Transport failures show OkGo's response message, whereas parse failures
                        // below show the server's msg field.
                        view.onError(response.message());
                    }

                    @Override
                    protected void parseResponse(ResponseWrapper<ResponOK> response) {
                        super.parseResponse(response);
                        if(null == view) { return;}
                        ResponOK responOK = response.getData();
                        // Both an illegal wrapper and missing data count as failure and show the
                        // server message. Only a non-null ResponOK leads to pressed().
                        if (response.isIllegal()
                                || responOK == null) {
                            view.onError(response.getMsg());
                            return;
                        }
                        view.pressed();
                    }

                    @Override
                    protected void notLogin() {
                        super.notLogin();
                        // This path shows the login dialog bound to the activity instead of an
                        // error message.
                        getLogin(NoMoreChapterPresenter.this.view).showDialog();
                    }
                });
    }

    /**
     * Unlike the other two requests, this one uses REQUEST_FAILED_READ_CACHE. When the network
     * call fails, OkGo serves the cached reply through onCacheSuccess, so the last recommendations
     * can still appear.
     */
    public void recommendRand() {
        Type type = new TypeToken<ResponseWrapper<List<RecommBest>>>() {}.getType();
        OkGo.<ResponseWrapper<List<RecommBest>>>
                get(Url.rand_info)
                .params("book_id", view.getBook().getId())
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .tag(this)
                .execute(new OKCallBack<ResponseWrapper<List<RecommBest>>>(type) {
                    @Override
                    public void onStart(Request<ResponseWrapper<List<RecommBest>>, ? extends Request> request) {
                        super.onStart(request);
                        // State 1 marks loading; onFinish resets it to 0 when the view is still
                        // attached.
                        view.setMoreAnimState(1);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (view != null) {
                            view.setMoreAnimState(0);
                        }
                    }

                    // Does not call super. Fresh and cached replies share the same parse, so both
                    // update the screen in the same way.
                    @Override
                    public void onSuccess(Response<ResponseWrapper<List<RecommBest>>> response) {
                        parse(response);
                    }

                    @Override
                    public void onCacheSuccess(Response<ResponseWrapper<List<RecommBest>>> response) {
                        super.onCacheSuccess(response);
                        parse(response);
                    }

                    // An illegal wrapper shows the server message. Otherwise the data list is
                    // passed to fillRecommendMore as parsed, with no null check.
                    private void parse(Response<ResponseWrapper<List<RecommBest>>> response) {
                        ResponseWrapper<List<RecommBest>> body = response.body();
                        if (body.isIllegal()) {
                            view.onError(body.getMsg());
                            return;
                        }
                        view.fillRecommendMore(body.getData());
                    }
                });
    }

    /**
     * Loads end-of-book info for the current book, with no progress dialog and no cache fallback.
     */
    public void getData() {
        Type type= new TypeToken<ResponseWrapper<EndChapterResp>>() {}.getType();
        OkGo.<ResponseWrapper<EndChapterResp>>get(Url.book_end_chapter)
                .params("book_id", view.getBook().getId())
                .tag(this)
                .execute(new PreprocessCallBack<ResponseWrapper<EndChapterResp>>(type) {
                    @Override
                    public void onStart(Request<ResponseWrapper<EndChapterResp>, ? extends Request> request) {
                        super.onStart(request);
                        if(null==view){
                            return;
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (view == null) { return; }
                    }

                    @Override
                    public void onError(Response<ResponseWrapper<EndChapterResp>> response) {
                        super.onError(response);
                        if(null == view) { return;}
                        view.onError(response.message());
                    }

                    @Override
                    protected void parseResponse(ResponseWrapper<EndChapterResp> response) {
                        super.parseResponse(response);
                        if(null == view) { return; }
                        EndChapterResp info = response.getData();
                        // Uses the same failure rule as pressing, so updateView only ever receives
                        // a non-null EndChapterResp.
                        if (response.isIllegal() || info == null ) {
                            view.onError(response.getMsg());
                            return;
                        }
                        view.updateView(info);
                    }
                });
    }
}
