/*
 * Drives the novel reader end to end under Robolectric, rendering with native graphics. Each test
 * first seeds state, such as a saved book record or a sign-in. It then opens NovelReaderActivity
 * through open and waits with until on showing before it asserts on text, prices, dialogs, toasts
 * or stored settings. Several tests open the reader a second time to check what the first run
 * persisted. Launcher.reset runs after each test, so no test depends on state left by another.
 */
package com.cyvora.manhua.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyvora.manhua.App;
import com.cyvora.manhua.Launcher;
import com.cyvora.manhua.R;
import com.cyvora.manhua.activity.NovelReaderActivity;
import com.cyvora.manhua.db.DBBook;
import com.cyvora.manhua.db.DBManager;
import com.cyvora.manhua.dialog.FeedBackDialog;
import com.cyvora.manhua.dialog.RechargeDialog;
import com.cyvora.manhua.login.LoginDialog;
import com.cyvora.manhua.model.bean.BookBase;
import com.cyvora.manhua.model.bean.Chapter;
import com.cyvora.manhua.reader.SettingsManager;
import com.cyvora.manhua.view.book.PageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.cyvora.manhua.jobs.ReaderJobsTest.until;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs G1-G4: reading a novel, unlocking a chapter, reporting a chapter error, reader settings. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NovelJobsTest {
    @After
    public void stop() throws Exception {
        Launcher.reset();
    }

    /**
     * Passing 0 gives start a null chapter, so the reader picks its own starting chapter; any
     * other value is wrapped in a Chapter with an empty title. NovelReaderActivity.start needs a
     * running activity to launch from. The shadow records the intent that start sent, and that
     * intent builds the real reader, so the extras start writes are what the reader reads.
     */
    private static NovelReaderActivity open(int chapterId) throws Exception {
        Launcher.backend();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NovelReaderActivity.start(host, new BookBase(201, "长安夜雨"), chapterId == 0 ? null : new Chapter("", 0, chapterId));
        return Robolectric.buildActivity(NovelReaderActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    private static PageView pages(NovelReaderActivity a) {
        return a.findViewById(R.id.pageview);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String content(NovelReaderActivity a) {
        return pages(a).getCurrentChapter().getDetailInfo().getNovelContent();
    }

    /**
     * The index is 1-based: the record saved with chapter 20101 shows as 1, and 20102 shows as 2.
     * Requiring totalPage > 0 keeps assertions from reading a chapter that is still loading or not
     * yet paged.
     */
    private static boolean showing(NovelReaderActivity a, int px) {
        return pages(a) != null && pages(a).getCurrentChapter() != null && pages(a).getCurrentChapterIndex() == px
                && pages(a).getCurrentChapter().getDetailInfo().totalPage > 0;
    }

    @Test
    public void readingANovelShowsItsTextTurnsChaptersAndResumesThere() throws Exception {
        // a record as a sync downloads it: on the first chapter, needing no upload
        DBManager.getInstance().saveBook(new DBBook(201, "长安夜雨", 20101, 0L, 1, 0));
        NovelReaderActivity a = open(0);
        until(() -> showing(a, 1));
        assertTrue(content(a).startsWith("长安的雨下了整整三天。"));
        // Cached text is keyed as bookId_chapterId, here 201 and 20101.
        assertNotNull(App.getApp().novelCache.get("201_20101"));
        a.findViewById(R.id.bottom_next).performClick();
        until(() -> showing(a, 2));
        assertTrue(content(a).startsWith("卷宗库在大理寺最深处"));
        // The chapter seek bar is zero-based: the second chapter sits at progress 1.
        assertEquals(1, ((SeekBar) a.findViewById(R.id.seek_bar_chapter)).getProgress());
        // Both the novel record and the reading list must carry the new chapter, so the next open
        // resumes from it.
        assertEquals(20102, DBManager.getInstance().queryNovel(201).getChapter_id_recent());
        // stamped as opened now, so the next sync uploads it
        assertEquals(20102, DBManager.getInstance().queryReadingBooks().get(0).getChapter_id_recent());
        // With no chapter passed, the reader resumes from the stored chapter 20102, which is index
        // 2.
        NovelReaderActivity again = open(0);
        until(() -> showing(again, 2));
    }

    @Test
    public void theSavedPageIsTheLastReadChaptersAloneAndAChapterGoneFromTheListFallsBackToTheFirst() throws Exception {
        DBManager.getInstance().saveBook(new DBBook(201, "长安夜雨", 20102, 0L, 1, 1));
        NovelReaderActivity a = open(0);
        until(() -> showing(a, 2));
        a.findViewById(R.id.bottom_pre).performClick();
        until(() -> showing(a, 1));
        // a jump on the progress bar, then cancel: back to the first chapter where it was read, at its start
        a.findViewById(R.id.bottom_menu_progress).performClick();
        SeekBar seek = a.findViewById(R.id.seek_bar_chapter);
        until(() -> seek.getWidth() > 0);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // A press and release at the right edge of the track lands on the last chapter, which
            // is index 4.
            seek.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, seek.getWidth() - 1, seek.getHeight() / 2f, 0));
        }
        until(() -> showing(a, 4));
        a.findViewById(R.id.cancel_seek).performClick();
        until(() -> showing(a, 1));
        // Cancelling restores the chapter that was open before the jump, reset to page 0.
        assertEquals(0, pages(a).getCurrentChapter().getDetailInfo().page);

        // a stored chapter that the list no longer holds
        DBManager.getInstance().saveNovel(new DBBook(201, "长安夜雨", 20199, 0L, 1, 0));
        NovelReaderActivity again = open(0);
        until(() -> showing(again, 1));
    }

    @Test
    public void unlockingANovelChapterSpendsCoinsAndShowsTheWholeText() throws Exception {
        // The unlock button needs a signed-in account; a guest gets bt_login instead, as the next
        // test shows.
        Launcher.signIn();
        NovelReaderActivity a = open(20103);
        until(() -> showing(a, 3) && a.findViewById(R.id.bt_unlock).isShown());
        assertEquals("解锁本章", text(a, R.id.bt_unlock));
        assertEquals("15.0 (金币/金豆)", text(a, R.id.price));
        // A locked chapter shows only a preview that ends in " ...".
        assertTrue(content(a).endsWith(" ..."));
        a.findViewById(R.id.bt_unlock).performClick();
        until(() -> showing(a, 3) && !a.findViewById(R.id.bt_unlock).isShown());
        assertEquals("解锁成功", ShadowToast.getTextOfLatestToast());
        assertTrue(content(a).contains("井沿上刻着几道浅浅"));
        // After paying the 15-coin price the balance is 85, so the signed-in account starts with
        // 100.
        assertEquals(85, ReaderJobsTest.account().get("coin").getAsInt());
    }

    @Test
    public void aGuestIsAskedToSignInAndTooFewCoinsLeadToRecharge() throws Exception {
        NovelReaderActivity guest = open(20103);
        until(() -> guest.findViewById(R.id.bt_login).isShown());
        guest.findViewById(R.id.bt_login).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        Launcher.signIn();
        // With the balance emptied, the reader opened next must offer recharge-and-unlock instead
        // of a plain unlock.
        ReaderJobsTest.spendAllCoins();
        ReaderJobsTest.call("/v2/novelchapter/buy?book_id=201&chapter_id=20104");
        NovelReaderActivity a = open(20103);
        until(() -> a.findViewById(R.id.bt_unlock).isShown());
        assertEquals("充值并解锁", text(a, R.id.bt_unlock));
        a.findViewById(R.id.bt_unlock).performClick();
        until(() -> ShadowDialog.getLatestDialog() instanceof RechargeDialog);
    }

    @Test
    public void aChapterErrorIsReportedWithATypeOrText() throws Exception {
        Launcher.signIn();
        NovelReaderActivity a = open(0);
        until(() -> showing(a, 1));
        PageView view = pages(a);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // A tap near the top-right corner of the page, 5 px in from each edge, opens the
            // error-report dialog.
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, view.getWidth() - 5, 5, 0));
        }
        Dialog report = ShadowDialog.getLatestDialog();
        assertTrue(report instanceof FeedBackDialog);
        // Submitting with no option chosen and no text only shows a toast and leaves the dialog
        // open.
        report.findViewById(R.id.btn_feedback).performClick();
        assertEquals("请选择或输入反馈意见", ShadowToast.getTextOfLatestToast());
        assertTrue(report.isShowing());
        report.findViewById(R.id.book_auto_ll_2).performClick();
        ((EditText) report.findViewById(R.id.edit_feedback)).setText("第二段有错字");
        // The dialog closes at once, but the thanks toast only appears once the report request
        // finishes, hence the wait below.
        report.findViewById(R.id.btn_feedback).performClick();
        assertFalse(report.isShowing());
        until(() -> "感谢反馈，我们会尽快处理".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void readerSettingsAreKeptAndTheProgressBarJumpsChapters() throws Exception {
        NovelReaderActivity a = open(0);
        until(() -> showing(a, 1));
        a.findViewById(R.id.bottom_menu_settings).performClick();
        assertTrue(a.findViewById(R.id.big).isShown());
        a.findViewById(R.id.big).performClick();
        a.findViewById(R.id.bottom_menu_bg_mode).performClick();
        assertEquals("开灯", text(a, R.id.bottom_menu_bg_mode_text));
        SettingsManager settings = SettingsManager.getInstance(a);
        // The large-size choice is stored as the reader_text_size_large dimension, and the bg-mode
        // toggle turns light mode off.
        assertEquals(a.getResources().getDimension(R.dimen.reader_text_size_large), settings.getSettings().getTextSize(), 0.01);
        assertFalse(settings.isLightMode());

        a.findViewById(R.id.bottom_menu_progress).performClick();
        SeekBar seek = a.findViewById(R.id.seek_bar_chapter);
        until(() -> seek.getWidth() > 0);
        // The point sits one third of the way along the track, inside its padding, and lands on
        // the second chapter.
        float x = seek.getPaddingLeft() + (seek.getWidth() - seek.getPaddingLeft() - seek.getPaddingRight()) / 3f;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            seek.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, seek.getHeight() / 2f, 0));
        }
        // The title and percentage labels update during the touch, before the chapter itself has
        // loaded.
        assertEquals("第二章 旧卷宗", text(a, R.id.chapter_title));
        assertEquals("50.0%", text(a, R.id.chapter_progress));
        until(() -> showing(a, 2));

        NovelReaderActivity again = open(0);
        until(() -> showing(again, 2));
        // The reopened reader keeps the large-size button highlighted and the dark content
        // background, so both settings persisted.
        assertEquals(0xffff5420, ((TextView) again.findViewById(R.id.big)).getCurrentTextColor());
        assertEquals(0xff222222, ((ColorDrawable) again.findViewById(R.id.content).getBackground()).getColor());
    }
}
