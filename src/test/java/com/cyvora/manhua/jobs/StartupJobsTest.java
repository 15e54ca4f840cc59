/*
 * Drives a cold start of MainActivity against the backend from Launcher.backend(), and checks what
 * follows: the splash ad, how a permission refusal is handled, the install report, the history
 * sync, the first-run login offer, the update prompt, the gift badge, the download resume and the
 * account refresh. Most tests start the app with Launcher.launch() or the open helper. They then
 * poll with Launcher.waitFor until a background effect shows in the preferences, the database or
 * the views. tearDown runs Launcher.reset after every test, so each test begins from what reset
 * leaves.
 */
package com.cyvora.manhua.jobs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.cyvora.manhua.App;
import com.cyvora.manhua.Launcher;
import com.cyvora.manhua.R;
import com.cyvora.manhua.activity.BookDetailActivity;
import com.cyvora.manhua.activity.MainActivity;
import com.cyvora.manhua.activity.NovelDetailActivity;
import com.cyvora.manhua.db.DBBook;
import com.cyvora.manhua.db.DBDownloadChapter;
import com.cyvora.manhua.db.DBManager;
import com.cyvora.manhua.dialog.CouponDialog;
import com.cyvora.manhua.login.LoginDialog;
import com.cyvora.manhua.model.PicDownloader;
import com.cyvora.manhua.model.bean.AccountIndex;
import com.cyvora.manhua.model.bean.BookBase;
import com.cyvora.manhua.util.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs A1-A8: what the app does at start-up, around the splash and in the background. */
@RunWith(RobolectricTestRunner.class)
public class StartupJobsTest {

    @After
    public void tearDown() throws Exception {
        // JUnit runs this even when the test fails, so no test starts from an earlier test's
        // launch.
        Launcher.reset();
    }

    /** Opens the app from the launcher and answers the permission tip and Android's prompt. */
    private static MainActivity open(boolean allow) throws Exception {
        // Called before the activity is built, so the backend exists before MainActivity's first
        // request; the returned value is not needed here.
        Launcher.backend();
        // The MAIN/LAUNCHER pair the home screen sends, so MainActivity takes its normal start
        // path and not the deep-link path WebJobsTest uses.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(App.getApp(), MainActivity.class);
        // setup() runs create, start and resume. The latest dialog is then taken as the permission
        // tip, and its positive button is what leads the app to ask Android for permissions.
        MainActivity a = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs queued main-looper work so the permission request has been issued before it is
        // read.
        Launcher.idle();
        // If the app requested nothing, r is null and the next lines throw, so this helper
        // requires the tip to end in a request.
        ShadowActivity.PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
        // Granting in the shadow application also changes what later permission checks return; the
        // result array alone would not.
        if (allow) shadowOf(App.getApp()).grantPermissions(r.requestedPermissions);
        // One result per requested permission, all the same: for example two permissions with
        // allow false give {DENIED, DENIED}.
        int[] results = new int[r.requestedPermissions.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // Robolectric does not deliver the answer, so the callback is invoked here with the
        // request's own code.
        a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, results);
        Launcher.idle();
        return a;
    }

    /** Waits for the ad to load, then taps it: the screen it opens. */
    private static Intent tapAd(MainActivity a) throws Exception {
        // The ad view gets its click listener only once the ad has loaded, so hasOnClickListeners
        // serves as the readiness signal.
        View ad = a.findViewById(R.id.image_ad);
        Launcher.waitFor(ad::hasOnClickListeners, 20000);
        ad.performClick();
        // getNextStartedActivity removes the intent it returns, so calling it again would return
        // the next one, or null.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void splashShowsTheAdWithACountdownAndATapOpensTheAdvertisedComic() throws Exception {
        MainActivity a = open(true);
        Intent next = tapAd(a);
        assertEquals("跳过 3s", ((TextView) a.findViewById(R.id.skip)).getText().toString());
        assertEquals(BookDetailActivity.class.getName(), next.getComponent().getClassName());
        // The advertised item's id travels in the "book" extra as a serialized BookBase.
        assertEquals(101, ((BookBase) next.getSerializableExtra("book")).getId());
        // The tap must also take the splash content off screen.
        assertFalse(a.findViewById(R.id.splash_content).isShown());
    }

    @Test
    public void aNovelAdOpensTheNovelsDetail() throws Exception {
        // The ad is set before open() builds the activity; its fields lead the app to
        // NovelDetailActivity for id 201, as asserted below.
        Launcher.backend().setAd("{is_show:1,show_time:3,ad_type:1,ad_page_type:1,ad_tid:201,ad_title:'长安夜雨',color:'6d4c41'}");
        Intent next = tapAd(open(true));
        assertEquals(NovelDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(201, ((BookBase) next.getSerializableExtra("book")).getId());
    }

    @Test
    public void aRefusedPermissionEndsTheApp() throws Exception {
        // After the refusal the app shows another dialog, and its negative button is what must
        // finish the activity.
        MainActivity a = open(false);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Launcher.idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void theInstallIsReported() throws Exception {
        Launcher.launch();
        // The report is seen only through the report_tag preference turning true.
        Launcher.waitFor(() -> SharedPreferencesUtil.getBoolean(App.getApp(), "report_tag"), 20000);
    }

    @Test
    public void readingHistoryIsUploadedAndTheServersListMarkedSynced() throws Exception {
        Launcher.signIn();
        DBManager db = DBManager.getInstance();
        // A book saved locally before launch with recent chapter 10203; the last assertion checks
        // that the sync keeps that chapter.
        db.saveBook(new DBBook(102, "猫咪咖啡馆", 10203));
        Launcher.launch();
        // Done once book 101 has arrived in the database and no reading book remains in
        // queryReadingBooks.
        Launcher.waitFor(() -> db.queryBook(101) != null && db.queryReadingBooks().isEmpty(), 20000);
        assertEquals(10102, db.queryBook(101).getChapter_id_recent());
        assertEquals(20101, db.queryNovel(201).getChapter_id_recent());
        assertEquals(10203, db.queryBook(102).getChapter_id_recent());
    }

    @Test
    public void theFirstOnlineStartOffersLogin() throws Exception {
        Launcher.launch();
        Dialog login = ShadowDialog.getLatestDialog();
        assertTrue(login instanceof LoginDialog && login.isShowing());
        // The default true means this fails if is_first was never written, so only a stored false
        // passes.
        assertFalse(SharedPreferencesUtil.getBoolean(App.getApp(), "is_first", true));
    }

    @Test
    public void aNewerVersionIsOfferedAndUpgradingOpensTheApk() throws Exception {
        // Setting the installed package to versionCode 0 and name "0.9" makes the backend's 1.0 a
        // newer version, which brings up the update dialog.
        PackageInfo installed = shadowOf(App.getApp().getPackageManager()).getInternalMutablePackageInfo(App.getApp().getPackageName());
        installed.versionCode = 0;
        installed.versionName = "0.9";
        MainActivity a = Launcher.launch();
        Launcher.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 20000);
        android.app.AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否升级到1.0版本？", shadowOf(update).getTitle().toString());
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Launcher.idle();
        // The positive button starts an activity whose data is the APK path on the same base URL
        // as the backend.
        assertEquals(Launcher.backend().getBaseUrl() + "/web/app.apk", shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void aSignedInUserSeesTheGiftBadgeWhichOpensTheCoupon() throws Exception {
        Launcher.signIn();
        MainActivity a = Launcher.launch();
        View badge = a.findViewById(R.id.layout_gift);
        // The badge appears only after data for the signed-in account arrives, so its visibility
        // is polled.
        Launcher.waitFor(badge::isShown, 20000);
        assertTrue(((TextView) badge.findViewById(R.id.countdown)).getText().length() > 0);
        badge.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof CouponDialog);
        assertTrue(Launcher.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("30"));
        // Opening the coupon also hides the badge.
        assertFalse(badge.isShown());
    }

    @Test
    public void theDownloaderStartsWithTheAppAndResumesAQueuedChapter() throws Exception {
        DBManager db = DBManager.getInstance();
        // A chapter already queued with status_start, so the downloader has work to resume when
        // the app starts.
        db.saveDownloadChapter(new DBDownloadChapter(null, 102, "猫咪咖啡馆", "", "", 10201, "第1话 开张", null, 0, PicDownloader.status_start));
        Launcher.launch();
        // Robolectric records started services but does not run them, so the intent is read here
        // and the service is built from it below.
        Intent started = shadowOf(App.getApp()).getNextStartedService();
        assertEquals(PicDownloader.class.getName(), started.getComponent().getClassName());
        assertEquals(PicDownloader.status_start, started.getIntExtra("action", 0));
        // startCommand(0, 1) passes no flags and start id 1, as the first start would.
        Robolectric.buildService(PicDownloader.class, started).create().startCommand(0, 1);
        // Passes only once the queued chapter 10201 reaches status_finish.
        Launcher.waitFor(() -> db.queryDownloadChapter(10201).getStatus() == PicDownloader.status_finish, 20000);
    }

    @Test
    public void theCachedAccountIsRefreshedAfterTheSplash() throws Exception {
        Launcher.signIn();
        Launcher.launch();
        // Polls until account info is cached, then checks the values from the backend's account.
        Launcher.waitFor(() -> SharedPreferencesUtil.getAccountInfo(App.getApp()) != null, 20000);
        AccountIndex account = SharedPreferencesUtil.getAccountInfo(App.getApp());
        assertEquals("书友小明", account.getUser().getUser_name());
        assertEquals(100, account.getBalance().getCoin(), 0);
    }
}
