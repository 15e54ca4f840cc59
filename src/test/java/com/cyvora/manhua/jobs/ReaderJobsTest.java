/*
 * Covers the comic reader BookReaderActivity on books 101 and 103: loading the first chapter,
 * resuming at the recorded chapter, liking a chapter, and unlocking a paid one with coins. The
 * current chapter is reached through the ViewPager's adapter, and tests poll until its data or the
 * unlock button appears. The file also holds helpers that NovelJobsTest reuses. until advances the
 * main looper 200 ms per poll. account reads the balance straight from the server. spendAllCoins
 * and call send requests with the token from App.headerMap, outside any screen.
 */
package com.cyvora.manhua.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyvora.manhua.App;
import com.cyvora.manhua.Launcher;
import com.cyvora.manhua.R;
import com.cyvora.manhua.activity.BookReaderActivity;
import com.cyvora.manhua.adapter.BookReaderFragmentAdapter;
import com.cyvora.manhua.db.DBBook;
import com.cyvora.manhua.db.DBManager;
import com.cyvora.manhua.fragment.BookReaderFragment;
import com.cyvora.manhua.login.LoginDialog;
import com.cyvora.manhua.model.bean.BookBase;
import com.cyvora.manhua.model.bean.Chapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs E1-E3: reading a comic, liking a chapter, unlocking a paid one. E4 (NoMoreChapterActivity) has no caller. */
@RunWith(RobolectricTestRunner.class)
public class ReaderJobsTest {
    @After
    public void stop() throws Exception {
        Launcher.reset();
    }

    /** Opens the reader with the intent BookReaderActivity.start makes, as the detail page does. */
    private static BookReaderActivity open(int chapterId) throws Exception {
        // The backend is obtained before the reader starts, since its requests and account() both
        // build on its base URL.
        Launcher.backend();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BookReaderActivity.start(host, new BookBase(101, "星海旅人"), chapterId == 0 ? null : new Chapter("", 0, chapterId));
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(BookReaderActivity.class, intent).setup().get();
    }

    /** Runs the app's clock and looper until the condition holds. */
    static void until(Callable<Boolean> condition) throws Exception {
        Launcher.waitFor(() -> {
            // Each poll moves the looper's clock 200 ms forward so delayed posts run before the
            // condition is checked again. waitFor stops at its 20000 limit.
            shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
            return condition.call();
        }, 20000);
    }

    private static BookReaderFragment page(BookReaderActivity a) {
        ViewPager pager = a.findViewById(R.id.view_pager);
        // Returns the fragment of the page now shown. It can be null before the adapter fills,
        // which is why tests check page(a) != null first.
        return ((BookReaderFragmentAdapter) pager.getAdapter()).getFragmentByPosition(pager.getCurrentItem());
    }

    private static String title(BookReaderActivity a) {
        return ((TextView) a.findViewById(R.id.actionbar_title)).getText().toString();
    }

    /**
     * The unlock button doubles as the lock mask: it is shown only while the current chapter is
     * locked.
     */
    private static View mask(BookReaderActivity a) {
        return a.findViewById(R.id.bt_unlock);
    }

    static JsonObject account() throws Exception {
        Request request = new Request.Builder().url(Launcher.backend().getBaseUrl() + "/v2/account/index")
                .header("token", App.headerMap.get("token")).build();
        try (okhttp3.Response r = new OkHttpClient().newCall(request).execute()) {
            // Returns only the data.balance object of the account response; try-with-resources
            // closes the response even if parsing fails.
            return new JsonParser().parse(r.body().string()).getAsJsonObject().getAsJsonObject("data").getAsJsonObject("balance");
        }
    }

    @Test
    public void readingShowsTheFirstChapterItsPagesAndFooterAndRemembersIt() throws Exception {
        BookReaderActivity a = open(0);
        // top_mask goes away once the first chapter has loaded.
        until(() -> a.findViewById(R.id.top_mask).getVisibility() == View.GONE);
        assertEquals("第1话 废品站", title(a));
        RecyclerView list = page(a).getView().findViewById(R.id.recycler_view);
        // The first chapter's list holds five items in all, its pages and footer together.
        assertEquals(5, list.getAdapter().getItemCount());
        // Opening a chapter records it in the local database as the book's most recent chapter.
        assertEquals(10101, DBManager.getInstance().queryBook(101).getChapter_id_recent());
        Launcher.tap(a.findViewById(R.id.tab_next));
        // The poll waits for the new title and for the chapter detail, so the database check below
        // runs after the second chapter has loaded.
        until(() -> "第2话 旧飞船".equals(title(a)) && page(a).chapterDetail != null);
        assertEquals(10102, DBManager.getInstance().queryBook(101).getChapter_id_recent());
    }

    @Test
    public void readerStartsAtTheLastReadChapterElseComplains() throws Exception {
        // A saved record at chapter 10103 makes open(0) start at the third chapter.
        DBManager.getInstance().saveBook(new DBBook(101, "星海旅人", 10103));
        BookReaderActivity a = open(0);
        until(() -> "第3话 起飞".equals(title(a)));
        // Chapter 99999 is not in the book's list; the reader must show "数据异常" and fall back to
        // the first chapter.
        DBManager.getInstance().saveBook(new DBBook(101, "星海旅人", 99999));
        BookReaderActivity b = open(0);
        // a chapter no longer listed: the reader says so and starts at the first chapter
        until(() -> "数据异常".equals(ShadowToast.getTextOfLatestToast()) && "第1话 废品站".equals(title(b)));
    }

    @Test
    public void likingAChapterCountsItHereAndOnTheServer() throws Exception {
        Launcher.signIn();
        BookReaderActivity a = open(10102);
        until(() -> page(a) != null && page(a).chapterDetail != null);
        RecyclerView list = page(a).getView().findViewById(R.id.recycler_view);
        // Only bound rows can be found, so the list scrolls to its last item, where the like
        // button is, and waits for that row to bind.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        until(() -> list.findViewById(R.id.reader_bt_upvote) != null);
        Launcher.tap(list.findViewById(R.id.reader_bt_upvote));
        until(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        // The count shown in the row goes to "1" once the server accepts the like.
        assertEquals("1", ((TextView) list.findViewById(R.id.reader_text_upvote)).getText().toString());
        Launcher.tap(list.findViewById(R.id.reader_bt_upvote));
        // The second tap is asserted right after it with no polling: "您已经赞过了" is already the
        // latest toast.
        assertEquals("您已经赞过了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unlockingAPaidChapterSpendsCoinsAndOpensIt() throws Exception {
        Launcher.signIn();
        BookReaderActivity a = open(10105);
        until(() -> mask(a).isShown());
        assertEquals("解锁本章", ((TextView) mask(a)).getText().toString());
        assertEquals("30.0 (金币/金豆)", ((TextView) a.findViewById(R.id.price)).getText().toString());
        Launcher.tap(mask(a));
        // After unlocking, the mask hides and the chapter's content list fills with four items.
        until(() -> !mask(a).isShown() && page(a).presenter.getContentItems().size() == 4);
        assertEquals("解锁成功", ShadowToast.getTextOfLatestToast());
        // 70 is the 100 coins minus the 30.0 shown as the price.
        assertEquals(70, account().get("coin").getAsInt());
    }

    @Test
    public void aGuestIsAskedToSignInAndTooFewCoinsLeadToRecharge() throws Exception {
        BookReaderActivity guest = open(10105);
        until(() -> guest.findViewById(R.id.bt_login).isShown());
        Launcher.tap(guest.findViewById(R.id.bt_login));
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);

        Launcher.signIn();
        BookReaderActivity a = open(10106);
        // The wait for "解锁本章" confirms the chapter was shown while coins were still sufficient.
        until(() -> mask(a).isShown() && "解锁本章".equals(((TextView) mask(a)).getText().toString()));
        // the coins go elsewhere before the tap: the server answers 10008 and the chapter reloads
        spendAllCoins();
        Launcher.tap(mask(a));
        // After the refused purchase the chapter reloads, so the button switches to "充值并解锁" and
        // the not-enough tip shows.
        until(() -> "充值并解锁".equals(((TextView) mask(a)).getText().toString()));
        assertTrue(a.findViewById(R.id.not_enough_tips).isShown());
        // The dialog shown so far is kept, so the wait below passes only on a new dialog that is
        // showing.
        Dialog before = ShadowDialog.getLatestDialog();
        Launcher.tap(mask(a));
        until(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        // The refused unlock takes nothing, so the balance stays at 0.
        assertEquals(0, account().get("coin").getAsInt());
    }

    /** Spends the 100 coins elsewhere (a gift), as the user might on another screen. */
    static void spendAllCoins() throws Exception {
        call("/v1/rewards/add?book_id=103&gift_id=3&gift_num=1");
    }

    /** A request to the stand-in as the signed-in user, outside the screen under test. */
    static void call(String pathAndQuery) throws Exception {
        // The same request pattern as account(), but for any path.
        Request request = new Request.Builder().url(Launcher.backend().getBaseUrl() + pathAndQuery)
                .header("token", App.headerMap.get("token")).build();
        // The response is closed unread; only its effect on the server matters to callers.
        new OkHttpClient().newCall(request).execute().close();
    }
}
