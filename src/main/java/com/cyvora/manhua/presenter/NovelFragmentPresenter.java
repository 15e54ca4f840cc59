/*
 * Loads the novel home page for the fragment. updateData requests the index for a sex value in
 * cache-first-then-network mode, so parsing can run once for the cached copy and once for the
 * network copy. fillView skips binding when the new index serializes to the same JSON as the
 * stored one. mightLike refreshes only the guess-you-like list, and delayRefresh reloads after one
 * second. Every callback checks the view for null because responses can arrive after onDetach.
 * onDetach removes pending handler posts and cancels requests tagged with this presenter.
 */
package com.cyvora.manhua.presenter;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.orhanobut.logger.Logger;
import com.cyvora.manhua.Url;
import com.cyvora.manhua.fragment.NovelFragment;
import com.cyvora.manhua.model.OKCallBack;
import com.cyvora.manhua.model.bean.Banner;
import com.cyvora.manhua.model.bean.NovelIndex;
import com.cyvora.manhua.model.bean.PicNovel;
import com.cyvora.manhua.model.bean.ResponseWrapper;
import com.cyvora.manhua.util.CustomProgress;

import java.util.List;

public class NovelFragmentPresenter extends LoginListenPresenter<NovelFragment> {
    /**
     * Its handleMessage adds nothing; the handler serves only for postDelayed and uses the looper
     * of the thread that builds the presenter.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    public void onAttach(NovelFragment view) {
        super.onAttach(view);
    }

    public void delayRefresh() {
        // After 1000 ms the reload is issued and stopRefresh is called at once, before the request
        // completes. The null check covers a detach during the delay.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    updateData(view.sex);
                    view.stopRefresh();
                }
            }
        }, 1000);

    }

    public void updateData(int sex) {
        // The tag lets onDetach cancel the request. With FIRST_CACHE_THEN_REQUEST, onCacheSuccess
        // can fire before onSuccess, and both parse the body.
        GetRequest<ResponseWrapper<NovelIndex>> request = OkGo.<ResponseWrapper<NovelIndex>>get
                (Url.novel_index).params("sex", sex).cacheMode(CacheMode
                .FIRST_CACHE_THEN_REQUEST).tag(this);

        request.execute(new OKCallBack<ResponseWrapper<NovelIndex>>(new TypeToken<ResponseWrapper<NovelIndex>>() {
        }.getType()) {

            @Override
            public void onSuccess(Response<ResponseWrapper<NovelIndex>> response) {
                if (view != null) {
                    parse(response);
                }
            }

            @Override
            public void onFinish() {
                if (view != null) {
                    // The superclass finish, the dialog dismissal and onLoaded all run only while
                    // a view is attached.
                    super.onFinish();
                    CustomProgress.dismissDialog();
                    view.onLoaded();
                }
            }

            @Override
            public void onCacheSuccess(Response<ResponseWrapper<NovelIndex>> response) {
                super.onCacheSuccess(response);
                if (view != null) {
                    parse(response);
                }
            }

            private void parse(Response<ResponseWrapper<NovelIndex>> response) {
                if (view != null) {
                    ResponseWrapper<NovelIndex> responseWrapper = response.body();
                    // A wrapper flagged illegal shows the server's message instead of filling the
                    // view.
                    if (responseWrapper.isIllegal()) {
                        view.onError(responseWrapper.getMsg());
                    } else {
                        fillView(responseWrapper.getData());
                    }
                }
            }

            @Override
            public void onError(Response<ResponseWrapper<NovelIndex>> response) {
                if (view != null) {
                    super.onError(response);
                    view.onError("网络异常");
                }
            }
        });
    }

    /**
     * The first complete index accepted. It is assigned only while null, so every later comparison
     * is against that first one.
     */
    private NovelIndex mIndex;

    private void fillView(NovelIndex index) {
        // All six sections must be non-null; if any is missing, nothing on the view changes.
        if (view != null && index != null && index.getSlide() != null && index
                .getRecommBest() != null && index.getGuessULike() != null && index.getHot() !=
                null && index.getRecommNew() != null && index.getSelling() != null) {
            if (mIndex == null) mIndex = index;
            else {
                Gson gson = new Gson();
                // Compares Gson JSON strings. A new index whose JSON equals mIndex's returns here
                // without rebinding; any difference, such as one changed hot item, rebinds all six
                // sections.
                if (gson.toJson(mIndex).equals(gson.toJson(index))) {
                    Logger.d("index 内容一致");
                    return;
                }
            }
            for (Banner banner : index.getSlide()) {
                // Each banner's page type is shifted by 10 before it is shown; for example, type 1
                // becomes 11.
                banner.setSlide_page_type(banner.getSlide_page_type() + 10);
            }
            view.setBannerItems(index.getSlide());
            view.setRecommItems(index.getRecommBest());
            view.setHotItems(index.getHot());
            view.setRecommNewItems(index.getRecommNew());
            view.setGuessULikeItems(index.getGuessULike());
            view.setSellingItems(index.getSelling());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        handler.removeCallbacksAndMessages(null);
        OkGo.getInstance().cancelTag(this);
    }

    public void mightLike() {
        // Takes no parameters and also reads the cache first. Its onFinish does not call onLoaded.
        GetRequest<ResponseWrapper<List<PicNovel>>> request = OkGo.<ResponseWrapper<List<PicNovel>>>get(Url.guess_you_like)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST).tag(this);
        request.execute(new OKCallBack<ResponseWrapper<List<PicNovel>>>(new TypeToken<ResponseWrapper<List<PicNovel>>>() {
        }.getType()) {
            @Override
            public void onSuccess(Response<ResponseWrapper<List<PicNovel>>> response) {
                if (view != null) {
                    parse(response);
                }
            }

            @Override
            public void onFinish() {
                if (view != null) {
                    super.onFinish();
                    CustomProgress.dismissDialog();
                }
            }

            @Override
            public void onCacheSuccess(Response<ResponseWrapper<List<PicNovel>>> response) {
                super.onCacheSuccess(response);
                if (view != null) {
                    parse(response);
                }
            }

            private void parse(Response<ResponseWrapper<List<PicNovel>>> response) {
                if (view != null) {
                    ResponseWrapper<List<PicNovel>> responseWrapper = response.body();
                    if (responseWrapper.isIllegal()) {
                        view.onError(responseWrapper.getMsg());
                    } else {
                        // Replaces only the guess-you-like list; the other sections keep their
                        // current items.
                        view.setGuessULikeItems(responseWrapper.getData());
                    }
                }
            }

            @Override
            public void onError(Response<ResponseWrapper<List<PicNovel>>> response) {
                if (view != null) {
                    super.onError(response);
                    view.onError("网络异常");
                }
            }
        });
    }


}
