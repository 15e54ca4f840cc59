/*
 * Shows the user's messages as a paged list from EventListPresenter. The activity builds the
 * adapter and hands it to the presenter, which fills it and switches between the list and the
 * empty view through showList and showBlank. Swipe-to-refresh calls presenter.refresh, and
 * scrolling to the last row asks the presenter for the next page.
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
import com.cyvora.manhua.adapter.EventsListAdapter;
import com.cyvora.manhua.base.BaseActivity;
import com.cyvora.manhua.databinding.ActivityEventlistBinding;
import com.cyvora.manhua.model.bean.LoadMore;
import com.cyvora.manhua.presenter.EventListPresenter;

/**
 * 我的消息：评论消息、系统公告入口和活动列表。
 */
public class EventListActivity extends BaseActivity {
    private EventListPresenter presenter;
    private ActivityEventlistBinding binding;

    public static void start(Context context) {
        Intent intent = new Intent(context, EventListActivity.class);
        context.startActivity(intent);
    }

    /**
     * Errors are not shown on this page.
     */
    @Override
    public void onError(String message) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The binding is created before super.onCreate because setView uses it without creating
        // it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_eventlist);
        presenter = new EventListPresenter();
        presenter.onAttach(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDetach();
    }

    /** 切换成显示list*/
    public void showList() {
        binding.viewSwitcher.setDisplayedChild(1);
    }

    /** 切换成暂无消息提示*/
    public void showBlank() {
        binding.viewSwitcher.setDisplayedChild(0);
    }

    @Override
    protected void setView() {
        binding.actionbar.actionbarTitle.setText("我的消息");
        binding.actionbar.actionbarBtBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        EventsListAdapter adapter = new EventsListAdapter();
        // The presenter gets the same adapter the RecyclerView shows, so the data it adds appears
        // in the list.
        presenter.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addOnScrollListener(monScrollListener);
        // Zero durations make added and changed rows appear at once, without animation, when a
        // page arrives.
        binding.recyclerView.getItemAnimator().setAddDuration(0);
        binding.recyclerView.getItemAnimator().setChangeDuration(0);
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refresh();
                // 加载进度由presenter的进度框显示
                binding.swipeRefresh.setRefreshing(false);
            }
        });
        // Loads the first page as soon as the view is set up.
        presenter.getDataList();
    }

    /*RecyclerView 最后一条展示的内容位置*/
    private int mLastVisibleItemPosition;

    private RecyclerView.OnScrollListener monScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                mLastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            }
            // Example: with 20 items, stopping with position 19 visible gives 19 + 1 == 20, so the
            // next page is requested. The adapter null check avoids a crash before one is set.
            if (recyclerView.getAdapter() != null &&
                    newState == RecyclerView.SCROLL_STATE_IDLE &&
                    (mLastVisibleItemPosition + 1) == recyclerView.getAdapter().getItemCount()) {
                Logger.d("请求更多");
                presenter.getDataList();
                // The footer shows loading after the request is started.
                presenter.setLoadStatus(LoadMore.Status.ING);
            }
        }
    };
}
