/*
 * Drives the paged system-notice list. getDataList fetches one page of notices, and parseResponse
 * or onError hands the result to addList. addList wraps the notices for the adapter and sets its
 * load-more footer state. The page counter moves forward only on a non-empty network reply, so
 * cached replies never skip a page. Tapping an item opens the notice in a web view and, if it was
 * unread, marks it read both locally and on the server.
 */
package com.cyvora.manhua.presenter;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.cyvora.manhua.Url;
import com.cyvora.manhua.activity.SystemNoticeActivity;
import com.cyvora.manhua.activity.WebDetailActivity;
import com.cyvora.manhua.adapter.SystemNoticesAdapter;
import com.cyvora.manhua.model.PreprocessCallBack;
import com.cyvora.manhua.model.bean.ListMoreWrapper;
import com.cyvora.manhua.model.bean.LoadMore;
import com.cyvora.manhua.model.bean.Notice;
import com.cyvora.manhua.model.bean.ResponseWrapper;
import com.cyvora.manhua.util.CustomProgress;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息  Presenter
 */

public class SystemNoticePresenter extends MsgMarkPresenter<SystemNoticeActivity> {
    /**
     * Set through setAdapter; addList and setLoadStatus use it without a null check, so it must be
     * set before any reply arrives.
     */
    private SystemNoticesAdapter adapter;
    /**
     * Next page to request, starting at 1 and reset to 1 by refresh.
     */
    private int page = 1;

    @Override
    public void onAttach(SystemNoticeActivity view) {
        super.onAttach(view);
    }

    public void setAdapter(SystemNoticesAdapter adapter) {
        if (adapter != null) {
            this.adapter = adapter;
            this.adapter.setListClickListener(new SystemNoticesAdapter.OnListItemClickListener() {
                @Override
                public void onItemClick(Notice notice, int position) {
                    // Only notices whose message has a non-empty title open; a tap on any other
                    // notice does nothing.
                    if (!TextUtils.isEmpty(notice.getMessage().getMsg_title())) {
                        WebDetailActivity.start(view, notice.getWeb_url(), notice.getMessage().getMsg_title());
                        // A state of 1 counts as unread: the row is switched to 0 and redrawn
                        // before markRead is sent, so the list updates without waiting for the
                        // server.
                        if (notice.getMsg_state() == 1) {
                            notice.setMsg_state(0);
                            adapter.notifyItemChanged(position);
                            markRead(notice.getId());
                        }
                    }
                }
            });
        }
    }

    public void getDataList() {
        // Page 1 shows the cached copy first and then requests again, so parseResponse can run
        // twice for it; later pages go to the network only.
        CacheMode cacheMode = (page == 1) ? CacheMode.FIRST_CACHE_THEN_REQUEST : CacheMode.NO_CACHE;
        Type type = new TypeToken<ResponseWrapper<List<Notice>>>() {
        }.getType();
        OkGo.<ResponseWrapper<List<Notice>>>get(Url.message_notice_list)
                .params("page", page)
                .cacheMode(cacheMode)
                .tag(this)
                .execute(new PreprocessCallBack<ResponseWrapper<List<Notice>>>(type) {
                    @Override
                    public void onStart(Request<ResponseWrapper<List<Notice>>, ? extends Request> request) {
                        CustomProgress.show(view, "", false, null);
                        super.onStart(request);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        CustomProgress.dismissDialog();
                    }

                    @Override
                    public void onError(Response<ResponseWrapper<List<Notice>>> response) {
                        super.onError(response);
                        if (view != null) {
                            // A failed request passes null, which addList turns into the ERROR
                            // footer.
                            addList(null, false);
                        }
                    }

                    @Override
                    protected void parseResponse(ResponseWrapper<List<Notice>> responseWrapper, boolean isFromCache) {
                        super.parseResponse(responseWrapper, isFromCache);
                        if (view != null) {
                            if (responseWrapper.isIllegal()) {
                                view.onError(responseWrapper.getMsg());
                            } else {
                                List<Notice> notices = responseWrapper.getData();
                                // A null data list is ignored here, while an empty one still
                                // reaches addList so the NO footer is shown.
                                if (notices != null) {
                                    addList(notices, isFromCache);
                                }
                            }
                        }
                    }
                });
    }

    public void setLoadStatus(LoadMore.Status status) {
        adapter.changeLoadMoreStatus(status);
    }

    public void addList(List<Notice> notices, boolean fromCache) {
        if (notices == null) {
            setLoadStatus(LoadMore.Status.ERROR);
        } else {
            if (!notices.isEmpty()) {
                view.showList();
                // Cached data neither clears the list nor advances the page. Example: the page 1
                // cache shows its rows with page still 1; the network reply then clears them, adds
                // the fresh rows and moves page to 2.
                if (!fromCache) {
                    if (page == 1) {
                        adapter.clearCache();
                    }
                    page++;
                }
                List<ListMoreWrapper<Notice>> list = new ArrayList<>(notices.size());
                for (Notice notice : notices) {
                    list.add(new ListMoreWrapper<Notice>(notice));
                }
                adapter.changeLoadMoreStatus(LoadMore.Status.END);
                adapter.addDataList(list);
            } else {
                setLoadStatus(LoadMore.Status.NO);
                // When the adapter holds fewer than two items, the blank view is shown in place of
                // the list.
                if (adapter.getItemCount() < 2) {
                    view.showBlank();
                }
            }
        }
    }

    public void refresh() {
        page = 1;
        getDataList();
    }

    @Override
    public void onDetach() {
        // The view is cleared first so any callback still in flight skips its view updates;
        // cancelTag then drops every request tagged with this presenter.
        view = null;
        super.onDetach();
        OkGo.getInstance().cancelTag(this);
    }
}
