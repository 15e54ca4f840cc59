/*
 * Covers DBManager and HistoryHelper on Robolectric's SQLite. Reading records are kept per book id
 * and type. Download rows are built only from chapters with status 1. Search history is kept per
 * type without repeated words. DBManager is a singleton whose instance reset drops, so each test
 * starts with a new database.
 */
package com.cyvora.manhua.db;

import com.cyvora.manhua.Launcher;
import com.cyvora.manhua.model.bean.BookDownloadBean;
import com.cyvora.manhua.model.bean.DetailBatchItem;
import com.cyvora.manhua.search.HistoryHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The database rules as the app uses them, on Robolectric's real SQLite. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseRulesTest {

    @After
    public void tearDown() throws Exception {
        Launcher.reset();
    }

    @Test
    public void readingRecordIsOneRowPerBookAndType() {
        DBManager db = DBManager.getInstance();
        // Saving the same comic twice updates the row, so chapter_id_recent ends at 71 instead of
        // adding a second row.
        db.saveBook(new DBBook(7, "A", 70));
        db.saveBook(new DBBook(7, "A", 71));
        DBBook novel = new DBBook(7, "A", 5);
        novel.setBtype(1);
        novel.setPage(3);
        // A novel row (btype 1) with the same book id is kept apart from the comic row, which
        // gives the two rows below.
        db.saveNovel(novel);

        assertEquals(2, db.queryBookList().size());
        assertEquals(71, db.queryBook(7).getChapter_id_recent());
        assertEquals(3, db.queryNovel(7).getPage());
        assertNull(db.queryBook(8));
        // Both rows count as being read until their last-read times are cleared.
        assertEquals(2, db.queryReadingBooks().size());

        // Clears the last-read time of every row, which takes them off the reading list while
        // their chapter progress stays, as the next asserts show.
        db.resetAllLastTime();
        assertTrue(db.queryReadingBooks().isEmpty());
        assertEquals(71, db.queryBook(7).getChapter_id_recent());

        // Two comic rows for one book: the lookup drops both and finds nothing.
        db.insertBook(new DBBook(7, "A", 72));
        assertNull(db.queryBook(7));
        // The novel row has a different type, so the duplicate comic row leaves it untouched.
        assertNotNull(db.queryNovel(7));
    }

    @Test
    public void downloadRowsComeFromReadyChaptersOfTheBook() {
        // Three batch entries. Chapters 12 and 11 have status 1; chapter 13 has status 0 and
        // yields no row.
        List<DetailBatchItem> batch = new Gson().fromJson("["
                + "{\"status\":1,\"detailInfo\":{\"id\":12,\"chapter_name\":\"c12\",\"content\":[\"http://i/1.jpg\",\"http://i/2.jpg\"]}},"
                + "{\"status\":0,\"detailInfo\":{\"id\":13,\"chapter_name\":\"c13\",\"content\":[]}},"
                + "{\"status\":1,\"detailInfo\":{\"id\":11,\"chapter_name\":\"c11\",\"content\":[\"http://i/3.jpg\"]}}]",
                new TypeToken<List<DetailBatchItem>>() {
                }.getType());
        DBManager db = DBManager.getInstance();
        db.addToDownloadList(batch, new BookDownloadBean(5, "B", "http://i/cover.jpg", "c20"));
        // Adding the same batch again leaves the row count at two.
        db.addToDownloadList(batch, new BookDownloadBean(5, "B", "http://i/cover.jpg", "c20"));

        List<DBDownloadChapter> rows = db.queryDownloadChapters(5);
        assertEquals(2, rows.size());
        // Rows come back in ascending chapter id, so 11 precedes 12 although 12 came first in the
        // batch.
        assertEquals(11, rows.get(0).getChapter_id());
        DBDownloadChapter c12 = rows.get(1);
        assertEquals(Arrays.asList("http://i/1.jpg", "http://i/2.jpg"), c12.getImages());
        // The stored status matches the batch item's status of 1.
        assertEquals(1, c12.getStatus());
        assertEquals(5, c12.getBooke_id());
        assertTrue(db.queryDownloadChapters(6).isEmpty());

        c12.setStatus(3);
        c12.setIndex_down(2);
        db.updateDownloadChapter(c12);
        assertEquals(3, db.queryDownloadChapter(12).getStatus());
        assertEquals(2, db.queryDownloadChapter(12).getIndex_down());

        DBDownloadChapter unknown = new DBDownloadChapter();
        unknown.setChapter_id(99);
        // Updating a chapter id that has no row neither inserts nor fails.
        db.updateDownloadChapter(unknown);
        assertNull(db.queryDownloadChapter(99));

        // Deletes the row for chapter 11, leaving only chapter 12 in the whole table.
        db.deleteDBDownloadChapter(db.queryDownloadChapter(11));
        assertEquals(1, db.queryAllDownloadChapters().size());
    }

    @Test
    public void searchHistoryIsPerTypeWithoutRepeats() {
        HistoryHelper helper = new HistoryHelper(RuntimeEnvironment.getApplication());
        // Trace: adding the first word twice for type 0 keeps one entry, so type 0 holds two
        // words. Adding the same word for type 1 makes a separate entry.
        helper.addHistory(history("海贼", 0));
        helper.addHistory(history("火影", 0));
        helper.addHistory(history("海贼", 0));
        helper.addHistory(history("海贼", 1));

        List<DBHistory> comics = helper.getHistories(0);
        assertEquals(2, comics.size());
        // Compared as sets, because the order of the returned rows is not checked.
        assertEquals(new HashSet<>(Arrays.asList("海贼", "火影")),
                new HashSet<>(Arrays.asList(comics.get(0).getContent(), comics.get(1).getContent())));

        // delHistory(0) clears type 0 only; the type 1 entry stays.
        helper.delHistory(0);
        assertTrue(helper.getHistories(0).isEmpty());
        assertEquals(1, helper.getHistories(1).size());
    }

    private static DBHistory history(String word, int bType) {
        DBHistory history = new DBHistory();
        history.setContent(word);
        history.setBType(bType);
        return history;
    }
}
