/*
 * Builds a novel home page as one scrolling list of stacked sections: a banner, a column row, and
 * titled blocks for recommended, hot, new, might-like and bestseller books. The presenter is
 * created in onAttach and asked for data when the view is first created and on each
 * swipe-to-refresh. The public setters push each section's data into its adapter and redraw it.
 * The adapters are built in onCreateView, so the setters depend on the view having been created
 * first.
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
import android.widget.LinearLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.orhanobut.logger.Logger;
import com.cyvora.manhua.Constants;
import com.cyvora.manhua.R;
import com.cyvora.manhua.activity.MainActivity;
import com.cyvora.manhua.activity.MoreBooksActivity;
import com.cyvora.manhua.activity.SearchKeywordsActivity;
import com.cyvora.manhua.adapter.vLayout.NovelBestSellersListItemAdapter;
import com.cyvora.manhua.adapter.vLayout.NovelGridAdapter;
import com.cyvora.manhua.adapter.vLayout.NovelListItemAdapter;
import com.cyvora.manhua.adapter.vLayout.SubBannerAdapter;
import com.cyvora.manhua.adapter.vLayout.SubColumnAdapter;
import com.cyvora.manhua.adapter.vLayout.SubTitleAdapter;
import com.cyvora.manhua.base.BaseFragment;
import com.cyvora.manhua.databinding.FragmentNovelBinding;
import com.cyvora.manhua.model.bean.Banner;
import com.cyvora.manhua.model.bean.HomeTitleItem;
import com.cyvora.manhua.model.bean.ListItemNovel;
import com.cyvora.manhua.model.bean.PicNovel;
import com.cyvora.manhua.presenter.NovelFragmentPresenter;
import com.cyvora.manhua.util.DensityUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Handles clicks only for the action bar's right button; section "more" clicks go through a
 * separate SubTitleAdapter callback.
 */
public class NovelFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Created in onCreateView and unbound in onDestroy; every setter and onLoaded reach the views
     * through it.
     */
    private FragmentNovelBinding binding;

    private SubBannerAdapter mBannerAdapter;
    private NovelGridAdapter gridAdapter;

    private NovelListItemAdapter listItemAdapter;
    private NovelGridAdapter newerGridAdapter;
    private NovelListItemAdapter newerListItemAdapter;
    private NovelGridAdapter relatedGridAdapter;
    /**
     * Holds the "猜你喜欢" title so its loading flag can be set on click and cleared when results
     * arrive.
     */
    private SubTitleAdapter subTitleAdapter;
    private NovelBestSellersListItemAdapter bestSellersListItemAdapter;

    /**
     * Passed to updateData on both the first load and each refresh; it starts at -1 and nothing in
     * this class changes it.
     */
    public int sex = -1;


    public static NovelFragment newInstance(){
        Bundle args = new Bundle();
        NovelFragment fragment = new NovelFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private NovelFragmentPresenter contentPresenter;

    private static String INDEX_KEY = "index";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView and onViewCreated in the fragment lifecycle, so the
        // presenter exists before the refresh listener or the first load can use it.
        contentPresenter = new NovelFragmentPresenter();
        contentPresenter.onAttach(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentNovelBinding.inflate(inflater, container, false);
        initActionbar();

        binding.swipeRefresh.setColorSchemeColors(Color.parseColor("#ff5420"));
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                contentPresenter.updateData(sex);

            }
        });

        initRecycleView();
        return binding.getRoot();

    }

    /**
     * Only turns off the spinner that a pull-to-refresh started; it does nothing during the first
     * load, when the spinner is not showing.
     */
    public void onLoaded(){
        if(binding.swipeRefresh.isRefreshing()) {
            binding.swipeRefresh.setRefreshing(false);
        }
    }

    /**初始化标题*/
    private void initActionbar() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)binding.statusbarHolder.getLayoutParams();
        // Sizes the placeholder to the status bar height so the action bar sits below it; the
        // params object is edited in place before the first layout.
        layoutParams.height = MainActivity.statusbarHeight;
        binding.actionbarBtRight.setOnClickListener(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loads after onCreateView has built the adapters, so the presenter's results have
        // somewhere to go.
        contentPresenter.updateData(sex);
    }

    private void initRecycleView(){
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(layoutManager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // This pool belongs to this RecyclerView alone and keeps at most 10 recycled views of view
        // type 0.
        viewPool.setMaxRecycledViews(0, 10);
        binding.recyclerView.setRecycledViewPool(viewPool);

        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        binding.recyclerView.setAdapter(delegateAdapter);

        // One callback serves every section title. Most types open MoreBooksActivity with a list
        // key, while "related" reloads its grid in place.
        SubTitleAdapter.OnMoreItemClick onMoreItemClick = new SubTitleAdapter.OnMoreItemClick() {
            @Override
            public void onClick(HomeTitleItem.TitleType type) {
                switch (type){
                    case recommend:
                        MoreBooksActivity.start(getActivity(),"recomm");
                        break;
                    case hot:
                        MoreBooksActivity.start(getActivity(),"hot");
                        break;
                    case newer:
                        MoreBooksActivity.start(getActivity(),"new");
                        break;
                    case related:
                        // The loading flag drops repeat taps while a mightLike request is pending;
                        // setGuessULikeItems clears it. notifyDataSetChanged redraws the title so
                        // it can show the loading state.
                        if(!subTitleAdapter.getHomeTitleItem().isLoading()){
                            subTitleAdapter.getHomeTitleItem().setLoading(true);
                            subTitleAdapter.notifyDataSetChanged();
                            contentPresenter.mightLike();
                        }
                         break;
                    case bestsellers:
                        MoreBooksActivity.start(getActivity(),"selling");
                        break;
                }

            }
        };

        // The order of this list is the on-screen order, from top to bottom.
        List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
        mBannerAdapter = new SubBannerAdapter(2.14f);
        adapters.add(mBannerAdapter);
        adapters.add(new SubColumnAdapter());
        adapters.add(new SubTitleAdapter(getContext(),new HomeTitleItem("精选推荐", HomeTitleItem.TitleType.recommend),onMoreItemClick, DensityUtil.dip2px( getContext(), 8)));

        gridAdapter = new NovelGridAdapter(getContext());
        adapters.add(gridAdapter);
        adapters.add(new SubTitleAdapter(getContext(),new HomeTitleItem("热门小说", HomeTitleItem.TitleType.hot,false),onMoreItemClick , DensityUtil.dip2px( getContext(), 8), DensityUtil.dip2px(getContext(),15), 0));
        listItemAdapter = new NovelListItemAdapter(getContext());
        adapters.add(listItemAdapter);
        adapters.add(new SubTitleAdapter(getContext(),new HomeTitleItem("新书推荐", HomeTitleItem.TitleType.newer),onMoreItemClick, DensityUtil.dip2px( getContext(), 8)));
        newerGridAdapter = new NovelGridAdapter(getContext());
        adapters.add(newerGridAdapter);
        newerListItemAdapter = new NovelListItemAdapter(getContext(),DensityUtil.dip2px(getContext(),1));
        newerListItemAdapter.setDefaultItemCount(2);
        adapters.add(newerListItemAdapter);
        subTitleAdapter = new SubTitleAdapter(getContext(),new HomeTitleItem("猜你喜欢", HomeTitleItem.TitleType.related),onMoreItemClick, DensityUtil.dip2px( getContext(), 8));
        adapters.add(subTitleAdapter);
        relatedGridAdapter = new NovelGridAdapter(getContext());
        adapters.add(relatedGridAdapter);
        SubTitleAdapter bestSellers = new SubTitleAdapter(getContext(), new HomeTitleItem("畅销书单", HomeTitleItem.TitleType.bestsellers),onMoreItemClick,DensityUtil.dip2px( getContext(), 8));
        adapters.add(bestSellers);
        bestSellersListItemAdapter = new NovelBestSellersListItemAdapter(getContext());
        adapters.add(bestSellersListItemAdapter);

        delegateAdapter.setAdapters(adapters);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding.unbind();
    }




    @Override
    public void onError(String msg) {

    }

    /**
     * Each setter replaces one section's data and calls notifyDataSetChanged on that section's
     * adapter only.
     */
    public void setBannerItems(List<Banner> bannerItems) {
        mBannerAdapter.setBannerItems(bannerItems);
        mBannerAdapter.notifyDataSetChanged();
    }

    public void setRecommItems(List<PicNovel> recommItems) {
        gridAdapter.setNovels(recommItems);
        gridAdapter.notifyDataSetChanged();
    }

    public void setHotItems(List<ListItemNovel> hotItems) {
        listItemAdapter.setData(hotItems);
        listItemAdapter.notifyDataSetChanged();
    }

    /**
     * Example: with 5 items, items 0–2 become PicNovels for the grid and are removed, leaving 2
     * for the list. With 2 items, the grid gets both and the list gets none. The caller's list is
     * changed in place, so it must support Iterator.remove.
     */
    public void setRecommNewItems(List<ListItemNovel> recommNewItems) {
        // The first three novels move into the grid, the rest stay in the list
        List<PicNovel> picNovels = new ArrayList<>(3);
        Iterator<ListItemNovel> iterator = recommNewItems.iterator();
        int i = 0;
        while (iterator.hasNext()){
            if(i<3){
                ListItemNovel listItemNovel = iterator.next();
                // Only the id, the name and getBook_unruly are carried into the grid item.
                picNovels.add(new PicNovel(listItemNovel.getId(),listItemNovel.getBook_name(),listItemNovel.getBook_unruly()));
                iterator.remove();
                i++;
            }else{
                break;
            }
        }
        newerGridAdapter.setNovels(picNovels);
        newerGridAdapter.notifyDataSetChanged();
        newerListItemAdapter.setData(recommNewItems);
        newerListItemAdapter.notifyDataSetChanged();

    }

    public void setGuessULikeItems(List<PicNovel> guessULikeItems) {
        // Clearing the flag lets the next tap on the "related" title start another request.
        subTitleAdapter.getHomeTitleItem().setLoading(false);
        relatedGridAdapter.setNovels(guessULikeItems);
        relatedGridAdapter.notifyDataSetChanged();
    }

    public void setSellingItems(List<ListItemNovel> sellingItems) {
        if(sellingItems.size()>6){
        }
        bestSellersListItemAdapter.setData(sellingItems);
        bestSellersListItemAdapter.notifyDataSetChanged();
    }



    public void stopRefresh() {
    }




    @Override
    public void onClick(View v) {
        // Opens keyword search with the novel type constant, so the search applies to novels.
        switch (v.getId()){
            case R.id.actionbar_bt_right:
                Logger.d("搜索");
                SearchKeywordsActivity.start(getContext(), Constants.type_novel);
                break;
        }
    }

}
