/*
 * Tests the bookshelf tab of MainActivity: favourites with the daily sign-in card, reading
 * history, downloads, and the edit mode that deletes rows from each. Each test launches the app
 * through shelf, finds a sub-page's root view with page, then finds rows by their shown text and
 * clicks them. Results are checked in the app's database through DBManager and on the server
 * through ask. Download rows are seeded straight into the database by download, while favourites
 * need a signed-in user. The static helpers find, waitText, row and ask are also imported by
 * MessageJobsTest, so changing how they behave changes those tests too.
 */
package com.cyvora.manhua.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvora.manhua.App;
import com.cyvora.manhua.Launcher;
import com.cyvora.manhua.R;
import com.cyvora.manhua.activity.BookReaderActivity;
import com.cyvora.manhua.activity.ChapterDownloaderActivity;
import com.cyvora.manhua.activity.MainActivity;
import com.cyvora.manhua.db.DBBook;
import com.cyvora.manhua.db.DBDownloadChapter;
import com.cyvora.manhua.db.DBManager;
import com.cyvora.manhua.dialog.SignInDialog;
import com.cyvora.manhua.fragment.BookshelfFragment;
import com.cyvora.manhua.fragment.BookshelfSub1;
import com.cyvora.manhua.fragment.BookshelfSub2;
import com.cyvora.manhua.fragment.BookshelfSub3;
import com.cyvora.manhua.model.bean.BookDownloadBean;
import com.cyvora.manhua.model.bean.Chapter;
import com.cyvora.manhua.model.bean.DetailBatchItem;
import com.cyvora.manhua.model.bean.SignInResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs H1-H5: the bookshelf tabs (favorites, daily sign-in, history, downloads) and their edit mode. */
@RunWith(RobolectricTestRunner.class)
public class ShelfJobsTest {

    @After
    public void tearDown() throws Exception {
        Launcher.reset();
    }

    /** Launches the app and taps the bookshelf button of the bottom navigation. */
    private static MainActivity shelf() throws Exception {
        MainActivity a = Launcher.launch();
        a.findViewById(R.id.navigation_rb_1).performClick();
        // Lets the shelf fragments attach and lay out before callers look inside them.
        Launcher.idle();
        return a;
    }

    private static View page(MainActivity a, Class<? extends Fragment> type) {
        // Searches the activity's fragments and then one level of their child fragments; deeper
        // nesting is not searched. If neither level holds the type, it fails with an
        // AssertionError naming the class.
        for (Fragment shelf : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(shelf)) return shelf.getView();
            for (Fragment f : shelf.getChildFragmentManager().getFragments()) if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError(type.getSimpleName());
    }

    /** The shown TextView with this text, or null. (The helpers below are shared by the other job tests of this package.) */
    static TextView find(View v, String text) {
        // Hidden subtrees are skipped entirely, so text on an unselected tab or behind a hidden
        // view never matches. The text must be equal in full.
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        return null;
    }

    static View waitText(View root, String text) throws Exception {
        // Polls until the text is shown, then runs find once more to return the view itself.
        Launcher.waitFor(() -> find(root, text) != null, 20000);
        return find(root, text);
    }

    /** The list row holding this view. */
    static View row(View v) {
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** Each row of the list holding this view is as wide as the list (rows inflated without a parent lose match_parent). */
    static void rowsFillTheList(View v) {
        // The row's parent is the list itself; every laid-out child must be exactly as wide as the
        // list.
        RecyclerView list = (RecyclerView) row(v).getParent();
        for (int i = 0; i < list.getChildCount(); i++) assertEquals(list.getWidth(), list.getChildAt(i).getWidth());
    }

    private static int top(View v) {
        int[] at = new int[2];
        // Returns the view's top edge in window coordinates, so views in different parents can be
        // compared.
        v.getLocationInWindow(at);
        return at[1];
    }

    /** Where the page's select-all/delete bar starts, and the bottom navigation's top (the window's bottom when hidden). */
    private static int[] barAndNavTop(MainActivity a, View page) {
        View bar = page.findViewById(R.id.mark_all_action), navigation = a.findViewById(R.id.main_bottom_nav);
        // A first value greater than the second means the bar ends below the navigation's top and
        // is covered. For example, a bar top of 1900 with height 120 gives 2020, against a
        // navigation top of 1800.
        return new int[]{top(bar) + bar.getHeight(),
                navigation.isShown() ? top(navigation) : a.getWindow().getDecorView().getHeight()};
    }

    private static void confirmDialog() {
        // Confirms whichever dialog was shown last; callers use it right after a delete button
        // opens the confirmation.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
    }

    /** What the stand-in answers the signed-in user on this path. */
    static String ask(String path) throws Exception {
        Request.Builder request = new Request.Builder().url(Launcher.backend().getBaseUrl() + path);
        // Copies every header the app holds in App.headerMap, not only the token, so the server
        // sees the same user the app does.
        for (Map.Entry<String, String> h : App.headerMap.entrySet()) request.header(h.getKey(), h.getValue());
        return new OkHttpClient().newCall(request.build()).execute().body().string();
    }

    private static Chapter chapterOf(Intent intent) {
        assertEquals(BookReaderActivity.class.getName(), intent.getComponent().getClassName());
        // The chapter the reader was asked to open, taken from the ARG_CHAPTER extra.
        return (Chapter) intent.getSerializableExtra(BookReaderActivity.ARG_CHAPTER);
    }

    @Test
    public void favoritesShowTheShelfAndATapOpensTheReader() throws Exception {
        Launcher.signIn();
        MainActivity a = shelf();
        View name = waitText(page(a, BookshelfSub1.class), "猫咪咖啡馆");
        assertTrue(name.getHeight() > 0);
        // The title has a real height and ends within its row's bottom edge, so it is not cut off.
        assertTrue(top(name) + name.getHeight() <= top(row(name)) + row(name).getHeight());
        row(name).performClick();
        // Tapping the favourite opens the reader at chapter 10201.
        assertEquals(10201, chapterOf(shadowOf(a).getNextStartedActivity()).getChapterId());
    }

    @Test
    public void loggedOutShelfAsksForLogin() throws Exception {
        MainActivity a = shelf();
        // The dialog shown at first start is kept, so the check below proves that "立即登录" opened a
        // different dialog, one holding dialog_bt_phone.
        Dialog firstStart = ShadowDialog.getLatestDialog();
        waitText(page(a, BookshelfSub1.class), "立即登录").performClick();
        assertNotSame(firstStart, ShadowDialog.getLatestDialog());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bt_phone));
    }

    @Test
    public void dailySignInShowsTheWeekAndHidesTheCard() throws Exception {
        Launcher.signIn();
        MainActivity a = shelf();
        View favorites = page(a, BookshelfSub1.class);
        waitText(favorites, "立即签到").performClick();
        // The sign-in dialog appears only after the server answers, so it is polled for.
        Launcher.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SignInDialog, 20000);
        SignInDialog dialog = (SignInDialog) ShadowDialog.getLatestDialog();
        assertEquals("签到成功", ((TextView) dialog.findViewById(R.id.name)).getText().toString());
        assertEquals("金豆+10", ((TextView) dialog.findViewById(R.id.tips)).getText().toString());
        // After signing in, the card leaves the favourites page, and the server's shelf data
        // reports is_sign 1.
        Launcher.waitFor(() -> find(favorites, "立即签到") == null, 20000);
        assertTrue(ask("/v2/bookshelf/shelf_recomm").contains("\"is_sign\":1"));
    }

    @Test
    public void theSeventhDayGivesTheBigRewardAndMarksMissedDays() {
        // Builds the dialog directly on a bare activity and feeds it a parsed response, with no
        // server involved.
        SignInDialog dialog = new SignInDialog(Robolectric.buildActivity(Activity.class).setup().get());
        dialog.show();
        // sing_count 7 gives the "金豆+60" reward, against "金豆+10" in the live test above.
        // sign_weeks lists days 1, 2 and 4, so day 3 is asserted to have empty text and day 5 to
        // be grey.
        dialog.setUpView(new Gson().fromJson("{\"msg\":\"签\",\"sign_weeks\":\"1,2,4\",\"sing_count\":7}", SignInResponse.class));
        assertEquals("金豆+60", ((TextView) dialog.findViewById(R.id.tips)).getText().toString());
        assertEquals("", ((TextView) dialog.findViewById(R.id.day_3)).getText().toString());
        assertEquals(0xff999999, ((TextView) dialog.findViewById(R.id.day_5)).getCurrentTextColor());
    }

    @Test
    public void historyUploadsLocalReadingOpensTheReaderAndDeletes() throws Exception {
        Launcher.signIn();
        // A local reading record for book 103 at chapter 10302 is saved before launch; the history
        // tab must show it.
        DBManager.getInstance().saveBook(new DBBook(103, "剑心", 10302));
        MainActivity a = shelf();
        find(a.findViewById(R.id.tab_layout), "历史").performClick();
        View history = page(a, BookshelfSub2.class);
        View book = row(waitText(history, "剑心"));
        rowsFillTheList(book);
        // The open button starts the reader at the locally recorded chapter, 10302.
        book.findViewById(R.id.open).performClick();
        assertEquals(10302, chapterOf(shadowOf(a).getNextStartedActivity()).getChapterId());

        a.findViewById(R.id.edit).performClick();
        // Edit mode hides the bottom navigation. The idle lets the rows redraw with their check
        // boxes before one is clicked.
        assertEquals(View.GONE, a.findViewById(R.id.main_bottom_nav).getVisibility());
        Launcher.idle();
        row(find(history, "剑心")).findViewById(R.id.edit_check).performClick();
        // The delete button's label counts the selected rows, here one.
        find(history, "确定删除(1)").performClick();
        confirmDialog();
        Launcher.waitFor(() -> find(history, "剑心") == null, 20000);
        assertNull(DBManager.getInstance().queryBook(103));
        // The deleted record is gone from the local database and from the server's reading list.
        assertFalse(ask("/v2/bookshelf/user_read_list_get").contains("剑心"));
    }

    private static void download(int book, String name, int status0, int status1) {
        // Fills the JSON template with the book id by replacing "B", so book 101 gets chapter ids
        // 10101 and 10102. No other "B" appears in the template.
        List<DetailBatchItem> batch = new Gson().fromJson(("[{\"status\":1,\"detailInfo\":{\"id\":B01,\"chapter_name\":\"c1\",\"content\":[\"/i/1.png\"]}},"
                + "{\"status\":1,\"detailInfo\":{\"id\":B02,\"chapter_name\":\"c2\",\"content\":[\"/i/2.png\"]}}]").replace("B", "" + book),
                new TypeToken<List<DetailBatchItem>>() {}.getType());
        DBManager db = DBManager.getInstance();
        db.addToDownloadList(batch, new BookDownloadBean(book, name, "/i/cover.png", "c6"));
        List<DBDownloadChapter> rows = db.queryDownloadChapters(book);
        // The two stored rows get the given statuses and are written back, which sets what the
        // download row displays.
        rows.get(0).setStatus(status0);
        rows.get(1).setStatus(status1);
        for (DBDownloadChapter c : rows) db.updateDownloadChapter(c);
    }

    /** The button's text keeps a contrast of at least 2:1 against its background. */
    private static void assertReadable(TextView button) {
        // Reads the default colour of the button's GradientDrawable background and requires a
        // contrast ratio of at least 2 against the text colour.
        int background = ((GradientDrawable) button.getBackground()).getColor().getDefaultColor();
        assertTrue(ColorUtils.calculateContrast(button.getCurrentTextColor(), background) >= 2);
    }

    @Test
    public void downloadsShowProgressResumeAndOpenTheDownloader() throws Exception {
        // With these statuses the book's row reads "已暂停 (1/2)".
        download(101, "星海旅人", 3, 4);
        MainActivity a = shelf();
        find(a.findViewById(R.id.tab_layout), "下载").performClick();
        View downloads = page(a, BookshelfSub3.class);
        rowsFillTheList(waitText(downloads, "已暂停 (1/2)"));
        assertReadable(find(downloads, "继续"));
        find(downloads, "继续").performClick();
        Launcher.idle();
        // Tapping "继续" sets chapter 10102 to status 1. The row then reads "下载中 (1/2)", and its
        // button becomes "暂停".
        assertEquals(1, DBManager.getInstance().queryDownloadChapter(10102).getStatus());
        assertNotNull(find(downloads, "下载中 (1/2)"));
        assertReadable(find(downloads, "暂停"));
        row(find(downloads, "星海旅人")).performClick();
        assertEquals(ChapterDownloaderActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void editModeDeletesDownloadsAndShowsTheBottomBarAgain() throws Exception {
        // Two books with two chapters each give four stored chapters; deleting one book must leave
        // two.
        download(101, "星海旅人", 3, 3);
        download(102, "猫咪咖啡馆", 3, 3);
        MainActivity a = shelf();
        find(a.findViewById(R.id.tab_layout), "下载").performClick();
        View downloads = page(a, BookshelfSub3.class);
        waitText(downloads, "星海旅人");
        a.findViewById(R.id.edit).performClick();
        Launcher.idle();
        assertEquals(View.GONE, a.findViewById(R.id.main_bottom_nav).getVisibility());
        row(find(downloads, "星海旅人")).findViewById(R.id.edit_check).performClick();
        find(downloads, "确定删除(1)").performClick();
        confirmDialog();
        Launcher.idle();
        assertEquals(2, DBManager.getInstance().queryAllDownloadChapters().size());
        assertNull(find(downloads, "星海旅人"));
        assertNotNull(find(downloads, "猫咪咖啡馆"));
        row(find(downloads, "猫咪咖啡馆")).findViewById(R.id.edit_check).performClick();
        // The second deletion uses the bar's del_text button instead of the counted delete label.
        downloads.findViewById(R.id.del_text).performClick();
        confirmDialog();
        Launcher.idle();
        // Once everything is deleted, edit mode ends: the navigation returns, the shelf's
        // view_switcher turns INVISIBLE, and the empty-state text shows.
        assertTrue(DBManager.getInstance().queryAllDownloadChapters().isEmpty());
        assertEquals(View.VISIBLE, a.findViewById(R.id.main_bottom_nav).getVisibility());
        assertEquals(View.INVISIBLE, page(a, BookshelfFragment.class).findViewById(R.id.view_switcher).getVisibility());
        assertNotNull(find(downloads, "去书城看看"));
    }

    @Test
    public void editModeDeletesAFavoriteOnTheStandIn() throws Exception {
        Launcher.signIn();
        MainActivity a = shelf();
        View favorites = page(a, BookshelfSub1.class);
        waitText(favorites, "猫咪咖啡馆");
        int[] bar = barAndNavTop(a, favorites);
        // Before edit mode, the select-all/delete bar ends below the navigation's top, so it is
        // covered.
        assertTrue(bar[0] > bar[1]);
        View gift = a.findViewById(R.id.layout_gift);
        Launcher.waitFor(gift::isShown, 20000);
        int giftTop = top(gift);
        a.findViewById(R.id.edit).performClick();
        Launcher.idle();
        bar = barAndNavTop(a, favorites);
        // In edit mode the bar ends at or above the navigation's top, and the gift view has not
        // moved.
        assertTrue(bar[0] <= bar[1]);
        assertEquals(giftTop, top(gift));
        // In edit mode, tapping the row itself selects it, without the check box.
        row(find(favorites, "猫咪咖啡馆")).performClick();
        find(favorites, "确定删除(1)").performClick();
        confirmDialog();
        Launcher.waitFor(() -> find(favorites, "猫咪咖啡馆") == null, 20000);
        assertEquals(View.VISIBLE, a.findViewById(R.id.main_bottom_nav).getVisibility());
        // The server's favourites list, fetched from page 0, no longer names the deleted book.
        assertFalse(ask("/v2/bookshelf/user_shelf_list_get?page=0").contains("猫咪咖啡馆"));
    }
}
