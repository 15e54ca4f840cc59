/*
 * Shows the results of a keyword search: either a "nothing found" panel with a random
 * recommendation grid, or a paged list with an optional "you may like" section. The caller must
 * call setView after onCreateView and setPresenter before the user scrolls, because both the
 * adapter and the scroll listener are built or used there. setResultList starts a new search and
 * addResultList appends each later page. The scroll listener asks the presenter for the next page
 * when the list's last row, the load-more footer, comes into view.
 */
package com.cyvora.manhua.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.orhanobut.logger.Logger;
import com.cyvora.manhua.Constants;
import com.cyvora.manhua.activity.BookDetailActivity;
import com.cyvora.manhua.activity.NovelDetailActivity;
import com.cyvora.manhua.adapter.SearchResultListAdapter;
import com.cyvora.manhua.adapter.SearchResultRandViewAdapter;
import com.cyvora.manhua.databinding.FragmentSearchResultBinding;
import com.cyvora.manhua.model.bean.LoadMore;
import com.cyvora.manhua.model.bean.PicNovel;
import com.cyvora.manhua.model.bean.SearchResultList;
import com.cyvora.manhua.presenter.SearchKeywordsPresenter;

import java.util.List;
import java.util.Locale;

public class SearchResultFragment extends Fragment {
    /**
     * Takes the search word (%s) and the result count (%d), both shown in orange, and is parsed as
     * HTML in setCountText.
     */
    private static final String FORMAT_SEARCH_NOTHING = "搜索“<font color=#ff730b>%s</font>”结果，共<font color=#ff730b>%d</font>条";

    private SearchResultListAdapter adapter;
    private FragmentSearchResultBinding binding;
    private SearchResultRandViewAdapter randomGridAdapter;
    private SearchKeywordsPresenter presenter;
    /**
     * Updated on every scroll-state change and compared with the adapter's item count to spot the
     * footer.
     */
    private int mLastVisibleItemPosition;
    /**
     * Kept so that a random grid adapter created later uses the same type as the list adapter.
     */
    private int bType = 0;

    public SearchResultFragment() {
    }

    public void setCountText(String name, int itemCount) {
        // Names longer than 10 characters are cut to 10 and given "...", so a 12-character word
        // becomes 13 characters; a null name throws here.
        if (!name.isEmpty() && name.length() > 10) {
            name = name.substring(0, 10);
            name += "...";
        }
        CharSequence cs = Html.fromHtml(String.format(Locale.getDefault(), FORMAT_SEARCH_NOTHING, name, itemCount));
        // Child 0 is the empty panel with its own count text; child 1 is the list, whose header
        // lives inside the adapter, so setView must already have run.
        if (binding.searchResultViewSwitcher.getDisplayedChild() == 0)
            binding.searchResultTextCount.setText(cs);
        else
            adapter.changeHeaderText(cs);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSearchResultBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * Builds a new list adapter each call. Clicks open the comic detail screen for
     * Constants.type_comic and the novel detail screen for any other type.
     */
    public void setView(int bType) {
        adapter = new SearchResultListAdapter(new SearchResultListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SearchResultList.BookBean listBean, int type) {
                if (type == Constants.type_comic)
                    BookDetailActivity.start(getContext(), listBean);
                else
                    NovelDetailActivity.start(getContext(), listBean);
            }
        }, bType);
        this.bType = bType;
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A change duration of zero stops rows from flashing when the adapter updates them, such
        // as the footer status.
        binding.recyclerView.getItemAnimator().setChangeDuration(0);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addOnScrollListener(monScrollListener);
    }


    public void setPresenter(SearchKeywordsPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * 没搜到结果则返回热门推荐
     *
     * @param searchResultList
     */
    public void setResultList(SearchResultList searchResultList) {
        // Only when both the result count and the like count are zero is the empty panel shown.
        if (searchResultList.getItem_count() == 0 && searchResultList.getLike_count() == 0) {
            binding.searchResultViewSwitcher.setDisplayedChild(0);
            setRandomGrid(searchResultList.getRand_list());
        } else {
            binding.searchResultViewSwitcher.setDisplayedChild(1);
            // Clears the earlier search's rows so the new first page is not appended to them.
            adapter.clearCache();
            addResultList(searchResultList);
        }
    }

    public void setRandomGrid(List<PicNovel> randomGrid) {
        // The adapter is created and the recommend block made visible once only; later calls just
        // replace the grid's items.
        if (randomGridAdapter == null) {
            randomGridAdapter = new SearchResultRandViewAdapter(getContext(), bType);
            binding.gridResultRecommend.setAdapter(randomGridAdapter);
            binding.llResultRecommend.setVisibility(View.VISIBLE);
        }
        randomGridAdapter.updateList(randomGrid);
    }

    public void addResultList(SearchResultList searchResultList) {
        if (searchResultList != null && searchResultList.getList() != null) {
            adapter.addItems(searchResultList.getList());
            final List<SearchResultList.BookBean> likeList = searchResultList.getLike_list();
            // A non-empty like list ends paging: it is appended after a title row and the scroll
            // listener is removed.
            if (likeList != null && !likeList.isEmpty()) {
                adapter.addLikeTitle();
                adapter.addItems(likeList);
                binding.recyclerView.removeOnScrollListener(monScrollListener);
            } else {
                adapter.addLoadMoreView();
                // Removing before adding keeps a single registration, so one scroll event cannot
                // trigger two page requests.
                binding.recyclerView.removeOnScrollListener(monScrollListener);
                binding.recyclerView.addOnScrollListener(monScrollListener);
                // Fewer than 10 rows is treated as the last page; for example, 7 rows sets NO
                // while exactly 10 sets END.
                if (searchResultList.getList().size() < 10)
                    adapter.changeLoadMoreStatus(LoadMore.Status.NO);
                else
                    adapter.changeLoadMoreStatus(LoadMore.Status.END);
            }
        } else {
            // A null result or null list only flags the footer as failed; existing rows stay.
            adapter.changeLoadMoreStatus(LoadMore.Status.ERROR);
        }
    }

    private RecyclerView.OnScrollListener monScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                mLastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            }

            if (adapter != null) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // With 10 results plus the footer the count is 11, so stopping with position
                    // 10 visible requests the next page and shows the loading state.
                    if (mLastVisibleItemPosition + 1 == recyclerView.getAdapter().getItemCount()) {
                        presenter.loadData(null);
                        Logger.d("请求更多");
                        adapter.changeLoadMoreStatus(LoadMore.Status.ING);
                    }
                }
            }
        }
    };
}
