/*
 * Lists the user's consumption records with pull-to-refresh and page-by-page loading. onCreate
 * binds the layout and hooks up refresh before super.onCreate, so binding already exists when
 * setView fills in the toolbar, the list and its adapter and then asks for the first page. The
 * presenter owns paging and the adapter's data. It calls onLoaded to stop the refresh spinner, and
 * showList or showBlank to choose between the list and the empty view.
 */
package com.cyvora.manhua.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.cyvora.manhua.R;
import com.cyvora.manhua.adapter.ConsumptionListAdapter;
import com.cyvora.manhua.base.BaseActivity;
import com.cyvora.manhua.databinding.ActivityConsumptionRecordsBinding;
import com.cyvora.manhua.model.bean.LoadMore;
import com.cyvora.manhua.presenter.ConsumptionRecordsPresenter;

public class ConsumptionRecordsActivity extends BaseActivity {

	private ActivityConsumptionRecordsBinding binding;
	private ConsumptionRecordsPresenter presenter;
	private int mLastVisibleItemPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		binding = DataBindingUtil.setContentView(this, R.layout.activity_consumption_records);
		// The presenter is created here, ahead of setView, which hands it the adapter.
		presenter = new ConsumptionRecordsPresenter();
		presenter.onAttach(this);
		binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// A pull-to-refresh goes through the presenter's update; onLoaded later clears the
				// spinner.
				presenter.update();
			}
		});
		super.onCreate(savedInstanceState);
	}

	public void onLoaded() {
		// The spinner is cleared only when a pull-to-refresh is showing it, so this can also be
		// called after an ordinary page load.
		if (binding.swipeRefresh.isRefreshing()) {
			binding.swipeRefresh.setRefreshing(false);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		presenter.onDetach();
	}

	public static void start(Context context) {
		Intent intent = new Intent(context, ConsumptionRecordsActivity.class);
		context.startActivity(intent);
	}

	public void showList() {
		// Child 1 of the ViewSwitcher is the list and child 0 is the empty placeholder; these
		// indexes depend on the order of children in the layout.
		binding.viewSwitcher.setDisplayedChild(1);
	}

	public void showBlank() {
		binding.viewSwitcher.setDisplayedChild(0);
	}

	@Override
	protected void setView() {
		binding.actionbar.actionbarTitle.setText("消费记录");
		binding.actionbar.actionbarBtBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		ConsumptionListAdapter adapter = new ConsumptionListAdapter();
		presenter.setAdapter(adapter);
		binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
		binding.recyclerView.setAdapter(adapter);
		binding.recyclerView.addOnScrollListener(monScrollListener);
		binding.recyclerView.getItemAnimator().setAddDuration(0);
		presenter.getDataList();
	}

	private RecyclerView.OnScrollListener monScrollListener = new RecyclerView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
			if (layoutManager instanceof LinearLayoutManager) {
				mLastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
			}
			if (recyclerView.getAdapter() == null) return;
			// When scrolling stops with the last row visible, the next page is requested and the
			// load status switches to loading.
			if (newState == RecyclerView.SCROLL_STATE_IDLE &&
					mLastVisibleItemPosition + 1 == recyclerView.getAdapter().getItemCount()
					) {
				Logger.d("请求更多");
				presenter.getDataList();
				presenter.setLoadStatus(LoadMore.Status.ING);
			}
		}
	};

	@Override
	public void onError(String message) {
	}
}
