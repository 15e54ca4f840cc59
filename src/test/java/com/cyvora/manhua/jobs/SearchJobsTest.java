/*
 * Tests SearchKeywordsActivity opened for comics with btype 0: keyword search with its result
 * header and fallback picks, live suggestions, hot words, the local history list, and the weekly
 * ranking screen. Every test starts from the activity built in openSearch and reads screen text
 * through Launcher.texts. search types a keyword, taps search, and polls until both the result
 * header and the history row appear, so later assertions see a settled screen. Opening a book is
 * checked through book, which reads the BookBase extra of the next started intent.
 */
package com.cyvora.manhua.jobs;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ViewSwitcher;

import com.cyvora.manhua.Launcher;
import com.cyvora.manhua.R;
import com.cyvora.manhua.activity.BookDetailActivity;
import com.cyvora.manhua.activity.SearchKeywordsActivity;
import com.cyvora.manhua.activity.WeeklyRankingActivity;
import com.cyvora.manhua.db.DBHistory;
import com.cyvora.manhua.db.DBManager;
import com.cyvora.manhua.model.bean.BookBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static com.cyvora.manhua.Launcher.texts;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs C1-C5: search by keyword, suggestions while typing, hot words, local history, weekly hot ranking. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {
    /**
     * Both fields are set in openSearch before each test and used by the helpers below.
     */
    private SearchKeywordsActivity a;
    private EditText edit;

    @Before
    public void openSearch() throws Exception {
        Launcher.backend();
        // as the home tab's search button starts it (btype 0, comics)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchKeywordsActivity.class).putExtra("btype", 0);
        a = Robolectric.buildActivity(SearchKeywordsActivity.class, intent).setup().get();
        edit = a.findViewById(R.id.book_search_edit);
    }

    @After
    public void tearDown() throws Exception {
        Launcher.reset();
    }

    @Test
    public void searchListsHitsWithACountThenLikesAndKeepsTheKeyword() throws Exception {
        RecyclerView list = search("星海");
        List<String> shown = texts(list);
        // The first text is the result header with the hit count.
        assertTrue(shown.toString(), shown.get(0).contains("搜索“星海”结果，共1条"));
        // the one hit, then "maybe you like" (which ends the paging)
        assertTrue(shown.toString(), shown.toString().matches(".*星海旅人.*这些是不是您想找的.*"));
        // One successful search leaves one history row, and the database stores the same keyword.
        assertEquals(Arrays.asList("星海"), historyTexts());
        assertEquals("星海", DBManager.getInstance().getHistoryDao().loadAll().get(0).getContent());
        // Adapter position 0 is the header, so position 1 is the single hit, which opens book 101.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(101, book(shadowOf(a).getNextStartedActivity()));
    }

    @Test
    public void searchWithoutHitsShowsRandomPicksAndBlankInputAsksForText() throws Exception {
        // Input made only of spaces counts as empty: a toast asks for text and no search starts.
        edit.setText("   ");
        a.findViewById(R.id.book_search_btn).performClick();
        assertEquals("请输入书名或作者", ShadowToast.getTextOfLatestToast());
        search("不存在的书");
        ViewSwitcher result = a.findViewById(R.id.fragment_search_result);
        // The switcher stays on child 0, the result view, whose header reports 0 hits. A grid of
        // five random picks is filled below it.
        assertEquals(0, result.getDisplayedChild());
        assertTrue(texts(result).toString(), texts(result).get(0).contains("共0条"));
        GridView rand = a.findViewById(R.id.grid_result_recommend);
        assertEquals(5, rand.getAdapter().getCount());
    }

    @Test
    public void typingSuggestsBooksAndOpensTheChosenOne() throws Exception {
        edit.setText("剑");
        // The suggestion view of kvgfragment is a ListView, which becomes visible once the typed
        // character yields a match; here that is exactly one suggestion.
        ListView guesses = (ListView) a.kvgfragment.getView();
        until(() -> guesses.getVisibility() == View.VISIBLE && guesses.getAdapter().getCount() == 1);
        // Clicks the first suggestion, which must open book 103.
        guesses.performItemClick(guesses.getChildAt(0), 0, 0);
        assertEquals(103, book(shadowOf(a).getNextStartedActivity()));
    }

    @Test
    public void hotWordsAreShownByPopularityAndOpenTheirBook() throws Exception {
        GridView hots = a.findViewById(R.id.grid_view_hots);
        // Hot words load asynchronously; once all five are in, the title row is visible and the
        // first word opens book 101.
        until(() -> hots.getAdapter() != null && hots.getAdapter().getCount() == 5);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_hot_title).getVisibility());
        hots.performItemClick(hots.getChildAt(0), 0, 0);
        assertEquals(101, book(shadowOf(a).getNextStartedActivity()));
    }

    @Test
    public void historyPutsARepeatedKeywordFirstOnceSearchesOnTapAndClearsOnlyThisType() throws Exception {
        // A history row for btype 1 is inserted straight into the database. This comic screen must
        // neither list it nor clear it.
        DBHistory novel = new DBHistory();
        novel.setContent("长安");
        novel.setBType(1);
        DBManager.getInstance().getHistoryDao().insert(novel);
        search("剑");
        search("猫咪");
        search("剑");
        // A repeated keyword moves to the front and is kept once. Searching 剑, 猫咪, 剑 leaves [剑,
        // 猫咪].
        assertEquals(Arrays.asList("剑", "猫咪"), historyTexts());
        // Clearing the input brings the history back. Child 1 is 猫咪, and tapping it refills the
        // box and searches again.
        a.findViewById(R.id.book_search_edit_clear).performClick();
        ((ViewGroup) a.findViewById(R.id.search_record)).getChildAt(1).performClick();
        assertEquals("猫咪", edit.getText().toString());
        until(() -> texts(a.findViewById(R.id.fragment_search_result)).toString().contains("搜索“猫咪”结果"));
        a.findViewById(R.id.clear_history).performClick();
        // Clearing asks for confirmation. Afterwards this screen's rows are gone, but the database
        // keeps one row: the btype 1 entry.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        assertEquals(Arrays.asList(), historyTexts());
        assertEquals(1, DBManager.getInstance().getHistoryDao().loadAll().size());
        a.findViewById(R.id.clear_history).performClick();
        // With nothing left, a second clear shows a toast instead of a dialog.
        assertEquals("记录为空,无需删除", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weeklyHotRankingListsBooksByPopularity() throws Exception {
        a.findViewById(R.id.ll_hot_rank).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(WeeklyRankingActivity.class.getName(), intent.getComponent().getClassName());
        WeeklyRankingActivity w = Robolectric.buildActivity(WeeklyRankingActivity.class, intent).setup().get();
        RecyclerView list = w.findViewById(R.id.recycler_view);
        until(() -> texts(list).contains("星海旅人"));
        List<String> shown = texts(list);
        // The ranking must list 星海旅人 before 剑心, and its first row opens book 101.
        assertTrue(shown.toString(), shown.indexOf("星海旅人") < shown.indexOf("剑心"));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(101, book(shadowOf(w).getNextStartedActivity()));
    }

    /** Types the keyword and taps search; waits for the answer. */
    private RecyclerView search(String keyword) throws Exception {
        edit.setText(keyword);
        a.findViewById(R.id.book_search_btn).performClick();
        until(() -> texts(a.findViewById(R.id.fragment_search_result)).toString().contains("搜索“" + keyword + "”")
                && historyTexts().contains(keyword));
        return a.findViewById(R.id.recycler_view);
    }

    /** The history rows, shown or behind the results. */
    private List<String> historyTexts() {
        // Reads every row without an isShown check, so rows hidden behind the results still count.
        ViewGroup rows = a.findViewById(R.id.search_record);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) out.add(((TextView) rows.getChildAt(i).findViewById(R.id.book_item_name)).getText().toString());
        return out;
    }

    private static void until(Callable<Boolean> condition) throws Exception {
        Launcher.waitFor(() -> {
            // Advances the looper 100 ms per poll, half the step ReaderJobsTest.until uses.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.call();
        }, 20000);
    }

    private static int book(Intent intent) {
        assertEquals(BookDetailActivity.class.getName(), intent.getComponent().getClassName());
        // Fails unless the intent targets BookDetailActivity, then returns the id of its
        // serialized "book" extra.
        return ((BookBase) intent.getSerializableExtra("book")).getId();
    }
}
