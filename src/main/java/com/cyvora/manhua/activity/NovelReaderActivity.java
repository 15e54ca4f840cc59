/*
 * Runs a full-screen novel reader that hosts a NovelReaderFragment for the page text and overlays
 * top and bottom menus, a text-size panel, a chapter-seek panel and a lock mask for paid chapters.
 * onCreate reads the book, chapter and shelf status from the intent extras and asks the presenter
 * for the chapter list. Each time a chapter is set or reloaded, initFragment swaps in a new
 * fragment and reruns settings, background, menu and touch setup. Chapter details arrive through
 * resetChapterDetail, which refreshes the comment badge and lock mask, whose buttons call the
 * presenter to log in, buy or recharge. On back, the screen may offer to add the book to the shelf
 * and posts a sticky event naming which detail tab needs refreshing.
 */
package com.cyvora.manhua.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.SeekBar;

import com.orhanobut.logger.Logger;
import com.cyvora.manhua.App;
import com.cyvora.manhua.Constants;
import com.cyvora.manhua.R;
import com.cyvora.manhua.base.BaseActivity;
import com.cyvora.manhua.databinding.ActivityNovelReaderBinding;
import com.cyvora.manhua.dialog.PutShelfTipsDialogUtils;
import com.cyvora.manhua.fragment.NovelReaderFragment;
import com.cyvora.manhua.model.BookshelfOperate;
import com.cyvora.manhua.model.SubmitResultListener;
import com.cyvora.manhua.model.bean.BookBase;
import com.cyvora.manhua.model.bean.BookDownloadBean;
import com.cyvora.manhua.model.bean.Chapter;
import com.cyvora.manhua.model.bean.ChapterBase;
import com.cyvora.manhua.model.bean.ChapterDetail;
import com.cyvora.manhua.model.bean.NovelDetailInfo;
import com.cyvora.manhua.model.bean.ReaderSettings;
import com.cyvora.manhua.model.event.DetailInfoChangeEvent;
import com.cyvora.manhua.model.event.ReloadChapterEvent;
import com.cyvora.manhua.presenter.NovelReaderPresenter;
import com.cyvora.manhua.reader.SettingsManager;
import com.cyvora.manhua.util.SharedPreferencesUtil;
import com.cyvora.manhua.view.book.PageRender;
import com.cyvora.manhua.view.book.PageView;
import com.cyvora.manhua.view.book.listener.OnPageViewClickListener;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NovelReaderActivity extends BaseActivity implements OnPageViewClickListener, View.OnClickListener {

    /**
     * True while the top and bottom menus are shown; toggle flips it after calling show or hide,
     * and the touch overlay only reacts while it is true.
     */
    private boolean mVisible = false;

    private SettingsManager sm;

    private NovelReaderPresenter presenter;
    private NovelReaderFragment fragment;
    private BookBase bookBase;
    private Chapter chapter;
    private ChapterDetail<NovelDetailInfo> chapterDetail;

    private ActivityNovelReaderBinding binding;
    private View.OnTouchListener onTouchListener;
    private BookshelfOperate bookshelfOperate;
    public Constants.ShelfStatus shelfStatus = Constants.ShelfStatus.unknown;


    private BookDownloadBean downloadBean;


    /**
     * Which of the three text-size buttons is highlighted; initSettings derives it by comparing
     * the stored size with the default size.
     */
    private TextSize textSize = TextSize.M;

    public ChapterDetail<NovelDetailInfo> getChapterDetail() {
        return chapterDetail;
    }

    public BookBase getBookBase() {
        return bookBase;
    }

    public Chapter getChapter() {
        return chapter;
    }

    public void setBookBase(BookBase bookBase) {
        this.bookBase = bookBase;
    }

    /**
     * Sets both the reading chapter and the seek-cancel target, then rebuilds the fragment, so the
     * new chapter is shown at once.
     */
    public void setChapter(Chapter chapter) {
        this.chapter = chapter;
        currentChapter = chapter;
        initFragment();
    }

    /**
     * Reacts only while the current chapter detail carries lock data, so a reload event does
     * nothing for a chapter that is already readable.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReloadChapterEvent(ReloadChapterEvent event) {
        if (chapterDetail == null || chapterDetail.getChapter_lock() == null) return;
        reload();
    }

    /**
     * Keeps the previous detail so that a locked chapter is reloaded only when needReload is set,
     * a previous detail existed and the detail id differs; on a first call oldChapter is null and
     * no reload happens.
     */
    public void resetChapterDetail(ChapterDetail<NovelDetailInfo> chapter, boolean needReload) {
        if (chapter == null) return;
        ChapterDetail<NovelDetailInfo> oldChapter = chapterDetail;
        chapterDetail = chapter;
        // The comment badge is hidden for a zero or negative post count and shows the count as
        // text otherwise.
        if (chapter.getPost_cnt() > 0) {
            binding.readerTopMenu.actionbarCommentNumber.setVisibility(View.VISIBLE);
            binding.readerTopMenu.actionbarCommentNumber.setText("" + chapter.getPost_cnt());
        } else {
            binding.readerTopMenu.actionbarCommentNumber.setVisibility(View.GONE);
        }
        setMaskLockView(chapter);
        if (needReload && oldChapter != null && chapter.getChapter_lock() != null) {
            if (oldChapter.getDetailInfo().getId() != chapter.getDetailInfo().getId()) reload();
        }
    }

    /**
     * Builds the paywall overlay from the lock bean; a null detail or null lock hides it.
     * Listeners are set again on each call and replace earlier ones.
     */
    public void setMaskLockView(ChapterDetail<NovelDetailInfo> chapterDetail) {
        if (chapterDetail == null || chapterDetail.getChapter_lock() == null) {
            binding.mask.getRoot().setVisibility(View.GONE);
            return;
        }
        Logger.d(chapterDetail.getDetailInfo().getChapter_name());
        binding.mask.getRoot().setVisibility(View.VISIBLE);
        ChapterDetail.ChapterLockBean chapterLockBean = chapterDetail.getChapter_lock();
        // Once the user has unchecked auto-buy, the ignoreAutoBuy preference stops the server's
        // is_lock value from checking the toggle again.
        if (!SharedPreferencesUtil.getBoolean(this, "ignoreAutoBuy"))
            binding.mask.toggleAuto.setChecked(chapterLockBean.getIs_lock() == 1);
        // The auto-buy option is hidden when is_auto_pay is 1 and shown for any other value.
        binding.mask.autoBuyPanel.setVisibility(chapterLockBean.getIs_auto_pay() == 1 ? View.GONE : View.VISIBLE);
        binding.mask.autoBuyPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the opt-out only when the toggle is checked at click time, which means
                // this click is about to uncheck it.
                if (binding.mask.toggleAuto.isChecked()) {
                    SharedPreferencesUtil.saveData(activity, "ignoreAutoBuy", true);
                }
                binding.mask.toggleAuto.setChecked(binding.mask.toggleAuto.isChecked() ? false : true);
            }
        });

        // A lock_state of 1 switches the view switcher to its login child and returns early, so
        // the price, balance and unlock button are left as they were.
        boolean notLogin = chapterLockBean.getLock_state() == 1;
        if (notLogin) {
            if (binding.mask.viewSwitcher.getDisplayedChild() == 0) {
                binding.mask.viewSwitcher.setDisplayedChild(1);
            }
            binding.mask.btLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (presenter != null) presenter.getLogin(activity).showDialog();
                }
            });
            return;
        } else {
            if (binding.mask.viewSwitcher.getDisplayedChild() == 1) {
                binding.mask.viewSwitcher.setDisplayedChild(0);
            }
        }

        // States 3 and 4 mean the balance cannot pay; the tag stored under R.id.bt_unlock then
        // holds -1 so the unlock click recharges instead of buying.
        boolean notEnough = chapterLockBean.getLock_state() == 3 || chapterLockBean.getLock_state() == 4;

        if (notEnough) {
            binding.mask.btUnlock.setText("充值并解锁");
            binding.mask.notEnoughTips.setVisibility(View.VISIBLE);
            binding.mask.btUnlock.setTag(R.id.bt_unlock, -1);
        } else {
            binding.mask.btUnlock.setText("解锁本章");
            binding.mask.notEnoughTips.setVisibility(View.GONE);
            binding.mask.btUnlock.setTag(R.id.bt_unlock, 1);
        }

        ChapterDetail.AccountInfo accountInfo = chapterDetail.getAccountInfo();
        // Starts from a zero balance so the text is still well formed when the detail carries no
        // account info.
        String balance = String.format(Locale.getDefault(), "<font color=#ff5539>%.1f</font>金币  <font color=#ff5539>%.1f</font>金豆", 0f, 0f);
        int vip = 0;
        float discount = 0;
        if (accountInfo != null) {
            balance = String.format(Locale.getDefault(), "<font color=#ff5539>%.1f</font>金币  <font color=#ff5539>%.1f</font>金豆", accountInfo.getCoin_balance(), accountInfo.getBean_balance());
            vip = accountInfo.getVip();
            discount = accountInfo.getDiscount();
        }

        binding.mask.balance.setText(Html.fromHtml(balance));
        // Only a discount strictly between 0 and 100 is shown as a rate, scaled down by ten; for
        // example 85 becomes 8.5. A discount can only be above zero when accountInfo was present,
        // so the getVip call here has an object to read.
        if (discount > 0 && discount < 100) {
            discount /= 10;
            binding.mask.vipTip.setVisibility(View.VISIBLE);
            String vipTip = String.format(Locale.getDefault(), "您是<font color=#ff5420>VIP%d</font>，尊享%.1f折优惠", accountInfo.getVip(), discount);
            binding.mask.vipTip.setText(Html.fromHtml(vipTip));
        } else {
            // Without a usable discount the tip still shows, giving only the VIP level from the
            // account, or 0 when there is none.
            binding.mask.vipTip.setVisibility(View.VISIBLE);
            binding.mask.vipTip.setText("VIP" + vip + "还不能享受折扣,");
        }

        binding.mask.levelInfo.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        binding.mask.levelInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LevelDefinitionActivity.start(activity);
            }
        });

        // The discounted price is always shown; the original price appears struck through only
        // when it is higher, e.g. 8 shown next to a struck (10).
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
                // Ignores taps until both the presenter and the fragment exist. The tag decides
                // the route: -1 recharges, anything else buys the current detail's chapter with
                // the auto-buy choice.
                if (presenter == null) return;
                if (fragment == null) return;
                if ((Integer) view.getTag(R.id.bt_unlock) == -1) {
                    presenter.recharge(bookBase.getId());
                } else {
                    NovelDetailInfo detailInfo = chapterDetail.getDetailInfo();
                    presenter.buy(bookBase.getId(), detailInfo.getId(), binding.mask.toggleAuto.isChecked());
                }
            }
        });
    }

    /**
     * Finds the chapter list entry whose id matches the current detail and rebuilds the fragment
     * on it; if several match, the last one wins, and if none match, the previous chapter is kept.
     */
    public void reload() {
        List<Chapter> chapterList = presenter.getChapters();
        if (chapterDetail == null || chapterList == null) return;
        for (Chapter c : chapterList) {
            if (chapterDetail.getDetailInfo().getId() == c.getChapterId()) {
                chapter = c;
            }
        }
        if (chapter != null) initFragment();
    }

    /**
     * Only light mode uses the stored background choice: values 1 to 6 become 0 to 5, where 0 to 2
     * index PageRender.colors and 3 to 5 pick drawables, e.g. 4 gives bmp_read_back_4. Values
     * outside 1 to 6 leave the background as it was, and dark mode always uses a fixed dark grey.
     */
    private void initBackGround() {
        ReaderSettings readerSettings = SettingsManager.getInstance(getApplicationContext()).getSettings();
        if (readerSettings.isLight()) {
            int backMode = readerSettings.getTextBack();
            backMode--;
            if (backMode > -1 && backMode < 6) {
                if (backMode < 3) {
                    int color = PageRender.colors[backMode];
                    binding.content.setBackgroundColor(color);
                } else switch (backMode) {
                    case 3:
                        binding.content.setBackgroundResource(R.drawable.bmp_read_back_4);
                        break;
                    case 4:
                        binding.content.setBackgroundResource(R.drawable.bmp_read_back_5);
                        break;
                    case 5:
                        binding.content.setBackgroundResource(R.drawable.bmp_read_back_6);
                        break;
                }
            }
        } else {
            binding.content.setBackgroundColor(Color.parseColor("#222222"));
        }
    }

    /**
     * commitAllowingStateLoss lets the swap go through even after the activity's state has been
     * saved. initMenu, called here, reads presenter.getChapters() and chapter, so both must be set
     * before this runs.
     */
    private void initFragment() {
        fragment = NovelReaderFragment.newInstance(bookBase, presenter.getChapters(), chapter);
        getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commitAllowingStateLoss();
        initSettings();
        initBackGround();
        initMenu();
        initTouchLayout();
    }

    /**
     * Writes background choice 4 into the stored settings on every call, then maps the stored text
     * size to S, M or L by comparing it with the default size.
     */
    private void initSettings() {
        sm = SettingsManager.getInstance(getApplicationContext());
        ReaderSettings set = sm.getSettings();
        set.setTextBack(4);
        if (set.getTextSize() == sm.getDefaultTextSize()) {
            textSize = TextSize.M;
        } else if (set.getTextSize() < sm.getDefaultTextSize()) {
            textSize = TextSize.S;
        } else {
            textSize = TextSize.L;
        }
        sm.putSettings(set);
    }


    /**
     * Extras are added only for a non-null book; without them onCreate finds no extras, shows an
     * error toast and finishes.
     */
    public static void start(Context context, BookBase bookBase, Chapter chapter) {
        Intent intent = new Intent(context, NovelReaderActivity.class);
        if (bookBase != null) {
            intent.putExtra(BookReaderActivity.ARG_BOOK, bookBase);
            intent.putExtra(BookReaderActivity.ARG_CHAPTER, chapter);
        }
        context.startActivity(intent);
    }

    /**
     * Same as the three-argument start, but also passes the shelf status, which decides whether
     * leaving the reader prompts to add the book to the shelf.
     */
    public static void start(Context context, BookBase bookBase, Chapter chapter, Constants.ShelfStatus shelfStatus) {
        Intent intent = new Intent(context, NovelReaderActivity.class);
        if (bookBase != null) {
            intent.putExtra(BookReaderActivity.ARG_BOOK, bookBase);
            intent.putExtra(BookReaderActivity.ARG_CHAPTER, chapter);
            intent.putExtra(BookReaderActivity.ARG_SHELF_STATUS, shelfStatus);
        }
        context.startActivity(intent);
    }

    /**
     * A down touch while the menus are visible closes one layer at a time: the text-size panel
     * first, then the seek panel, and only then the menus. The touch is consumed in that case;
     * otherwise false lets it reach the views beneath.
     */
    private void initTouchLayout() {
        binding.touch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN && mVisible) {
                    if (binding.readerTextSize.getRoot().getVisibility() == View.VISIBLE) {
                        binding.readerTextSize.getRoot().setVisibility(View.GONE);
                        binding.readerBottomMenu.bottomMenuFontSizeIcon.setSelected(false);
                    } else if (binding.readerSeekbarPromotion.getRoot().getVisibility() == View.VISIBLE) {
                        binding.readerSeekbarPromotion.getRoot().setVisibility(View.GONE);
                        binding.readerBottomMenu.bottomSeekPanel.setVisibility(View.GONE);
                        binding.readerBottomMenu.bottomMenuProgressIcon.setSelected(false);
                    } else
                        toggle();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Only a tap in the centre of the page toggles the menus; other positions are left to the page
     * view.
     */
    @Override
    public void onClick(Pos pos, PageView.PageMode mode) {
        if (pos == Pos.center) {
            toggle();
        }
    }

    /**
     * mVisible is flipped after show or hide, so those methods see the state from before the
     * toggle.
     */
    private void toggle() {
        if (mVisible) {
            hide();
        } else {
            show();
        }
        mVisible = (!mVisible);
    }

    private void show() {
        Animation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(150);
        animation.setInterpolator(new AccelerateInterpolator());
        // Fill-after keeps the menus fully opaque once the fade-in ends.
        animation.setFillAfter(true);

        binding.readerBottomMenu.readerBottomMenu.setVisibility(View.VISIBLE);
        binding.readerBottomMenu.readerBottomMenu.startAnimation(animation);
        binding.readerTopMenu.readerTopMenu.setVisibility(View.VISIBLE);
        binding.readerTopMenu.readerTopMenu.startAnimation(animation);
    }

    /**
     * Inverts the stored light-mode flag, then refreshes the menu icon and label and tells the
     * fragment to redraw.
     */
    private void changeThemeMode() {
        boolean isLightMode = SettingsManager.getInstance(App.getApp()).isLightMode() ? false : true;
        SettingsManager.getInstance(App.getApp()).setIsLightMode(isLightMode);
        setThemeMode();
    }

    private void setThemeMode() {
        boolean isLightMode = SettingsManager.getInstance(activity.getApplicationContext()).isLightMode();
        Logger.d("setThemeMode : " + isLightMode);
        // In light mode the button shows a moon icon with a lights-off label, and in dark mode a
        // sun icon with a lights-on label; both branches notify the fragment.
        if (isLightMode) {
            binding.readerBottomMenu.bottomMenuBgModeIcon.setImageResource(R.mipmap.novel_icon_moon);
            binding.readerBottomMenu.bottomMenuBgModeText.setText("关灯");
            settingsChanged();
        } else {
            binding.readerBottomMenu.bottomMenuBgModeIcon.setImageResource(R.mipmap.novel_icon_sun);
            binding.readerBottomMenu.bottomMenuBgModeText.setText("开灯");
            settingsChanged();
        }
    }

    /**
     * Forwards to the fragment only when one exists, so it is harmless before the first chapter is
     * shown.
     */
    public void settingsChanged() {
        if (fragment != null) fragment.settingsChanged();
    }

    private void hide() {
        // Skips the fade when the bottom menu is already gone, so a second hide does not animate
        // hidden views.
        if (binding.readerBottomMenu.readerBottomMenu.getVisibility() != View.GONE) {
            Animation animation = new AlphaAnimation(1f, 0f);
            animation.setDuration(150);
            animation.setInterpolator(new AccelerateInterpolator());

            binding.readerBottomMenu.readerBottomMenu.startAnimation(animation);
            binding.readerBottomMenu.readerBottomMenu.setVisibility(View.GONE);
            binding.readerTopMenu.readerTopMenu.startAnimation(animation);
            binding.readerTopMenu.readerTopMenu.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter is created before super.onCreate because setView calls presenter.onAttach.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        presenter = new NovelReaderPresenter();
        super.onCreate(savedInstanceState);
        Bundle data = getIntent().getExtras();
        if (data != null) {
            bookBase = (BookBase) data.getSerializable(BookReaderActivity.ARG_BOOK);
            chapter = (Chapter) data.getSerializable(BookReaderActivity.ARG_CHAPTER);
            Constants.ShelfStatus localShelfStatus = (Constants.ShelfStatus) data.getSerializable(BookReaderActivity.ARG_SHELF_STATUS);
            if (localShelfStatus != null)
                shelfStatus = localShelfStatus;
            // The saved chapter is used only when the extras exist but carry no chapter.
            if (chapter == null && savedInstanceState != null)
                chapter = (Chapter) savedInstanceState.getSerializable(BookReaderActivity.ARG_CHAPTER);
        } else {
            App.getApp().showToast("数据异常");
            finish();
            return;
        }
        presenter.getChapterList(bookBase.getId());
        initView();
        EventBus.getDefault().register(this);
    }

    private void initView() {
        binding.readerTopMenu.actionbarTitle.setText(bookBase.getBook_name());
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    private boolean isPageChanged = false;
    /**
     * The chapter that was current when the seek panel opened; cancel-seek jumps back to it, and
     * it is cleared when the panel closes through another control.
     */
    private Chapter currentChapter;

    /**
     * Called when the reading position moves; marks the page as changed so onBackPressed posts a
     * catalogue refresh event.
     */
    public void setSeekBarProgress(int progress) {
        binding.readerBottomMenu.seekBarChapter.setProgress(progress);
        isPageChanged = true;
    }

    private void initMenu() {
        // Highlights the button for the size that initSettings derived.
        switch (textSize) {
            case M:
                binding.readerTextSize.mid.setTextColor(Color.parseColor("#ff5420"));
                break;
            case L:
                binding.readerTextSize.big.setTextColor(Color.parseColor("#ff5420"));
                break;
            case S:
                binding.readerTextSize.small.setTextColor(Color.parseColor("#ff5420"));
                break;
        }
        binding.readerBottomMenu.seekBarChapter.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is a zero-based chapter index. The label shows that chapter's name and
                // a percentage of the list, e.g. progress 24 of 50 chapters gives 25 / 50 * 100 =
                // 50.0%.
                if (bookBase != null && presenter.getChapters() != null && presenter.getChapters().size() != 0 && presenter.getChapters().get(progress) != null) {
                    binding.readerSeekbarPromotion.chapterTitle.setText(presenter.getChapters().get(progress).getChapterName());
                    int pro = progress + 1;
                    float fProgress = pro * 1f / presenter.getChapters().size() * 100;
                    String formatProgress = String.format("%.1f", fProgress);
                    binding.readerSeekbarPromotion.chapterProgress.setText(formatProgress + "%");
                    // A selected cancel button is inactive: it stays selected while the thumb is
                    // on the remembered chapter, whose chapter_px equals progress + 1, and becomes
                    // active once the user moves away.
                    if (currentChapter == null) {
                        binding.readerSeekbarPromotion.cancelSeek.setSelected(true);
                    } else {
                        if (pro != currentChapter.getChapter_px()) {
                            binding.readerSeekbarPromotion.cancelSeek.setSelected(false);
                        } else {
                            binding.readerSeekbarPromotion.cancelSeek.setSelected(true);
                        }
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // The jump happens only when the finger is lifted, not on every progress step.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (fragment != null) fragment.toChapter(seekBar.getProgress());
            }
        });
        // The range runs from 0 to the chapter count minus one, and the thumb starts at chapter_px
        // - 1, so chapter_px counts from one.
        binding.readerBottomMenu.seekBarChapter.setMax(presenter.getChapters().size() - 1);
        binding.readerBottomMenu.seekBarChapter.setProgress(chapter.getChapter_px() - 1);
        binding.readerSeekbarPromotion.cancelSeek.setOnClickListener(this);
    }

    /**
     * Does nothing while the button is selected, meaning no seek is pending; otherwise returns to
     * the remembered chapter and disables the button again.
     */
    public void onCancelSeekClick() {
        if (binding.readerSeekbarPromotion.cancelSeek.isSelected()) return;
        fragment.toChapter(currentChapter);
        binding.readerSeekbarPromotion.cancelSeek.setSelected(true);
    }

    @Override
    protected void setView() {
        binding = DataBindingUtil.setContentView(activity, R.layout.activity_novel_reader);
        presenter.onAttach(this);
        // mVisible starts false, so this call shows the menus and leaves them marked visible when
        // the screen opens.
        toggle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDetach();
        EventBus.getDefault().unregister(this);
        if (bookshelfOperate != null) bookshelfOperate.release();
    }

    @Override
    public void onBackPressed() {
        // The status is reset to unknown before the dialog opens, so the onBackPressed calls from
        // either dialog button skip this branch and really leave.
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
            return;
        } else if (shelfStatusChanged && isPageChanged) {
            EventBus.getDefault().postSticky(new DetailInfoChangeEvent(DetailInfoChangeEvent.tab_all));
        } else if (shelfStatusChanged) {
            EventBus.getDefault().postSticky(new DetailInfoChangeEvent(DetailInfoChangeEvent.tab_detail));
        } else if (isPageChanged) {
            EventBus.getDefault().postSticky(new DetailInfoChangeEvent(DetailInfoChangeEvent.tab_catalogue));
        }
        super.onBackPressed();
    }

    /**
     * Kept in a field so onDestroy can release it. A state of 0 counts as success and posts a
     * general sticky refresh event; any other state shows a failure toast.
     */
    private void follow() {
        bookshelfOperate = new BookshelfOperate(activity);
        bookshelfOperate.follow(bookBase.getId(), Constants.type_novel, this, new SubmitResultListener() {
            @Override
            public void onStateReceive(int state) {
                if (state == 0) {
                    App.getApp().showToast("已收藏到书架");
                    EventBus.getDefault().postSticky(new DetailInfoChangeEvent());
                } else
                    App.getApp().showToast("收藏失败");
            }
        });
    }

    @Override
    public void onError(String message) {
        App.getApp().showToast(message);
    }

    private boolean shelfStatusChanged = false;

    @Override
    public void onClick(View v) {
        // Any other control closes an open seek panel and forgets the remembered chapter, so
        // cancel-seek cannot jump back later.
        if (v.getId() != R.id.bottom_menu_progress && v.getId() != R.id.cancel_seek) {
            if (binding.readerBottomMenu.bottomMenuProgressIcon.isSelected()) {
                binding.readerBottomMenu.bottomMenuProgressIcon.setSelected(false);
                binding.readerBottomMenu.bottomSeekPanel.setVisibility(View.GONE);
                binding.readerSeekbarPromotion.getRoot().setVisibility(View.GONE);
                currentChapter = null;
            }
        }
        // Likewise, any control other than the settings button and the three size buttons closes
        // the text-size panel.
        if (v.getId() != R.id.bottom_menu_settings && v.getId() != R.id.mid && v.getId() != R.id.small && v.getId() != R.id.big) {
            if (binding.readerBottomMenu.bottomMenuFontSizeIcon.isSelected()) {
                binding.readerBottomMenu.bottomMenuFontSizeIcon.setSelected(false);
                binding.readerTextSize.getRoot().setVisibility(View.GONE);
            }
        }
        switch (v.getId()) {
            case R.id.actionbar_back:
                onBackPressed();
                break;
            case R.id.actionbar_comment:
                CommentListActivity.start(activity, bookBase, Constants.type_novel);
                break;
            case R.id.actionbar_share:
                if (presenter != null)
                    presenter.execShare();
                break;
            case R.id.big:
                ReaderSettings rs2 = sm.getSettings();
                // resetTextSizeMenu notifies the fragment and whitens all three buttons, so the
                // chosen button is highlighted only after it.
                rs2.setTextSize(getResources().getDimension(R.dimen.reader_text_size_large));
                sm.putSettings(rs2);
                resetTextSizeMenu();
                binding.readerTextSize.big.setTextColor(Color.parseColor("#ff5420"));
                break;
            case R.id.bottom_menu_bg_mode:
                changeThemeMode();
                break;
            case R.id.bottom_menu_chapters:
                // Opens the catalogue on the chapter held in the chapter field, using a download
                // bean built from the book.
                downloadBean = new BookDownloadBean(bookBase);
                ChapterBase chapterBase = new ChapterBase(chapter.getChapterId(), chapter.getChapterName());
                CategoryChapterActivity.start(activity, downloadBean, chapterBase, Constants.type_novel);
                break;
            case R.id.bottom_menu_progress:
                if (binding.readerBottomMenu.bottomSeekPanel.getVisibility() == View.VISIBLE) {
                    binding.readerBottomMenu.bottomSeekPanel.setVisibility(View.GONE);
                    binding.readerSeekbarPromotion.getRoot().setVisibility(View.GONE);
                } else {
                    binding.readerBottomMenu.bottomSeekPanel.setVisibility(View.VISIBLE);
                    binding.readerSeekbarPromotion.getRoot().setVisibility(View.VISIBLE);
                }
                // Opening the panel captures the fragment's current chapter and starts with the
                // cancel button inactive; closing only clears the icon selection.
                if (binding.readerBottomMenu.bottomMenuProgressIcon.isSelected()) {
                    binding.readerBottomMenu.bottomMenuProgressIcon.setSelected(false);
                } else {
                    if (fragment != null) {
                        currentChapter = fragment.getCurrentChapter();
                    }
                    binding.readerSeekbarPromotion.cancelSeek.setSelected(true);
                    binding.readerBottomMenu.bottomMenuProgressIcon.setSelected(true);
                }
                break;
            case R.id.bottom_menu_settings:
                // Toggles the text-size panel and its icon's selected state together.
                if (binding.readerTextSize.getRoot().getVisibility() == View.VISIBLE) {
                    binding.readerTextSize.getRoot().setVisibility(View.GONE);
                } else {
                    binding.readerTextSize.getRoot().setVisibility(View.VISIBLE);
                }
                if (binding.readerBottomMenu.bottomMenuFontSizeIcon.isSelected()) {
                    binding.readerBottomMenu.bottomMenuFontSizeIcon.setSelected(false);
                } else {
                    binding.readerBottomMenu.bottomMenuFontSizeIcon.setSelected(true);
                }
                break;
            case R.id.bottom_next:
                toNextChapter();
                break;
            case R.id.bottom_pre:
                toPreChapter();
                break;
            case R.id.cancel_seek:
                onCancelSeekClick();
                break;
            case R.id.mid:
                ReaderSettings rs = sm.getSettings();
                rs.setTextSize(getResources().getDimension(R.dimen.reader_text_size));
                sm.putSettings(rs);
                resetTextSizeMenu();
                binding.readerTextSize.mid.setTextColor(Color.parseColor("#ff5420"));
                break;
            case R.id.small:
                ReaderSettings rs1 = sm.getSettings();
                rs1.setTextSize(getResources().getDimension(R.dimen.reader_text_size_small));
                sm.putSettings(rs1);
                resetTextSizeMenu();
                binding.readerTextSize.small.setTextColor(Color.parseColor("#ff5420"));
                break;
        }
    }

    /**
     * Notifies the fragment of the new settings first, then clears the highlight from all three
     * size buttons.
     */
    private void resetTextSizeMenu() {
        settingsChanged();
        binding.readerTextSize.small.setTextColor(Color.parseColor("#ffffff"));
        binding.readerTextSize.mid.setTextColor(Color.parseColor("#ffffff"));
        binding.readerTextSize.big.setTextColor(Color.parseColor("#ffffff"));
    }

    /**
     * The decrement and increment cancel out, so toChapter receives the returned index itself;
     * e.g. with 10 chapters, index 4 goes to 4 and index 10 shows the no-next-chapter toast. An
     * index of -1 is only logged.
     */
    public void toNextChapter() {
        if (fragment != null) {
            int index = fragment.getCurrentChapterIndex();
            if (index == -1) {
                Logger.e("切换下个章节失败");
            } else {
                index--;
                index++;
                if (index < presenter.getChapters().size()) {
                    fragment.toChapter(index);
                } else {
                    App.getApp().showToast("没有下一章了");
                }
            }
        }
    }

    /**
     * Two decrements send index - 2 to toChapter, e.g. 5 goes to 3; a result below zero shows the
     * no-previous-chapter toast instead.
     */
    public void toPreChapter() {
        if (fragment != null) {
            int index = fragment.getCurrentChapterIndex();
            if (index == -1) {
                Logger.e("切换上个章节失败");
            } else {
                index--;
                index--;
                if (index >= 0) {
                    fragment.toChapter(index);
                } else {
                    App.getApp().showToast("没有上一章了");
                }
            }
        }
    }

    /**
     * Small, medium and large text, relative to the default reader text size.
     */
    public enum TextSize {
        S, M, L
    }

    /**
     * Shows the guide overlay, which hides itself on the next tap.
     */
    public void showGuideMask() {
        binding.readerGuideMask.setVisibility(View.VISIBLE);
        binding.readerGuideMask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.readerGuideMask.setVisibility(View.GONE);
            }
        });
    }
}
