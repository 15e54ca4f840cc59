/*
 * Shows the comics the user has bought as a list that can load more pages. The presenter fetches
 * each page into the adapter it is given, and the screen switches between a blank view and the
 * list. When scrolling stops with the last row in view, the next page is requested and the footer
 * is marked as loading. Tapping a book opens its detail screen.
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
import com.cyvora.manhua.R;
import com.cyvora.manhua.adapter.PurchasedListAdapter;
import com.cyvora.manhua.base.BaseActivity;
import com.cyvora.manhua.databinding.ActivityPurchasedBinding;
import com.cyvora.manhua.model.bean.BookBase;
import com.cyvora.manhua.model.bean.LoadMore;
import com.cyvora.manhua.presenter.PurchasedPresenter;

/**
 * 购买的漫画
 */
public class PurchasedActivity extends BaseActivity {
    private ActivityPurchasedBinding binding;
    private PurchasedPresenter purchasedPresenter;

    /**
     * This is refreshed on every scroll-state change, and it is used only when scrolling stops.
     */
    private int mLastVisibleItemPosition;//最后一个可见的位置
    private RecyclerView.OnScrollListener monScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                mLastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            }
            // This matches only when the very last row is visible: with 20 items, the last visible
            // position 19 gives 19 + 1 == 20.
            if (recyclerView.getAdapter() != null && newState == RecyclerView.SCROLL_STATE_IDLE
                    && mLastVisibleItemPosition + 1 == recyclerView.getAdapter().getItemCount()) {
                // 滚动到底部时加载下一页
                Logger.d("请求更多");
                purchasedPresenter.getDataList();
                // The footer is set to loading after the request has been issued.
                purchasedPresenter.setLoadStatus(LoadMore.Status.ING);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The binding is inflated before the presenter and super.onCreate, so it already exists
        // when setView runs.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_purchased);
        this.purchasedPresenter = new PurchasedPresenter();
        purchasedPresenter.onAttach(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is detached only after the base class has finished its own teardown.
        purchasedPresenter.onDetach();
    }


    @Override
    public void onError(String msg) {

    }

    public static void start(Context context) {
        Intent intent = new Intent(context, PurchasedActivity.class);
        context.startActivity(intent);
    }

    public void showList() {
        // Child 1 of the switcher is the list and child 0 is the empty view.
        binding.viewSwitcher.setDisplayedChild(1);
    }

    public void showBlank() {
        binding.viewSwitcher.setDisplayedChild(0);
    }

    @Override
    protected void setView() {
        binding.actionbar.actionbarTitle.setText("购买的漫画");
        binding.actionbar.actionbarBtBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        PurchasedListAdapter adapter = new PurchasedListAdapter(new PurchasedListAdapter.OnItemClickListener() {
            @Override
            public void onClick(BookBase book) {
                BookDetailActivity.start(activity, book);
            }
        });
        // The presenter receives the adapter before the first getDataList call, so the first page
        // has somewhere to go.
        purchasedPresenter.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addOnScrollListener(monScrollListener);
        // Add animations are turned off, so newly loaded pages appear at once.
        binding.recyclerView.getItemAnimator().setAddDuration(0);
        purchasedPresenter.getDataList();
    }
}
