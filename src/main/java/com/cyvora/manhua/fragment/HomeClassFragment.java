/*
 * Shows a filterable, paged category list built from three stacked parts: a header grid of filter
 * tags, the item list and a footer load-more status, arranged by a VirtualLayoutManager through a
 * DelegateAdapter. When the view is created, setView makes a ClassPresenter and points it at the
 * novel URLs if the isNovel argument was set. It then asks for the tag data and requests page 1
 * with every filter at "all". The presenter answers through setBookCateTitleList and
 * setBookCateList, and the latter fills the list, sets the footer state and advances page. Further
 * requests come from scrolling to the bottom or choosing a filter, which resets page to 1.
 */
package com.cyvora.manhua.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.orhanobut.logger.Logger;
import com.cyvora.manhua.Url;
import com.cyvora.manhua.adapter.vLayout.ClassGridHeaderAdapter;
import com.cyvora.manhua.adapter.vLayout.ClassLoadMoreAdapter;
import com.cyvora.manhua.adapter.vLayout.NovelClassAdapter;
import com.cyvora.manhua.adapter.vLayout.SubClassAdapter;
import com.cyvora.manhua.base.BaseFragment;
import com.cyvora.manhua.databinding.FragmentHomeClassBinding;
import com.cyvora.manhua.model.bean.BookCate;
import com.cyvora.manhua.model.bean.ClassItem;
import com.cyvora.manhua.model.bean.LoadMore;
import com.cyvora.manhua.presenter.ClassPresenter;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 分类Fragment
 */
public class HomeClassFragment extends BaseFragment {

    /**
     * The four filter values start as "all" and change only in the header's check listener;
     * sendMoreRequest sends them as book_type, finish_state, fee_type and sex_type.
     */
    private String classIndex = "all";
    private String statusIndex = "all";
    private String feeIndex = "all";
    private String genderIndex = "all";
    /**
     * Next page to request. It is reset to 1 on every view creation and every filter change, and
     * raised only by setBookCateList. Page 1 also makes setBookCateList drop the items already
     * shown.
     */
    private int page = 1;

    /**
     * Adapters in display order: header, list, footer. setBookCateList can remove and re-add the
     * footer, and delegateAdapter must be handed the list again after each change.
     */
    private List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
    DelegateAdapter delegateAdapter;

    private ClassGridHeaderAdapter gridHeaderAdapter;
    private ClassPresenter classPresenter;
    private SubClassAdapter subClassAdapter;
    private ClassLoadMoreAdapter classLoadMoreAdapter;

    public static final String PARAM_IS_NOVEL = "isNovel";
    /**
     * Stays false when the fragment was made with the no-argument newInstance. When true, it
     * selects the novel URLs and NovelClassAdapter.
     */
    private boolean isNovel;

    private FragmentHomeClassBinding binding;

    //设置RecyclerView监听器，实现上拉加载更多
    private int mLastVisibleItemPosition;

    @Override
    public void onError(String msg) {

    }

    /**
     * 发送更多请求
     */
    private void sendMoreRequest() {
        // Builds the request from the current filters and page; the second argument to getCateList
        // is true only for the first page.
        Map<String, String> map = new HashMap<>(4);
        map.put("book_type", classIndex);
        map.put("fee_type", feeIndex);
        map.put("finish_state", statusIndex);
        map.put("sex_type", genderIndex);
        map.put("page", page + "");
        classPresenter.getCateList(map, page == 1);
    }

    private RecyclerView.OnScrollListener monScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

            //屏幕中最后一个可见子项的position
            if (layoutManager instanceof LinearLayoutManager) {
                // Updated only when the layout manager is a LinearLayoutManager; otherwise the
                // previous value is compared.
                mLastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            }

            // 在滑动停止时
            if (classLoadMoreAdapter != null && newState == RecyclerView.SCROLL_STATE_IDLE) {
                // 判断是否滑动到了最后一个item
                if (mLastVisibleItemPosition + 1 == recyclerView.getAdapter().getItemCount()) {
                    // Reached when the scroll has stopped with the bottom row visible. For
                    // example, with an item count of 21 and a last visible position of 20, the
                    // footer is switched to loading after the request is sent.
                    sendMoreRequest();
                    Logger.d("请求更多");
                    classLoadMoreAdapter.setLoadMoreStatus(LoadMore.Status.ING);
                }
            }
        }
    };

    public HomeClassFragment() {

    }

    /**
     * 新建一个HomeClassFragment实例并传入参数
     *
     * @param isNovel 是否为加载小说
     * @return A new instance of fragment HomeClassFragment.
     */
    public static HomeClassFragment newInstance(boolean isNovel) {
        HomeClassFragment fragment = new HomeClassFragment();
        Bundle args = new Bundle();
        args.putBoolean(PARAM_IS_NOVEL, isNovel);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Without arguments, onCreate leaves isNovel false.
     */
    public static HomeClassFragment newInstance() {
        return new HomeClassFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // Read here, before onCreateView, so setView already knows which URLs and list adapter
            // to use.
            isNovel = bundle.getBoolean(PARAM_IS_NOVEL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentHomeClassBinding.inflate(inflater, container, false);
        // The fragment can outlive its view, so a recreated view starts again from the first page.
        page = 1;
        // Must run before the two requests, because it is where classPresenter is created.
        setView();
        classPresenter.getCateData();
        sendMoreRequest();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the presenter made in setView; the next onCreateView makes a new one.
        classPresenter.onDetach();
    }

    private void setView() {
        classPresenter = new ClassPresenter();
        //绑定
        classPresenter.onAttach(this);
        if (isNovel) {
            // The non-novel case keeps the presenter's own default URLs.
            classPresenter.setUrlList(Url.novel_class_list);
            classPresenter.setUrlCate(Url.novel_cate);
        }
        setRecyclerView();
    }

    /**
     * 设置顶部的TAG标签
     *
     * @param bookCateTitleList 分类标签列表
     */
    public void setBookCateTitleList(List<BookCate> bookCateTitleList) {
        // gridHeaderAdapter exists only after setRecyclerView has run, so tags that arrive earlier
        // are dropped.
        if (gridHeaderAdapter != null) {
            gridHeaderAdapter.setBookCateTitleList(bookCateTitleList);
        }
    }

    private void setRecyclerView() {
        //  底部加载更多监听
        binding.classRecyclerView.addOnScrollListener(monScrollListener);
        //帅气VlayoutManager
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(getContext());
        binding.classRecyclerView.setLayoutManager(layoutManager);

        //设置View的回收池
        final RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // The shared pool keeps up to 10 recycled views of view type 0.
        binding.classRecyclerView.setRecycledViewPool(viewPool);
        //预设适配器的 View 池以包裹尽可能多的 View
        viewPool.setMaxRecycledViews(0, 10);
        //核心，负责讲我们提供的Adapter根据VirtualLayoutManager布局参数排列
        delegateAdapter = new DelegateAdapter(layoutManager, true);
        binding.classRecyclerView.setAdapter(delegateAdapter);

        //设置适配器
        // 分类
        gridHeaderAdapter = new ClassGridHeaderAdapter(getContext(), isNovel);
        // The field list survives view recreation, so without clearing, a second onCreateView
        // would append a second header, list and footer.
        adapters.clear();
        adapters.add(gridHeaderAdapter);
        //  分类点击事件
        initClassCheckListener();

        if (isNovel) {
            // Assigned to a SubClassAdapter field, so the rest of the class treats both variants
            // the same way.
            subClassAdapter = new NovelClassAdapter(getContext());
        } else {
            subClassAdapter = new SubClassAdapter(getContext());
        }
        // 填充列表
        adapters.add(subClassAdapter);

        // 底部加载更多
        classLoadMoreAdapter = new ClassLoadMoreAdapter(getContext());
        adapters.add(classLoadMoreAdapter);

        // The footer is included from the start and shows its own status until data arrives.
        delegateAdapter.setAdapters(adapters);
    }

    private void initClassCheckListener() {
        // 监听选择按钮，开始重新加载列表数据
        gridHeaderAdapter.setOnClassCheckListener(new ClassGridHeaderAdapter.OnClassCheckListener() {
            // Resets page before sending, so the request asks for page 1 and its result replaces
            // the current items instead of being appended.
            @Override
            public void onChecked(String classIndex, String statusIndex, String feeIndex, String genderIndex) {
                page = 1;
                HomeClassFragment.this.classIndex = classIndex;
                HomeClassFragment.this.statusIndex = statusIndex;
                HomeClassFragment.this.feeIndex = feeIndex;
                HomeClassFragment.this.genderIndex = genderIndex;
                sendMoreRequest();
            }
        });
    }


    public void setBookCateList(List<ClassItem> list, boolean isCache) {

        // A null list means the request failed; only the footer changes, and page is left as it
        // is.
        if (list != null) {
            if (page == 1) {
                // Only a first-page result clears the list; later pages are appended.
                subClassAdapter.clearCache();
            }
            subClassAdapter.addDataSet(list);

            // Fewer than 10 items is taken as the last page. For example, page 1 returning 10
            // items gives END and page 2. Page 2 returning 4 gives NO and page 3. An empty page 1
            // removes the footer and leaves page at 1.
            if (list.size() < 10) {
                //没有数据了
                if (subClassAdapter.getItemCount() < 1) {
                    //数据不够10条，并且此时列表一个内容都没有，证明根本没有数据，需要从adapters中将底部状态视图移除
                    adapters.remove(classLoadMoreAdapter);
                    delegateAdapter.setAdapters(adapters);
                    delegateAdapter.notifyDataSetChanged();
                } else {
                    //假如没有出现在适配器列表当中，再加上
                    if (!adapters.contains(classLoadMoreAdapter)) {
                        // The footer may have been removed by an earlier empty result, so it is
                        // added back before its status is set.
                        adapters.add(classLoadMoreAdapter);
                        delegateAdapter.setAdapters(adapters);
                        delegateAdapter.notifyDataSetChanged();
                    }
                    // 没有更多数据的状态
                    classLoadMoreAdapter.setLoadMoreStatus(LoadMore.Status.NO);
                }
            } else {
                // 数据满10条，底部状态视图置为END状态
                classLoadMoreAdapter.setLoadMoreStatus(LoadMore.Status.END);
            }

            subClassAdapter.notifyDataSetChanged();
            // A cached result does not advance page, so a later non-cache result for the same page
            // 1 still clears the cached items before adding its own.
            if (!isCache && !list.isEmpty()) {
                page++;
            }
        } else {
            // 发生错误，列表结束状态切换为错误状态
            classLoadMoreAdapter.setLoadMoreStatus(LoadMore.Status.ERROR);
        }
    }
}
