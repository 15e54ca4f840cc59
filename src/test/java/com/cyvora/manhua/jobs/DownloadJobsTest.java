/*
 * Robolectric tests for chapter downloads: the chapter picker with its unlock and recharge paths,
 * the PicDownloader service on queued chapters, and the screen that lists one book's downloads.
 * Screens are started by their static start method from a plain host activity, and the intent that
 * start produced is rebuilt into the real activity. State is shared through DBManager's download
 * rows and the chapter folders from FileManager, which the tests seed, then read back after each
 * step. account, until and spendAllCoins come from ReaderJobsTest.
 */
package com.cyvora.manhua.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cyvora.manhua.Launcher;
import com.cyvora.manhua.R;
import com.cyvora.manhua.activity.ChapterDownloaderActivity;
import com.cyvora.manhua.activity.PickChapterDownActivity;
import com.cyvora.manhua.db.DBDownloadChapter;
import com.cyvora.manhua.db.DBManager;
import com.cyvora.manhua.dialog.RechargeDialog;
import com.cyvora.manhua.login.LoginDialog;
import com.cyvora.manhua.model.FileManager;
import com.cyvora.manhua.model.PicDownloader;
import com.cyvora.manhua.model.bean.BookDownloadBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import static com.cyvora.manhua.jobs.ReaderJobsTest.account;
import static com.cyvora.manhua.jobs.ReaderJobsTest.until;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs F1-F3: picking chapters to download, the background downloader, one book's downloads. */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobsTest {
    /**
     * Book 101 with "第6话" as its last chapter, the same book the backend serves.
     */
    private static final BookDownloadBean BOOK = new BookDownloadBean(101, "星海旅人", "", "第6话");
    /**
     * A plain activity used only to call the screens' static start methods and catch the intent
     * they start.
     */
    private Activity host;

    @After
    public void stop() throws Exception {
        // Runs after every test, failed ones included.
        Launcher.reset();
    }

    private PickChapterDownActivity openPicker() throws Exception {
        Launcher.backend();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        PickChapterDownActivity.start(host, BOOK);
        PickChapterDownActivity a = Robolectric.buildActivity(PickChapterDownActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // The picker starts with 3 chapters ticked; waiting for that tip means the chapter list
        // has loaded.
        until(() -> tips(a).startsWith("您已选3集"));
        return a;
    }

    private static String tips(Activity a) {
        return ((TextView) a.findViewById(R.id.bottom_tips)).getText().toString();
    }

    /** Ticks the chapter at this place in the grid. */
    private static void tick(Activity a, int position) {
        ((RecyclerView) a.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static TextView dialogButton() {
        return ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm);
    }

    /** The unlock tips are up with this on their button (until the balance comes, the latest dialog is the progress). */
    private static boolean tipsSay(String text) {
        // Until the unlock tips are up the latest dialog may be a progress dialog with no confirm
        // button, so every step is checked for null first.
        return ShadowDialog.getLatestDialog() != null && dialogButton() != null && text.equals(dialogButton().getText().toString());
    }

    @Test
    public void pickedChaptersAreUnlockedQueuedAndHandedToTheDownloader() throws Exception {
        Launcher.signIn();
        PickChapterDownActivity a = openPicker();
        // Position 4 adds a fourth chapter, which is a paid one, so the tip now mentions one paid
        // chapter.
        tick(a, 4);
        assertEquals("您已选4集, 包括1集收费章节，需支付开通", tips(a));
        Launcher.tap(a.findViewById(R.id.bt_down_selected));
        until(() -> tipsSay("解锁并下载"));
        dialogButton().performClick();
        // Waits for the downloader screen to start, which happens only after unlocking and
        // queueing are done.
        until(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(ChapterDownloaderActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The service intent names book 101 and the start action.
        Intent service = shadowOf(a).getNextStartedService();
        assertEquals(101, service.getIntExtra("bookID", 0));
        assertEquals(PicDownloader.status_start, service.getIntExtra("action", 0));
        // All 4 picked chapters are queued; the fourth, chapter 10105, already holds its 3 image
        // urls and status 1.
        List<DBDownloadChapter> rows = DBManager.getInstance().queryDownloadChapters(101);
        assertEquals(4, rows.size());
        assertEquals(10105, rows.get(3).getChapter_id());
        assertEquals(3, rows.get(3).getImages().size());
        assertEquals(1, rows.get(3).getStatus());
        // The balance read back after the unlock is 70.
        assertEquals(70, account().get("coin").getAsInt());
    }

    @Test
    public void aGuestMustSignInAndTooFewCoinsLeadToRecharge() throws Exception {
        PickChapterDownActivity a = openPicker();
        // With no user signed in the tap only opens the login dialog.
        Launcher.tap(a.findViewById(R.id.bt_down_selected));
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        Launcher.signIn();
        // With the balance spent, unlocking the paid chapter must lead to recharge instead.
        ReaderJobsTest.spendAllCoins();
        tick(a, 4);
        Launcher.tap(a.findViewById(R.id.bt_down_selected));
        until(() -> tipsSay("充值并解锁"));
        dialogButton().performClick();
        until(() -> ShadowDialog.getLatestDialog() instanceof RechargeDialog);
        // Nothing is queued while the paid chapter stays locked.
        assertTrue(DBManager.getInstance().queryDownloadChapters(101).isEmpty());
    }

    private static DBDownloadChapter queued(int chapterId, int status, List<String> images) {
        // The chapter name is built from the id's last two digits: 10101 gives "第1话" and 10199
        // gives "第99话".
        return new DBDownloadChapter(null, 101, "星海旅人", "", "第6话", chapterId, "第" + chapterId % 100 + "话", images, 0, status);
    }

    @Test
    public void downloaderFetchesTheImageListAndSavesEveryPage() throws Exception {
        Launcher.backend();
        DBManager db = DBManager.getInstance();
        // Both rows start with status 1 and no image list, so the downloader must fetch the image
        // lists itself.
        db.saveDownloadChapter(queued(10101, 1, null));
        db.saveDownloadChapter(queued(10199, 1, null));
        // start only sends a service intent; Robolectric does not run started services, so the
        // service is built and given that intent by hand below.
        PicDownloader.start(RuntimeEnvironment.getApplication(), 101, PicDownloader.status_start);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(PicDownloader.class, intent).create().startCommand(0, 1);
        // Chapter 10101 must end at status 3 and chapter 10199 at status 4.
        until(() -> db.queryDownloadChapter(10101).getStatus() == 3 && db.queryDownloadChapter(10199).getStatus() == 4);
        assertEquals(4, db.queryDownloadChapter(10101).getImages().size());
        // Each of the 4 image urls is saved as one file in the chapter's folder.
        assertEquals(4, FileManager.getChapterFolderDontCreate(101, 10101).list().length);
    }

    @Test
    public void oneBooksDownloadsPauseAllAndDeleteWithTheirFiles() throws Exception {
        DBManager db = DBManager.getInstance();
        // One row at status 3 and one at status 1, each with one image url.
        db.saveDownloadChapter(queued(10101, 3, Arrays.asList("http://i/1.png")));
        db.saveDownloadChapter(queued(10102, 1, Arrays.asList("http://i/2.png")));
        // Calling getChapterFolder leaves an existing folder behind, so the delete below has files
        // to remove.
        assertTrue(FileManager.getChapterFolder(101, 10101).exists());
        host = Robolectric.buildActivity(Activity.class).setup().get();
        ChapterDownloaderActivity.start(host, BOOK);
        ChapterDownloaderActivity a = Robolectric.buildActivity(ChapterDownloaderActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("共2话", ((TextView) a.findViewById(R.id.count)).getText().toString());
        Launcher.idle();
        // The first row must fill the list's width, as checked by ShelfJobsTest.
        ShelfJobsTest.rowsFillTheList(((RecyclerView) a.findViewById(R.id.recycler_view)).getChildAt(0));
        TextView all = a.findViewById(R.id.bt_down_all_text);
        assertEquals("全部暂停", all.getText().toString());

        // Pause all moves the status-1 row to 4, leaves the status-3 row as it was, and sends the
        // pause action to the downloader.
        a.findViewById(R.id.bt_down_all).performClick();
        assertEquals("全部开始", all.getText().toString());
        assertEquals(4, db.queryDownloadChapter(10102).getStatus());
        assertEquals(3, db.queryDownloadChapter(10101).getStatus());
        assertEquals(PicDownloader.status_pause, shadowOf(a).getNextStartedService().getIntExtra("action", 0));

        // Edit mode, select all, delete, then confirm in the dialog: the rows and the folder of
        // chapter 10101 are gone.
        a.findViewById(R.id.actionbar_bt_right_edit).performClick();
        a.findViewById(R.id.all_check_panel).performClick();
        a.findViewById(R.id.delete_selected).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        assertEquals("共0话", ((TextView) a.findViewById(R.id.count)).getText().toString());
        assertTrue(db.queryDownloadChapters(101).isEmpty());
        assertFalse(FileManager.getChapterFolderDontCreate(101, 10101).exists());
    }
}
