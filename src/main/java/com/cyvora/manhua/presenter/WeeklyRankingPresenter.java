/*
 * Loads the weekly hot ranking page by page, picking the novel or book endpoint from the
 * activity's type, and feeds each page to the adapter along with a load-more footer state.
 * getDataList captures the page it asked for, parseResponse restores that page before calling
 * addList, and addList clears and advances the counter. Page 1 shows a progress dialog and reads
 * the cache before the network.
 */
package com.cyvora.manhua.presenter;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.cyvora.manhua.Constants;
import com.cyvora.manhua.Url;
import com.cyvora.manhua.activity.WeeklyRankingActivity;
import com.cyvora.manhua.adapter.WeeklyRankingAdapter;
import com.cyvora.manhua.model.PreprocessCallBack;
import com.cyvora.manhua.model.bean.ListMoreWrapper;
import com.cyvora.manhua.model.bean.LoadMore;
import com.cyvora.manhua.model.bean.ResponseWrapper;
import com.cyvora.manhua.model.bean.WeeklyHotItem;
import com.cyvora.manhua.util.CustomProgress;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 每周热门榜 Presenter
 */

public class WeeklyRankingPresenter extends LoginListenPresenter<WeeklyRankingActivity> {
    /**
     * Next page to request, starting at 1; every non-empty reply advances it, and a reply is always
     * handled as the page it was requested for.
     */
    private int page = 1;
    /**
     * Must be set through setAdapter before replies arrive, since addList and setLoadStatus use it
     * without a check.
     */
    private WeeklyRankingAdapter adapter;

    @Override
    public void onAttach(WeeklyRankingActivity view) {
        super.onAttach(view);
    }

    public void setAdapter(WeeklyRankingAdapter adapter) {
        this.adapter = adapter;
    }

    public void getDataList() {
        if (page == 1) {
            // Only the first page shows the progress dialog; later pages rely on the load-more
            // footer.
            CustomProgress.show(view, "", true, null);
        }
        HttpParams params = new HttpParams();
        params.put("page", page);
        // Captured so the reply can be handled as this page even if page has moved on since.
        final int requestPage = page;
        String url;
        // A bType equal to Constants.type_novel selects the novel endpoint; any other value uses
        // the book one.
        if (view.bType == Constants.type_novel) {
            url = Url.novel_week_hot;
        } else {
            url = Url.book_week_hot;
        }
        // Page 1 can be answered twice, first from cache and then from the network; later pages
        // use the network only.
        CacheMode cacheMode = page == 1 ? CacheMode.FIRST_CACHE_THEN_REQUEST : CacheMode.NO_CACHE;
        Type type = new TypeToken<ResponseWrapper<List<WeeklyHotItem>>>() {}.getType();
        OkGo.<ResponseWrapper<List<WeeklyHotItem>>>get(url)
                .params(params)
                .cacheMode(cacheMode)
                .tag(this)
                .execute(new PreprocessCallBack<ResponseWrapper<List<WeeklyHotItem>>>(type) {
                    @Override
                    public void onError(Response<ResponseWrapper<List<WeeklyHotItem>>> response) {
                        super.onError(response);
                        if (view != null) {
                            // Passing null makes addList show the ERROR footer.
                            addList(null);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        CustomProgress.dismissDialog();
                    }

                    @Override
                    protected void parseResponse(ResponseWrapper<List<WeeklyHotItem>> responseWrapper) {
                        super.parseResponse(responseWrapper);
                        if (view != null) {
                            if (responseWrapper.isIllegal()) {
                                view.onError(responseWrapper.getMsg());
                            } else {
                                // Example: the cached reply for page 1 moves page to 2; the
                                // network reply for page 1 sets it back to 1, so addList clears
                                // the cached rows and moves it to 2 again.
                                page = requestPage;
                                addList(responseWrapper.getData());
                            }
                        }
                    }
                });
    }

    public void setLoadStatus(LoadMore.Status status) {
        adapter.changeLoadMoreStatus(status);
    }

    public void addList(List<WeeklyHotItem> list) {
        if (list == null) {
            setLoadStatus(LoadMore.Status.ERROR);
        } else if (!list.isEmpty()) {
            // The network reply for page 1 replaces the cached copy of page 1 shown before it.
            if (page == 1) {
                adapter.clearCache();
            }
            page++;
            List<ListMoreWrapper<WeeklyHotItem>> more = new ArrayList<>(list.size());
            for (WeeklyHotItem item : list) {
                more.add(new ListMoreWrapper<>(item));
            }
            adapter.changeLoadMoreStatus(LoadMore.Status.END);
            adapter.addDataList(more);
        } else {
            // An empty page means there is no more data, and page is left unchanged.
            setLoadStatus(LoadMore.Status.NO);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Requests are cancelled and the dialog dismissed so that neither a late reply nor the
        // progress dialog remains after detach.
        OkGo.getInstance().cancelTag(this);
        CustomProgress.dismissDialog();
    }
}
