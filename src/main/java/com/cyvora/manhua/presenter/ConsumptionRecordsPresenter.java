/*
 * Loads the user's records from Url.income_list one page at a time into the adapter. getDataList
 * sends the current page, and addList wraps the rows, appends them and advances the page only for
 * network results; update restarts from page 1. onFinish tells the view loading has ended whether
 * the request succeeded or failed. onDetach nulls the view and cancels requests tagged with this
 * presenter.
 */
package com.cyvora.manhua.presenter;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.cyvora.manhua.Url;
import com.cyvora.manhua.activity.ConsumptionRecordsActivity;
import com.cyvora.manhua.adapter.ConsumptionListAdapter;
import com.cyvora.manhua.base.BasePresenter;
import com.cyvora.manhua.model.PreprocessCallBack;
import com.cyvora.manhua.model.bean.ConsumptionItem;
import com.cyvora.manhua.model.bean.ConsumptionWrapper;
import com.cyvora.manhua.model.bean.LoadMore;
import com.cyvora.manhua.model.bean.ResponseWrapper;

import java.util.ArrayList;
import java.util.List;

public class ConsumptionRecordsPresenter implements BasePresenter<ConsumptionRecordsActivity> {
    private ConsumptionRecordsActivity view;
    private ConsumptionListAdapter adapter;
    private int page = 1;

    @Override
    public void onAttach(ConsumptionRecordsActivity view) {
        this.view = view;
    }

    public void setAdapter(ConsumptionListAdapter adapter) {
        this.adapter = adapter;
    }

    public void getDataList() {
        // Page 1 shows cached rows first and then the network result; later pages skip the cache,
        // so a failed page 2 ends in the ERROR status.
        CacheMode mode;//读缓存限制第一页
        if (page == 1) {
            mode = CacheMode.FIRST_CACHE_THEN_REQUEST;
        } else {
            mode = CacheMode.NO_CACHE;
        }
        ((GetRequest) ((GetRequest) ((GetRequest) OkGo.<ResponseWrapper<List<ConsumptionItem>>>get(Url.income_list)
                .params("page", page))
                .cacheMode(mode))
                .tag(this))
                .execute(new PreprocessCallBack<ResponseWrapper<List<ConsumptionItem>>>(new TypeToken<ResponseWrapper<List<ConsumptionItem>>>() {
                }.getType()) {
                    @Override
                    public void onError(Response<ResponseWrapper<List<ConsumptionItem>>> response) {
                        super.onError(response);
                        if (view != null) {
                            addList(null, false);
                        }
                    }

                    @Override
                    protected void parseResponse(ResponseWrapper<List<ConsumptionItem>> response, boolean isCache) {
                        super.parseResponse(response, isCache);
                        if (view != null) {
                            if (response.isIllegal()) {
                                view.onError(response.getMsg());
                            } else {
                                addList(response.getData(), isCache);
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (view != null) {
                            view.onLoaded();
                        }
                    }
                });
    }

    /**
     * Restarts from page 1; the rows already shown are cleared when the first page result reaches
     * addList.
     */
    public void update() {
        page = 1;
        getDataList();
    }


    public void setLoadStatus(LoadMore.Status status) {
        adapter.changeLoadMoreStatus(status);
    }

    /**
     * At page 1 the adapter is cleared for cache and network results alike. Example: the cached
     * page 1 clears and adds its rows with page staying 1, then the network page 1 clears them
     * again, adds fresh rows and sets page to 2; page 2 then appends without clearing.
     */
    public void addList(List<ConsumptionItem> list, boolean isCache) {
        if (list == null) {
            setLoadStatus(LoadMore.Status.ERROR);
        } else if (!list.isEmpty()) {
            // view is dereferenced here; the request callbacks call addList only while a view is
            // attached.
            view.showList();
            if (page == 1) {
                adapter.clearCache();
            }

            if (!isCache) {
                page++;
            }
            List<ConsumptionWrapper> wrappers = new ArrayList<>(list.size());
            for (ConsumptionItem bookStore : list) {
                wrappers.add(new ConsumptionWrapper(bookStore));
            }
            adapter.addDataList(wrappers);

            // A page of fewer than 10 rows sets NO, so 7 rows stops further loading, while 10 rows
            // sets END.
            if (list.size() < 10) {
                adapter.changeLoadMoreStatus(LoadMore.Status.NO);
            } else {
                adapter.changeLoadMoreStatus(LoadMore.Status.END);
            }
        } else {
            setLoadStatus(LoadMore.Status.NO);

            // An empty page with fewer than 2 adapter items shows the blank state; an empty page
            // after earlier rows leaves the list shown.
            if (adapter.getItemCount() < 2) {
                view.showBlank();
            }
        }
    }

    @Override
    public void onDetach() {
        view = null;
        OkGo.getInstance().cancelTag(this);

    }

}
