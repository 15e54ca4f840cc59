/*
 * Loads chapter text for the reader fragment, using an in-memory cache in App.novelCache keyed by
 * book id and chapter id. A preload call shows a cached chapter at once and sends the network
 * result only to the cache. A normal call shows a progress dialog and always shows the network
 * result. On error, either kind falls back to the cached copy. novelChapterReport posts chapter
 * feedback. Both requests are tagged with this presenter so onDetach cancels them, and their
 * notLogin callbacks report that login is needed.
 */
package com.cyvora.manhua.presenter;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.cyvora.manhua.App;
import com.cyvora.manhua.Url;
import com.cyvora.manhua.fragment.NovelReaderFragment;
import com.cyvora.manhua.model.PreprocessCallBack;
import com.cyvora.manhua.model.bean.Chapter;
import com.cyvora.manhua.model.bean.ChapterDetail;
import com.cyvora.manhua.model.bean.NovelDetailInfo;
import com.cyvora.manhua.model.bean.ResponOK;
import com.cyvora.manhua.model.bean.ResponseWrapper;
import com.cyvora.manhua.util.CustomProgress;

public class NovelReaderFragmentPresenter extends LoginListenPresenter<NovelReaderFragment> {
    @Override
    public void onAttach(NovelReaderFragment view) {
        super.onAttach(view);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        OkGo.getInstance().cancelTag(this);
    }

    public void getChapterDetail(Chapter chapter, int indicator, boolean isPreload) {
        // Book 12, chapter 345 gives the key "12_345". The key reads view.getBook_id, so a view
        // must be attached when this method is called.
        String cacheKey = view.getBook_id() + "_" + chapter.getChapterId();
        ChapterDetail<NovelDetailInfo> chapterDetail = App.getApp().novelCache.get(cacheKey);
        // Only a preload shows the cached chapter before the request; a normal load waits for the
        // network.
        if (chapterDetail != null && isPreload) {
            view.setChapter(indicator, chapterDetail);
        }
        HttpParams httpParams = new HttpParams();
        httpParams.put("book_id", view.getBook_id());
        httpParams.put("chapter_id", chapter.getChapterId());
        // The is_down flag with value 1 is added only for preloads.
        if (isPreload) httpParams.put("is_down", 1);

        GetRequest<ResponseWrapper<ChapterDetail<NovelDetailInfo>>> request = OkGo.<ResponseWrapper<ChapterDetail<NovelDetailInfo>>>get(Url.novel_chapter_detail)
                .params(httpParams).tag(this);
        request.execute(new PreprocessCallBack<ResponseWrapper<ChapterDetail<NovelDetailInfo>>>(new TypeToken<ResponseWrapper<ChapterDetail<NovelDetailInfo>>>() {
        }.getType()) {
            @Override
            public void onStart(Request<ResponseWrapper<ChapterDetail<NovelDetailInfo>>, ? extends Request> request) {
                super.onStart(request);
                // The progress dialog is shown only for user-visible loads, not for preloads.
                if (view != null && !isPreload) {
                    CustomProgress.show(view.getContext(), "正在加载...", true, null);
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
            public void onError(Response<ResponseWrapper<ChapterDetail<NovelDetailInfo>>> response) {
                super.onError(response);
                if (view != null) {
                    view.onError(response.message());

                    // On failure, the cached copy, if any, is shown for both kinds of call. A
                    // preload with a cached copy therefore sets the same chapter twice.
                    if (chapterDetail != null) {
                        view.setChapter(indicator, chapterDetail);
                    }
                }
            }

            @Override
            protected void parseResponse(ResponseWrapper<ChapterDetail<NovelDetailInfo>> response) {
                super.parseResponse(response);
                if (view != null) {
                    ChapterDetail<NovelDetailInfo> lChapterDetail = response.getData();
                    // Missing data is handled the same way as an illegal response: the server
                    // message is shown.
                    if (response.isIllegal() || lChapterDetail == null) {
                        view.onError(response.getMsg());
                    } else {
                        // Not a preload: shown. A preload with no cached copy: shown. A preload
                        // with a cached copy: not shown again, because it was already shown before
                        // the request.
                        if (!isPreload || chapterDetail == null) {
                            view.setChapter(indicator, lChapterDetail);
                        }
                        // Every valid response refreshes the cache, including preloads whose
                        // result was not shown.
                        App.getApp().novelCache.put(cacheKey, lChapterDetail);
                    }
                }
            }

            @Override
            protected void notLogin() {
                view.onError("请登录再试");
                // Besides the message, a login dialog is built from the fragment's activity and
                // opened.
                getLogin(view.getActivity()).showDialog();
            }
        });
    }

    public void novelChapterReport(int book_id,int chapter_id,int feedback_type,String feedback_cause ){
        // The four values go as request parameters of a POST tagged with this presenter.
        PostRequest<ResponseWrapper<ResponOK>> request = OkGo.<ResponseWrapper<ResponOK>> post(Url.novelcomment_feedback_add)
                .params("book_id",book_id)
                .params("chapter_id",chapter_id)
                .params("feedback_type",feedback_type)
                .params("feedback_cause",feedback_cause)
                .tag(this);
        request.execute(new PreprocessCallBack<ResponseWrapper<ResponOK>> (new TypeToken<ResponseWrapper<ResponOK>>() {
        }.getType()) {
            @Override
            public void onError(Response<ResponseWrapper< ResponOK >> response) {
                super.onError(response);
                if (view != null) {
                    view.onError("提交失败");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Dismisses any open progress dialog whether or not a view is attached; this
                // method does not show one itself.
                CustomProgress.dismissDialog();
            }

            @Override
            protected void parseResponse(ResponseWrapper<ResponOK> response) {
                super.parseResponse(response);
                if (view != null) {
                    if (response.isIllegal() || response.getData() == null) {
                        view.onError(response.getMsg());
                    } else {
                        // On success, the server's ok text is shown as a toast.
                        App.getApp().showToast(response.getData().getOk());
                    }
                }
            }

            @Override
            protected void notLogin() {
                // Unlike a chapter load, only the message is shown here; no login dialog is
                // opened.
                view.onError("请登录再试");
            }
        });
    }
}
