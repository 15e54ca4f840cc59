/*
 * Robolectric tests for the discovery screens: the home feed, a module's "more" list, the
 * finished-books list, the category filter and the updates tab, each checked by what is shown and
 * by which screen a tap starts. until drives every wait by moving the paused main looper on 100 ms
 * per poll, so posted and delayed UI work runs while the condition is polled. in locates a
 * fragment anywhere in the nested fragment managers and waits for it, item scrolls a RecyclerView
 * row into view before returning it, and opened plus book read the intent a tap started.
 * Launcher.reset runs after every test.
 */
package com.cyvora.manhua.jobs;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.cyvora.manhua.Launcher;
import com.cyvora.manhua.R;
import com.cyvora.manhua.activity.BookDetailActivity;
import com.cyvora.manhua.activity.ListActivity;
import com.cyvora.manhua.activity.MainActivity;
import com.cyvora.manhua.activity.MoreRecommendActivity;
import com.cyvora.manhua.activity.WebDetailActivity;
import com.cyvora.manhua.databinding.ClassHeaderBinding;
import com.cyvora.manhua.fragment.HomeClassFragment;
import com.cyvora.manhua.fragment.HomeContentFragment;
import com.cyvora.manhua.fragment.RecommendFragment;
import com.cyvora.manhua.model.bean.BookBase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import cn.bingoogolapple.bgabanner.BGABanner;

import static com.cyvora.manhua.Launcher.texts;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs B1-B5: the home module feed, a module's "more" list, the quick lists, the category filter, the updates tab. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryJobsTest {
    @After
    public void tearDown() throws Exception {
        // Runs after every test, failed ones included.
        Launcher.reset();
    }

    @Test
    public void homeFeedShowsEachModuleAsAGridAndOpensCardsBannersMoreAndQuickLists() throws Exception {
        MainActivity a = Launcher.launch();
        RecyclerView rv = in(a, HomeContentFragment.class, R.id.main_recycler_view);
        until(() -> rv.getAdapter().getItemCount() > 2);
        DelegateAdapter d = (DelegateAdapter) rv.getAdapter();
        StringBuilder kinds = new StringBuilder();
        // Keeps only the capitals of each row's sub-adapter class name, so an adapter class called
        // FooBarAdapter would read "FBA"; the joined string is a compact map of the feed's row
        // kinds by position.
        for (int i = 0; i < d.getItemCount(); i++) kinds.append(d.findAdapterByPosition(i).second.getClass().getSimpleName().replaceAll("[a-z]", "")).append(' ');
        // banner, shortcuts; per module a title, then one cell per book in 3 columns (Vertical) or 2 (otherwise)
        assertEquals("SBA CIN CHS COTG COTG COTG CHS COSG COSG COSG COSG CHS COTG COTG ", kinds.toString());
        // Position 3 is the first book cell of the first module (0 banner, 1 shortcuts, 2 module
        // title), and it opens book 101.
        item(rv, 3).performClick();
        assertEquals(101, book(opened(a)));
        // Position 6 is the second module's title row; its more button opens module 2 with that
        // module's name as page title.
        item(rv, 6).findViewById(R.id.home_bt_more).performClick();
        Intent more = opened(a);
        assertEquals(MoreRecommendActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(2, more.getIntExtra("module_id", 0));
        assertEquals("轻松日常", more.getStringExtra("pageTitle"));
        // The third column of the shortcuts row opens the list of finished books.
        item(rv, 1).findViewById(R.id.home_column_3).performClick();
        assertEquals(ListActivity.ListType.End, opened(a).getSerializableExtra("type"));
        BGABanner banner = item(rv, 0).findViewById(R.id.banner_main);
        // The banner fills the whole height of its row.
        assertEquals(item(rv, 0).getHeight(), banner.getHeight());
        // The page is selected before its image is clicked; page 0 opens book 101, while page 2
        // opens a web page whose url ends in /web/event/501.
        banner.setCurrentItem(0);
        banner.getItemImageView(0).performClick();
        assertEquals(101, book(opened(a)));
        banner.setCurrentItem(2);
        banner.getItemImageView(2).performClick();
        Intent web = opened(a);
        assertEquals(WebDetailActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").endsWith("/web/event/501"));
    }

    @Test
    public void moreListShowsTheModulesBooksAndOpensOne() throws Exception {
        // Called for its effect before the activity is built directly, since this test skips
        // Launcher.launch.
        Launcher.backend();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreRecommendActivity.class)
                .putExtra("module_id", 2).putExtra("pageTitle", "轻松日常");
        // setup takes the activity through create, start, resume and visible, so its first request
        // starts here.
        MoreRecommendActivity a = Robolectric.buildActivity(MoreRecommendActivity.class, intent).setup().get();
        ListView list = a.findViewById(R.id.handpick_listview);
        until(() -> list.getAdapter().getCount() == 4);
        List<String> shown = texts(a.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("轻松日常", "猫咪咖啡馆", "每天都有猫来喝咖啡")));
        // Row 1 of the list opens book 105.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(105, book(opened(a)));
        // opened again: page 1 answers from the cache, then from the network, and each replaces the list
        ListView again = Robolectric.buildActivity(MoreRecommendActivity.class, intent).setup().get().findViewById(R.id.handpick_listview);
        // Lets the second screen's answers, one from the cache and one from the network, both
        // arrive; a count of 4, not 8, shows that each replaces the list rather than appending.
        Launcher.settle();
        assertEquals(4, again.getAdapter().getCount());
    }

    @Test
    public void quickListShowsTheFinishedBooksByPopularity() throws Exception {
        Launcher.backend();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListActivity.class).putExtra("type", ListActivity.ListType.End);
        ListActivity a = Robolectric.buildActivity(ListActivity.class, intent).setup().get();
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        // Waits until the first titles are rendered in the list.
        until(() -> texts(rv).contains("樱花学园"));
        List<String> shown = texts(a.getWindow().getDecorView());
        // The earlier index in the shown texts is the higher place in the list.
        assertTrue(shown.toString(), shown.indexOf("樱花学园") < shown.indexOf("猫咪咖啡馆"));
        // Book 101 is not in this list, since only finished books are.
        assertFalse(shown.contains("星海旅人"));
        // Row 1 opens book 104.
        item(rv, 1).performClick();
        assertEquals(104, book(opened(a)));
    }

    @Test
    public void categoryPageFiltersByChipAndStatusAndDropsTheFooterWhenNothingMatches() throws Exception {
        MainActivity a = Launcher.launch();
        // This button shows the category page.
        a.findViewById(R.id.main_bt_female).performClick();
        RecyclerView rv = in(a, HomeClassFragment.class, R.id.class_recycler_view);
        // Row 0 is the filter header; its data binding gives the chip grid and the status buttons.
        ClassHeaderBinding header = DataBindingUtil.getBinding(item(rv, 0));
        // the stand-in's categories replace the bundled ones
        until(() -> header.classGrid.getAdapter().getCount() == 5 && rv.getAdapter().getItemCount() == 7);
        // Chip 2 narrows the list to 3 rows, with "剑心" in row 1.
        header.classGrid.performItemClick(null, 2, 2);
        until(() -> rv.getAdapter().getItemCount() == 3);
        assertTrue(texts(item(rv, 1)).contains("剑心"));
        header.classStatusEnd.performClick();
        // nothing is both 热血 and finished: only the header is left
        until(() -> rv.getAdapter().getItemCount() == 1);
        // Back to all statuses, the chip alone again leaves 3 rows, and row 1 opens book 103.
        header.classStatusAll.performClick();
        until(() -> rv.getAdapter().getItemCount() == 3);
        item(rv, 1).performClick();
        assertEquals(103, book(opened(a)));
    }

    @Test
    public void updatesTabListsNewestFirstAndEndsWhenTheNextPageIsEmpty() throws Exception {
        MainActivity a = Launcher.launch();
        // This navigation button opens the updates tab.
        a.findViewById(R.id.navigation_rb_3).performClick();
        RecyclerView rv = in(a, RecommendFragment.class, R.id.main_recycler_view);
        until(() -> rv.getAdapter().getItemCount() == 6);
        assertTrue(texts(item(rv, 0)).toString(), texts(item(rv, 0)).containsAll(Arrays.asList("深夜食堂笔记", "日常")));
        // Scrolling to the last row asks for the next page; when it comes back empty the end text
        // shows and the count stays 6, so no rows are added.
        rv.smoothScrollToPosition(5);
        until(() -> texts(rv).contains("已加载全部"));
        assertEquals(6, rv.getAdapter().getItemCount());
        // Row 0 is the newest entry and opens book 105.
        item(rv, 0).performClick();
        assertEquals(105, book(opened(a)));
    }

    @Test
    public void updatesTabShowsTheErrorPageOfflineAndRetryLoads() throws Exception {
        MainActivity a = Launcher.launch();
        // The backend is stopped before the tab opens, so its first load fails.
        Launcher.stopBackend();
        a.findViewById(R.id.navigation_rb_3).performClick();
        View error = in(a, RecommendFragment.class, R.id.custom_error_layout);
        until(() -> error.getVisibility() == View.VISIBLE);
        // The backend is started again before the retry, so the reload succeeds, fills 6 rows and
        // hides the error page.
        Launcher.backend();
        error.findViewById(R.id.error_btn_reload).performClick();
        RecyclerView rv = in(a, RecommendFragment.class, R.id.main_recycler_view);
        until(() -> rv.getAdapter().getItemCount() == 6);
        assertEquals(View.GONE, error.getVisibility());
    }

    /**
     * Each poll first advances the main looper clock by 100 ms, running any tasks due by then, and
     * the whole wait gives up after 20000 ms.
     */
    private static void until(Callable<Boolean> condition) throws Exception {
        Launcher.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.call();
        }, 20000);
    }

    private static <T extends View> T in(FragmentActivity a, Class<?> fragment, int id) throws Exception {
        // Waits until the fragment is attached, since tabs and pages add theirs after layout.
        until(() -> find(a.getSupportFragmentManager(), fragment) != null);
        return find(a.getSupportFragmentManager(), fragment).getView().findViewById(id);
    }

    /**
     * Depth-first through each fragment's child manager; the first instance of the class found is
     * returned, or null.
     */
    private static Fragment find(FragmentManager fm, Class<?> c) {
        for (Fragment f : fm.getFragments()) {
            if (c.isInstance(f)) return f;
            Fragment child = find(f.getChildFragmentManager(), c);
            if (child != null) return child;
        }
        return null;
    }

    /** The row at this adapter position, scrolled into view. */
    private static View item(RecyclerView rv, int position) throws Exception {
        // Scrolling only requests a layout; the view holder for that position exists only after
        // the looper runs, which until does.
        rv.scrollToPosition(position);
        until(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Intent opened(android.app.Activity a) {
        // Removes and returns the next started intent, or null when the tap started nothing.
        return shadowOf(a).getNextStartedActivity();
    }

    private static int book(Intent intent) {
        assertEquals(BookDetailActivity.class.getName(), intent.getComponent().getClassName());
        // Fails unless the intent opens the book detail screen, then returns the id from its
        // "book" extra.
        return ((BookBase) intent.getSerializableExtra("book")).getId();
    }
}
