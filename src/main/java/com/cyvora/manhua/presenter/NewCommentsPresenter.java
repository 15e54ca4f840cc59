/*
 * Shows the user's paged list of replies, marks a tapped unread one as read and opens its reply
 * detail screen. getDataList requests the current page, reading the cache first for page 1. It
 * passes the list and its cache flag to addList, which wraps the items for the adapter and
 * switches between the list and blank views. Only network results clear old rows and advance the
 * page, so a cached first page is shown without using up the page number. refresh goes back to
 * page 1, and onDetach clears the view before cancelling requests.
 */
package com.cyvora.manhua.presenter;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.cyvora.manhua.Url;
import com.cyvora.manhua.activity.NewCommentsActivity;
import com.cyvora.manhua.activity.NewReplaysActivity;
import com.cyvora.manhua.adapter.NewCommentsAdapter;
import com.cyvora.manhua.model.PreprocessCallBack;
import com.cyvora.manhua.model.bean.ListMoreWrapper;
import com.cyvora.manhua.model.bean.LoadMore;
import com.cyvora.manhua.model.bean.NewReply;
import com.cyvora.manhua.model.bean.ResponseWrapper;

import java.util.ArrayList;
import java.util.List;

public class NewCommentsPresenter extends MsgMarkPresenter<NewCommentsActivity> {
	private NewCommentsAdapter adapter;
	private int page = 1;

	@Override
	public void onAttach(NewCommentsActivity view) {
		super.onAttach(view);
	}

	public void setAdapter(NewCommentsAdapter adapter) {
		// A null adapter is ignored, and any adapter set earlier stays in place.
		if (adapter != null) {
			this.adapter = adapter;
			this.adapter.setListClickListener(new NewCommentsAdapter.OnListItemClickListener() {
				@Override
				public void onItemClick(NewReply item, int position) {
					// Only a message in state 1 is switched to 0 locally, redrawn and synced
					// through markRead. The detail screen opens in either case.
					if (item.getMsg_state() == 1) {
						item.setMsg_state(0);
						adapter.notifyItemChanged(position);
						//未读标为已读
						markRead(item.getId());
					}
					//短评 跳转回复详情页
					NewReplaysActivity.start(view, item.getId());
				}
			});
		}
	}

	public void getDataList() {
		// Only page 1 reads the cache first; later pages always go to the network.
		CacheMode mode = page == 1 ? CacheMode.FIRST_CACHE_THEN_REQUEST : CacheMode.NO_CACHE;
		OkGo.<ResponseWrapper<List<NewReply>>>get(Url.message_reply_list_get)
				.params("page", page)
				.cacheMode(mode)
				.tag(this)
				.execute(new PreprocessCallBack<ResponseWrapper<List<NewReply>>>(new TypeToken<ResponseWrapper<List<NewReply>>>() {
				}.getType()) {
					@Override
					public void onStart(Request<ResponseWrapper<List<NewReply>>, ? extends Request> request) {
						super.onStart(request);
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// view is checked here, as in the other callbacks.
						if (view != null) {
							view.onLoaded();
						}
					}

					@Override
					public void onError(Response<ResponseWrapper<List<NewReply>>> response) {
						super.onError(response);
						if (view != null) {
							addList(null, false);
						}
					}

					@Override
					protected void parseResponse(ResponseWrapper<List<NewReply>> warpResponse, boolean isFromCache) {
						super.parseResponse(warpResponse, isFromCache);
						if (view != null) {
							if (warpResponse.isIllegal()) {
								view.onError(warpResponse.getMsg());
							} else {
								List<NewReply> data = warpResponse.getData();
								// A legal response with null data calls nothing, so the load-more
								// state is not updated.
								if (data != null) {
									addList(data, isFromCache);
								}
							}
						}
					}
				});
	}

	public void setLoadStatus(LoadMore.Status status) {
		adapter.changeLoadMoreStatus(status);
	}

	public void addList(List<NewReply> list, boolean isFromCache) {
		if (list == null) {
			//请求错误
			setLoadStatus(LoadMore.Status.ERROR);
		} else if (!list.isEmpty()) {
			view.showList();
			// A cached list is added without clearing rows or moving the page. When the network
			// copy of page 1 then arrives, clearCache runs and page becomes 2.
			if (!isFromCache) {
				if (page == 1) {
					adapter.clearCache();
				}
				page += 1;
			}
			List<ListMoreWrapper<NewReply>> childList = new ArrayList<>(list.size());
			for (NewReply wrapper : list) {
				childList.add(new ListMoreWrapper<>(wrapper));
			}
			adapter.changeLoadMoreStatus(LoadMore.Status.END);
			adapter.addDataList(childList);
		} else {
			setLoadStatus(LoadMore.Status.NO);
			// An empty page shows the blank view only while the adapter holds fewer than two
			// items, so an empty later page keeps the earlier rows on screen.
			if (adapter.getItemCount() < 2) {
				view.showBlank();
			}
		}
	}

	/**
	 * With page back at 1, the next network result clears the adapter before adding rows.
	 */
	public void refresh() {
		page = 1;
		getDataList();
	}

	@Override
	public void onDetach() {
		// The view is set to null first, so callbacks that arrive late skip their view work.
		view = null;
		super.onDetach();
		OkGo.getInstance().cancelTag(this);
	}
}
