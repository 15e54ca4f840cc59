/*
 * Displays one chapter of a book as a vertical list and routes the reader's actions. newInstance
 * packs the book, chapter id and chapter name into arguments, and onCreate reads them back.
 * onCreateView prefers any saved state, then builds a fresh BookReaderFragmentPresenter that
 * supplies the adapter and preloader, loads the data and switches between list and error through
 * showListFrame and showErrorFrame. Button clicks either call the presenter or post EventBus
 * events for other components to handle. onDestroyView detaches the presenter and releases the
 * list and image memory.
 */
package com.cyvora.manhua.fragment;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.cyvora.manhua.App;
import com.cyvora.manhua.Constants;
import com.cyvora.manhua.GlideApp;
import com.cyvora.manhua.R;
import com.cyvora.manhua.activity.BookReaderActivity;
import com.cyvora.manhua.activity.CategoryChapterActivity;
import com.cyvora.manhua.base.BaseFragment;
import com.cyvora.manhua.databinding.FragmentBookReaderBinding;
import com.cyvora.manhua.model.bean.BookBase;
import com.cyvora.manhua.model.bean.ChapterBase;
import com.cyvora.manhua.model.bean.ChapterDetail;
import com.cyvora.manhua.model.bean.DetailInfo;
import com.cyvora.manhua.model.event.ChapterChangeEvent;
import com.cyvora.manhua.model.event.PageChangeEvent;
import com.cyvora.manhua.model.event.ToggleTopBarEvent;
import com.cyvora.manhua.presenter.BookReaderFragmentPresenter;
import com.cyvora.manhua.view.OnClickFastListener;

import org.greenrobot.eventbus.EventBus;

public class BookReaderFragment extends BaseFragment implements View.OnClickListener {

    private static final String ARG_BOOK_BASE = "book";
    private static final String ARG_CHAPTER_ID = "chapter_id";
    private static final String ARG_CHAPTER_NAME = "chapter_name";
    /**
     * Set in onAttach only when the host is a BookReaderActivity; it stays null otherwise.
     */
    public BookReaderActivity bookReaderActivity;
    private FragmentBookReaderBinding binding;

    public BookBase book;
    public int chapter_id;
    public String chapter_name;
    public ChapterDetail<DetailInfo> chapterDetail;

    public BookReaderFragmentPresenter presenter;
    /**
     * Index of the last visible row, refreshed by monScrollListener on each scroll-state change;
     * it is RecyclerView.NO_POSITION when no row is visible.
     */
    private int mLastVisibleItemPosition;
    /**
     * Read in pixels from R.dimen.threshold_move in onCreateView.
     */
    float mScrollThreshold;

    private RecyclerView.OnScrollListener monScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                mLastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            }
            if (recyclerView.getAdapter() != null &&
                    newState == RecyclerView.SCROLL_STATE_IDLE &&
                    mLastVisibleItemPosition + 1 == recyclerView.getAdapter().getItemCount()) {
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    /**
     * The values are stored as arguments so they survive fragment re-creation; the book goes in
     * through putSerializable.
     */
    public static BookReaderFragment newInstance(BookBase bookBase, int chapter_id, String chapter_name) {
        BookReaderFragment fragment = new BookReaderFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_BOOK_BASE, bookBase);
        args.putInt(ARG_CHAPTER_ID, chapter_id);
        args.putString(ARG_CHAPTER_NAME, chapter_name);
        fragment.setArguments(args);
        return fragment;
    }

    public String getChapter_name() {
        return chapter_name;
    }

    public void setChapter_name(String chapter_name) {
        this.chapter_name = chapter_name;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            book = (BookBase) getArguments().getSerializable(ARG_BOOK_BASE);
            chapter_id = getArguments().getInt(ARG_CHAPTER_ID);
            chapter_name = getArguments().getString(ARG_CHAPTER_NAME);
        }
    }

    /**
     * Stores the current values under the same keys as the arguments so onCreateView can restore
     * them. These values may differ from the arguments after setChapter_name.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable(ARG_BOOK_BASE, book);
        outState.putInt(ARG_CHAPTER_ID, chapter_id);
        outState.putString(ARG_CHAPTER_NAME, chapter_name);
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Saved state takes priority over the arguments read in onCreate.
        if (savedInstanceState != null) {
            book = (BookBase) savedInstanceState.getSerializable(ARG_BOOK_BASE);
            chapter_id = savedInstanceState.getInt(ARG_CHAPTER_ID);
            chapter_name = savedInstanceState.getString(ARG_CHAPTER_NAME);
        }
        // A new presenter is made for every view, and each one is detached again in onDestroyView.
        presenter = new BookReaderFragmentPresenter();
        presenter.onAttach(this);
        mScrollThreshold = getActivity().getResources().getDimension(R.dimen.threshold_move);
        binding = FragmentBookReaderBinding.inflate(inflater, container, false);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);
        // A zero change duration makes notifyItemChanged, used for the upvote count, redraw the
        // row without the default cross-fade.
        binding.recyclerView.getItemAnimator().setChangeDuration(0);
        binding.recyclerView.setAdapter(presenter.initAdapter());
        binding.recyclerView.addOnScrollListener(presenter.getPreloader());
        binding.recyclerView.addOnScrollListener(monScrollListener);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Keeps at most three spare views of view type 0, in a pool owned by this list alone.
        viewPool.setMaxRecycledViews(0, 3);
        binding.recyclerView.setRecycledViewPool(viewPool);
        binding.customErrorLayout.errorBtnReload.setOnClickListener(this);
        // Data is loaded here when the view is created, and again in setUserVisibleHint when the
        // page becomes visible.
        presenter.getData();
        return binding.getRoot();
    }

    public void showErrorFrame() {
        binding.viewSwitcher.setDisplayedChild(1);
    }

    public void showListFrame() {
        binding.viewSwitcher.setDisplayedChild(0);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // chapter_name is only set once onCreate has read the arguments, so earlier visibility
        // calls are ignored. Otherwise any running preload is cancelled before the chapter is
        // fetched again.
        if (isVisibleToUser && chapter_name != null) {
            EventBus.getDefault().post(new PageChangeEvent());
            Logger.d("一进来设置是否可见");
            presenter.cancelPreload();
            presenter.getData();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BookReaderActivity) {
            bookReaderActivity = (BookReaderActivity) context;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.onDetach();
        }
        if (binding != null) {
            // Clearing the adapter lets the RecyclerView detach its rows before the binding is
            // released.
            binding.recyclerView.setAdapter(null);
            binding.unbind();
        }
        // Asks Glide to trim its memory at the level used when the app moves to the background.
        GlideApp.get(App.getApp()).trimMemory(ComponentCallbacks2.TRIM_MEMORY_BACKGROUND);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Logger.d("onLowMemory");
        Glide.get(getContext()).clearMemory();
    }

    @Override
    public void onError(String message) {
    }

    /**
     * 向下滚动
     */
    public void toNext(float dis) {
        // The distance is truncated toward zero, so 120.7 scrolls 120 pixels down.
        binding.recyclerView.smoothScrollBy(0, (int) dis);
    }

    /**
     * 向上滚动
     */
    public void toPre(float dis) {
        // The cast applies before the negation: 120.7 becomes 120, then -120, which scrolls up.
        binding.recyclerView.smoothScrollBy(0, (int) dis * -1);
    }

    public void goCategory() {
        if (presenter != null) {
            CategoryChapterActivity.start(getActivity(), presenter.bookDownloadBean, new ChapterBase(chapter_id, chapter_name));
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive too soon after the previous one are dropped entirely.
        if (!OnClickFastListener.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.error_btn_reload:
                    presenter.getData();
                    break;
                case R.id.content_item:
                    EventBus.getDefault().post(new ToggleTopBarEvent(ToggleTopBarEvent.ShowStatus.none));
                    break;
                case R.id.reader_bt_save:
                    Logger.d("收藏");
                    presenter.putShelf();
                    break;
                case R.id.reader_bt_upvote:
                    // The button must carry a Boolean tag under its own id, because unboxing a
                    // missing tag would throw.
                    boolean isClicked = (Boolean) v.getTag(R.id.reader_bt_upvote);
                    if (isClicked){
                        App.getApp().showToast("您已经赞过了");
                        break;
                    }
                    // The vote count lives in the last content item. For example, 41 becomes 42
                    // and isUpvoted is set, then only that row is redrawn and the like is sent
                    // through the presenter.
                    if (presenter.getAdapter()!=null&&presenter.getContentItems()!=null){
                        int lastItem =  presenter.getContentItems().size()-1;
                        presenter.getContentItems().get(lastItem).isUpvoted = true;
                        int like = presenter.getContentItems().get(lastItem).voteNumber+1;
                        presenter.getContentItems().get(lastItem).voteNumber = like;
                        presenter.getAdapter().notifyItemChanged(lastItem);
                        presenter.chapterLike();
                    }
                    break;
                case R.id.reader_bt_category:
                    goCategory();
                    break;
                case R.id.reader_bt_pre:
                    // -1 asks for the previous chapter and 1 for the next; the actual change is
                    // left to whoever subscribes to the event.
                    EventBus.getDefault().post(new ChapterChangeEvent(-1));
                    break;
                case R.id.reader_bt_next:
                    EventBus.getDefault().post(new ChapterChangeEvent(1));
                    break;
            }
        }
    }

    /**
     * Does nothing when the host is not a BookReaderActivity.
     */
    public void passFollowStatus(Constants.ShelfStatus shelfStatus) {
        if (getActivity() instanceof BookReaderActivity) {
            ((BookReaderActivity) getActivity()).setShelfStatus(shelfStatus);
        }
    }

}
