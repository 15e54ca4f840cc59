/*
 * Drives the Me tab end to end under Robolectric. Each test launches MainActivity through
 * Launcher, signed in or not, switches to the Me tab, and keeps that tab's root view in the field
 * me for every text lookup. Actions are real clicks on views and dialogs, and screens the tab
 * opens are rebuilt from the intent the app started. Results are checked both on screen and
 * against the backend's own data, which is read over HTTP with the session token. Work finishing
 * on other threads is awaited by polling with a ten-second limit.
 */
package com.cyvora.manhua.jobs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.bumptech.glide.load.engine.cache.DiskCache;

import com.cyvora.manhua.App;
import com.cyvora.manhua.Launcher;
import com.cyvora.manhua.R;
import com.cyvora.manhua.Url;
import com.cyvora.manhua.activity.EditProfileActivity;
import com.cyvora.manhua.activity.FeedbackActivity;
import com.cyvora.manhua.activity.MainActivity;
import com.cyvora.manhua.activity.WebDetailActivity;
import com.cyvora.manhua.db.DBManager;
import com.cyvora.manhua.fragment.UserFragment;
import com.cyvora.manhua.login.LoginDialog;
import com.cyvora.manhua.login.MobileLoginDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qixiao.qxweblib.fragment.WebFragment;
import com.suke.widget.SwitchButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** K: the Me tab, logging in, the profile, the auto-unlock switch, feedback, help and the image cache. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Holds the root view of the UserFragment found by meTab. text, waitText and open all read
     * through it, so meTab must run first in each test.
     */
    private View me;

    @After
    public void tearDown() throws Exception {
        // Being an @After method, this reset runs after every test even when the test throws.
        Launcher.reset();
    }

    /** Starts the app (signed in or not) and opens the Me tab (rb4). */
    private MainActivity meTab(boolean signedIn) throws Exception {
        // Signing in comes before launch, so the tab starts out with a session.
        if (signedIn) Launcher.signIn();
        MainActivity main = Launcher.launch();
        main.findViewById(R.id.navigation_rb_4).performClick();
        Launcher.idle();
        // The fragment manager also holds the other tabs' fragments, so only the UserFragment's
        // view is kept. JUnit makes a new instance per test, so if no UserFragment is found, me
        // stays null and later lookups throw.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof UserFragment) me = f.getView();
        // "ID:1" only appears once the signed-in user has loaded; a signed-out start has nothing
        // like it to wait for.
        if (signedIn) waitText(R.id.user_id, "ID:1");
        Launcher.settle(); // the tab asks for the user more than once: no older answer may come after the test acts
        return main;
    }

    private String text(int id) {
        return ((TextView) me.findViewById(id)).getText().toString();
    }

    /**
     * Polls the TextView for an exact match for up to 10000 ms, because the tab fills these fields
     * from network answers.
     */
    private void waitText(final int id, final String expected) throws Exception {
        Launcher.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return expected.equals(text(id));
            }
        }, 10000);
    }

    /** Opens the screen the Me tab item starts, built from the intent the app made. */
    private <T extends Activity> T open(MainActivity main, int item, Class<T> type) {
        // Under Robolectric the click only records the intent. getNextStartedActivity reads it,
        // the class check makes sure the right screen was asked for, and setup() builds that
        // activity with the intent's extras.
        me.findViewById(item).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        Launcher.waitFor(condition, 10000);
    }

    /**
     * idleFor moves the main looper's clock forward by the given seconds and runs the posts that
     * become due. idle() alone would leave those delayed posts waiting.
     */
    private static void passTime(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS);
    }

    /**
     * Reads the user's data straight from the backend with the same token header the app sends.
     * try-with-resources closes the response once the body has been read.
     */
    private static JsonObject myIndex() throws IOException {
        Request request = new Request.Builder().url(Launcher.backend().getBaseUrl() + "/v2/my/index")
                .header("token", App.headerMap.get("token")).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // Only the "data" object is returned; callers read stored fields such as user_img,
            // city and is_autopay from its "user" object.
            return new JsonParser().parse(response.body().string()).getAsJsonObject().getAsJsonObject("data");
        }
    }

    @Test
    public void meTabShowsTheUserSummaryAndResetsOnLogout() throws Exception {
        MainActivity main = meTab(true);
        assertEquals("书友小明", text(R.id.user_nickname));
        assertEquals("100.0", text(R.id.coin));
        assertEquals("20.0", text(R.id.bean));
        // Launcher.texts gathers every text under the balance view, here the amount followed by
        // its label.
        assertEquals(Arrays.asList("20.0", "金豆"), Launcher.texts(me.findViewById(R.id.balance_bean)));
        assertEquals("2张优惠券", text(R.id.coupon_count));
        assertTrue(text(R.id.message_count).endsWith("条未读消息"));
        // Only the unit is checked, because the size depends on whatever is on disk.
        assertTrue(text(R.id.cache_size).endsWith("B"));
        // The reading list is synced in the background after sign-in. The test waits for the local
        // database to fill, or the emptiness check after logout would prove nothing.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !DBManager.getInstance().queryBookList().isEmpty(); // the synced reading list
            }
        });

        EditProfileActivity edit = open(main, R.id.user_header, EditProfileActivity.class);
        edit.findViewById(R.id.logout).performClick();
        // Logout asks for confirmation first; the confirm button belongs to the latest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        Launcher.idle();
        // Child 0 is the signed-out view. Together with coin back at "0" and the emptied reading
        // list, this shows logout resets both the screen and the local database.
        assertEquals(0, ((ViewSwitcher) me.findViewById(R.id.view_switcher)).getDisplayedChild());
        assertEquals("0", text(R.id.coin));
        assertTrue(DBManager.getInstance().queryBookList().isEmpty());
    }

    @Test
    public void phoneLoginWithTheSmsCodeSignsIn() throws Exception {
        meTab(false);
        me.findViewById(R.id.unlogin).performClick();
        Dialog choice = ShadowDialog.getLatestDialog();
        assertTrue(choice instanceof LoginDialog);
        choice.findViewById(R.id.dialog_bt_phone).performClick();
        final Dialog phone = ShadowDialog.getLatestDialog();
        assertTrue(phone instanceof MobileLoginDialog);
        ((EditText) phone.findViewById(R.id.dialog_et_mobile)).setText("13800138000");
        // Requesting a code sends nothing the test can see, so it polls the backend until a code
        // is recorded for this number.
        phone.findViewById(R.id.dialog_bt_get_code).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // The code only exists on the server side, so it is read back from the test
                // backend and typed in.
                return Launcher.backend().lastSmsCode("13800138000") != null;
            }
        });
        ((EditText) phone.findViewById(R.id.dialog_et_verification)).setText(Launcher.backend().lastSmsCode("13800138000"));
        phone.findViewById(R.id.dialog_bt_login).performClick();
        waitText(R.id.user_nickname, "书友小明");
        assertTrue(App.getApp().hasToken());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void phoneLoginRejectsABadNumberAndAWrongCode() throws Exception {
        meTab(false);
        me.findViewById(R.id.unlogin).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bt_phone).performClick();
        final Dialog phone = ShadowDialog.getLatestDialog();
        final TextView error = phone.findViewById(R.id.dialog_login_error_text);
        ((EditText) phone.findViewById(R.id.dialog_et_mobile)).setText("12345");
        // The five-digit number is refused before any request is sent: the error text shows and
        // the get-code button stays enabled.
        phone.findViewById(R.id.dialog_bt_get_code).performClick();
        assertEquals("手机号码输入错误", error.getText().toString());
        assertTrue(phone.findViewById(R.id.dialog_bt_get_code).isEnabled());

        ((EditText) phone.findViewById(R.id.dialog_et_mobile)).setText("13800138000");
        ((EditText) phone.findViewById(R.id.dialog_et_verification)).setText("000000");
        // No code was requested for this valid number, so "000000" is refused by the server. The
        // dialog must stay open showing that error, and no token may be saved.
        phone.findViewById(R.id.dialog_bt_login).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return phone.isShowing() && "验证码错误".equals(error.getText().toString());
            }
        });
        assertFalse(App.getApp().hasToken());
    }

    @Test
    public void qqAndWeChatLoginFailWithoutTheirAppsAndOfferTheChoiceAgain() throws Exception {
        meTab(false);
        // While signed out, the feedback item brings up the login choice instead of the feedback
        // screen; that is how this test reaches the QQ and WeChat buttons.
        me.findViewById(R.id.item_feedback).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bt_qq).performClick();
        Launcher.idle();
        // Neither app is installed under Robolectric, so each attempt ends in its toast and a
        // LoginDialog is shown again.
        assertEquals("QQ未安装", ShadowToast.getTextOfLatestToast());
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again instanceof LoginDialog && again.isShowing());

        again.findViewById(R.id.dialog_bt_wechat).performClick();
        Launcher.idle();
        assertEquals("微信未安装", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(App.getApp().hasToken());
    }

    @Test
    public void editProfileUploadsTheAvatarAndSavesTheNickname() throws Exception {
        MainActivity main = meTab(true);
        EditProfileActivity edit = open(main, R.id.user_header, EditProfileActivity.class);
        assertEquals("浙江", ((TextView) edit.findViewById(R.id.district)).getText().toString());
        assertEquals("男", ((TextView) edit.findViewById(R.id.gender)).getText().toString());
        edit.findViewById(R.id.ll_user_nickname).performClick();
        AlertDialog nameDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(nameDialog).getView()).setText("新名字");
        // Confirming the name dialog only stages the new nickname; nothing reaches the tab until
        // the save button below.
        nameDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        edit.findViewById(R.id.ll_user_head).performClick();
        // The avatar click starts a pick for a result, and the test answers it with a file it
        // wrote itself.
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = new File(edit.getFilesDir(), "photo.png");
        // This 8x8 PNG, written to the activity's files dir, is returned through receiveResult as
        // the picked photo's Uri.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(photo));
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // The save button sends both changes. The tab's nickname updates, the screen finishes, and
        // the backend's user_img now holds an upload path.
        edit.findViewById(R.id.actionbar_bt_right_edit).performClick();
        waitText(R.id.user_nickname, "新名字");
        assertTrue(edit.isFinishing());
        assertEquals("资料已保存", ShadowToast.getTextOfLatestToast());
        assertTrue(myIndex().getAsJsonObject("user").get("user_img").getAsString().contains("/upload/"));
        assertEquals(11, myIndex().getAsJsonObject("user").get("city").getAsInt());
    }

    @Test
    public void autoUnlockSwitchIsSavedOnTheServerAndLocally() throws Exception {
        meTab(true);
        SwitchButton button = me.findViewById(R.id.switch_button);
        // After the toggle, one second of looper time lets any delayed request run, and the test
        // then polls the server for the stored flag.
        button.toggle();
        passTime(1);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return myIndex().getAsJsonObject("user").get("is_autopay").getAsInt() == 1;
            }
        });
        // The same choice is also kept locally in the "config" preferences.
        SharedPreferences config = App.getApp().getSharedPreferences("config", Context.MODE_PRIVATE);
        assertTrue(config.getBoolean("autoBuyState", false));

        button.toggle();
        passTime(1);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return myIndex().getAsJsonObject("user").get("is_autopay").getAsInt() == 0;
            }
        });
        assertFalse(config.getBoolean("autoBuyState", true));
        // Turning the switch off also sets ignoreAutoBuy, a second flag kept beside autoBuyState.
        assertTrue(config.getBoolean("ignoreAutoBuy", false));
    }

    @Test
    public void autoUnlockSwitchFlipsBackAndAsksForLoginWhenTheSessionIsGone() throws Exception {
        meTab(true);
        // Replacing the token makes the backend no longer see a valid session when the switch
        // sends its request.
        App.getApp().setToken("expired");
        final SwitchButton button = me.findViewById(R.id.switch_button);
        // This dialog is captured so the wait below only accepts a LoginDialog opened after the
        // toggle, not one the start already showed.
        final Dialog firstStart = ShadowDialog.getLatestDialog(); // the start's own login offer
        button.toggle();
        passTime(1);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof LoginDialog && ShadowDialog.getLatestDialog() != firstStart;
            }
        });
        // Another second lets the switch's revert run before its state is read.
        passTime(1);
        assertFalse(button.isChecked());
    }

    @Test
    public void feedbackIsSentAndTheScreenCloses() throws Exception {
        MainActivity main = meTab(true);
        final FeedbackActivity feedback = open(main, R.id.item_feedback, FeedbackActivity.class);
        // Submitting with no text only shows a toast; the screen stays open.
        feedback.findViewById(R.id.bt_comment).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.et_comment)).setText("希望多更新");
        feedback.findViewById(R.id.bt_comment).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return feedback.isFinishing();
            }
        });
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void customerServiceOpensTheHelpPageWithTheSessionHeaders() throws Exception {
        MainActivity main = meTab(true);
        WebDetailActivity web = open(main, R.id.item_customer_service, WebDetailActivity.class);
        // The help page sits in a WebFragment hosted in R.id.content, and that fragment's view is
        // the WebView itself.
        WebView view = (WebView) ((WebFragment) web.getSupportFragmentManager().findFragmentById(R.id.content)).getView();
        assertEquals(Url.page_help, shadowOf(view).getLastLoadedUrl());
        // The session token must travel as an extra header on the page load, not only inside the
        // app's own requests.
        assertEquals(App.headerMap.get("token"), shadowOf(view).getLastAdditionalHttpHeaders().get("token"));
        assertEquals("客服帮助", ((TextView) web.findViewById(R.id.actionbar_title)).getText().toString());
    }

    @Test
    public void clearCacheEmptiesTheImageCacheAndShowsTheNewSize() throws Exception {
        // This is Glide's default disk cache folder under the app's cache dir. A 4096-byte file is
        // written there before launch so the size the tab shows includes it.
        File dir = new File(App.getApp().getCacheDir(), DiskCache.Factory.DEFAULT_DISK_CACHE_DIR);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "image.0"))) {
            out.write(new byte[4096]);
        }
        meTab(false);
        final String before = text(R.id.cache_size);
        me.findViewById(R.id.item_clear_cache).performClick();
        // The first toast appears on the click itself. The "清理完成" toast comes later from
        // background work, so it is polled.
        assertEquals("正在清理", ShadowToast.getTextOfLatestToast());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "清理完成".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertFalse(new File(dir, "image.0").exists());
        // The text read at start must change once the file has been deleted.
        assertNotEquals(before, text(R.id.cache_size));
    }
}
