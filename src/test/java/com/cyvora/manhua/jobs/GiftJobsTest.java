/*
 * Robolectric tests for gifts from the end-of-book page of book 101 and for the fans ranking that
 * the gift dialog links to. endPage builds that page directly, giftDialog taps the gift button and
 * waits for the gift dialog, and waitDialog waits until the top dialog holds a given view, which
 * is how the tests tell which dialog came next. The coin balance is checked through the backend
 * with ask from ShelfJobsTest, so each gift's cost is seen in the balance the server returns.
 */
package com.cyvora.manhua.jobs;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.cyvora.manhua.Launcher;
import com.cyvora.manhua.R;
import com.cyvora.manhua.activity.FansRankActivity;
import com.cyvora.manhua.activity.NoMoreChapterActivity;
import com.cyvora.manhua.dialog.GiftDialog;
import com.cyvora.manhua.model.bean.BookBase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.cyvora.manhua.jobs.ShelfJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs L1-L2: gifts to a book's author from the end-of-book page, and the fans ranking. */
@RunWith(RobolectricTestRunner.class)
public class GiftJobsTest {

    @After
    public void tearDown() throws Exception {
        // Runs after every test, failed ones included.
        Launcher.reset();
    }

    /** The end-of-book page of 星海旅人 (author 白鲸工作室), as NoMoreChapterActivity.start makes it. */
    private static NoMoreChapterActivity endPage() {
        // The intent holds the book in the "book" extra and btype 0.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoMoreChapterActivity.class)
                .putExtra("book", new BookBase(101, "星海旅人")).putExtra("btype", 0);
        return Robolectric.buildActivity(NoMoreChapterActivity.class, intent).setup().get();
    }

    /** Taps "gift" and waits for the gift dialog (after the balance and the gift list). */
    private static Dialog giftDialog(NoMoreChapterActivity a) throws Exception {
        a.findViewById(R.id.gift).performClick();
        // The dialog shows only after the balance and the gift list have arrived, so both the type
        // and isShowing are awaited, for up to 20000 ms.
        Launcher.waitFor(() -> ShadowDialog.getLatestDialog() instanceof GiftDialog && ShadowDialog.getLatestDialog().isShowing(), 20000);
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static Dialog waitDialog(int id) throws Exception {
        // Holds until the top dialog contains this view, so it tells which dialog is on top.
        Launcher.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(id) != null, 20000);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void sendingAGiftThanksTheAuthorAndLowersTheBalance() throws Exception {
        Launcher.signIn();
        Dialog gifts = giftDialog(endPage());
        // A fresh signed-in user starts with 100 coins.
        assertEquals("金币余额：100.0", text(gifts, R.id.coin_balance));
        gifts.findViewById(R.id.gift_panel_1).performClick();
        // Raising the count once takes gift 1 from x1 to x2.
        gifts.findViewById(R.id.gift_size_up).performClick();
        assertEquals("x2", text(gifts, R.id.number_gift_1));
        gifts.findViewById(R.id.gift_confirm).performClick();
        Dialog thanks = waitDialog(R.id.thanks);
        assertEquals("感谢你对作者“白鲸工作室”的支持", text(thanks, R.id.thanks));
        assertEquals("礼物数量: 2", text(thanks, R.id.gift_size));
        // Two of gift 1 took the balance from 100 to 80, so each costs 10 coins.
        assertTrue(ask("/v1/my/coin").contains("\"coin_balance\":\"80\""));
    }

    @Test
    public void aGiftBeyondTheBalanceIsStoppedOnTheDeviceOrByTheServer() throws Exception {
        Launcher.signIn();
        NoMoreChapterActivity a = endPage();
        Dialog gifts = giftDialog(a);
        // Gift 4 costs more than the 100-coin balance, so the recharge dialog comes and the
        // balance stays 100.
        gifts.findViewById(R.id.gift_panel_4).performClick();
        gifts.findViewById(R.id.gift_confirm).performClick();
        assertNotNull(waitDialog(R.id.bt_recharge));
        assertTrue(ask("/v1/my/coin").contains("\"coin_balance\":\"100\""));

        // Coins spent elsewhere after the balance was read: the stand-in refuses (10008).
        gifts = giftDialog(a);
        // Spends coins behind the dialog's back; one of gift 2 costs 50, leaving 50.
        ask("/v1/rewards/add?book_id=101&gift_id=2&gift_num=1");
        gifts.findViewById(R.id.gift_panel_3).performClick();
        // The dialog still holds the older balance, so only the server can refuse gift 3; it does,
        // the recharge dialog shows and the balance stays 50.
        gifts.findViewById(R.id.gift_confirm).performClick();
        assertNotNull(waitDialog(R.id.bt_recharge));
        assertTrue(ask("/v1/my/coin").contains("\"coin_balance\":\"50\""));
    }

    @Test
    public void giftWithoutLoginOpensTheLoginDialog() throws Exception {
        Launcher.backend();
        endPage().findViewById(R.id.gift).performClick();
        // The login dialog is recognized by its phone button.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bt_phone));
    }

    @Test
    public void theRankLinkShowsMyGiftsAndTheBestFans() throws Exception {
        Launcher.signIn();
        // One of gift 2, worth 50 coins, puts this user in the ranking with 50.
        ask("/v1/rewards/add?book_id=101&gift_id=2&gift_num=1");
        NoMoreChapterActivity a = endPage();
        giftDialog(a).findViewById(R.id.rank_me).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        FansRankActivity rank = Robolectric.buildActivity(FansRankActivity.class, intent).setup().get();
        waitText(rank.getWindow().getDecorView(), "漫画迷阿杰");
        // The row with "夜读人" must fill the list's width.
        rowsFillTheList(find(rank.getWindow().getDecorView(), "夜读人"));
        assertTrue(((TextView) rank.findViewById(R.id.my_rank)).getText().toString().contains("50"));
    }
}
