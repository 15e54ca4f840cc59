/*
 * Loads the user's purchased-book list one page at a time and feeds it into a list adapter,
 * driving both the adapter's load-more footer and the activity's list or blank state. getDataList
 * requests the current page, and its callback passes the item list, or null on a network error,
 * into addList. addList advances the page counter only when a non-empty page arrives. setAdapter
 * and onAttach must both run before a response is handled, because addList uses the adapter and
 * the view without null checks.
 */
package com.cyvora.manhua.presenter;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.cyvora.manhua.Url;
import com.cyvora.manhua.activity.PurchasedActivity;
import com.cyvora.manhua.adapter.PurchasedListAdapter;
import com.cyvora.manhua.base.BasePresenter;
import com.cyvora.manhua.model.PreprocessCallBack;
import com.cyvora.manhua.model.bean.LoadMore;
import com.cyvora.manhua.model.bean.PurchasedItem;
import com.cyvora.manhua.model.bean.PurchasedWrapper;
import com.cyvora.manhua.model.bean.ResponseWrapper;

import java.util.ArrayList;
import java.util.List;

public class PurchasedPresenter implements BasePresenter<PurchasedActivity> {

    private PurchasedActivity view;
    /**
     * Next page to request; it starts at 1 and is raised only after a non-empty page has been
     * added.
     */
    private int page = 1;
    private PurchasedListAdapter adapter;

    @Override
    public void onAttach(PurchasedActivity view) {
        this.view = view;
    }

    public PurchasedPresenter() {
    }

    public void setAdapter(PurchasedListAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * 获取列表数据
     */
    public void getDataList() {
        // Only the first page may show cached data before the network answers; later pages always
        // go to the network.
        CacheMode mode = page == 1 ? CacheMode.FIRST_CACHE_THEN_REQUEST : CacheMode.NO_CACHE;
        OkGo.<ResponseWrapper<List<PurchasedItem>>>get(Url.buy_book_list).params("page", page).cacheMode(mode)
                .tag(this).execute(new PreprocessCallBack<ResponseWrapper<List<PurchasedItem>>>(new TypeToken<ResponseWrapper<List<PurchasedItem>>>(){}.getType()){
            @Override
            public void onError(Response<ResponseWrapper<List<PurchasedItem>>> response) {
                super.onError(response);
                // onDetach clears view, so a response arriving after the activity detaches is
                // dropped.
                if (view != null) {
                    addList(null);
                }
            }

            @Override
            protected void parseResponse(ResponseWrapper<List<PurchasedItem>> response) {
                super.parseResponse(response);
                if (view != null) {
                    if (response.isIllegal()) {
                        // A server-reported failure goes to the view as a message, and the
                        // load-more status is left unchanged.
                        view.onError(response.getMsg());
                    } else {
                        addList(response.getData());
                    }
                }
            }
        });
    }

    /**
     * 设置加载状态
     *
     * @param status
     */
    public void setLoadStatus(LoadMore.Status status) {
        adapter.changeLoadMoreStatus(status);
    }

    /**
     * 添加已购列表
     *
     * @param list
     */
    public void addList(List<PurchasedItem> list) {
        // Null here means the request failed, so the footer switches to its error state.
        if (list == null) {
            setLoadStatus(LoadMore.Status.ERROR);
        } else if (!list.isEmpty()) {
            view.showList();
            page++;
            List<PurchasedWrapper> wrappers = new ArrayList<>(list.size());
            for (PurchasedItem item : list) {
                wrappers.add(new PurchasedWrapper(item));
            }
            // The footer is reset to END before the new rows are appended.
            adapter.changeLoadMoreStatus(LoadMore.Status.END);
            adapter.addDataList(wrappers);
        } else {
            // An empty page means there is nothing more to load.
            setLoadStatus(LoadMore.Status.NO);
            // The blank screen is shown only when the adapter holds fewer than two items, so an
            // empty later page does not hide rows already shown.
            if (adapter.getItemCount() <2) {
                view.showBlank();
            }
        }
    }

    @Override
    public void onDetach() {
        view = null;
        // Cancels every request started with this presenter as its tag.
        OkGo.getInstance().cancelTag(this);
    }
}
