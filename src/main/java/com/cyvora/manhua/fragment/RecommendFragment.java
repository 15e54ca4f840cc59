/*
 * Shows the recommendation home list with pull-to-refresh and paged loading. A vlayout
 * DelegateAdapter stacks SubAdapter, which holds the recommended items, above ListLoadMoreAdapter,
 * which shows the load-more footer. The presenter is created in onAttach and starts the first load
 * from onCreateView. Results come back through setRecomItems for the first page and addMoreList
 * for later pages, and failures through onError. The page counter is reset to 2 by setRecomItems
 * and advanced by each non-empty addMoreList.
 */
package com.cyvora.manhua.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.orhanobut.logger.Logger;
import com.cyvora.manhua.App;
import com.cyvora.manhua.Constants;
import com.cyvora.manhua.R;
import com.cyvora.manhua.activity.MainActivity;
import com.cyvora.manhua.activity.SearchKeywordsActivity;
import com.cyvora.manhua.adapter.vLayout.ListLoadMoreAdapter;
import com.cyvora.manhua.adapter.vLayout.SubAdapter;
import com.cyvora.manhua.base.BaseFragment;
import com.cyvora.manhua.databinding.FragmentRecommendBinding;
import com.cyvora.manhua.model.bean.BookType;
import com.cyvora.manhua.model.bean.LoadMore;
import com.cyvora.manhua.model.bean.RecommBest;
import com.cyvora.manhua.presenter.RecommendPresenter;
import com.cyvora.manhua.util.CustomProgress;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class RecommendFragment extends BaseFragment implements View.OnClickListener {
    private FragmentRecommendBinding mBinding;
    private ListLoadMoreAdapter listLoadMoreAdapter;
    private SubAdapter subAdapter;

    /**
     * Refreshed on each scroll-state change, and only when the layout manager is a
     * LinearLayoutManager.
     */
    private int mLastVisibleItemPosition;

    /**
     * The next page number requested by loadMore.
     */
    private int page = 2;

    private void loadMore() {
        contentPresenter.loadMore(page);
    }

    /**
     * When scrolling stops and the last visible position is the adapter's final item, it requests
     * the next page and sets the footer to loading. For example, with 25 items, position 24
     * triggers the request.
     */
    private RecyclerView.OnScrollListener monScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                mLastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            }
            if ((listLoadMoreAdapter != null && newState == RecyclerView.SCROLL_STATE_IDLE) && ((mLastVisibleItemPosition + 1) == recyclerView.getAdapter().getItemCount())) {
                loadMore();
                Logger.d("请求更多");
                listLoadMoreAdapter.setLoadMoreStatus(LoadMore.Status.ING);
            }
        }
    };

    private RecommendPresenter contentPresenter;


    public static RecommendFragment newInstance() {
        return new RecommendFragment();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * The presenter is created and attached here and detached in onDetach, so it lives across view
     * recreation.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        contentPresenter = new RecommendPresenter();
        contentPresenter.onAttach(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        contentPresenter.onDetach();
    }

    /**
     * The right action-bar button opens comic search. Reload hides the error layout, shows a
     * progress dialog and asks the presenter for fresh data.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_bt_right:
                Logger.d("搜索");
                SearchKeywordsActivity.start(getContext(), Constants.type_comic);
                break;
            case R.id.error_btn_reload:
                mBinding.customErrorLayout.getRoot().setVisibility(View.GONE);
                CustomProgress.show(getContext(), "", true, null);
                contentPresenter.updateData();
                break;
        }
    }

    /**
     * The adapters are built before updateData, because the results are written into subAdapter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = FragmentRecommendBinding.inflate(inflater, container, false);

        initActionbar();
        initRecyclerView();

        initRefresh();

        contentPresenter.updateData();

        mBinding.customErrorLayout.errorBtnReload.setOnClickListener(this);
        return mBinding.getRoot();
    }

    /**
     * The status bar placeholder takes MainActivity.statusbarHeight, so the action bar sits below
     * the status bar.
     */
    private void initActionbar() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mBinding.statusbarHolder.getLayoutParams();
        layoutParams.height = MainActivity.statusbarHeight;

        mBinding.actionbarBtRight.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }


    /**
     * A pull gesture asks the presenter for a delayed refresh. stopRefresh ends the spinner.
     */
    private void initRefresh() {
        mBinding.swipeContainer.setColorSchemeColors(Color.parseColor("#FF730b"));
        //下拉刷新
        mBinding.swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                contentPresenter.delayRefresh();
            }
        });
    }

    /**
     * Clears the spinner only if it is showing.
     */
    public void stopRefresh() {
        if (mBinding.swipeContainer.isRefreshing()) {
            mBinding.swipeContainer.setRefreshing(false);
        }
    }


    /**
     * Recycled views of type 0 are capped at 10. subAdapter is added before listLoadMoreAdapter so
     * the footer renders after the list.
     */
    private void initRecyclerView() {

//recyclerview的layoutManager
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(getContext());
        mBinding.mainRecyclerView.setLayoutManager(layoutManager);

//视图池
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        mBinding.mainRecyclerView.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(0, 10);

//适配器
        final DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        mBinding.mainRecyclerView.setAdapter(delegateAdapter);

        mBinding.mainRecyclerView.addOnScrollListener(monScrollListener);


        List<DelegateAdapter.Adapter> adapters = new LinkedList<>();

        subAdapter = new SubAdapter(getContext());
        adapters.add(subAdapter);

        listLoadMoreAdapter = new ListLoadMoreAdapter(getContext());
        adapters.add(listLoadMoreAdapter);
        delegateAdapter.setAdapters(adapters);
    }

    /**
     * null means a failed request and sets ERROR. An empty list sets NO. Otherwise the items are
     * appended and the page counter advances. Fewer than 10 items counts as the last page (NO),
     * and a full page sets END. For example, page 2 with 10 items gives END and page 3, while 7
     * items gives NO.
     */
    public void addMoreList(List<RecommBest> data) {
        if (data == null) {
            listLoadMoreAdapter.setLoadMoreStatus(LoadMore.Status.ERROR);
        } else {
            if (data.isEmpty()) {
                listLoadMoreAdapter.setLoadMoreStatus(LoadMore.Status.NO);
            } else {
                subAdapter.addDataSet(data);
                if (data.size() < 10) {
                    listLoadMoreAdapter.setLoadMoreStatus(LoadMore.Status.NO);
                } else {
                    listLoadMoreAdapter.setLoadMoreStatus(LoadMore.Status.END);
                }
                subAdapter.notifyDataSetChanged();
                page++;
            }
        }
    }

    /**
     * Replaces all content, so paging restarts at page 2.
     */
    public void setRecomItems(ArrayList<RecommBest> recommBests, ArrayList<BookType> bookTypes) {
        page = 2;

        subAdapter.setItems(recommBests, bookTypes);
        subAdapter.notifyDataSetChanged();
    }

    /**
     * The error layout appears only when nothing is listed; existing items stay visible and only
     * the toast shows.
     */
    @Override
    public void onError(String message) {
        App.getApp().showToast(message);
        if (subAdapter.getItemCount() < 1) {
            mBinding.customErrorLayout.getRoot().setVisibility(View.VISIBLE);
        }
    }
}
