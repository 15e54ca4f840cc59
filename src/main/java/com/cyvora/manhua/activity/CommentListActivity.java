/*
 * Shows every comment on one book: an app bar header with the cover, name and average rating, and
 * a paged comment list below it. onCreate reads the book and a type flag from the launching
 * intent, and attaches a CommentListPresenter before the base setup only when a book is present.
 * setView then builds the list from the presenter's adapter and calls requestData, which restarts
 * paging and fetches both the comments and the header data. Stopping a scroll on the last row asks
 * for the next page, and a sticky CommentSubmitEvent received while resumed reloads everything.
 * The presenter reports back through setHeaderCover and onError.
 */
package com.cyvora.manhua.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.cyvora.manhua.App;
import com.cyvora.manhua.GlideApp;
import com.cyvora.manhua.R;
import com.cyvora.manhua.base.BaseActivity;
import com.cyvora.manhua.databinding.ActivityCommentListBinding;
import com.cyvora.manhua.model.bean.BookBase;
import com.cyvora.manhua.model.bean.BookBrif;
import com.cyvora.manhua.model.bean.LoadMore;
import com.cyvora.manhua.model.event.CommentSubmitEvent;
import com.cyvora.manhua.presenter.CommentListPresenter;
import com.cyvora.manhua.util.DensityUtil;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentListActivity extends BaseActivity implements View.OnClickListener {

	public BookBase book;
	public int bType;
	private CommentListPresenter presenter;
	private ActivityCommentListBinding binding;

	/**
	 * The extra keys "book" and "btype" must match the ones onCreate reads back.
	 */
	public static void start(Context context, BookBase book,int b_type) {
		Intent intent = new Intent(context, CommentListActivity.class);
		intent.putExtra("book", book);
		intent.putExtra("btype",b_type);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
//设置沉浸式状态栏、
		super.setTranslucentStatuBar();

		if (savedInstanceState != null) {
			//页面回收后会读取这里数据
			book = (BookBase) savedInstanceState.getSerializable("book");
		}
		// Without a book the screen shows a toast and closes; each branch still calls
		// super.onCreate, as every Activity must.
		if (getIntent() == null && book == null) {
			super.onCreate(savedInstanceState);
			App.getApp().showToast("数据异常");
			finish();
		} else {
			book = (BookBase) getIntent().getSerializableExtra("book");
			bType = getIntent().getIntExtra("btype",0);
			if (book == null){
				super.onCreate(savedInstanceState);
				App.getApp().showToast("参数异常");
				onBackPressed();
			}else {
				// Attaching here, before super.onCreate, means the presenter already exists when
				// setView reads it.
				presenter = new CommentListPresenter();
				presenter.onAttach(this);
				// On the error paths above, presenter stays null and setView returns early.
				super.onCreate(savedInstanceState);
			}
		}
	}


	private void requestData() {
		if (book == null){
			App.getApp().showToast("参数异常");
			onBackPressed();
		}else {
			// Resetting paging first turns this into a reload from the start rather than a page
			// append; setView and onCommentSubmitEvent both rely on that.
			presenter.resetPage();
			presenter.getCommentList(book.getId());
			presenter.getBookCoverData(book.getId());
		}

	}





	@Override
	protected void onSaveInstanceState(Bundle outState) {
		//处理一些异常情况下的数据
		outState.putSerializable("book", book);
		outState.putSerializable("btype",bType);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The error paths in onCreate leave presenter null.
		if (presenter != null) {
			presenter.onDetach();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registration is tied to the resumed state and undone in onPause; EventBus throws if the
		// same subscriber registers twice, so these two calls must stay paired.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void setView() {
		if (presenter == null) {
			return;
		}
		binding = DataBindingUtil.setContentView(activity, R.layout.activity_comment_list);
		binding.actionbarTitle.setText("全部评论");
		binding.actionbarBtBack.setOnClickListener(this);
		RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity);
		binding.recyclerView.setLayoutManager(layoutManager);
		binding.recyclerView.setAdapter(presenter.initAdapter());
		binding.recyclerView.addOnScrollListener(monScrollListener);
		binding.recyclerView.getItemAnimator().setAddDuration(0);
		setActionbar();
		requestData();
	}

	private void setActionbar(){
		// statusBlank takes the status bar's height and the toolbar is pushed down by the same
		// amount, so the toolbar is not drawn under the translucent status bar set in onCreate.
		CollapsingToolbarLayout.LayoutParams statusLayoutParams = (CollapsingToolbarLayout.LayoutParams) binding.statusBlank.getLayoutParams();
		statusLayoutParams.height = statusbarHeight;
		CollapsingToolbarLayout.LayoutParams layoutParams = (CollapsingToolbarLayout.LayoutParams) binding.toolbar.getLayoutParams();
		layoutParams.setMargins(0,statusbarHeight,0,0);

		// This distance, 122dp converted to pixels, is how far the app bar must collapse for the
		// info panel to fade out completely.
		final int infoPanelHeight = DensityUtil.dip2px(activity,122);

		binding.appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
			@Override
			public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
				// verticalOffset is 0 when the app bar is fully expanded and grows more negative
				// as it collapses. For example, if infoPanelHeight were 366px, an offset of -183
				// gives percent 0.5 and alpha 0.5, and any offset of -366 or beyond makes the
				// panel fully transparent.
				if (verticalOffset == 0) {
					//完全展开
					binding.infoPanel.setAlpha(1);
				} else if (Math.abs(verticalOffset) < infoPanelHeight) {
					//展开与收起的中间状态
					float percent = -1 * verticalOffset * 1f / infoPanelHeight;
					binding.infoPanel.setAlpha(1 - percent);
				} else if (Math.abs(verticalOffset) >= infoPanelHeight) {
					//完全折叠
					binding.infoPanel.setAlpha(0);
				}
			}
		});
	}




	private RecyclerView.OnScrollListener monScrollListener = new RecyclerView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
			if (layoutManager instanceof LinearLayoutManager) {
				// The last visible position is refreshed on every state change, before the adapter
				// check, so the idle test below always uses the current value.
				mLastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
			}
			if (recyclerView.getAdapter() == null) return;
			// More comments load only once scrolling has stopped with the final adapter row on
			// screen; with 20 rows that means the last visible index is 19. The loading status is
			// set after the request call.
			if (newState == RecyclerView.SCROLL_STATE_IDLE &&
					mLastVisibleItemPosition + 1 == recyclerView.getAdapter().getItemCount()
					) {
				Logger.d("请求更多");
				presenter.getCommentList(book.getId());
				presenter.setLoadStatus(LoadMore.Status.ING);
			}
		}
	};

	private int mLastVisibleItemPosition;

	@Override
	public void onError(String message) {
		App.getApp().showToast(message);
	}

	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onCommentSubmitEvent(CommentSubmitEvent event) {
		// Removing the sticky event keeps it from being delivered again when onResume registers
		// this screen next time.
		EventBus.getDefault().removeStickyEvent(event);
		if (book!=null){
			requestData();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.actionbar_bt_back:
				onBackPressed();
				break;
			case R.id.edit_comment:
				CommentSubmitActivity.start(activity,book);
				break;
		}
	}

	public void setHeaderCover(BookBrif data) {
		GlideApp.with(this).load(data.getBook_cover()).placeholder(R.mipmap.placeholder750x420).into(binding.detailCoverIcon);
		binding.bookName.setText(data.getBook_name());
		float fStartAvg = 0f;
		// Both counts must be positive, so an unrated book shows 0 instead of dividing by zero.
		// For example, 45 stars over 10 posts gives 4.5, displayed as "10人评分 4.5分".
		if (data.getTj().getPost_cnt() > 0 && data.getTj().getStar_num() > 0) {
			fStartAvg = data.getTj().getStar_num() * 1f / data.getTj().getPost_cnt();
		}
		binding.commentRattingBar.setRating(fStartAvg);
		binding.commentMark.setText(String.format(Locale.CHINESE, "%d人评分 %.1f分", data.getTj().getPost_cnt(), fStartAvg));
	}
}
