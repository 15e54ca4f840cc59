package com.cyvora.manhua.jobs;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cyvora.manhua.App;
import com.cyvora.manhua.Launcher;
import com.cyvora.manhua.R;
import com.cyvora.manhua.activity.BookDetailActivity;
import com.cyvora.manhua.activity.BookReaderActivity;
import com.cyvora.manhua.activity.MainActivity;
import com.cyvora.manhua.activity.NovelDetailActivity;
import com.cyvora.manhua.activity.PayActivity;
import com.cyvora.manhua.activity.WebDetailActivity;
import com.cyvora.manhua.db.DBManager;
import com.cyvora.manhua.dialog.PayDialog;
import com.cyvora.manhua.dialog.RechargeDialog;
import com.cyvora.manhua.model.bean.BookBase;
import com.cyvora.manhua.model.bean.Chapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs M1-M2: in-app web pages calling the app through MyJSBridge, and deep links through Router. */
@RunWith(RobolectricTestRunner.class)
public class WebJobsTest {

    @After
    public void tearDown() throws Exception {
        Launcher.reset();
    }

    private static String url(String path) throws Exception {
        return Launcher.backend().getBaseUrl() + path;
    }

    /** The page as WebDetailActivity.start(context, url, title) opens it. */
    private static WebDetailActivity page(String path) throws Exception {
        // These extras mirror what WebDetailActivity.start puts in the intent.
        Intent intent = new Intent(App.getApp(), WebDetailActivity.class).putExtra("url", url(path)).putExtra("title", "五月阅读活动");
        return Robolectric.buildActivity(WebDetailActivity.class, intent).setup().get();
    }

    private static WebView web(WebDetailActivity a) {
        // The web view is the root view of the fragment placed in R.id.content.
        return (WebView) a.getSupportFragmentManager().findFragmentById(R.id.content).getView();
    }

    /** The page's script calls the app: it navigates to a qrbridge:// URL, which the web view hands to the bridge. */
    private static void call(WebDetailActivity a, String action, String param) {
        WebView w = web(a);
        // The param is JSON, URI-encoded into the query string, and a null param sends no query at
        // all. A true result means the client consumed the URL instead of loading it.
        assertTrue(shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, "qrbridge://" + action + (param == null ? "" : "?param=" + Uri.encode(param))));
        Launcher.idle();
    }

    private static Intent next(WebDetailActivity a, Class<?> screen) {
        // getNextStartedActivity returns null when nothing was started, so a missing launch fails
        // here with a NullPointerException.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void aPageShowsItsTitleAndItsBridgeOpensComicsNovelsAndPages() throws Exception {
        WebDetailActivity a = page("/web/event/501");
        assertEquals("五月阅读活动", ((TextView) a.findViewById(R.id.actionbar_title)).getText().toString());
        assertEquals(url("/web/event/501"), shadowOf(web(a)).getLastLoadedUrl());
        call(a, "app_util_openMangaWindow", "{\"id\":101}");
        assertEquals(101, ((BookBase) next(a, BookDetailActivity.class).getSerializableExtra("book")).getId());
        call(a, "app_util_openNovelWindow", "{\"id\":201}");
        assertEquals(201, ((BookBase) next(a, NovelDetailActivity.class).getSerializableExtra("book")).getId());
        call(a, "app_util_openNormalWindow", "{\"title\":\"公告\",\"url\":\"" + url("/web/notice/601") + "\"}");
        assertEquals(url("/web/notice/601"), next(a, WebDetailActivity.class).getStringExtra("url"));
    }

    @Test
    public void aPageWithoutAUrlSaysSoAndCloses() {
        // Only create runs, and there is no url extra: the activity must show the data-error toast
        // and finish inside onCreate.
        WebDetailActivity a = Robolectric.buildActivity(WebDetailActivity.class, new Intent(App.getApp(), WebDetailActivity.class)).create().get();
        assertEquals("数据异常", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void rechargeOpensTheTopUpScreenOrThePriceListOrOrdersThePagesPrice() throws Exception {
        Launcher.signIn();
        WebDetailActivity a = page("/web/event/501");
        // showType "view" opens PayActivity, a null param opens the price list, and "pay" opens a
        // PayDialog for the given price.
        call(a, "app_util_rechargeAnyWhere", "{\"showType\":\"view\"}");
        next(a, PayActivity.class);
        call(a, "app_util_rechargeAnyWhere", null);
        // The recharge dialog appears asynchronously, so this waits up to 20 seconds.
        Launcher.waitFor(() -> ShadowDialog.getLatestDialog() instanceof RechargeDialog, 20000);
        call(a, "app_util_rechargeAnyWhere", "{\"showType\":\"pay\",\"price\":30,\"priceTag\":\"30元=3000金币\"}");
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(pay instanceof PayDialog);
        assertEquals("30元=3000金币", ((TextView) pay.findViewById(R.id.price_tag)).getText().toString());
        ((RadioButton) pay.findViewById(R.id.rb_wechat_pay)).setChecked(true);
        Launcher.waitFor(() -> Launcher.backend().lastOrderNo() != null, 20000);
    }

    @Test
    public void loginFromThePageSignsInAndLoadsItsReloadUrl() throws Exception {
        WebDetailActivity a = page("/web/event/501");
        call(a, "app_util_loginAnyWhere", "{\"reloadUrl\":\"" + url("/web/event/502") + "\"}");
        // The first dialog offers sign-in methods; the phone button replaces it with the
        // phone-login dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bt_phone).performClick();
        Dialog phone = ShadowDialog.getLatestDialog();
        ((EditText) phone.findViewById(R.id.dialog_et_mobile)).setText("13800138000");
        phone.findViewById(R.id.dialog_bt_get_code).performClick();
        // The SMS code is read from the backend, which records the code it sent to that number.
        Launcher.waitFor(() -> Launcher.backend().lastSmsCode("13800138000") != null, 20000);
        ((EditText) phone.findViewById(R.id.dialog_et_verification)).setText(Launcher.backend().lastSmsCode("13800138000"));
        phone.findViewById(R.id.dialog_bt_login).performClick();
        // A successful login must load reloadUrl in the same web view, not the page it started on.
        Launcher.waitFor(() -> url("/web/event/502").equals(shadowOf(web(a)).getLastLoadedUrl()), 20000);
        assertTrue(App.getApp().hasToken());
    }

    @Test
    public void thePageSharesRefreshesClosesAndSwitchesTheMainTab() throws Exception {
        // MainActivity is launched first so that backToTab has a tab bar to switch.
        MainActivity main = Launcher.launch();
        WebDetailActivity a = page("/web/event/501");
        call(a, "app_util_setShareData", "{\"title\":\"五月阅读活动\",\"desc\":\"读书送金币\",\"img\":\"" + url("/img/501.png")
                + "\",\"link\":\"" + url("/web/event/501") + "\"}");
        assertTrue(a.findViewById(R.id.actionbar_bt_share).isShown());
        a.findViewById(R.id.actionbar_bt_share).performClick();
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.share_gridview)).performItemClick(null, 5, 5);
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("五月阅读活动" + url("/web/event/501"), clip.getPrimaryClip().getItemAt(0).getText().toString());
        // Index 0 refers to the current page, so it reloads once at once.
        call(a, "app_util_refreshWindow", "{\"index\":0}");
        assertEquals(1, shadowOf(web(a)).getReloadInvocations());
        call(a, "app_util_closeWindow", null);
        assertTrue(a.isFinishing());
        call(page("/web/event/502"), "app_util_backToTab", "{\"tab\":0,\"reload\":0}");
        // Tab 0 corresponds to the first navigation button.
        assertTrue(((RadioButton) main.findViewById(R.id.navigation_rb_1)).isChecked());
    }

    @Test
    public void aPageAskingToRefreshThePreviousOneReloadsItOnBack() throws Exception {
        Intent intent = new Intent(App.getApp(), WebDetailActivity.class).putExtra("url", url("/web/event/501"));
        // The earlier page is paused and stopped, as if it sat behind the new one.
        ActivityController<WebDetailActivity> previous = Robolectric.buildActivity(WebDetailActivity.class, intent).setup().pause().stop();
        WebDetailActivity a = page("/web/event/502");
        // Index 1 marks the previous page: only that page reloads, and only when it is resumed,
        // while the current page is never reloaded.
        call(a, "app_util_refreshWindow", "{\"index\":1}");
        a.onBackPressed();
        previous.restart().resume();
        assertEquals(1, shadowOf(web(previous.get())).getReloadInvocations());
        assertEquals(0, shadowOf(web(a)).getReloadInvocations());
    }

    @Test
    public void deepLinksOpenTheReaderAtAChapterAndANovelsDetail() throws Exception {
        Launcher.backend();
        // A book_reader link carries the book and chapter ids, and MainActivity forwards them as
        // BookReaderActivity extras.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qrmanhua://book_reader?b_id=101&b_name=星海旅人&c_id=10102&c_name=第2话 旧飞船"))
                .setClass(App.getApp(), MainActivity.class);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, link).setup();
        Intent reader = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(BookReaderActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals(101, ((BookBase) reader.getSerializableExtra(BookReaderActivity.ARG_BOOK)).getId());
        assertEquals(10102, ((Chapter) reader.getSerializableExtra(BookReaderActivity.ARG_CHAPTER)).getChapterId());
        // newIntent delivers the second link to the running MainActivity. Its host is a bridge
        // action name, so deep links reuse the bridge's actions.
        main.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("qrmanhua://app_util_openNovelWindow?param=" + Uri.encode("{\"id\":201}"))));
        Intent novel = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(NovelDetailActivity.class.getName(), novel.getComponent().getClassName());
        assertEquals(201, ((BookBase) novel.getSerializableExtra("book")).getId());
    }
}
