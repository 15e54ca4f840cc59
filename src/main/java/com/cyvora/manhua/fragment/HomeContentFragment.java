/*
 * Builds the home page as one vlayout list: a banner, a four-button navigation row, then any
 * number of modules, each a subtitle followed by a grid. The presenter lives from onAttach to
 * onDetach. Data is requested when the view is created, on pull-to-refresh and from the error
 * layout's reload button. The presenter pushes results through setBannerItems, clearModules,
 * addModule, stopRefresh and notifyDataSetChanged. Modules reach the screen only when
 * notifyDataSetChanged hands the adapter list to delegateAdapter again.
 */
package com.cyvora.manhua.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.cyvora.manhua.App;
import com.cyvora.manhua.R;
import com.cyvora.manhua.activity.ListActivity;
import com.cyvora.manhua.activity.MoreRecommendActivity;
import com.cyvora.manhua.adapter.vLayout.ComicHomeSubtitle;
import com.cyvora.manhua.adapter.vLayout.ComicInnerNavigation;
import com.cyvora.manhua.adapter.vLayout.ComicOneSecondGrid;
import com.cyvora.manhua.adapter.vLayout.ComicOneThirdGrid;
import com.cyvora.manhua.adapter.vLayout.SubAdapter;
import com.cyvora.manhua.adapter.vLayout.SubBannerAdapter;
import com.cyvora.manhua.base.BaseFragment;
import com.cyvora.manhua.databinding.FragmentHomeContentBinding;
import com.cyvora.manhua.model.bean.Banner;
import com.cyvora.manhua.model.bean.IndexModule;
import com.cyvora.manhua.presenter.HomeContentPresenter;
import com.cyvora.manhua.util.CustomProgress;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 首页的Fragment
 */
public class HomeContentFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Built anew in every initRecyclerView together with the adapter list it displays.
     */
    private DelegateAdapter delegateAdapter;
    private FragmentHomeContentBinding mBinding;
    private HomeContentPresenter contentPresenter;

    //Banner轮播组件的Adapter
    private SubBannerAdapter mBannerAdapter;
    //由上面传递进来的各个list表
    private SubAdapter subAdapter;
    //点击“更多”所触发的代理事件
    private ComicHomeSubtitle.OnMoreButtonClickListener onMoreButtonClickListener;

    //传递给delegateAdapter设置
    private List<DelegateAdapter.Adapter> adapters;

    public static HomeContentFragment newInstance() {
        return new HomeContentFragment();
    }

    @Override
    public void onError(String msg) {
        App.getApp().showToast(msg);
        // This reads mBannerAdapter, which onDestroyView sets to null, so an error arriving after
        // the view is destroyed shows only the toast.
        if (mBannerAdapter != null && mBannerAdapter.getBanners().isEmpty()) {
            // Shown only when no banners are held, so an error after content has loaded leaves the
            // page visible with just the toast.
            mBinding.customErrorLayout.getRoot().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Created in onAttach, which runs before onCreateView, so updateData there already has a
        // presenter.
        contentPresenter = new HomeContentPresenter();
        contentPresenter.onAttach(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        //解除绑定，回收资源
        contentPresenter.onDetach();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.error_btn_reload:
                // Hides the error page and shows a progress dialog before asking for the data
                // again.
                mBinding.customErrorLayout.getRoot().setVisibility(View.GONE);
                // 加载开始的加载栏
                CustomProgress.show(getContext(), "", true, null);
                contentPresenter.updateData();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initRecyclerView must run before updateData so the adapters and mBannerAdapter exist
        // when results come back.
        mBinding = FragmentHomeContentBinding.inflate(inflater, container, false);
        //recyclerview设置各种参数
        initRecyclerView();
        // 设置初始化刷新监听器
        initRefresh();

        // 开始请求数据，为界面装填内容
        contentPresenter.updateData();

        // 网络连接错误页面的重新加载按钮
        mBinding.customErrorLayout.errorBtnReload.setOnClickListener(this);
        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 释放相关的资源占用
        if (mBannerAdapter != null) {
            // After this, setBannerItems ignores incoming banners until a new view builds a new
            // adapter.
            mBannerAdapter = null;
        }
        if (subAdapter != null) {
            subAdapter = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    //设置初始化刷新监听器
    private void initRefresh() {
        // 设置进度动画的颜色
        mBinding.swipeContainer.setColorSchemeColors(Color.parseColor("#FF730b"));
        // Pull-to-refresh only asks the presenter; the spinner keeps running until stopRefresh is
        // called.
        mBinding.swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 延迟执行数据更新的操作
                contentPresenter.delayRefresh();
            }
        });
    }

    // 停止刷新动画
    public void stopRefresh() {
        // Only turns the spinner off when it is running, so a call after a reload-button request
        // changes nothing.
        if (mBinding.swipeContainer.isRefreshing()) {
            mBinding.swipeContainer.setRefreshing(false);
        }
    }

    /**
     * 根据传递进来的Banner列表，传递给Banner组件进行显示
     *
     * @param items Banner列表
     */
    public void setBannerItems(ArrayList<Banner> items) {
        // Banners are applied only while a view exists; otherwise they are dropped.
        if (mBannerAdapter != null) {
            mBannerAdapter.setBannerItems(items);
            mBannerAdapter.notifyDataSetChanged();
        }
    }

    private void initRecyclerView() {
        //帅气VlayoutManager
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(getContext());
        mBinding.mainRecyclerView.setLayoutManager(layoutManager);

        //设置View的回收池
        final RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        //预设适配器的 View 池以包裹尽可能多的 View
        viewPool.setMaxRecycledViews(0, 10);
        // The shared pool keeps up to 10 recycled views of view type 0.
        mBinding.mainRecyclerView.setRecycledViewPool(viewPool);
        //核心，负责讲我们提供的Adapter根据VirtualLayoutManager布局参数排列
        delegateAdapter = new DelegateAdapter(layoutManager, true);
        mBinding.mainRecyclerView.setAdapter(delegateAdapter);

        // 为组件添加Adapter
        adapters = new LinkedList<>();
        // 轮播
        mBannerAdapter = new SubBannerAdapter();
        // The banner sits at index 0 and navigation at index 1; clearModules relies on these two
        // positions.
        this.adapters.add(mBannerAdapter);

        // 进入四个列表的导航按钮
        ComicInnerNavigation comicInnerNavigation = new ComicInnerNavigation();
        // Maps each of the four column ids to a list type and opens ListActivity; other ids do
        // nothing.
        comicInnerNavigation.setClickHandlers(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.home_column_1:
                        ListActivity.start(view.getContext(), ListActivity.ListType.Last);
                        break;
                    case R.id.home_column_2:
                        ListActivity.start(view.getContext(), ListActivity.ListType.Popularity);
                        break;
                    case R.id.home_column_3:
                        ListActivity.start(view.getContext(), ListActivity.ListType.End);
                        break;
                    case R.id.home_column_4:
                        ListActivity.start(view.getContext(), ListActivity.ListType.Free);
                        break;
                }
            }
        });
        this.adapters.add(comicInnerNavigation);

        // 获取更多
        onMoreButtonClickListener = new ComicHomeSubtitle.OnMoreButtonClickListener() {
            // One listener per view, passed to every subtitle that addModule creates, so it must
            // exist before modules are added.
            @Override
            public void onClick(String title, int typeId) {
                MoreRecommendActivity.start(getContext(), typeId, title);
            }
        };

        //此时adapters只有Banner和获取四个列表入口的Adapter
        delegateAdapter.setAdapters(this.adapters);
    }

    /**
     * 添加带标题的列表视图
     *
     * @param sub IndexModule对象，封装Header和list数据，Vertical方向用3格表格，否则用2格表格
     * @return true为添加ok，false为无需添加该view（对象或Header为null）
     */
    public boolean addModule(IndexModule sub) {
        // Only appends to the adapter list; the change becomes visible after notifyDataSetChanged.
        if (sub == null) {
            return false;
        }
        IndexModule.ModuleHeader header = sub.getModuleHeader();
        if (header == null) {
            return false;
        }
        // Any direction other than Vertical, including none, takes the two-column grid branch.
        // Either way, two adapters are added: a subtitle and its grid.
        if (header.getDirection() == IndexModule.LayoutDirection.Vertical) {
            ComicHomeSubtitle subtitle = new ComicHomeSubtitle(header.getName(), header.getId(), onMoreButtonClickListener);
            this.adapters.add(subtitle);
            ComicOneThirdGrid subAdapter = new ComicOneThirdGrid(getContext());
            subAdapter.setList(sub.getList());
            this.adapters.add(subAdapter);
        } else {
            ComicHomeSubtitle subtitle = new ComicHomeSubtitle(header.getName(), header.getId(), onMoreButtonClickListener);
            this.adapters.add(subtitle);
            ComicOneSecondGrid subAdapter = new ComicOneSecondGrid(getContext());
            subAdapter.setList(sub.getList());
            this.adapters.add(subAdapter);
        }
        return true;
    }

    /**
     * 清空Banner和导航之后的Adapter
     */
    public void clearModules() {
        // Removes every entry after the first two. For example, a list of 6 has indices 2 to 5
        // removed and keeps the banner and navigation. The screen is not refreshed here.
        int index = 0;
        Iterator<DelegateAdapter.Adapter> iterator = adapters.iterator();
        while (iterator.hasNext()) {
            iterator.next();
            if (index > 1) {
                iterator.remove();
            }
            index++;
        }
    }

    //添加数据完成后，调用这个方法再刷新一次
    public void notifyDataSetChanged() {
        // The list itself is passed again because addModule and clearModules change it only
        // locally.
        delegateAdapter.setAdapters(adapters);
        delegateAdapter.notifyDataSetChanged();
    }
}
