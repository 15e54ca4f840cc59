/*
 * Fetches the recommendation home data and extra recommendation pages for a fragment and forwards
 * them to it. updateData shows cached data first and then the network result. Both paths go
 * through parse into fillView, which skips redrawing when the new data serializes to the same JSON
 * as the stored copy. delayRefresh waits one second before calling updateData and ending the
 * pull-to-refresh. loadMore appends further pages through addMoreList. Every callback checks the
 * attached view first, and onDetach cancels the tagged requests, the pending handler posts and the
 * view reference together.
 */
package com.cyvora.manhua.presenter;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;
import com.cyvora.manhua.App;
import com.cyvora.manhua.Url;
import com.cyvora.manhua.base.BasePresenter;
import com.cyvora.manhua.fragment.RecommendFragment;
import com.cyvora.manhua.model.OKCallBack;
import com.cyvora.manhua.model.PreprocessCallBack;
import com.cyvora.manhua.model.bean.IndexRecommend;
import com.cyvora.manhua.model.bean.RecommBest;
import com.cyvora.manhua.model.bean.ResponseWrapper;
import com.cyvora.manhua.util.CustomProgress;

import java.util.ArrayList;

public class RecommendPresenter implements BasePresenter<RecommendFragment> {
    private RecommendFragment view;
    /**
     * The first complete index accepted by fillView; it is never replaced, so later responses are
     * compared against it.
     */
    private IndexRecommend  mIndex;
    private Handler handler= new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Waits 1000 ms, then starts a reload and stops the refresh indicator, but only if the
     * fragment is still attached. After onDetach the handler is null and nothing is posted.
     */
    public void delayRefresh() {
        if(handler!=null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (RecommendPresenter.this.view != null) {
                        updateData();
                        RecommendPresenter.this.view.stopRefresh();
                    }
                }
            }, 1000);
        }
    }
    public void updateData() {
        String rankUrl = Url.v3_modules_recommend;
        // FIRST_CACHE_THEN_REQUEST can deliver twice, once through onCacheSuccess and once through
        // onSuccess, and both are sent to parse.
        OkGo.<ResponseWrapper<IndexRecommend>>get(rankUrl)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .tag(this).execute(new OKCallBack<ResponseWrapper<IndexRecommend>>(new TypeToken<ResponseWrapper<IndexRecommend>>() {}.getType()) {
            @Override
            public void onSuccess(Response<ResponseWrapper<IndexRecommend>> response) {
                if (view != null) {
                    parse(response);
                }
            }

            @Override
            public void onFinish() {
                // The progress dialog is dismissed only while the fragment is attached.
                if (view != null) {
                    super.onFinish();
                    CustomProgress.dismissDialog();
                }
            }

            @Override
            public void onCacheSuccess(Response<ResponseWrapper<IndexRecommend>> response) {
                super.onCacheSuccess(response);
                if (view != null) {
                    parse(response);
                }
            }

            private void parse(Response<ResponseWrapper<IndexRecommend>> response) {
                if (view != null) {
                    ResponseWrapper<IndexRecommend> responseWrapper = response.body();
                    // A response with no data is reported as an error, the same as a
                    // server-flagged failure.
                    if (responseWrapper.isIllegal()||responseWrapper.getData()==null) {
                        view.onError(responseWrapper.getMsg());
                    } else {
                        fillView(responseWrapper.getData());
                    }
                }
            }

            @Override
            public void onError(Response<ResponseWrapper<IndexRecommend>> response) {
                if (view != null) {
                    super.onError(response);
                    view.onError("网络异常");
                }
            }
        });
    }

    private void fillView(IndexRecommend index) {
        if (view != null) {
            // Both the best-recommendation list and the book types are required; if either is
            // missing, a toast is shown instead of updating the view.
            if (index != null && index.getRecommBest() != null && index.getBookType() != null) {
                if(mIndex==null){
                    mIndex=index;
                }else{
                    Gson gson = new Gson();
                    // Comparing the Gson serializations detects identical content. For example, a
                    // network response equal to the cached one that was already shown returns here
                    // without redrawing.
                    if(gson.toJson(mIndex).equals(gson.toJson(index))){
                        Logger.d("index 内容一致");
                        return;
                    }
                }
                view.setRecomItems(index.getRecommBest(), index.getBookType());
            } else {
                App.getApp().showToast("参数异常");
            }
        }
    }

    @Override
    public void onAttach(RecommendFragment view) {
        this.view = view;
    }

    @Override
    public void onDetach() {
        this.view = null;
        // Pending delayed refreshes are dropped, and the handler is nulled so delayRefresh stops
        // posting.
        handler.removeCallbacksAndMessages(null);
        handler=null;
        OkGo.getInstance().cancelTag(this);
    }

    public void loadMore(int page) {
        // The page number comes from the caller, and the result is never cached.
        OkGo.<ResponseWrapper<ArrayList<RecommBest>>>get(Url.v3_modules_recomm_list).cacheMode(CacheMode.NO_CACHE).params("page", page).tag(this)
                .execute(new PreprocessCallBack<ResponseWrapper<ArrayList<RecommBest>>>(new TypeToken<ResponseWrapper<ArrayList<RecommBest>>>(){}.getType()){
                    @Override
                    public void onFinish() {
                        if (view != null) {
                            super.onFinish();
                            CustomProgress.dismissDialog();
                        }
                    }

                    @Override
                    protected void parseResponse(ResponseWrapper<ArrayList<RecommBest>> response) {
                        if (view != null) {
                            if (response.isIllegal()) {
                                view.onError(response.getMsg());
                            } else {
                                ArrayList<RecommBest> list = response.getData();
                                view.addMoreList(list);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<ResponseWrapper<ArrayList<RecommBest>>> response) {
                        if (view != null) {
                            super.onError(response);
                            view.onError("网络异常");
                            // Passes null after the error message so the fragment can treat the
                            // load-more attempt as failed.
                            view.addMoreList(null);
                        }
                    }
                });
    }
}
