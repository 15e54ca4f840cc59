/*
 * Presents the reading-history shelf: each load first uploads the locally stored reading list
 * through ReadingListOperate, and only then, whatever state comes back, asks the base presenter
 * for the server list via sendDataRequest. Deleting checked entries goes to the server first.
 * Adapter rows, database books and, once the shelf is empty, the cached list response are removed
 * only after a success state of 0. A login success posts SwitchBookshelfEvent, which onSwitchEvent
 * turns into a fresh load while a view is attached.
 */
package com.cyvora.manhua.presenter;

import com.lzy.okgo.db.CacheManager;
import com.cyvora.manhua.Url;
import com.cyvora.manhua.adapter.BookshelfListAdapter;
import com.cyvora.manhua.db.DBManager;
import com.cyvora.manhua.fragment.BookshelfSub2;
import com.cyvora.manhua.model.ReadingListOperate;
import com.cyvora.manhua.model.SubmitResultListener;
import com.cyvora.manhua.model.bean.BookshelfItem;
import com.cyvora.manhua.model.bean.BookshelfWrapper;
import com.cyvora.manhua.model.bean.LoginResp;
import com.cyvora.manhua.model.bean.SwitchBookshelfEvent;
import com.cyvora.manhua.model.event.EditStatusChangeEvent;
import com.cyvora.manhua.util.CustomProgress;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookshelfSub2Presenter extends BookshelfBasePresenter {
	/**
	 * Created lazily by uploadReadingList or saveReadList and released on detach; deleteChecked
	 * expects one of those to have run first.
	 */
	private ReadingListOperate readingListOperate;
	private DBManager dbManager;

	@Override
	public void onAttach(BookshelfSub2 view) {
		super.onAttach(view);
		adapter = new BookshelfListAdapter(this, "阅读记录");
		dbManager = DBManager.getInstance();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		if (readingListOperate != null) {
			readingListOperate.release();
		}
	}

	@Override
	public String getUrl() {
		return Url.my_user_read_list_get;
	}

	@Override
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onSwitchEvent(SwitchBookshelfEvent event) {
		// Skips the reload when the event arrives while no view is attached.
		if (view != null) {
			getDataList();
		}
	}

	@Override
	protected void onLoginSuccess(LoginResp loginResp) {
		super.onLoginSuccess(loginResp);
		EventBus.getDefault().post(new SwitchBookshelfEvent());
	}

	@Override
	public void getDataList() {
		uploadReadingList();
	}

	public void uploadReadingList() {
		if (readingListOperate == null) {
			readingListOperate = new ReadingListOperate(view);
		}
		readingListOperate.upload(new SubmitResultListener() {
			@Override
			public void onStateReceive(int state) {
				sendDataRequest();
			}
		});
	}

	@Override
	protected void saveReadList(List<BookshelfItem> list) {
		if (readingListOperate == null) {
			readingListOperate = new ReadingListOperate(view);
		}
		readingListOperate.saveReadList(list);
	}

	public void deleteChecked() {
		JSONArray jsonArray = new JSONArray();
		final List<BookshelfWrapper> checkedList = adapter.getCheckedList();
		for (BookshelfWrapper bookshelfWrapper : checkedList) {
			try {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("book_id", bookshelfWrapper.book.getBookInfo().getId());
				jsonObject.put("btype", bookshelfWrapper.book.getBtype());
				jsonArray.put(jsonObject);
			} catch (JSONException e) {
				e.printStackTrace();
				CustomProgress.dismissDialog();
			}
		}
		readingListOperate.delete(jsonArray, this, new SubmitResultListener() {
			@Override
			public void onStateReceive(int state) {
				// Only state 0 removes entries locally; any other state leaves the adapter and
				// database as they were.
				if (state == 0) {
					deleteLocalReading(checkedList);
					if (adapter.getItemCount() < 1) {
						EventBus.getDefault().post(new EditStatusChangeEvent());
						view.showBlank();
						// Drops the cached response stored under the list URL so it no longer
						// holds the deleted books.
						CacheManager cacheManager = CacheManager.getInstance();
						cacheManager.remove(Url.my_user_read_list_get);
					}
				}
			}
		});
	}

	private void deleteLocalReading(List<BookshelfWrapper> checkedList) {
		for (BookshelfWrapper bookshelfItem : checkedList) {
			adapter.removeItem(bookshelfItem.book);
			dbManager.removeBook(bookshelfItem.book.getBookInfo().getId());
		}
	}

	@Override
	public void onEditCheck(BookshelfWrapper bookshelfWrapper, int pos) {
		bookshelfWrapper.isChecked = !bookshelfWrapper.isChecked;
		adapter.notifyItemChanged(pos);
		// Counts checked rows across the whole adapter list after the toggle, e.g. 2 of 5, and
		// passes both numbers to the view.
		int sizeOfCheck = 0;
		for (BookshelfWrapper bookshelfItem : adapter.getList()) {
			if (bookshelfItem.isChecked) {
				sizeOfCheck++;
			}
		}
		view.setCountCheck(sizeOfCheck, adapter.getList().size());
	}

}
