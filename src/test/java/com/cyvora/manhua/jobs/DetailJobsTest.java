/*
 * Robolectric tests that open the comic and novel detail screens with a book in the "book" extra,
 * wait until the backend's data has rendered, then click through the screen and check the texts
 * shown, the next started activity, toasts, share dialogs, the clipboard and the shelf as the
 * backend reports it. The helpers share one path: open or comic builds the screen through
 * Launcher, texts and view read the live view tree, next pops the intent a click started, and get
 * asks the backend directly with the signed-in token. Launcher.reset runs after every test.
 */
package com.cyvora.manhua.jobs;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.TextView;

import com.cyvora.manhua.App;
import com.cyvora.manhua.Constants;
import com.cyvora.manhua.Launcher;
import com.cyvora.manhua.R;
import com.cyvora.manhua.activity.BookDetailActivity;
import com.cyvora.manhua.activity.BookReaderActivity;
import com.cyvora.manhua.activity.CategoryChapterActivity;
import com.cyvora.manhua.activity.NovelDetailActivity;
import com.cyvora.manhua.activity.NovelReaderActivity;
import com.cyvora.manhua.db.DBBook;
import com.cyvora.manhua.db.DBManager;
import com.cyvora.manhua.model.bean.BaseNovel;
import com.cyvora.manhua.model.bean.BookBase;
import com.cyvora.manhua.model.bean.BookDownloadBean;
import com.cyvora.manhua.model.bean.Chapter;
import com.cyvora.manhua.model.bean.ChapterBase;
import com.cyvora.manhua.share.ShareBroadcastReceiver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs D1-D6: comic and novel detail, "you may also like", the shelf toggle, sharing, the catalogue. */
@RunWith(RobolectricTestRunner.class)
public class DetailJobsTest {

    /**
     * JUnit runs this after every test, including one that throws, so a failed assertion still
     * reaches Launcher.reset.
     */
    @After
    public void stop() throws Exception {
        Launcher.reset();
    }

    private <T extends AppCompatActivity> T open(Class<T> screen, BookBase book) throws Exception {
        // The detail screens read their book from the "book" extra; later tests read it back with
        // getSerializableExtra, so BookBase travels as a Serializable.
        return Launcher.open(screen, new Intent().putExtra("book", book));
    }

    private BookDetailActivity comic() throws Exception {
        final BookDetailActivity a = open(BookDetailActivity.class, new BookBase(101, "星海旅人"));
        // Polls for up to 10000 ms until both the shelf lookup (follow state) and the page content
        // ("剑心" among the shown texts) have arrived, so no test acts on a half-loaded screen.
        Launcher.waitFor(() -> a.getFollowState() != null && texts(a).contains("剑心"), 10000);
        return a;
    }

    private static List<String> texts(AppCompatActivity a) {
        return Launcher.texts(a.getWindow().getDecorView());
    }

    /** The shown view with this text, or the nearest of its parents that takes clicks. */
    private static View view(View root, String text) {
        // The match needs the whole text and isShown, so a copy inside a hidden view or an
        // inactive tab is skipped.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            View v = root;
            while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
            return v;
        }
        // Depth-first in child order, so the first matching view in layout order wins.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = view(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        // Null when nothing matches; callers click the result directly, so a missing text fails
        // the test with a NullPointerException.
        return null;
    }

    private static Intent next(AppCompatActivity a, Class<?> screen) {
        // getNextStartedActivity removes the intent it returns, so calling again sees the
        // following one; if nothing was started the null intent fails on getComponent.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String get(String path) throws Exception {
        Request.Builder request = new Request.Builder().url(Launcher.backend().getBaseUrl() + path);
        // The token header goes only when App.headerMap holds one, so a signed-in test reads that
        // user's data, such as the shelf list.
        if (App.headerMap.get("token") != null) request.header("token", App.headerMap.get("token"));
        // A blocking call made on the test thread; the whole body comes back as one string for
        // contains checks.
        return new OkHttpClient().newCall(request.build()).execute().body().string();
    }

    @Test
    public void comicDetailShowsTheBookAndStartsReadingAtTheChapterFromHistory() throws Exception {
        // A local history row for book 101 at chapter 10102 is saved before the screen opens, so
        // the open button must resume there rather than at the first chapter.
        DBManager.getInstance().saveBook(new DBBook(101, "星海旅人", 10102));
        BookDetailActivity a = comic();
        List<String> shown = texts(a);
        // Each entry must equal one shown text exactly, so "连载中 " keeps its trailing space.
        for (String s : new String[]{"热度 9.9万", "科幻", "作者：白鲸工作室", "1200人收藏", "3人评论", "画风太棒了，机器人小七好可爱，每周都在等更新！",
                "猫咪咖啡馆", "连载中 ", "2024-05-20更新到6话", "6话", "第2话 旧飞船"}) {
            assertTrue(s, shown.contains(s));
        }
        assertTrue(shown.contains("本书数字版权由“本作品由白鲸工作室授权发布”提供，授权本软件使用、制作、发行、若包括不良信息，请及时告知客服！"));
        // No user is signed in here, so the follow toggle starts unchecked.
        assertFalse(((CompoundButton) a.findViewById(R.id.detail_bt_follow)).isChecked());
        a.findViewById(R.id.detail_bt_open).performClick();
        Intent reader = next(a, BookReaderActivity.class);
        assertEquals(10102, ((Chapter) reader.getSerializableExtra(BookReaderActivity.ARG_CHAPTER)).getChapterId());
        // The reader is told the book is not on the shelf, matching the unchecked toggle.
        assertEquals(Constants.ShelfStatus.no_added, reader.getSerializableExtra(BookReaderActivity.ARG_SHELF_STATUS));
    }

    @Test
    public void novelDetailShowsAuthorAndReadsInTheHeaderAndOpensAChapterFromTheCatalogue() throws Exception {
        final NovelDetailActivity a = open(NovelDetailActivity.class, new BaseNovel(201, "长安夜雨"));
        // Waits until the chapter row is actually shown, not only present in the tree, because
        // view() skips hidden views.
        Launcher.waitFor(() -> a.getFollowState() != null && view(a.getWindow().getDecorView(), "第二章 旧卷宗") != null, 10000);
        List<String> shown = texts(a);
        for (String s : new String[]{"沈清辞", "5.3万次点击", "古言 悬疑", "大理寺少卿沈砚在雨夜接下一桩二十年前的旧案，线索却指向了宫中。", "收藏"}) {
            assertTrue(s, shown.contains(s));
        }
        // The novel reader gets its chapter under BookReaderActivity.ARG_CHAPTER as well, so the
        // same key is read back from the intent.
        view(a.getWindow().getDecorView(), "第二章 旧卷宗").performClick();
        Intent reader = next(a, NovelReaderActivity.class);
        assertEquals("第二章 旧卷宗", ((Chapter) reader.getSerializableExtra(BookReaderActivity.ARG_CHAPTER)).getChapterName());
    }

    private static List<String> related(BookDetailActivity a) {
        // Each child of the grid is one recommended book; its like_title text is read in grid
        // order.
        ViewGroup grid = a.findViewById(R.id.gridlayout);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) names.add(((TextView) grid.getChildAt(i).findViewById(R.id.like_title)).getText().toString());
        return names;
    }

    @Test
    public void refreshingYouMayAlsoLikeBringsAnotherBatch() throws Exception {
        final BookDetailActivity a = comic();
        final List<String> before = related(a);
        a.findViewById(R.id.like_recommend_image).performClick();
        // Any change in names or order counts as a new batch.
        Launcher.waitFor(() -> !related(a).equals(before), 10000);
        // A new batch keeps the same number of cells, and the book on screen never recommends
        // itself.
        assertEquals(before.size(), related(a).size());
        assertFalse(related(a).contains("星海旅人"));
    }

    @Test
    public void followAddsTheBookToTheShelfAndUnfollowTakesItOff() throws Exception {
        // Signing in before opening makes the follow state load for a user, which the shelf change
        // needs.
        Launcher.signIn();
        final BookDetailActivity a = comic();
        final CompoundButton follow = a.findViewById(R.id.detail_bt_follow);
        // performClick on a CompoundButton flips the checked state at once, before any backend
        // answer.
        follow.performClick();
        assertTrue(follow.isChecked());
        // The favourite count moves from 1200 to 1201 once the backend confirms the add.
        Launcher.waitFor(() -> texts(a).contains("1201人收藏"), 10000);
        // The backend's own shelf list is checked, not just the screen.
        assertTrue(get("/v2/bookshelf/user_shelf_list_get").contains("星海旅人"));
        Launcher.tap(follow);
        assertFalse(follow.isChecked());
        Launcher.waitFor(() -> texts(a).contains("1200人收藏"), 10000);
        assertFalse(get("/v2/bookshelf/user_shelf_list_get").contains("星海旅人"));
        // After unfollowing, the screen's shelf status is back to no_added as well.
        assertEquals(Constants.ShelfStatus.no_added, a.getShelfStatus());
    }

    @Test
    public void followWithoutLoginFlipsTheToggleBack() throws Exception {
        final BookDetailActivity a = comic();
        final CompoundButton follow = a.findViewById(R.id.detail_bt_follow);
        // The toggle flips at once; the screen must then turn it back when it finds no signed-in
        // user.
        follow.performClick();
        assertTrue(follow.isChecked());
        // Waits up to 10000 ms for the toggle to be unchecked again.
        Launcher.waitFor(() -> !follow.isChecked(), 10000);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // The favourite count stays at 1200, since nothing was added.
        assertTrue(texts(a).contains("1200人收藏"));
    }

    @Test
    public void sharingWithNoPlatformAppReportsFailureAndCopyingTheLinkWorks() throws Exception {
        BookDetailActivity a = comic();
        final List<Boolean> results = new ArrayList<>();
        // Registers a receiver whose callback records each share result's ok flag, so the outcome
        // can be awaited.
        new ShareBroadcastReceiver().registerReceiver(a, (item, ok) -> results.add(ok));
        a.findViewById(R.id.actionbar_bt_right).performClick();
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.share_gridview);
        // QQ: the platform reports that its app isn't there
        grid.performItemClick(null, 2, 2);
        // The waiting toast comes right after the tap; the failure toast and the result only after
        // the callback below.
        assertEquals("正在分享中，请稍候", ShadowToast.getTextOfLatestToast());
        Launcher.waitFor(() -> !results.isEmpty(), 5000);
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        assertFalse(results.get(0));
        // WeChat: no WeChat app, a tip says so
        Launcher.tap(a.findViewById(R.id.actionbar_bt_right));
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.share_gridview)).performItemClick(null, 1, 1);
        // The tip is looked for inside the latest dialog's own window, not the activity's.
        assertTrue(Launcher.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("该操作需要安装微信"));
        // copy link
        Launcher.tap(a.findViewById(R.id.actionbar_bt_right));
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.share_gridview)).performItemClick(null, 5, 5);
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the title followed directly by the book link, with no separator,
        // ending in /web/book/101.
        assertEquals("星海旅人" + Launcher.backend().getBaseUrl() + "/web/book/101", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void tappingAChapterInTheCatalogueOpensTheReaderThere() throws Exception {
        BookDetailActivity a = comic();
        // Page 1 of the pager holds the catalogue fragment.
        a.<android.support.v4.view.ViewPager>findViewById(R.id.view_pager).setCurrentItem(1);
        // Runs the queued main-looper work so the catalogue page is laid out and shown before it
        // is searched.
        Launcher.idle();
        // The catalogue cell shows "5话", while the reader receives the full chapter name and book
        // 101.
        view(a.catalogueFragment.getView(), "5话").performClick();
        Intent reader = next(a, BookReaderActivity.class);
        assertEquals("第5话 海盗", ((Chapter) reader.getSerializableExtra(BookReaderActivity.ARG_CHAPTER)).getChapterName());
        assertEquals(101, ((BookBase) reader.getSerializableExtra(BookReaderActivity.ARG_BOOK)).getId());
    }

    @Test
    public void theReadersCatalogueListsTheChaptersAndOpensTheTappedOne() throws Exception {
        // as the comic reader's "catalogue" button starts it
        final CategoryChapterActivity a = Launcher.open(CategoryChapterActivity.class, new Intent()
                .putExtra(BookReaderActivity.ARG_BOOK, new BookDownloadBean(101, "星海旅人", "", "第6话 信号"))
                .putExtra(BookReaderActivity.ARG_CHAPTER, new ChapterBase(10102, "第2话 旧飞船")).putExtra(BookReaderActivity.ARG_BTYPE, 0));
        // Waits up to 10000 ms until the chapter list has loaded and its header text is shown.
        Launcher.waitFor(() -> texts(a).contains("更新至第6话"), 10000);
        view(a.getWindow().getDecorView(), "第5话 海盗").performClick();
        Intent reader = next(a, BookReaderActivity.class);
        assertEquals("第5话 海盗", ((Chapter) reader.getSerializableExtra(BookReaderActivity.ARG_CHAPTER)).getChapterName());
    }
}
