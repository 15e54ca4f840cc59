/*
 * Loads a paged list of class items for the type held by the attached activity and feeds them to a
 * list adapter. getDataList sends a GET with the current page and type. For the first page it
 * reads the cache before the network and shows a progress dialog. Results go to addList, which
 * wraps each item, advances the page counter and sets the adapter's load-more state. Network
 * errors and empty pages set ERROR or NO instead. setAdapter must be called before any response
 * arrives, because addList and setLoadStatus use the adapter without a null check.
 */
package com.cyvora.manhua.presenter;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.cyvora.manhua.Url;
import com.cyvora.manhua.activity.MoreBooksActivity;
import com.cyvora.manhua.adapter.MoreBooksListAdapter;
import com.cyvora.manhua.model.PreprocessCallBack;
import com.cyvora.manhua.model.bean.ClassItem;
import com.cyvora.manhua.model.bean.LoadMore;
import com.cyvora.manhua.model.bean.MoreBooksItemWrapper;
import com.cyvora.manhua.model.bean.ResponseWrapper;
import com.cyvora.manhua.util.CustomProgress;

import java.util.ArrayList;
import java.util.List;

public class MoreBooksPresenter extends LoginListenPresenter<MoreBooksActivity> {
	private MoreBooksListAdapter adapter;
	private int page = 1;

	@Override
	public void onAttach(MoreBooksActivity view) {
		super.onAttach(view);
	}

	public void setAdapter(MoreBooksListAdapter adapter) {
		this.adapter = adapter;
	}

	public void getDataList() {
		if (page == 1) {
			CustomProgress.show(view, "", true, null);
		}
		// Nothing is requested while the activity's type is null or empty.
		if (!TextUtils.isEmpty(view.type)) {
			HttpParams params = new HttpParams();
			params.put("page", page);
			params.put("type", view.type);
			//第一次加载优先使用缓存
			CacheMode mode = page == 1 ? CacheMode.FIRST_CACHE_THEN_REQUEST : CacheMode.NO_CACHE;
			// The request is tagged with this presenter so that onDetach can cancel it.
			OkGo.<ResponseWrapper<List<ClassItem>>>get(Url.novel_novel_list)
					.params(params)
					.cacheMode(mode)
					.tag(this)
					.execute(new PreprocessCallBack<ResponseWrapper<List<ClassItem>>>(new TypeToken<ResponseWrapper<List<ClassItem>>>() {
					}.getType()) {
						@Override
						public void onError(Response<ResponseWrapper<List<ClassItem>>> response) {
							super.onError(response);
							if (view != null) {
								//网络请求错误
								addList(null);
							}
						}

						@Override
						public void onFinish() {
							super.onFinish();
							// Runs after success and after error, so the page-1 dialog is closed
							// either way.
							CustomProgress.dismissDialog();
						}

						@Override
						protected void parseResponse(ResponseWrapper<List<ClassItem>> response) {
							super.parseResponse(response);
							if (view != null) {
								// An illegal wrapper is shown through the view instead of being
								// passed to addList, so the load-more state stays as it was.
								if (response.isIllegal()) {
									view.onError(response.getMsg());
								} else {
									addList(response.getData());
								}
							}
						}
					});
		}
	}

	public void setLoadStatus(LoadMore.Status status) {
		adapter.changeLoadMoreStatus(status);
	}

	/**
	 * A null list means the request failed, a non-empty one is a new page, and an empty one means
	 * no more pages. Only a non-empty list moves the counter. For example, the first successful
	 * load clears the adapter and moves page from 1 to 2, so the next getDataList asks for page 2.
	 * An empty page keeps page unchanged.
	 */
	public void addList(List<ClassItem> list) {
		if (list == null) {
			//请求错误
			setLoadStatus(LoadMore.Status.ERROR);
		} else if (!list.isEmpty()) {
			if (page == 1) {
				adapter.clearCache();
			}
			page += 1;
			List<MoreBooksItemWrapper> booksItemWrappers = new ArrayList<>(list.size());
			for (ClassItem item : list) {
				booksItemWrappers.add(new MoreBooksItemWrapper(item));
			}
			adapter.changeLoadMoreStatus(LoadMore.Status.END);
			adapter.addDataList(booksItemWrappers);
		} else {
			setLoadStatus(LoadMore.Status.NO);
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Cancels any list request still running under this presenter's tag and closes a dialog
		// that is still showing.
		OkGo.getInstance().cancelTag(this);
		CustomProgress.dismissDialog();
	}

}
