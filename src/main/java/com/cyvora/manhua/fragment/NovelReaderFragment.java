/*
 * Shows a novel's chapter text in a page view and keeps the reader's position in a stored DBBook
 * record. The arguments carry the chapter list, the starting chapter and the book. onCreate loads
 * or creates the record, and onViewCreated requests the starting chapter and wires the page view's
 * listeners. The page view asks for the previous, current or next chapter through the content
 * listener, and the presenter is called with the direction codes -1, 0 or 1. setChapter takes a
 * loaded chapter with the same code and routes it into the page view. Page turns update the
 * record, which is saved at chapter edges and in onDestroyView.
 */
package com.cyvora.manhua.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.orhanobut.logger.Logger;
import com.cyvora.manhua.App;
import com.cyvora.manhua.activity.NovelReaderActivity;
import com.cyvora.manhua.base.BaseFragment;
import com.cyvora.manhua.databinding.FragmentNovelReaderBinding;
import com.cyvora.manhua.db.DBBook;
import com.cyvora.manhua.db.DBManager;
import com.cyvora.manhua.dialog.FeedBackDialog;
import com.cyvora.manhua.model.bean.BookBase;
import com.cyvora.manhua.model.bean.Chapter;
import com.cyvora.manhua.model.bean.ChapterDetail;
import com.cyvora.manhua.model.bean.NovelDetailInfo;
import com.cyvora.manhua.presenter.NovelReaderFragmentPresenter;
import com.cyvora.manhua.reader.SettingsManager;
import com.cyvora.manhua.util.SharedPreferencesUtil;
import com.cyvora.manhua.view.book.listener.OnAutoScrollProcessListener;
import com.cyvora.manhua.view.book.listener.OnButtonClickListener;
import com.cyvora.manhua.view.book.listener.OnPageViewClickListener;
import com.cyvora.manhua.view.book.listener.OnThroughPageListener;
import com.cyvora.manhua.view.book.listener.PageViewContentListener;

import java.io.Serializable;
import java.util.List;

public class NovelReaderFragment extends BaseFragment {

    private NovelReaderActivity novelReaderActivity;


    /**
     * Reads the id from the bookBase argument, so it is only valid after onCreate has filled that
     * field; before then bookBase is null.
     */
    public int getBook_id() {
        return bookBase.getId();
    }

    /**
     * The chapter list is cast to Serializable, so the caller must pass a serializable List such
     * as ArrayList or the cast throws ClassCastException. onCreate reads the keys "list",
     * "chapter" and "bookBase" back.
     */
    public static NovelReaderFragment newInstance(BookBase bookBase,
                                                  List<Chapter> novelDetailInfos,
                                                  Chapter chapter) {
        NovelReaderFragment fragment = new NovelReaderFragment();
        Bundle args = new Bundle();
        args.putSerializable("list", (Serializable) novelDetailInfos);
        args.putSerializable("chapter", chapter);
        args.putSerializable("bookBase", bookBase);
        fragment.setArguments(args);
        return fragment;
    }

    private FragmentNovelReaderBinding binding;

    private boolean isLoadingCur = false;

    /**
     * Reapplies the settings held by SettingsManager to the page view. binding must already be
     * inflated by onCreateView.
     */
    public void settingsChanged() {
        if (binding.pageview != null) {
            binding.pageview.changeSettings(SettingsManager.getInstance(getContext()).getSettings());
        }
    }

    /**
     * Returns -1 when there is no page view; otherwise it returns the page view's own index.
     */
    public int getCurrentChapterIndex() {
        return binding.pageview == null ? -1 : binding.pageview.getCurrentChapterIndex();
    }

    /**
     * The page view's timer stops while the fragment is paused, and onResume restarts it.
     */
    @Override
    public void onPause() {
        super.onPause();
        binding.pageview.pauseTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.pageview.resumeTimer();
    }

    /**
     * index is zero-based into chapters. A valid jump moves the seek bar, resets the stored page
     * to 0, stamps the open time, saves the record and requests the chapter as current (0, not a
     * preload). For a list of 10 chapters, index 10 fails validation, so a toast shows the book
     * name, index and size, and the activity finishes.
     */
    public void toChapter(int index) {
        Logger.d("切到指定章节：" + index);

        if (isValidateChapter(index)) {
            novelReaderActivity.setSeekBarProgress(index);
            chapter = chapters.get(index);
            book.setChapter_id_recent(chapter.getChapterId());
            book.setPage(0);
            book.setOpened_last_time(System.currentTimeMillis());
            DBManager.getInstance().saveBook(book);

            presenter.getChapterDetail(chapter, 0, false);
        } else {
            Logger.d("数据异常[" + book.getBook_name() + "]:" + index);
            App.getApp().showToast("数据异常[" + book.getBook_name() + "-" + index + "-" + chapters.size() + "]");
            getActivity().finish();
        }
    }

    /**
     * chapter_px is one-based, so px 1 maps to index 0. Unlike the int overload, it stores
     * chapter.page. When the detail arrives as current, setChapterContent sees that its id matches
     * chapter_id_recent and restores that page.
     */
    public void toChapter(Chapter chapter) {
        Logger.d("切到指定章节：" + chapter.getChapter_px());

        int index = chapter.getChapter_px() - 1;
        if (isValidateChapter(chapter.getChapter_px() - 1)) {
            novelReaderActivity.setSeekBarProgress(index);
            this.chapter = chapter;
            book.setChapter_id_recent(chapter.getChapterId());
            book.setPage(chapter.page);
            book.setOpened_last_time(System.currentTimeMillis());
            DBManager.getInstance().saveBook(book);

            presenter.getChapterDetail(chapter, 0, false);
        } else {
            Logger.d("数据异常[" + book.getBook_name() + "]:" + chapter.getChapter_px());
            App.getApp().showToast("数据异常[" + book.getBook_name() + "-" + chapter.getChapter_px() + "-" + chapters.size() + "]");
            getActivity().finish();
        }
    }

    public Chapter getCurrentChapter() {
        return chapter;
    }

    /**
     * True only for a non-empty list, an index below its size and a non-null entry at that index.
     */
    private boolean isValidateChapter(int index) {
        return !(chapters == null || chapters.isEmpty() || index >= chapters.size() || chapters.get(index) == null);
    }

    /**
     * Static, so the last battery extras are shared by every instance. The defaults match the
     * getIntExtra fallbacks in BatteryReceiver.
     */
    public static int level = 0;
    public static int scale = 100;

    /**
     * Direction codes passed to presenter.getChapterDetail and matched again in setChapterContent.
     */
    private static final int pre = -1;
    private static final int current = 0;
    private static final int next = 1;
    /**
     * The chapter treated as current. toChapter replaces it, and page turns copy the page number
     * into its page field.
     */
    private Chapter chapter;
    private NovelReaderFragmentPresenter presenter;

    /**
     * The reading-progress record. It stays null when any argument is missing.
     */
    private DBBook book;
    private List<Chapter> chapters;
    private BookBase bookBase;

    /**
     * If any argument is missing, it only shows a toast and leaves book, presenter and the battery
     * receiver unset.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        chapters = (List<Chapter>) bundle.getSerializable("list");
        chapter = (Chapter) bundle.getSerializable("chapter");
        bookBase = (BookBase) bundle.getSerializable("bookBase");

        if (chapter == null || chapters == null || bookBase == null) {
            //数据异常
            App.getApp().showToast("数据异常");
        } else {
            book = DBManager.getInstance().queryNovel(bookBase.getId());
            // No stored record for this book: a new one starts at the argument chapter with btype
            // 1.
            if (book == null) {
                book = new DBBook(bookBase.getId(), bookBase.getBook_name(), chapter.getChapterId());
                book.setBtype(1);
            }

            presenter = new NovelReaderFragmentPresenter();

            batteryReceiver = new BatteryReceiver();
            // Registered on the fragment's context; onDestroy unregisters it.
            getContext().registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        }

    }

    /**
     * Stores level and scale in the statics and passes them to the page view. Missing extras fall
     * back to 0 and 100.
     */
    class BatteryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                level = intent.getIntExtra("level", 0);
                scale = intent.getIntExtra("scale", 100);

                binding.pageview.setDumpEnergy(level, scale);
            }
        }
    }

    private BatteryReceiver batteryReceiver;

    @Override
    public void onDestroy() {
        super.onDestroy();
        getContext().unregisterReceiver(batteryReceiver);
    }

    /**
     * The presenter is attached before inflation. The seek bar is set from the one-based
     * chapter_px. It relies on onAttach having stored the host activity.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        presenter.onAttach(this);
        binding = FragmentNovelReaderBinding.inflate(inflater, container, false);

        novelReaderActivity.setSeekBarProgress(chapter.getChapter_px());
        return binding.getRoot();
    }

    /**
     * Dismisses an open feedback dialog so it does not outlive the view. It then detaches the
     * presenter and saves the progress record.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (feedBackDialog != null && feedBackDialog.isShowing()) {
            feedBackDialog.dismiss();
        }

        presenter.onDetach();
        DBManager.getInstance().saveNovel(book);
    }

    /**
     * Runs only when chapter data is present. The page view gets the click and auto-scroll
     * listeners only if the host activity implements those interfaces.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //init pageview
        if (chapters != null && !chapters.isEmpty() && chapter != null) {
            presenter.getChapterDetail(chapter, 0, false);
            //读取设置
            binding.pageview.changeReaderSettings(SettingsManager.getInstance(getActivity()).getSettings());
            Activity context = getActivity();
            if (context instanceof OnPageViewClickListener) {
                binding.pageview.setOnPageViewClickListener((OnPageViewClickListener) context);
            }
            if (context instanceof OnAutoScrollProcessListener) {
                binding.pageview.setOnAutoScrollProcessListener((OnAutoScrollProcessListener) context);
            }
            addChapterContentListener();
            addButtonListener();
            addThroughPageListener();
        }
    }

    /**
     * The reference is kept only when the host is NovelReaderActivity; otherwise it stays null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof NovelReaderActivity) {
            novelReaderActivity = (NovelReaderActivity) context;
        }
    }

    /**
     * Each page change copies the chapter id, page and time into the record and the current
     * chapter. It writes to the database only on a chapter's first or last page: with totalPage
     * 12, pages 0 and 11 save and pages 1 to 10 do not. The one-based chapter_px is turned into a
     * zero-based seek bar index, and px <= 0 skips both the save and the seek bar.
     */
    private void addThroughPageListener() {

        binding.pageview.setOnThroughPageListener(new OnThroughPageListener() {
            @Override
            public void onPageChange(ChapterDetail<NovelDetailInfo> chapter, int direction) {
                NovelDetailInfo detailInfo = chapter.getDetailInfo();
                if (detailInfo == null) {
                    App.getApp().showToast("数据异常");
                } else {
                    Logger.e("id:" + detailInfo.getBook_id() + "  cid:" + detailInfo.getId());

                    Logger.d("页面切换 页码: " + detailInfo.page + " 方向 " + direction);
                    book.setChapter_id_recent(detailInfo.getId());
                    book.setPage(detailInfo.page);
                    book.setOpened_last_time(System.currentTimeMillis());

                    getCurrentChapter().page = detailInfo.page;

                    if (novelReaderActivity != null) {
                        novelReaderActivity.resetChapterDetail(chapter, true);
                    }

                    int px = chapter.getDetailInfo().getChapter_px();
                    if (px > 0) {
                        px--;

                        if (detailInfo.page == 0 || (detailInfo.page == detailInfo.totalPage - 1)) {
                            //只在完全切换的时候保存进度
                            DBManager.getInstance().saveNovel(book);
                            novelReaderActivity.setSeekBarProgress(px);
                        }
                    }
                }
            }

            @Override
            public void onEnterLastPageOfChapter(ChapterDetail<NovelDetailInfo> chapter) {
                Logger.d("章节最后一页 页码: " + chapter.getDetailInfo().page);
            }
        });
    }

    /**
     * pos is one-based. For 20 chapters, pos 0 gives null with a "first chapter" toast and pos 21
     * gives null with a "last chapter" toast. Preloads suppress the toasts but still log.
     */
    private Chapter findChapterByPos(int pos, boolean isPreload) {
        Chapter chapter = null;
        if (chapters == null) {
            App.getApp().showToast("目录异常");
            Logger.e("目录异常");
        } else {
            int index = pos - 1;
            if (index < 0) {
                if (!isPreload) {
                    App.getApp().showToast("已经是第一章");
                }
                Logger.e("索引异常");
            } else if (index > chapters.size() - 1) {
                if (!isPreload) {
                    App.getApp().showToast("最后一章了");
                }
                Logger.e("索引异常");
            } else {
                chapter = chapters.get(index);
            }
        }
        return chapter;
    }

    private void noMore() {
        Logger.d("没有更多 跳到结束页面");
    }

    /**
     * The page view passes the current one-based position. The previous chapter is pos-1, and
     * findChapterByPos rejects it below 1. The next chapter is looked up only while pos+1 is
     * within the list size; past the end, noMore runs only when the reader is at the end of a
     * chapter. prepareCurrentChapter reloads the field chapter as a preload.
     */
    private void addChapterContentListener() {
        binding.pageview.setContentListener(new PageViewContentListener() {
            @Override
            public void preparePreChapter(int curChapterId, boolean isPreload) {
                int i = curChapterId - 1;
                Logger.d("准备上一章节的内容 sqe : " + i);
                Chapter chapter = findChapterByPos(i, isPreload);
                if (chapter != null) {
                    presenter.getChapterDetail(chapter, pre, isPreload);
                }
            }

            @Override
            public void prepareNextChapter(int cur_chapter_position, boolean isEndOfChapter, boolean isPreload) {
                int i = cur_chapter_position + 1;
                Logger.d("准备下一章节的内容 sqe : " + i);
                if (i <= chapters.size()) {
                    Chapter chapter = findChapterByPos(i, isPreload);
                    if (chapter != null) {
                        presenter.getChapterDetail(chapter, next, isPreload);
                    }
                } else if (isEndOfChapter) {
                    noMore();
                }
            }

            @Override
            public void prepareCurrentChapter() {
                Logger.d("准备当前章节的内容");
                presenter.getChapterDetail(chapter, current, true);
            }
        });
    }

    /**
     * For current, a loaded chapter whose id equals the stored chapter_id_recent takes the stored
     * page, so reading resumes there. The activity is then told, and the guide check runs. Codes
     * other than -1, 0 and 1 are ignored.
     */
    private void setChapterContent(int type, ChapterDetail<NovelDetailInfo> chapter) {
        switch (type) {
            case pre:
                binding.pageview.setPreChapter(chapter);
                break;
            case current:
                if (chapter.getDetailInfo().getId() == book.getChapter_id_recent()) {
                    chapter.getDetailInfo().page = book.getPage();
                }
                binding.pageview.setCurrentChapter(chapter);
                if (getActivity() instanceof NovelReaderActivity) {
                    ((NovelReaderActivity) getActivity()).resetChapterDetail(chapter, false);
                }
                postGuideEvent();
                break;
            case next:
                binding.pageview.setNextChapter(chapter);
                break;
        }
    }

    /**
     * Shows the guide mask once. The "guide_showed" flag in shared preferences blocks it
     * afterwards. It uses novelReaderActivity, which onAttach sets.
     */
    private void postGuideEvent() {
        String key = "guide_showed";
        if (getActivity() != null && !SharedPreferencesUtil.getBoolean(getActivity(), key)) {
            novelReaderActivity.showGuideMask();
            SharedPreferencesUtil.saveData(getActivity(), key, true);
        }
    }

    /**
     * Kept so a second tap does not open another dialog while one is showing, and so onDestroyView
     * can dismiss it.
     */
    private FeedBackDialog feedBackDialog;

    private void addButtonListener() {

        binding.pageview.setOnButtonClickListener(new OnButtonClickListener() {
            @Override
            public void onVipButtonClick() {
                Logger.d("购买vip按钮被触发");
            }

            // Opens feedback for the chapter shown when the button is tapped. On submit, the book
            // id, that chapter's id, the chosen type and the reason go to the presenter.
            @Override
            public void onStimulateButtonClick() {
                Logger.d("报错按钮被触发");
                ChapterDetail<NovelDetailInfo> chapterDetail = binding.pageview.getCurrentChapter();
                if (chapterDetail == null) return;
                if (feedBackDialog == null || !feedBackDialog.isShowing()) {
                    feedBackDialog = new FeedBackDialog(getActivity(), new FeedBackDialog.OnSubmitClickListener() {
                        @Override
                        public void onClick(int type, String reason) {
                            presenter.novelChapterReport(book.getBook_id(), chapterDetail.getDetailInfo().getId(), type, reason);
                        }
                    });
                    feedBackDialog.show();
                }
            }
        });
    }

    /**
     * dir must be -1, 0 or 1, the same code used when the chapter was requested.
     */
    public void setChapter(int dir, ChapterDetail<NovelDetailInfo> chapterDetail) {
        setChapterContent(dir, chapterDetail);
    }

    @Override
    public void onError(String message) {
        App.getApp().showToast(message);
    }
}
