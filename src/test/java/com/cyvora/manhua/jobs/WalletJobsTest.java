/*
 * Exercises the wallet screens against the signed-in backend: recharge through PayActivity,
 * coupons and their pay dialog, the account balances and the two record screens. Payment runs in
 * two halves. The app places an order and stops at the point where it would call WeChat. The test
 * then marks the order paid on the backend and feeds a successful PayResp to WXPayEntryActivity.
 * Helpers build activities from the intents the app itself started and poll the flattened view
 * texts. tearDown resets Launcher after each test.
 */
package com.cyvora.manhua.jobs;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.cyvora.manhua.App;
import com.cyvora.manhua.Launcher;
import com.cyvora.manhua.R;
import com.cyvora.manhua.activity.AccountActivity;
import com.cyvora.manhua.activity.ConsumptionRecordsActivity;
import com.cyvora.manhua.activity.CouponsActivity;
import com.cyvora.manhua.activity.FinancialRecordsActivity;
import com.cyvora.manhua.activity.LevelDefinitionActivity;
import com.cyvora.manhua.activity.PayActivity;
import com.cyvora.manhua.dialog.CouponDialog;
import com.cyvora.manhua.dialog.PayDialog;
import com.cyvora.manhua.login.LoginDialog;
import com.cyvora.manhua.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** K: top-up, coupons, the account balances and its records. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    @After
    public void tearDown() throws Exception {
        Launcher.reset();
    }

    /**
     * setup() takes the activity through create, start and resume, so its views are ready to be
     * clicked.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The screen the click started, built from the intent the app made. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    private static void waitShown(final View root, final String text) throws Exception {
        Launcher.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // List.contains compares whole entries, so a string that is only part of a view's
                // text never matches.
                return Launcher.texts(root).contains(text);
            }
        }, 10000);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The text of the list's load-more footer (the list itself may be hidden). */
    private static String footer(RecyclerView list) {
        // Binds a new holder at the last position instead of reading one from the screen. This
        // works while the list is hidden and not laid out; for example, an adapter with one item
        // binds position 0, which is the footer itself.
        RecyclerView.Adapter adapter = list.getAdapter();
        int last = adapter.getItemCount() - 1;
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(last));
        adapter.bindViewHolder(holder, last);
        return ((TextView) holder.itemView.findViewById(R.id.text)).getText().toString();
    }

    /** Waits for the app to take the stand-in's answer to its order (it then asks WeChat, which isn't here). */
    private static void orderAnswered() throws Exception {
        // Both conditions must hold together; the order number alone could appear before the app
        // has finished handling the reply.
        Launcher.waitFor(() -> Launcher.backend().lastOrderNo() != null && ShadowToast.showedToast("设备不支持微信支付"), 10000);
    }

    /** WeChat's answer to the pay request, as the WeChat app hands it to the entry page. */
    private static void weChatPaid() {
        // ERR_OK marks a successful payment; onResp is called directly, the way the WeChat SDK
        // calls it.
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        start(WXPayEntryActivity.class).onResp(resp);
    }

    @Test
    public void rechargeStaysUnpaidUntilTheOrderIsPaidThenCreditsTheCoins() throws Exception {
        Launcher.signIn();
        AccountActivity account = start(AccountActivity.class);
        // The 100.0 coin balance must show first, so that the later 3100.0 is known to be a change
        // from it.
        waitShown(account.getWindow().getDecorView(), "100.0");
        account.findViewById(R.id.bt_recharge).performClick();
        PayActivity pay = next(account, PayActivity.class);
        waitShown(pay.getWindow().getDecorView(), "30.00元");
        // The second ware gives 3000 coins plus 300 beans, and it is the item chosen next.
        assertEquals("3000金币+300金豆", text(pay, R.id.coin2));
        pay.findViewById(R.id.toggle_item_2).performClick();
        pay.findViewById(R.id.bt_recharge).performClick();
        orderAnswered();
        // no WeChat here: the order stays unpaid and nothing is credited
        assertEquals("设备不支持微信支付", ShadowToast.getTextOfLatestToast());
        // The account screen still shows the old balance, because nothing has been paid.
        assertEquals("100.0", text(account, R.id.coin));

        // setPaid must return true for the order the app placed; only after this does the entry
        // page's check find a paid order.
        assertTrue(Launcher.backend().setPaid(Launcher.backend().lastOrderNo()));
        weChatPaid();
        assertEquals("恭喜您，充值成功", ShadowToast.getTextOfLatestToast());
        // 100 + 3000 = 3100 coins, and 20 + 300 = 320 beans, starting from the 20 beans the
        // account test shows.
        waitShown(account.getWindow().getDecorView(), "3100.0");
        assertEquals("320.0", text(account, R.id.bean));
    }

    @Test
    public void rechargeWhileLoggedOutAsksForLogin() throws Exception {
        // The backend is set up without signIn, so the app holds no token.
        Launcher.backend();
        PayActivity pay = start(PayActivity.class);
        // The first ware's 6.00 price shows once the price list has loaded.
        waitShown(pay.getWindow().getDecorView(), "6.00元");
        pay.findViewById(R.id.bt_recharge).performClick();
        Launcher.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof LoginDialog;
            }
        }, 10000);
        assertTrue(ShadowToast.showedToast("请登录再试"));
        // No order number proves the recharge stopped before reaching the backend.
        assertNull(Launcher.backend().lastOrderNo());
    }

    @Test
    public void couponsShowTheirStatesAndAUsableOneTopsUpWithTheCoupon() throws Exception {
        Launcher.signIn();
        final CouponsActivity coupons = start(CouponsActivity.class);
        View root = coupons.getWindow().getDecorView();
        waitShown(root, "周末券");
        List<String> shown = Launcher.texts(root);
        assertTrue(shown.contains("已使用"));
        assertTrue(shown.contains("已过期"));
        RecyclerView list = coupons.findViewById(R.id.recycler_view);
        // Tapping the item at position 3 must not open a CouponDialog, unlike the tap on position
        // 0.
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertFalse(ShadowDialog.getLatestDialog() instanceof CouponDialog);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        CouponDialog dialog = (CouponDialog) ShadowDialog.getLatestDialog();
        assertEquals("限时充值券", dialog.getCoupon().getCoupon().getCoupon_name());
        dialog.findViewById(R.id.bt_confirm).performClick();
        Launcher.idle();
        // the pay dialog waits for the user's choice of channel
        PayDialog pay = (PayDialog) ShadowDialog.getLatestDialog();
        assertTrue(pay.isShowing());
        // No order exists yet; the order is placed only after a channel is picked.
        assertNull(Launcher.backend().lastOrderNo());
        pay.findViewById(R.id.item_pay_wechat).performClick();
        orderAnswered();

        assertTrue(Launcher.backend().setPaid(Launcher.backend().lastOrderNo()));
        // the 30-yuan ware's 300 beans and the coupon's 50000, as the dialog promised
        assertEquals(20 + 300 + 50000, ReaderJobsTest.account().get("bean").getAsFloat(), 0f);
        weChatPaid();
        Launcher.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<String> now = Launcher.texts(coupons.getWindow().getDecorView());
                // The two indexes differ only when the "used" label occurs at least twice, meaning
                // the redeemed coupon now shows as used next to the one that already was.
                return now.indexOf("已使用") != now.lastIndexOf("已使用");
            }
        }, 10000);
    }

    @Test
    public void accountShowsTheBalancesAndLinksToItsRecords() throws Exception {
        Launcher.signIn();
        AccountActivity account = start(AccountActivity.class);
        waitShown(account.getWindow().getDecorView(), "书友小明");
        assertEquals("100.0", text(account, R.id.coin));
        assertEquals("20.0", text(account, R.id.bean));
        account.findViewById(R.id.purchased).performClick();
        // Each click starts one activity and each getNextStartedActivity removes one, so the three
        // checks see the three screens in click order.
        assertEquals(ConsumptionRecordsActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
        account.findViewById(R.id.financial_records).performClick();
        assertEquals(FinancialRecordsActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
        account.findViewById(R.id.level_definition).performClick();
        assertEquals(LevelDefinitionActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void consumptionRecordsListTheSpending() throws Exception {
        Launcher.signIn();
        ConsumptionRecordsActivity records = start(ConsumptionRecordsActivity.class);
        View root = records.getWindow().getDecorView();
        // The load-more footer's "all loaded" text marks the end of loading, before the rows are
        // checked.
        waitShown(root, "已加载全部");
        ShelfJobsTest.rowsFillTheList(ShelfJobsTest.find(root, "-30金币"));
        assertTrue(Launcher.texts(root).contains("星海旅人"));
        assertTrue(Launcher.texts(root).contains("第4话 小行星带"));
    }

    @Test
    public void couponsOfANewUserShowTheBlankPage() throws Exception {
        // Signs a new number in directly over HTTP. It requests an SMS code, reads that code back
        // from the backend, posts it to mobile_login and sets data.token as the app's token, so
        // this user has no coupons.
        String phone = "13900139000";
        OkHttpClient client = new OkHttpClient();
        String base = Launcher.backend().getBaseUrl();
        client.newCall(new Request.Builder().url(base + "/v2/user/mobile_msg_code")
                .post(new FormBody.Builder().add("tel_phone", phone).build()).build()).execute().close();
        String body = client.newCall(new Request.Builder().url(base + "/v2/user/mobile_login")
                .post(new FormBody.Builder().add("tel_phone", phone).add("msg_code", Launcher.backend().lastSmsCode(phone)).build())
                .build()).execute().body().string();
        App.getApp().setToken(new com.google.gson.JsonParser().parse(body).getAsJsonObject().getAsJsonObject("data").get("token").getAsString());

        CouponsActivity coupons = start(CouponsActivity.class);
        final RecyclerView list = coupons.findViewById(R.id.recycler_view);
        Launcher.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "已加载全部".equals(footer(list));
            }
        }, 10000);
        // One item, the footer, so the list holds no coupons.
        assertEquals(1, list.getAdapter().getItemCount());
        // The switcher must be showing child 0.
        assertEquals(0, ((ViewSwitcher) coupons.findViewById(R.id.view_switcher)).getDisplayedChild());
    }

    @Test
    public void financialRecordsListRechargesAndBeanAwards() throws Exception {
        Launcher.signIn();
        final FinancialRecordsActivity records = start(FinancialRecordsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FinancialRecordsActivity.class).putExtra("page", FinancialRecordsActivity.PAGE_AWARD));
        View root = records.getWindow().getDecorView();
        ViewPager pager = records.findViewById(R.id.view_pager);
        assertEquals(1, pager.getCurrentItem());
        waitShown(root, "+10金豆");
        assertTrue(Launcher.texts(root).contains("有效期：2024-06-20 08:00:00"));
        pager.setCurrentItem(0);
        // Back on page 0 the recharges load; the first recharge carries the first-recharge mark.
        waitShown(root, "130金币");
        assertTrue(Launcher.texts(root).contains("(首充)"));
    }
}
