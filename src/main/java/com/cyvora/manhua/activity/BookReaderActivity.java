/*
 * Hosts a comic reader that shows one BookReaderFragment per chapter in a ViewPager, using the
 * adapter and chapter list from BookReaderPresenter. Chapter changes go through setCurrentItem and
 * changeChapter rather than swiping. Touches first reach the pager normally. dispatchTouchEvent
 * then reads them: a short tap toggles the action bar and bottom tab from the centre of the
 * screen, or scrolls the visible fragment from the edge zones. EventBus events, delivered only
 * between onStart and onStop, drive the loading mask, the bar toggling and page and chapter
 * changes. A lock mask over paid chapters sends login, buy or recharge requests to the presenter,
 * and leaving may prompt a shelf add and posts a sticky DetailInfoChangeEvent.
 */
package com.cyvora.manhua.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.orhanobut.logger.Logger;
import com.cyvora.manhua.App;
import com.cyvora.manhua.Constants;
import com.cyvora.manhua.GlideApp;
import com.cyvora.manhua.R;
import com.cyvora.manhua.base.BaseActivity;
import com.cyvora.manhua.databinding.ActivityBookReaderBinding;
import com.cyvora.manhua.db.DBBook;
import com.cyvora.manhua.db.DBManager;
import com.cyvora.manhua.dialog.PutShelfTipsDialogUtils;
import com.cyvora.manhua.fragment.BookReaderFragment;
import com.cyvora.manhua.model.BookshelfOperate;
import com.cyvora.manhua.model.SubmitResultListener;
import com.cyvora.manhua.model.bean.BookBase;
import com.cyvora.manhua.model.bean.Chapter;
import com.cyvora.manhua.model.bean.ChapterDetail;
import com.cyvora.manhua.model.bean.DetailInfo;
import com.cyvora.manhua.model.event.ChapterChangeEvent;
import com.cyvora.manhua.model.event.DetailInfoChangeEvent;
import com.cyvora.manhua.model.event.PageChangeEvent;
import com.cyvora.manhua.model.event.ReaderLoadingEvent;
import com.cyvora.manhua.model.event.ToggleTopBarEvent;
import com.cyvora.manhua.presenter.BookReaderPresenter;
import com.cyvora.manhua.util.AppHelper;
import com.cyvora.manhua.util.CustomProgress;
import com.cyvora.manhua.util.DensityUtil;
import com.cyvora.manhua.util.SharedPreferencesUtil;
import com.cyvora.manhua.view.OnClickFastListener;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as click listener for the bar, mask and tab buttons, and as listener of the bar fade
 * animations, whose callbacks bring the bars' visibility in line with mIsTitleHide.
 */
public class BookReaderActivity extends BaseActivity implements View.OnClickListener, Animation.AnimationListener {

    /**
     * Bundle key read back from savedInstanceState in onCreate to restore isPageChanged.
     */
    private static final String Key_isPageChanged = "isPageChanged";
    /**
     * Intent extra keys. ARG_BOOK, ARG_CHAPTER and ARG_SHELF_STATUS are written by start and read
     * in onCreate and onNewIntent.
     */
    public static String ARG_BOOK = "book";
    public static String ARG_SHELF_STATUS = "shelf_status";
    public static String ARG_CHAPTER = "chapter";
    public static String ARG_DESC = "desc";
    public static String ARG_BTYPE = "btype";
    private ActivityBookReaderBinding binding;
    private BookReaderPresenter presenter;
    private BookshelfOperate bookshelfOperate;
    private BookBase book;
    /**
     * True while a bar fade is running. toggleTopBar drops any request made while it is set, so a
     * second toggle inside the 100 ms fade is ignored.
     */
    private boolean mIsAnim = false;

    /**
     * Pointer position from the previous down or move event, so ACTION_MOVE measures each step
     * rather than the distance from where the touch began.
     */
    private float lastX = 0;
    private float lastY = 0;

    /**
     * Target state of the bars. toggleTopBar flips it when a fade starts, not when it ends, and
     * onAnimationEnd uses it to set the final visibility.
     */
    private boolean mIsTitleHide = false;
    /**
     * Placeholder values. onCreate replaces the move threshold with the system touch slop and the
     * click threshold with twice R.dimen.threshold_move.
     */
    private float threshold_move = 2;
    private float threshold_click = 2;
    /**
     * Fragment of the page now shown, assigned in onPageSelected. It stays null until a page is
     * first selected, which is why every tap and click path checks it.
     */
    private BookReaderFragment visibleFragment;
    /**
     * Set on every page selection. onBackPressed combines it with shelfStatusChanged to choose
     * which tab the DetailInfoChangeEvent names.
     */
    public boolean isPageChanged = false;
    /**
     * Set by setChapter only when the chapter_px moves to a different value.
     */
    public boolean isChapterChanged = false;
    private Chapter chapter;
    /**
     * Runs the delayed hide of the loading mask. onDestroy clears its queue and nulls it.
     */
    private Handler handler = new Handler();
    private boolean shelfStatusChanged = false;

    /**
     * Marks the shelf status as changed even when the same value is passed again, which makes
     * onBackPressed post a detail refresh.
     */
    public void setShelfStatus(Constants.ShelfStatus shelfStatus) {
        shelfStatusChanged = true;
        this.shelfStatus = shelfStatus;
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP together with SINGLE_TOP reuses an existing reader instance in the
     * task through onNewIntent instead of creating a new one. With a null book no extras are
     * added, and a new instance then finishes in onCreate. The shelf status is not passed here.
     */
    public static void start(Context activity, BookBase book, Chapter chapter) {
        Intent intent = new Intent(activity, BookReaderActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (book != null) {
            intent.putExtra(BookReaderActivity.ARG_BOOK, book);
            intent.putExtra(BookReaderActivity.ARG_CHAPTER, chapter);
        }
        activity.startActivity(intent);
    }

    /**
     * Adds no launch flags and also passes the shelf status. onCreate copies that status into
     * shelfStatus only when it is non-null.
     */
    public static void start(Context activity, BookBase book, Chapter chapter, Constants.ShelfStatus shelfStatus) {
        Intent intent = new Intent(activity, BookReaderActivity.class);
        if (book != null) {
            intent.putExtra(BookReaderActivity.ARG_BOOK, book);
            intent.putExtra(BookReaderActivity.ARG_CHAPTER, chapter);
            intent.putExtra(BookReaderActivity.ARG_SHELF_STATUS, shelfStatus);
        }
        activity.startActivity(intent);
    }

    public BookBase getBookBase() {
        return book;
    }

    public Chapter getChapter() {
        return chapter;
    }

    public void setBookBase(BookBase book) {
        this.book = book;
    }

    /**
     * The first assignment never counts as a chapter change. Once a chapter is set, the argument
     * must be non-null because its chapter_px is read.
     */
    public void setChapter(Chapter chapter) {
        if (this.chapter != null && this.chapter.getChapter_px() != chapter.getChapter_px()) {
            isChapterChanged = true;
        }
        this.chapter = chapter;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // super runs first, so the pager and fragments always receive the event. Its result is
        // replaced only on ACTION_UP, by onClickUp. No tap or move handling happens while the lock
        // mask is shown.
        boolean ret = super.dispatchTouchEvent(ev);
        if (binding.mask.getRoot().getVisibility() != View.VISIBLE) {
            int action = ev.getAction();
            float tx = ev.getX();
            float ty = ev.getY();
            // While the bars are shown, touches above the action bar's bottom edge or below the
            // bottom tab's top edge belong to the bars and are not read as reader taps.
            if (binding.actionbar.actionbar.getVisibility() == View.VISIBLE && (ty < binding.actionbar.actionbar.getBottom() || ty > binding.bottomTab.getTop())) {
                return ret;
            }

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    lastY = ty;
                    lastX = tx;
                    determineDown.x = ev.getX();
                    determineDown.y = ev.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    determineUp.x = ev.getX();
                    determineUp.y = ev.getY();
                    // The returned value becomes true only when onClickUp acted on a tap zone, and
                    // otherwise becomes false.
                    ret = onClickUp();
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Example with a slop of 16 px: a step of dX 3, dY 20 is a vertical move. A
                    // step of dX 20, dY 20 is ignored.
                    float dY = Math.abs(ty - lastY);
                    float dX = Math.abs(tx - lastX);
                    // true是下滑,false是上移
                    boolean up = ty > lastY;
                    lastY = ty;
                    lastX = tx;
                    // A mostly vertical step hides the bars when the finger moves up the screen.
                    // Downward steps leave the bars unchanged.
                    if (dX < threshold_move && dY > threshold_move) {
                        if (!mIsTitleHide)
                            if (!up) {
                                toggleTopBar(false);
                            }
                        if (mIsTitleHide && up) {
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        return ret;
    }


    /**
     * Positions of the last down and up events, compared in onClickUp to tell a tap from a drag.
     */
    private PointF determineDown = new PointF();
    private PointF determineUp = new PointF();

    /**
     * Filled in onCreate after super.onCreate. While both are zero, every tap zone is empty and no
     * tap acts.
     */
    private int screenWidth = 0, screenHeight = 0;

    /**
     * A tap is a down/up pair closer than threshold_click. The screen splits into thirds: the left
     * third and top-middle cell go back, the right third and bottom-middle cell go forward, and
     * the centre cell toggles the bars. On 1080x1920, the centre spans x 356.4–723.6 and y
     * 633.6–1286.4. A tap at (540, 300) lands in preTop and calls toPre(1152).
     */
    public boolean onClickUp() {
        boolean ret = false;

        if (AppHelper.distance(determineUp, determineDown) < threshold_click) {
            RectF pre = new RectF(0, 0, screenWidth * 0.33f, screenHeight);
            RectF preTop = new RectF(screenWidth * 0.33f, 0, screenWidth - screenWidth * 0.33f, screenHeight * 0.33f);
            RectF next = new RectF(screenWidth - screenWidth * 0.33f, 0, screenWidth, screenHeight);
            RectF nextBottom = new RectF(screenWidth * 0.33f, screenHeight - screenHeight * 0.33f, screenWidth - screenWidth * 0.33f, screenHeight);
            RectF middle = new RectF(screenWidth * 0.33f, screenHeight * 0.33f, screenWidth - screenWidth * 0.33f, screenHeight - screenHeight * 0.33f);

            // The centre test uses the down point and the other zones use the up point. Within tap
            // distance the two are nearly equal.
            if (middle.contains(determineDown.x, determineDown.y)) {
                toggleTopBar(!(binding.actionbar.actionbar.getVisibility() == View.VISIBLE));
                ret = true;
            } else if (pre.contains(determineUp.x, determineUp.y) || preTop.contains(determineUp.x, determineUp.y)) {
                // Returns false with no effect until a fragment is visible.
                if (visibleFragment == null) return false;
                visibleFragment.toPre(screenHeight * 0.6f);
                toggleTopBar(false);
                ret = true;
            } else if (next.contains(determineUp.x, determineUp.y) || nextBottom.contains(determineUp.x, determineUp.y)) {
                if (visibleFragment == null) return false;
                visibleFragment.toNext(screenHeight * 0.6f);
                toggleTopBar(false);
                ret = true;
            }
        }
        return ret;
    }

    // 判断是否第一次进入阅读器
    public void isFirst() {
        // The flag is saved as soon as the guide is shown. If the reader is left before the guide
        // is dismissed, the guide still does not appear again.
        if (!SharedPreferencesUtil.getBoolean(activity, "comic_guide_showed")) {
            showGuideMask();

            // 保存数据
            SharedPreferencesUtil.saveData(activity, "comic_guide_showed", true);
        }
    }

    public void showGuideMask() {
        // The guide hides on any click on it.
        binding.readerGuideMask.setVisibility(View.VISIBLE);
        binding.readerGuideMask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.readerGuideMask.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 切换最上,上下栏的显示
     */
    public void toggleTopBar(boolean button) {
        // True shows the bars and false hides them. A request for the state the bars are already
        // headed to returns at once, and mIsAnim is reset on that early return. The same fade,
        // with fillAfter, runs on both bars, with this activity as its listener.
        if (!mIsAnim) {
            mIsAnim = true;
            Animation alphaAnimation;
            if (button) {
                if (!mIsTitleHide) {
                    mIsAnim = false;
                    return;
                }
                alphaAnimation = new AlphaAnimation(0F, 1F);
                alphaAnimation.setAnimationListener(this);

                alphaAnimation.setFillAfter(true);
                alphaAnimation.setDuration(100);
                alphaAnimation.setInterpolator(new AccelerateInterpolator());

                binding.actionbar.actionbar.startAnimation(alphaAnimation);
                binding.topMaskImage.stop();
                binding.bottomTab.startAnimation(alphaAnimation);
            } else {
                if (mIsTitleHide) {
                    mIsAnim = false;
                    return;
                }

                alphaAnimation = new AlphaAnimation(1F, 0F);
                alphaAnimation.setAnimationListener(this);

                alphaAnimation.setFillAfter(true);
                alphaAnimation.setDuration(100);
                alphaAnimation.setInterpolator(new AccelerateInterpolator());

                binding.actionbar.actionbar.startAnimation(alphaAnimation);
                binding.bottomTab.startAnimation(alphaAnimation);
            }

            // Flipped when the fade starts, so a later request already sees the new target state.
            mIsTitleHide = !mIsTitleHide;
        }
    }

    /**
     * Lifecycle start ----------------------------------------------------------------------------
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras and the presenter must be ready before super.onCreate, because setView reads book
        // and chapter and sets presenter.getAdapter() on the pager.
        super.setTranslucentStatuBar();
        Bundle b = getIntent().getExtras();
        if (b != null) {
            book = (BookBase) b.getSerializable(BookReaderActivity.ARG_BOOK);
            chapter = (Chapter) b.getSerializable(BookReaderActivity.ARG_CHAPTER);
            // The saved state is used only when the intent carries no chapter.
            if (chapter == null && savedInstanceState != null) {
                chapter = (Chapter) savedInstanceState.getSerializable(BookReaderActivity.ARG_CHAPTER);
            }
            Constants.ShelfStatus status = (Constants.ShelfStatus) b.getSerializable(BookReaderActivity.ARG_SHELF_STATUS);
            if (status != null) {
                shelfStatus = status;
            }
        }
        if (book == null) {
            // Without extras or a book the activity finishes; super.onCreate below still runs
            // setView, which then leaves the book title unset, and no chapter list is requested.
            App.getApp().showToast("数据异常");
            finish();
        }
        if (savedInstanceState != null) {
            isPageChanged = savedInstanceState.getBoolean(Key_isPageChanged);
        }
        // Move threshold uses the touch slop and tap threshold uses twice the dimension resource,
        // both in pixels.
        threshold_move = ViewConfiguration.get(this).getScaledTouchSlop();
        threshold_click = getResources().getDimension(R.dimen.threshold_move) * 2;
        presenter = new BookReaderPresenter();
        presenter.onAttach(this);
        super.onCreate(savedInstanceState);
        // The chapter data is requested only when a book arrived.
        if (book != null)
            presenter.initData();
        this.screenHeight = DensityUtil.getScreenHeight(this);
        this.screenWidth = DensityUtil.getScreenWidth(this);
        // Runs after super.onCreate because the guide mask lives in the binding that setView
        // creates.
        isFirst();

        try {
            // A failed load is only printed, and the reader keeps working without it.
            binding.topMaskImage.loadPlist("bianfu.json");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the presenter, closes any progress dialog, unbinds the views and asks Glide to
        // drop its memory caches.
        presenter.onDetach();
        CustomProgress.dismissDialog();
        if (binding != null) {
            binding.unbind();
        }
        GlideApp.get(App.getApp()).onLowMemory();
        if (handler != null) {
            // Removing pending callbacks drops a queued mask hide that would otherwise touch the
            // unbound views.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (bookshelfOperate != null) {
            // Releases the BookshelfOperate created by follow, if there is one.
            bookshelfOperate.release();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration is tied to onStart and onStop, so non-sticky events posted while the reader
        // is stopped are lost.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the new extras. book and chapter
        // are overwritten even when no jump follows.
        setIntent(intent);
        Bundle b = getIntent().getExtras();
        if (b != null) {
            book = (BookBase) b.getSerializable(BookReaderActivity.ARG_BOOK);
            chapter = (Chapter) b.getSerializable(BookReaderActivity.ARG_CHAPTER);
            // chapter_px is 1-based. For example, chapter_px 5 jumps to page 4 and needs at least
            // 5 adapter pages. The jump is skipped if there is no presenter, no chapter, or too
            // few pages.
            if (presenter == null || chapter == null || presenter.getAdapter().getCount() < chapter.getChapter_px()) {
                return;
            }
            setCurrentItem(chapter.getChapter_px() - 1);
        }
    }

    @Override
    protected void setView() {
        // Runs inside super.onCreate. The title shows the book name, and the chapter name replaces
        // it when one is present.
        binding = DataBindingUtil.setContentView(activity, R.layout.activity_book_reader);
        setBlank();
        if (book != null) {
            binding.actionbar.actionbarTitle.setText(book.getBook_name());
        }
        if (null != chapter && !TextUtils.isEmpty(chapter.getChapterName())) {
            binding.actionbar.actionbarTitle.setText(chapter.getChapterName());
        }
        binding.actionbar.actionbarBtBack.setOnClickListener(this);
        binding.actionbar.actionbarBtRight.setOnClickListener(this);


        binding.viewPager.setAdapter(presenter.getAdapter());
        // Called with false, so page changes come from setCurrentItem and changeChapter rather
        // than from swipes.
        binding.viewPager.setPagingEnabled(false);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Passing null makes onPageSelected fall back to the visible fragment's chapter
                // detail.
                BookReaderActivity.this.onPageSelected(position, null);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        setTopMask();
    }

    private void setBlank() {
        // Sizes the status bar spacer and moves the action bar down by the status bar height, for
        // the translucent status bar set in onCreate. The params are changed in place, before the
        // first layout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding.statusBlank.getLayoutParams();
        layoutParams.height = statusbarHeight;

        layoutParams = (FrameLayout.LayoutParams) binding.actionbar.getRoot().getLayoutParams();
        layoutParams.setMargins(0, statusbarHeight, 0, 0);
    }

    private void setTopMask() {
        binding.topMaskActionbarBtBack.setOnClickListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setTopMaskLoading(ReaderLoadingEvent event) {
        // Once the mask is gone, later events are ignored.
        if (binding.topMask.getVisibility() == View.GONE) {
            return;
        }
        // An event with a positive chapter_id is applied only when it matches the current chapter,
        // which must then be non-null.
        if (event.chapter_id > 0) {
            if (chapter.getChapterId() != event.chapter_id) {
                return;
            }
        }
        // Progress -1 hides the mask at once. The progress check below then fails, so nothing more
        // happens.
        if (event.progress == -1) {
            binding.topMask.setVisibility(View.GONE);
        }
        // Progress only moves forward. For events 30, 20, 100, the bar shows 30, ignores 20, then
        // shows 100 and hides 300 ms later with a 100 ms fade.
        if (binding.topMaskProgress.getProgress() < event.progress) {
            // The animated setProgress overload exists only from API 24.
            if (Build.VERSION.SDK_INT >= 24) {
                binding.topMaskProgress.setProgress(event.progress, true);
            } else {
                binding.topMaskProgress.setProgress(event.progress);
            }
            if (event.progress == 100) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again when the runnable runs, because a -1 event may have hidden
                        // the mask in the meantime.
                        if (binding.topMask.getVisibility() != View.GONE) {
                            binding.topMask.setVisibility(View.GONE);
                            Animation animation = new AlphaAnimation(1F, 0F);
                            animation.setInterpolator(new AccelerateInterpolator());
                            animation.setDuration(100);
                            binding.topMask.startAnimation(animation);
                        }
                    }
                }, 300);
            }
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Restarts the top mask image whenever the window regains focus, such as after a dialog
        // closes.
        if (hasFocus) {
            binding.topMaskImage.start();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToggleTopbarEvent(ToggleTopBarEvent event) {
        switch (event.state) {
            case show:
                toggleTopBar(true);
                break;
            case hide:
                toggleTopBar(false);
                break;
            case none:
                // none flips the bars based on the action bar's current visibility.
                toggleTopBar(binding.actionbar.actionbar.getVisibility() == View.VISIBLE ? false : true);
            default:
                break;
        }
    }

    /**
     * Linear search for the first chapter with this id. Returns -1 when the presenter, the chapter
     * list or a match is missing.
     */
    public int getIndexOfChapters(int chapterID) {
        int ret = -1;
        if (presenter == null || presenter.getChapters() == null) return -1;
        for (int i = 0; i < presenter.getChapters().size(); i++) {
            Chapter chapter = presenter.getChapters().get(i);
            if (chapter.getChapterId() == chapterID) {
                ret = i;
                break;
            }
        }
        return ret;
    }


    /**
     * Reached from the pager listener with a null detail, and from PageChangeEvent with a fresh
     * one. The lock mask and comment badge are refreshed on every call. The chapter, title and
     * stored reading position change only when the fragment at the position differs from
     * visibleFragment.
     */
    private void onPageSelected(int position, ChapterDetail<DetailInfo> chapterDetail) {
        isPageChanged = true;
        if (null == chapterDetail && visibleFragment != null) {
            chapterDetail = visibleFragment.chapterDetail;
        }
        setMaskLockView(chapterDetail);
        // A positive post count appears as plain text, so 12 shows as "12". Zero or a missing
        // detail hides the badge.
        if (chapterDetail != null && chapterDetail.getPost_cnt() > 0) {
            binding.commentMsg.setVisibility(View.VISIBLE);
            binding.commentMsg.setText(chapterDetail.getPost_cnt() + "");
        } else {
            binding.commentMsg.setVisibility(View.GONE);
        }

        // Fragments are compared by reference. Repeated events for the same page therefore skip
        // the chapter update and the database write.
        if (presenter.getAdapter().getCount() != 0 && visibleFragment != presenter.getAdapter().getFragmentByPosition(position)) {

            List<Chapter> chapters = presenter.getChapters();
            // The chapter list may be shorter than the page count, so the chapter is updated only
            // when the index is in range.
            if (chapters != null && !chapters.isEmpty() && chapters.size() > position) {
                Logger.d(chapters.get(position).getChapterName());
                setChapter(chapters.get(position));
            }
            visibleFragment = presenter.getAdapter().getFragmentByPosition(position);
            // getFragmentByPosition must return non-null here, because its chapter name is read
            // right away.
            if (!TextUtils.isEmpty(visibleFragment.getChapter_name())) {
                binding.actionbar.actionbarTitle.setText(visibleFragment.getChapter_name());
            }

            // Only a positive chapter_id is stored with the book's id and name through
            // DBManager.saveBook.
            if (visibleFragment.chapter_id > 0) {
                DBManager.getInstance().saveBook(new DBBook(book.getId(), book.getBook_name(), visibleFragment.chapter_id));
            }
        }
    }

    /**
     * The mask appears only for details carrying chapter_lock, and is hidden otherwise. While it
     * is shown, dispatchTouchEvent skips tap handling.
     */
    public void setMaskLockView(final ChapterDetail<DetailInfo> chapterDetail) {

        if (null != chapterDetail && null != chapterDetail.getChapter_lock()) {
            Logger.d(chapterDetail.getDetailInfo().getChapter_name());
            binding.mask.getRoot().setVisibility(View.VISIBLE);
            // The empty listener makes the mask clickable, so taps on it are consumed and do not
            // reach the page underneath.
            binding.mask.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //mask
                }
            });
            ChapterDetail.ChapterLockBean chapterLockBean = chapterDetail.getChapter_lock();

            // The toggle follows is_lock == 1 until the user turns it off through the panel. After
            // that the saved ignoreAutoBuy flag keeps the toggle's own state.
            if (!SharedPreferencesUtil.getBoolean(this, "ignoreAutoBuy")) {
                binding.mask.toggleAuto.setChecked(chapterLockBean.getIs_lock() == 1);
            }

            // The auto-buy panel is hidden when is_auto_pay is 1.
            binding.mask.autoBuyPanel.setVisibility(chapterLockBean.getIs_auto_pay() == 1 ? View.GONE : View.VISIBLE);

            binding.mask.autoBuyPanel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Unchecking the toggle through the panel records the choice before flipping
                    // it. Checking it records nothing.
                    if (binding.mask.toggleAuto.isChecked()) {
                        SharedPreferencesUtil.saveData(activity, "ignoreAutoBuy", true);
                    }
                    binding.mask.toggleAuto.setChecked(!binding.mask.toggleAuto.isChecked());
                }
            });

            // lock_state 1 shows child 1 of the view switcher, with the login button, and returns
            // early. Every other state shows child 0 with the unlock controls.
            boolean isNotLogin = chapterLockBean.getLock_state() == 1;

            if (isNotLogin) {
                //not login
                if (binding.mask.viewSwitcher.getDisplayedChild() == 0) {
                    binding.mask.viewSwitcher.setDisplayedChild(1);
                }
                binding.mask.btLogin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (presenter != null) {
                            presenter.getLogin(activity).showDialog();
                        }
                    }
                });
                return;
            }

            if (binding.mask.viewSwitcher.getDisplayedChild() == 1) {
                binding.mask.viewSwitcher.setDisplayedChild(0);
            }

            // States 3 and 4 tag the unlock button -1, which sends it to recharge. All other
            // states tag it 1, which sends it to buy. The tag is set on every call, so it always
            // matches the latest chapter shown.
            if (chapterLockBean.getLock_state() == 3 || chapterLockBean.getLock_state() == 4) {
                binding.mask.btUnlock.setText("充值并解锁");
                binding.mask.notEnoughTips.setVisibility(View.VISIBLE);
                binding.mask.btUnlock.setTag(R.id.bt_unlock, -1);
            } else {
                binding.mask.btUnlock.setText("解锁本章");
                binding.mask.notEnoughTips.setVisibility(View.GONE);
                binding.mask.btUnlock.setTag(R.id.bt_unlock, 1);
            }
            float all_vip_discount = 0;
            ChapterDetail.AccountInfo accountInfo = chapterDetail.getAccountInfo();

            // Both balances default to 0.0 when no account info is present. Html.fromHtml renders
            // the font color tags.
            String balanceStr = String.format(Locale.getDefault(), "<font color=#ff5539>%.1f</font>金币  <font color=#ff5539>%.1f</font>金豆", 0f, 0f);
            if (accountInfo != null) {
                balanceStr = String.format(Locale.getDefault(), "<font color=#ff5539>%.1f</font>金币  <font color=#ff5539>%.1f</font>金豆", accountInfo.getCoin_balance(), accountInfo.getBean_balance());
                accountInfo.getVip();
                all_vip_discount = accountInfo.getDiscount();
            }
            binding.mask.balance.setText(Html.fromHtml(balanceStr));
            // A discount of 0 or less, or 100 or more, shows a no-discount tip with the VIP level,
            // which is 0 when there is no account. Otherwise the discount is divided by 10, so 85
            // shows as 8.5.
            if (all_vip_discount <= 0 || all_vip_discount >= 100) {
                binding.mask.vipTip.setVisibility(View.VISIBLE);
                binding.mask.vipTip.setText("VIP" + (accountInfo != null ? accountInfo.getVip() : 0) + "还不能享受折扣,");
            } else {
                all_vip_discount /= 10;
                binding.mask.vipTip.setVisibility(View.VISIBLE);
                // accountInfo is non-null here, because a discount between 0 and 100 can only come
                // from it.
                String vipTip = String.format(Locale.getDefault(), "您是<font color=#ff5420>VIP%d</font>，尊享%.1f折优惠", accountInfo.getVip(), all_vip_discount);
                binding.mask.vipTip.setText(Html.fromHtml(vipTip));
            }
            binding.mask.levelInfo.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            binding.mask.levelInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LevelDefinitionActivity.start(activity);
                }
            });
            // The price shown is the discount price. The original price appears struck through
            // only when the discount price is lower; setFlags replaces the paint's flags outright.
            binding.mask.price.setText(chapterLockBean.getDiscount_chapter_coin() + " (金币/金豆)");

            if (chapterLockBean.getDiscount_chapter_coin() < chapterLockBean.getChapter_coin()) {
                binding.mask.originalPrice.setVisibility(View.VISIBLE);
                binding.mask.originalPrice.setText("(" + chapterLockBean.getChapter_coin() + ")");
                binding.mask.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            } else {
                binding.mask.originalPrice.setVisibility(View.GONE);
            }
            binding.mask.btUnlock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the visible fragment's book and chapter_id at click time. Buying passes
                    // the auto-buy toggle's current state.
                    if (presenter != null && visibleFragment != null) {
                        if ((int) view.getTag(R.id.bt_unlock) == -1) {
                            presenter.recharge(visibleFragment.book.getId());
                        } else {
                            presenter.buy(visibleFragment.book.getId(), visibleFragment.chapter_id, binding.mask.toggleAuto.isChecked());
                        }
                    }
                }
            });
        } else {
            binding.mask.getRoot().setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageChanged(PageChangeEvent event) {
        // Re-runs page selection for the pager's current item with the detail the event carries.
        onPageSelected(binding.viewPager.getCurrentItem(), event.chapterDetail);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeChapter(ChapterChangeEvent event) {
        // A negative i moves back one page and a positive i moves forward one page. Zero does
        // nothing. Going forward needs a non-null chapter list, whose size bounds the last page.
        int page = binding.viewPager.getCurrentItem();
        if (event.i < 0) {
            if (page > 0) {
                binding.viewPager.setCurrentItem(page - 1);
            } else {
                App.getApp().showToast("已经是第一话");
            }
        } else if (event.i > 0 && null != presenter.getChapters()) {
            if (page < presenter.getChapters().size() - 1) {
                binding.viewPager.setCurrentItem(page + 1);
            } else {
                // At the last page, a book not on the shelf gets an add offer. The status is set
                // to unknown first, so neither this offer nor the back prompt repeats.
                if (shelfStatus == Constants.ShelfStatus.no_added) {
                    shelfStatus = Constants.ShelfStatus.unknown;
                    PutShelfTipsDialogUtils.showTips(activity, "已经是最后一话了", "是否加入书架？加入书架后更新会有提醒哦", new PutShelfTipsDialogUtils.OnDialogClickListener() {
                        @Override
                        public void onConfirm() {
                            follow();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else {
                    PutShelfTipsDialogUtils.showTips(activity, "已经是最后一话了", "主人，是否回到上一个页面？", new PutShelfTipsDialogUtils.OnDialogClickListener() {
                        @Override
                        public void onConfirm() {
                            onBackPressed();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });

                }
            }
        }
    }

    public void setCurrentItem(int pos) {
        // Clamps pos into range and jumps without a smooth scroll, after updating the chapter. A
        // non-empty adapter requires a non-null chapter list.
        if (binding.viewPager.getAdapter().getCount() == 0) {
            Logger.e("没有fragment可供切换");
        } else {
            if (pos < 0) {
                pos = 0;
            } else if (pos > presenter.getChapters().size() - 1) {
                pos = binding.viewPager.getChildCount() - 1;
            }
            setChapter(presenter.getChapters().get(pos));
            binding.viewPager.setCurrentItem(pos, false);
        }
    }


    @Override
    public void onError(String msg) {
        // Errors reported to this activity appear only as a toast.
        App.getApp().showToast(msg);
    }

    @Override
    public void onClick(View view) {
        // Returns early when isFastDoubleClick reports true, so a quick repeated tap has no
        // effect.
        if (OnClickFastListener.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.actionbar_bt_back:
            case R.id.top_mask_actionbar_bt_back:
                onBackPressed();
                break;
            case R.id.actionbar_bt_right:
                if (visibleFragment != null && visibleFragment.presenter != null) {
                    visibleFragment.presenter.execShare();
                }
                break;
            case R.id.tab_cate:
                if (visibleFragment != null) {
                    visibleFragment.goCategory();
                }
                break;
            case R.id.tab_comment:
                CommentListActivity.start(BookReaderActivity.this, book, Constants.type_comic);
                break;
            case R.id.tab_down:
                if (visibleFragment != null && visibleFragment.presenter != null && visibleFragment.presenter.bookDownloadBean != null) {
                    PickChapterDownActivity.start(activity, visibleFragment.presenter.bookDownloadBean);
                } else {
                    App.getApp().showToast("等会儿再试吧");
                }
                break;
            case R.id.tab_next:
                // The tabs reuse changeChapter with built events, taking the same path as EventBus
                // chapter changes.
                changeChapter(new ChapterChangeEvent(1));
                break;
            case R.id.tab_pre:
                changeChapter(new ChapterChangeEvent(-1));
                break;
            default:
                break;
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Makes both bars visible so a fade-in can be seen. For a fade-out they are already
        // visible.
        mIsAnim = true;
        binding.actionbar.actionbar.setVisibility(View.VISIBLE);
        binding.bottomTab.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Clearing the animations removes the alpha kept by fillAfter before the final visibility
        // is set. Otherwise a bar shown again could stay transparent.
        binding.actionbar.actionbar.clearAnimation();
        binding.bottomTab.clearAnimation();

        if (mIsTitleHide) {
            binding.actionbar.actionbar.setVisibility(View.GONE);
            binding.bottomTab.setVisibility(View.GONE);
        } else {
            binding.actionbar.actionbar.setVisibility(View.VISIBLE);
            binding.bottomTab.setVisibility(View.VISIBLE);
        }
        mIsAnim = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
    /*
     * Lifecycle end-----------------------------------------------------------------------------
     */


    @Override
    public void onBackPressed() {
        Logger.d(isChapterChanged);
        // The status is set to unknown before the dialog opens. The onBackPressed called from
        // either button then takes the else branch and leaves.
        if (shelfStatus == Constants.ShelfStatus.no_added) {
            shelfStatus = Constants.ShelfStatus.unknown;
            Logger.d("是否添加到书架");
            PutShelfTipsDialogUtils.showTips(activity, new PutShelfTipsDialogUtils.OnDialogClickListener() {
                @Override
                public void onConfirm() {
                    follow();
                    onBackPressed();
                }

                @Override
                public void onCancel() {
                    onBackPressed();
                }
            });
        } else {
            // Both changes post tab_all, a shelf change alone posts tab_detail, and a page change
            // alone posts tab_catalogue. The event is sticky, so a subscriber that registers later
            // still receives it.
            if (shelfStatusChanged && isPageChanged) {
                EventBus.getDefault().postSticky(new DetailInfoChangeEvent(DetailInfoChangeEvent.tab_all));
            } else if (shelfStatusChanged) {
                EventBus.getDefault().postSticky(new DetailInfoChangeEvent(DetailInfoChangeEvent.tab_detail));
            } else if (isPageChanged) {
                EventBus.getDefault().postSticky(new DetailInfoChangeEvent(DetailInfoChangeEvent.tab_catalogue));
            }
            super.onBackPressed();
        }
    }

    /**
     * Set from the intent, by setShelfStatus and by follow's result. It is reset to unknown after
     * an add prompt so the prompt is not shown twice.
     */
    public Constants.ShelfStatus shelfStatus = Constants.ShelfStatus.unknown;


    private void follow() {
        // Kept in a field so onDestroy can release it. State 0 from the result marks the book as
        // added and posts a sticky DetailInfoChangeEvent. Any other state only shows a failure
        // toast.
        bookshelfOperate = new BookshelfOperate(activity);
        bookshelfOperate.follow(book.getId(), Constants.type_comic, BookReaderActivity.this, new SubmitResultListener() {
            @Override
            public void onStateReceive(int state) {
                if (state == 0) {
                    shelfStatus = Constants.ShelfStatus.added;
                    App.getApp().showToast("已收藏到书架");
                    EventBus.getDefault().postSticky(new DetailInfoChangeEvent());
                } else {
                    App.getApp().showToast("收藏失败");
                }
            }
        });
    }
}
