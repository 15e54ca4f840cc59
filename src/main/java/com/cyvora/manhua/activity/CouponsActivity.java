/*
 * Shows the user's coupons in a paged list. onCreate attaches a CouponsPresenter, runs the base
 * setup, and then requests the first page. setView builds a CouponListAdapter over the presenter's
 * list and registers that same adapter with the presenter. Stopping a scroll on the last row asks
 * for more, the presenter switches between the list and the empty view through showList and
 * showBlank, and errors appear as toasts.
 */
package com.cyvora.manhua.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.cyvora.manhua.App;
import com.cyvora.manhua.R;
import com.cyvora.manhua.adapter.CouponListAdapter;
import com.cyvora.manhua.base.BaseActivity;
import com.cyvora.manhua.databinding.ActivityCouponsBinding;
import com.cyvora.manhua.model.bean.LoadMore;
import com.cyvora.manhua.presenter.CouponsPresenter;

/**
 * 我的优惠券 界面
 */
public class CouponsActivity extends BaseActivity {
	private CouponsPresenter presenter;
	private ActivityCouponsBinding binding;
	private int mLastVisibleItemPosition;
	private CouponListAdapter adapter;

	public static void start(Context context) {
		Intent intent = new Intent(context, CouponsActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		presenter = new CouponsPresenter();
		presenter.onAttach(this);
		super.onCreate(savedInstanceState);
		// The first request is made after super.onCreate returns, so it runs once the base setup
		// has finished.
		presenter.getData();
	}
	public void showList() {
		binding.viewSwitcher.setDisplayedChild(1);
	}

	public void showBlank() {
		binding.viewSwitcher.setDisplayedChild(0);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		presenter.onDetach();
		// adapter stays null until setView runs, which is why it is checked before destroy.
		if (adapter!=null){
			adapter.destroy();
		}
	}

	@Override
	protected void setView() {
		binding = DataBindingUtil.setContentView(activity, R.layout.activity_coupons);
		binding.actionbar.actionbarTitle.setText("优惠券");
		binding.actionbar.actionbarBtBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// The adapter is built on the list the presenter returns and then registered with the
		// presenter.
		adapter = new CouponListAdapter(activity, presenter.getList());
		presenter.setAdapter(adapter);
		binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
		binding.recyclerView.setAdapter(adapter);
		binding.recyclerView.addOnScrollListener(monScrollListener);
		binding.recyclerView.getItemAnimator().setAddDuration(0);
	}

	private RecyclerView.OnScrollListener monScrollListener = new RecyclerView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
			if (layoutManager instanceof LinearLayoutManager) {
				mLastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
			}
			if (recyclerView.getAdapter() == null) return;
			// For example, with 15 rows, stopping with index 14 visible requests the next page and
			// marks the status as loading.
			if (newState == RecyclerView.SCROLL_STATE_IDLE &&
					mLastVisibleItemPosition + 1 == recyclerView.getAdapter().getItemCount()
					) {
				Logger.d("请求更多");
				presenter.getData();
				presenter.setLoadStatus(LoadMore.Status.ING);
			}
		}
	};

	@Override
	public void onError(String message) {
		App.getApp().showToast(message);
	}
}
