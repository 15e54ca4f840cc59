/*
 * Loads and pages the event message list for EventListActivity and wires the adapter's click
 * callbacks. getDataList requests the current page, showing the cached copy first only for page 1,
 * and addList turns each reply into adapter rows and a load-more state. page holds the next page
 * to request. refresh resets it to 1, and it advances only on network replies that are not empty,
 * so a cached first page does not move it. Clicking an unread event opens it, marks it read
 * locally and reports it through markRead.
 */
package com.cyvora.manhua.presenter;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.cyvora.manhua.Url;
import com.cyvora.manhua.activity.EventListActivity;
import com.cyvora.manhua.activity.NewCommentsActivity;
import com.cyvora.manhua.activity.SystemNoticeActivity;
import com.cyvora.manhua.activity.WebDetailActivity;
import com.cyvora.manhua.adapter.EventsListAdapter;
import com.cyvora.manhua.model.PreprocessCallBack;
import com.cyvora.manhua.model.bean.EventList;
import com.cyvora.manhua.model.bean.LoadMore;
import com.cyvora.manhua.model.bean.MyMessageItemWrapper;
import com.cyvora.manhua.model.bean.ResponseWrapper;
import com.cyvora.manhua.util.CustomProgress;

import java.util.ArrayList;
import java.util.List;

public class EventListPresenter extends MsgMarkPresenter<EventListActivity>{
    /**
     * Must be set through setAdapter before any reply arrives, since parseResponse and addList use
     * it directly.
     */
    private EventsListAdapter adapter;
    /**
     * Next page to request; starts at 1 and grows only in addList.
     */
    private int page = 1;
    @Override
    public void onAttach(EventListActivity eventListActivity) {
        super.onAttach(eventListActivity);

    }
    /**
     * A null adapter is ignored. The listeners capture this adapter to refresh the row they
     * changed.
     */
    public void setAdapter(EventsListAdapter adapter){
        if(adapter != null) {
            this.adapter = adapter;
            this.adapter.setListClickListener(new EventsListAdapter.OnEventsListClickListener() {
                @Override
                public void onItemClick(EventList.EventsBean item,int position) {
                    WebDetailActivity.start(view,item.getMessage().getMsg_url(),item.getMessage().getMsg_title());
                    // Only an unread item (msg_state 1) is switched to read, refreshed and sent to
                    // markRead; clicking an item already read only opens it.
                    if(item.getMsg_state() == 1){
                        item.setMsg_state(0);
                        adapter.notifyItemChanged(position);
                        markRead(item.getId());
                    }
                }

                @Override
                public void onPostClick(EventList.PostBean item) {
                    NewCommentsActivity.start(view);
                    // The post flag is cleared locally only, with no markRead call, and position 0
                    // is refreshed whether or not it changed.
                    if(item.getIs_new() == 1){
                        //设置标记已读
                        item.setIs_new(0);
                    }
                    adapter.notifyItemChanged(0);
                }

                @Override
                public void onNoticeClick(EventList.NoticeBean item) {
                    SystemNoticeActivity.start(view);
                }
            });
        }
    }
    public void refresh(){
        page = 1;
        getDataList();
    }
    public void getDataList(){
        // Page 1 shows the cached list first and then the network list; later pages always come
        // from the network.
        CacheMode cacheMode = page == 1? CacheMode.FIRST_CACHE_THEN_REQUEST : CacheMode.NO_CACHE;
        OkGo.get(Url.message_event_list)
                .params("page",page)
                .cacheMode(cacheMode)
                .tag(this)
                .execute(new PreprocessCallBack<ResponseWrapper<EventList>>(new TypeToken<ResponseWrapper<EventList>>() {
                }.getType()) {
                    @Override
                    public void onStart(Request<ResponseWrapper<EventList>, ? extends Request> request) {
                        CustomProgress.show(view,"",false,null);
                        super.onStart(request);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        CustomProgress.dismissDialog();
                    }

                    @Override
                    public void onError(Response<ResponseWrapper<EventList>> response) {
                        super.onError(response);
                        if(view != null) {
                            // A failed request passes null to addList, which sets the load-more
                            // state to ERROR.
                            addList(null,false);
                        }
                    }

                    @Override
                    protected void parseResponse(ResponseWrapper<EventList> body,boolean isCache) {
                        super.parseResponse(body,isCache);
                        if (view != null) {
                            if (body.isIllegal()) {
                                view.onError(body.getMsg());
                            } else {
                                EventList eventList = body.getData();
                                if (null != eventList) {
                                    // The header is rebuilt on every reply from the notice and
                                    // post summaries, whatever the event list holds.
                                    adapter.setHeader(new EventList.HeadBean(eventList.getNotice(), eventList.getPost()));
                                    addList(eventList.getEvents(),isCache);
                                }
                            }
                        }
                    }
                });

    }
    public void setLoadStatus(LoadMore.Status status){
        adapter.changeLoadMoreStatus(status);
    }
    /**
     * Applies one page of events. null means the load failed and sets ERROR. An empty list sets NO
     * and shows the blank view only when the adapter holds fewer than two items. Any other list is
     * wrapped, appended and sets END. Example: a cached page 1 is appended with page left at 1;
     * the network page 1 then calls clearCache, moves page to 2 and appends its items.
     */
    public void addList(List<EventList.EventsBean> list,boolean isCache){
        view.showList();
        if(null == list){
            setLoadStatus(LoadMore.Status.ERROR);

        }else if(list.isEmpty()){
            setLoadStatus(LoadMore.Status.NO);
            if(adapter.getItemCount() < 2) {
                view.showBlank();
            }

        }else{
            if(!isCache) {
                // Called for the network copy of the first page only, before its rows are
                // appended.
                if (page == 1) {
                    this.adapter.clearCache();
                }
                ++this.page;
            }
            List<MyMessageItemWrapper<EventList.EventsBean>> data = new ArrayList<>(list.size());
            for (EventList.EventsBean item : list) {
                data.add(new MyMessageItemWrapper<>(item));
            }
            adapter.changeLoadMoreStatus(LoadMore.Status.END);
            adapter.addDataList(data);
        }
    }

    @Override
    public void onDetach() {
        // view is set to null first, so callbacks that still arrive take the early-return null
        // checks.
        this.view = null;
        super.onDetach();
        OkGo.getInstance().cancelTag(this);
    }
}
