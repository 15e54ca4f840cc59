/*
 * Abstract base for a bookshelf list screen whose endpoint comes from a subclass through getUrl.
 * onAttach registers the presenter on EventBus and reads the URL. getDataList then requests page 0
 * with the cached copy served first. The cached result and the network result both pass through
 * addList, which wraps each item in a BookshelfWrapper, updates the adapter and sets the load-more
 * footer status. A SwitchBookshelfEvent reloads the list. A tap on an item opens the comic or
 * novel reader unless the adapter is in edit mode.
 */
package com.cyvora.manhua.presenter;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;
import com.cyvora.manhua.Constants;
import com.cyvora.manhua.activity.BookReaderActivity;
import com.cyvora.manhua.activity.NovelReaderActivity;
import com.cyvora.manhua.adapter.BookshelfListAdapter;
import com.cyvora.manhua.fragment.BookshelfSub2;
import com.cyvora.manhua.model.PreprocessCallBack;
import com.cyvora.manhua.model.bean.BaseNovel;
import com.cyvora.manhua.model.bean.BookshelfItem;
import com.cyvora.manhua.model.bean.BookshelfWrapper;
import com.cyvora.manhua.model.bean.Chapter;
import com.cyvora.manhua.model.bean.LoadMore;
import com.cyvora.manhua.model.bean.ResponseWrapper;
import com.cyvora.manhua.model.bean.SwitchBookshelfEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//书架表单的Presenter
public abstract class BookshelfBasePresenter extends LoginListenPresenter<BookshelfSub2>
        implements BookshelfListAdapter.BookshelfClickListener {
    /**
     * Never assigned in this class, so a subclass must set it before any list or load status
     * reaches it.
     */
    protected BookshelfListAdapter adapter;
    /**
     * Taken from getUrl in onAttach and used both as the request URL and as the cache key, giving
     * each subclass its own cache entry.
     */
    protected String url;
    private int page = 1;
    /**
     * Blocks overlapping requests; onFinish clears it only while a view is attached.
     */
    private boolean isLoading = false;

    public BookshelfListAdapter getAdapter() {
        return adapter;
    }

    public void setLoadStatus(LoadMore.Status status) {
        adapter.changeLoadMoreStatus(status);
    }

    @Override
    public void onAttach(BookshelfSub2 fragment) {
        super.onAttach(fragment);
        // Each attach must be paired with a detach, because EventBus throws if the same subscriber
        // is registered twice.
        EventBus.getDefault().register(this);
        // getUrl is read once here, so its value must already be valid when the fragment attaches.
        url = getUrl();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * 切换漫画小说触发更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchEvent(SwitchBookshelfEvent e) {
        // Events that arrive while no view is attached are ignored rather than queued.
        if(view != null) getDataList();
    }

    public void getDataList() {
        // A call made while a request is in flight is dropped with a log, not retried later.
        if(isLoading) {
            Logger.e("当前正在请求数据");
            return;
        }
        isLoading = true;
        sendDataRequest();
    }

    protected void sendDataRequest() {
        // Always asks for page 0. The cached copy arrives through onCacheSuccess and is handled as
        // cache, and the network reply arrives through onSuccess and is handled as fresh.
        OkGo.<ResponseWrapper<List<BookshelfItem>>>get(url)
                .params("page", 0)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .cacheKey(url)
                .tag(this)
                .execute(new PreprocessCallBack<ResponseWrapper<List<BookshelfItem>>>(new TypeToken<ResponseWrapper<List<BookshelfItem>>>() {}.getType()) {

                    @Override
                    public void onError(Response<ResponseWrapper<List<BookshelfItem>>> response) {
                        super.onError(response);
                        // A failed request passes null to addList, which sets the footer to ERROR
                        // and keeps the current rows.
                        if(view != null) addList(null, true);
                    }

                    @Override
                    public void onCacheSuccess(Response<ResponseWrapper<List<BookshelfItem>>> response) {
                        super.onCacheSuccess(response);
                        ResponseWrapper<List<BookshelfItem>> body = response.body();
                        if (view == null || body == null) {
                            return;
                        }

                        // An illegal response shows the server message and leaves the list
                        // untouched.
                        if(body.isIllegal()) {
                            view.onError(body.getMsg());
                            return;
                        }
                        addList(body.getData(), true);
                    }

                    @Override
                    public void onSuccess(Response<ResponseWrapper<List<BookshelfItem>>> response) {
                        super.onSuccess(response);
                        ResponseWrapper<List<BookshelfItem>> body = response.body();
                        if (view == null || body == null) {
                            return;
                        }
                        if(body.isIllegal()) {
                            view.onError(body.getMsg());
                            return;
                        }
                        addList(body.getData(), false);
                    }

                    @Override
                    protected void parseResponse(ResponseWrapper<List<BookshelfItem>> response) {
                        super.parseResponse(response);
                    }

                    @Override
                    public void onFinish() {
                        // The loading flag reset and the swipe dismissal both depend on an
                        // attached view.
                        if(view != null) {
                            isLoading = false;
                            view.dismissSwipe();
                            super.onFinish();
                        }
                    }

                });
    }

    /**
     * Handles three cases: null sets ERROR, empty clears the adapter and shows the blank state
     * with NO, and non-empty replaces all rows and sets END. For example, three items from the
     * network give three wrappers, END, page incremented by one and a saveReadList call, while the
     * same three from the cache skip both of the last two steps.
     */
    private void addList(List<BookshelfItem> newList, boolean isCache) {
        if(newList == null) {
            setLoadStatus(LoadMore.Status.ERROR);
        } else if (!newList.isEmpty()) {
            view.showList();
            List<BookshelfWrapper>dateSet = new ArrayList<>(newList.size());
            for(BookshelfItem item : newList) {
                dateSet.add(new BookshelfWrapper(item));
            }
            adapter.changeLoadMoreStatus(LoadMore.Status.END);
            adapter.updateList(dateSet);

            if (!isCache) {
                page++;
                saveReadList(newList);
            }
        } else {
            adapter.updateList(null);
            setLoadStatus(LoadMore.Status.NO);
            view.showBlank();
        }
    }

    /**
     * No-op hook, called only for a non-empty network result and never for cached data.
     */
    protected void saveReadList(List<BookshelfItem> newList) {};


    @Override
    public void onOpenClick(BookshelfItem.BookInfoBean bookInfo, Chapter lastChapter, int btype) {
        // Taps made in edit mode do not open anything.
        if(!adapter.isEditMode()) {
            // Only the comic type opens BookReaderActivity; any other btype is treated as a novel,
            // with a BaseNovel built from the book's id and name.
            if(btype == Constants.type_comic) {
                BookReaderActivity.start(view.getContext(), bookInfo, lastChapter);
            } else {
                BaseNovel novel = new BaseNovel(bookInfo.getId(), bookInfo.getBook_name());
                NovelReaderActivity.start(view.getContext(), novel, lastChapter);
            }
        }
    }

    public abstract String getUrl();
}
