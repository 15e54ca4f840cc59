/*
 * One list activity serves every ranking type. The type comes from the intent; it sets the title
 * and, through getRankType, the rank_type of each ListPresenter request. The presenter returns
 * pages through setRankList, which fills SubListAdapter, sets the footer status and moves page
 * forward. The scroll listener asks for the next page when scrolling stops at the end.
 */
package com.cyvora.manhua.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.orhanobut.logger.Logger;
import com.cyvora.manhua.App;
import com.cyvora.manhua.R;
import com.cyvora.manhua.adapter.vLayout.BackTopAdapter;
import com.cyvora.manhua.adapter.vLayout.ListLoadMoreAdapter;
import com.cyvora.manhua.adapter.vLayout.SubListAdapter;
import com.cyvora.manhua.adapter.vLayout.SubListHeaderAdapter;
import com.cyvora.manhua.base.BaseActivity;
import com.cyvora.manhua.databinding.ActivityListBinding;
import com.cyvora.manhua.model.bean.ListItem;
import com.cyvora.manhua.model.bean.LoadMore;
import com.cyvora.manhua.presenter.ListPresenter;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * Ranked quick list (latest, popular, finished, free, recommended): a header picture, the paged
 * ranking, a load-more footer and a back-to-top button.
 */
public class ListActivity extends BaseActivity {

    public enum ListType {
        Last, Popularity, End, Free, Recommend
    }

    /**
     * Intent key for the list type, which is passed as a Serializable enum.
     */
    private final static String arg_type = "type";

    private ActivityListBinding binding;
    private ListPresenter presenter;
    private ListType type;
    /**
     * One-based page of the next request; page 1 replaces the list, later pages append.
     */
    private int page = 1;

    private DelegateAdapter delegateAdapter;
    /**
     * Adapter order is display order: header picture, ranking rows, load-more footer, back-to-top
     * button.
     */
    private List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
    private SubListAdapter listAdapter;
    private ListLoadMoreAdapter loadMoreAdapter;
    private int mLastVisibleItemPosition;

    public static void start(Context context, ListType type) {
        Intent intent = new Intent(context, ListActivity.class);
        intent.putExtra(arg_type, type);
        context.startActivity(intent);
    }

    @Override
    protected void setView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_list);
        type = (ListType) getIntent().getSerializableExtra(arg_type);
        if (type == null) {
            // A missing or unreadable type falls back to the popularity list.
            type = ListType.Popularity;
        }
        presenter = new ListPresenter();
        presenter.onAttach(this);

        binding.actionbar.actionbarTitle.setText(titleOf(type));
        binding.actionbar.actionbarBtBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        initRecyclerView();
        // Requests page 1; the results come back through setRankList.
        presenter.getRankList(getRankType(type), page);
    }

    /**
     * The rank_type the ranking request sends for a list type, e.g. Popularity gives "popularity".
     */
    public static String getRankType(ListType type) {
        // Example: Last gives "last" and Recommend gives "recommend". Locale.US keeps the
        // lower-casing the same on every device locale.
        return type.name().toLowerCase(Locale.US);
    }

    private static String titleOf(ListType type) {
        switch (type) {
            case Last:
                return "最近更新";
            case End:
                return "完结榜";
            case Free:
                return "免费榜";
            case Recommend:
                return "推荐榜";
            case Popularity:
            default:
                return "人气榜";
        }
    }

    private void initRecyclerView() {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);
        delegateAdapter = new DelegateAdapter(layoutManager, true);
        binding.recyclerView.setAdapter(delegateAdapter);
        binding.recyclerView.addOnScrollListener(monScrollListener);

        // The same header picture is used for every list type.
        adapters.add(new SubListHeaderAdapter(this, R.mipmap.paihang_pic_popu));
        listAdapter = new SubListAdapter(this);
        adapters.add(listAdapter);
        loadMoreAdapter = new ListLoadMoreAdapter(this);
        adapters.add(loadMoreAdapter);
        adapters.add(new BackTopAdapter(this));
        delegateAdapter.setAdapters(adapters);
    }

    /**
     * Requests the next page once scrolling stops on the last row (the footer).
     */
    private RecyclerView.OnScrollListener monScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                mLastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            }
            // The item count includes the header, footer and back-to-top adapters, so the request
            // fires only when the very last item is visible.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && mLastVisibleItemPosition + 1 == recyclerView.getAdapter().getItemCount()) {
                Logger.d("请求更多");
                presenter.getRankList(getRankType(type), page);
                // The footer shows loading after the request is sent.
                loadMoreAdapter.setLoadMoreStatus(LoadMore.Status.ING);
            }
        }
    };

    /**
     * A null list means the request failed. Page 1 (from cache or network) replaces the list; a
     * batch under 10 rows is the last one. Only a non-empty network batch advances the page.
     */
    public void setRankList(List<ListItem> list, boolean fromCache) {
        if (list == null) {
            // page is unchanged, so the next scroll to the end retries the same page.
            loadMoreAdapter.setLoadMoreStatus(LoadMore.Status.ERROR);
            return;
        }
        // Example: 10 cached rows for page 1 are shown and page stays 1. The 10 network rows then
        // replace them and page becomes 2. A second page of 4 rows is appended, the footer is set
        // to NO, and page becomes 3.
        if (page == 1) {
            listAdapter.setDataSet(list);
        } else {
            listAdapter.addDataSet(list);
        }
        loadMoreAdapter.setLoadMoreStatus(list.size() < 10 ? LoadMore.Status.NO : LoadMore.Status.END);
        listAdapter.notifyDataSetChanged();
        // A cached page 1 is replaced later by the network result, and an empty batch means no
        // more pages, so neither one moves page forward.
        if (!fromCache && !list.isEmpty()) {
            page++;
        }
    }

    /**
     * Click of the back-to-top button (android:onClick in home_back_top).
     */
    public void onClick(View view) {
        // Jumps to the top without a scroll animation.
        binding.recyclerView.scrollToPosition(0);
    }

    @Override
    public void onError(String message) {
        App.getApp().showToast(message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDetach();
    }
}
