/*
 * One page of the account details screen. It builds a FinancialFragmentPresenter from the "ctl"
 * argument, attaches itself to the presenter, and gives the presenter the list adapter.
 * Pull-to-refresh calls presenter.refresh, and scrolling to the last item requests the next page.
 * onLoaded and onError stop the refresh spinner, and onError also shows the message.
 */
package com.cyvora.manhua.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvora.manhua.App;
import com.cyvora.manhua.adapter.FinancialListAdapter;
import com.cyvora.manhua.base.BaseFragment;
import com.cyvora.manhua.databinding.FragmentFinancialListBinding;
import com.cyvora.manhua.model.bean.LoadMore;
import com.cyvora.manhua.presenter.FinancialFragmentPresenter;

/**
 * 账户明细的一页：ctl 为 0 时是充值记录，否则是金豆记录。
 */
public class FinancialListFragment extends BaseFragment {
    private FragmentFinancialListBinding binding;
    private FinancialFragmentPresenter presenter;

    /**
     * Puts ctl in the arguments Bundle so the value survives when Android recreates the fragment.
     */
    public static FinancialListFragment newInstance(int ctl) {
        FinancialListFragment fragment = new FinancialListFragment();
        Bundle args = new Bundle();
        args.putInt("ctl", ctl);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentFinancialListBinding.inflate(inflater, container, false);
        // Relies on the fragment having been created through newInstance; without arguments,
        // getArguments() is null here.
        presenter = new FinancialFragmentPresenter(getArguments().getInt("ctl"));
        // The presenter is attached and given the adapter before the first getData call, so the
        // first results have somewhere to go.
        presenter.onAttach(this);
        FinancialListAdapter adapter = new FinancialListAdapter();
        presenter.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addOnScrollListener(monScrollListener);
        // A change duration of 0 makes updates to an existing item redraw at once instead of
        // cross-fading.
        binding.recyclerView.getItemAnimator().setChangeDuration(0);
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refresh();
            }
        });
        // Requests the first page as soon as the view is built.
        presenter.getData();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the presenter's link to this fragment once the view is gone.
        presenter.onDetach();
    }

    /** 网络数据到达，结束下拉刷新 */
    public void onLoaded() {
        // Only stops the spinner if it is showing, so calls after a load-more request are
        // harmless.
        if (binding.swipeRefresh.isRefreshing()) {
            binding.swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onError(String message) {
        // A failed load also ends a pull-to-refresh.
        onLoaded();
        App.getApp().showToast(message);
    }

    /**
     * Updated on every scroll-state change and read in the same call.
     */
    private int mLastVisibleItemPosition;

    private RecyclerView.OnScrollListener monScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                mLastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            }
            // Loads more only when scrolling stops with the last item visible. For example, with
            // 20 items the last visible position is 19, and 19 + 1 == 20 triggers getData with the
            // footer status set to ING. With an empty adapter, findLastVisibleItemPosition returns
            // -1 and -1 + 1 == 0, so this also fires.
            if (recyclerView.getAdapter() != null &&
                    newState == RecyclerView.SCROLL_STATE_IDLE &&
                    (mLastVisibleItemPosition + 1) == recyclerView.getAdapter().getItemCount()) {
                presenter.getData();
                presenter.setLoadStatus(LoadMore.Status.ING);
            }
        }
    };
}
