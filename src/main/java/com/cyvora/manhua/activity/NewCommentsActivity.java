/*
 * Shows the user's comment messages in a RecyclerView, with NewCommentsPresenter holding the list
 * logic and the adapter. onCreate creates and attaches the presenter, and setView wires up the
 * list and asks for the first data. Swipe-to-refresh calls refresh, and scrolling to the last row
 * asks for more. showList, showBlank and onLoaded let the presenter switch the empty view and stop
 * the spinner. The presenter is detached in onDestroy.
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
import com.cyvora.manhua.adapter.NewCommentsAdapter;
import com.cyvora.manhua.base.BaseActivity;
import com.cyvora.manhua.databinding.ActivitySystemNoticeBinding;
import com.cyvora.manhua.model.bean.LoadMore;
import com.cyvora.manhua.presenter.NewCommentsPresenter;

public class NewCommentsActivity extends BaseActivity {
    private NewCommentsPresenter presenter;
    private ActivitySystemNoticeBinding binding;
    public static void start(Context context){
        Intent intent = new Intent(context, NewCommentsActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The binding and presenter are assigned before super.onCreate, so both already exist if
        // the base class runs setView, which uses them, from there.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_system_notice);
        presenter =  new NewCommentsPresenter();
        presenter.onAttach(this);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDetach();
    }

    /**
     * Child 1 of the view switcher holds the list and child 0 holds the blank state.
     */
    public void showList() {
        binding.viewSwitcher.setDisplayedChild(1);
    }

    public void showBlank() {
        binding.viewSwitcher.setDisplayedChild(0);
    }

    @Override
    protected void setView() {
        binding.actionbar.actionbarTitle.setText("评论消息");
        binding.actionbar.actionbarBtBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        NewCommentsAdapter adapter = new NewCommentsAdapter();
        presenter.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addOnScrollListener(monScrollListener);
        // Zero add and change durations make appended or updated rows appear at once, without
        // animation.
        binding.recyclerView.getItemAnimator().setAddDuration(0);
        binding.recyclerView.getItemAnimator().setChangeDuration(0);
        presenter.getDataList();
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refresh();
            }
        });

    }

    /**
     * Stops the swipe spinner only when a pull-to-refresh is showing it.
     */
    public void onLoaded() {
        if (binding.swipeRefresh.isRefreshing()) {
            binding.swipeRefresh.setRefreshing(false);
        }
    }


    @Override
    public void onError(String msg) {}

    private int mLastVisibleItemPosition;
    /**
     * Loads the next batch when scrolling settles with the last adapter row visible. With 20 rows,
     * a last visible position of 19 gives 19 + 1 == 20, which triggers getDataList and marks the
     * load status as in progress. If the layout manager is not linear, the position kept from an
     * earlier state change is used.
     */
    private RecyclerView.OnScrollListener monScrollListener =new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                mLastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            }
            if (null != recyclerView.getAdapter() && newState == RecyclerView.SCROLL_STATE_IDLE && mLastVisibleItemPosition + 1 == recyclerView.getAdapter().getItemCount()) {
                Logger.d("评论消息");
                presenter.getDataList();
                presenter.setLoadStatus(LoadMore.Status.ING);
            }
        }
    };
}
