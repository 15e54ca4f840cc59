package com.cyvora.manhua.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvora.manhua.App;
import com.cyvora.manhua.Launcher;
import com.cyvora.manhua.R;
import com.cyvora.manhua.databinding.*;
import com.cyvora.manhua.login.LoginBroadcastReceiver;
import com.cyvora.manhua.model.Pay;
import com.cyvora.manhua.model.bean.BookBase;
import com.cyvora.manhua.model.bean.MyIndex;
import com.cyvora.manhua.model.event.LogoutEvent;
import com.cyvora.manhua.model.event.PayResultEvent;
import com.cyvora.manhua.wxapi.WXEntryActivity;
import com.cyvora.manhua.wxapi.WXPayEntryActivity;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Part 3: search, messages, account, pay, login and web layouts, and the screens written for them. */
@RunWith(RobolectricTestRunner.class)
public class Part3ScreensTest {
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void on(Object event) {
        events.add(event);
    }

    private <T> T first(Class<T> type) {
        for (Object e : events) if (type.isInstance(e)) return type.cast(e);
        return null;
    }

    @After
    public void tearDown() throws Exception {
        Launcher.reset();
    }

    @Test
    public void layoutsInflateAndBindThroughTheirBindings() {
        LevelDefinitionActivity a = Robolectric.buildActivity(LevelDefinitionActivity.class).setup().get();
        LayoutInflater inf = a.getLayoutInflater();
        FrameLayout p = new FrameLayout(a);
        assertNotNull(ActivitySearchKeywordsBinding.inflate(inf).searchTop.bookSearchEdit);
        assertNotNull(FragmentSearchResultBinding.inflate(inf, p, false).gridResultRecommend);
        assertNotNull(ActivityAccountBinding.inflate(inf).actionbar.actionbarTitle);
        assertNotNull(ActivityEditProfileBinding.inflate(inf).actionbar.actionbarBtRightEdit);
        assertNotNull(ActivityEventlistBinding.inflate(inf).bottomReplyPanel);
        assertNotNull(ActivitySystemNoticeBinding.inflate(inf).swipeRefresh);
        assertNotNull(ActivityPayBinding.inflate(inf).actionbar.actionbarBtBack);
        assertNotNull(ActivityPurchasedBinding.inflate(inf).actionbar.actionbarTitle);
        assertNotNull(ActivityWebDetailBinding.inflate(inf).actionbar.actionbarBtShare);
        assertNotNull(ActivityWebDetailBinding.inflate(inf).customErrorLayout.errorBtnReload);
        for (Object b : Arrays.asList(SearchResultHeaderBinding.inflate(inf, p, false), SearchResultItemBinding.inflate(inf, p, false),
                WeeklyHotItemBinding.inflate(inf, p, false), EventListHeaderBinding.inflate(inf, p, false),
                EventListItemBinding.inflate(inf, p, false), NoticeItemBinding.inflate(inf, p, false),
                NewCommentItemBinding.inflate(inf, p, false), NewReplyTextViewBinding.inflate(inf, p, false),
                ActivityLevelDefinitionBinding.inflate(inf), ActivityFeedbackBinding.inflate(inf),
                ActivityFinancialRecordsBinding.inflate(inf), FragmentFinancialListBinding.inflate(inf, p, false),
                FinancialItemBinding.inflate(inf, p, false), ActivityCoinRulesBinding.inflate(inf),
                ActivityConsumptionRecordsBinding.inflate(inf), ConsumptionItemBinding.inflate(inf, p, false),
                ActivityCouponsBinding.inflate(inf), CouponItemBinding.inflate(inf, p, false), DialogCouponBinding.inflate(inf),
                DialogRechargeBinding.inflate(inf), PurchasedItemBinding.inflate(inf))) {
            assertNotNull(b);
        }
        int[][] plain = {{R.layout.dialog_pay, R.id.price_tag}, {R.layout.dialog_pay_method, R.id.rb_ali_pay},
                {R.layout.dialog_login, R.id.dialog_bt_phone}, {R.layout.dialog_login_mobile, R.id.dialog_login_error_text},
                {R.layout.keyword_guess_item, R.id.book_name}, {R.layout.book_list_search_history_item_1, R.id.book_item_name}};
        for (int[] l : plain) assertNotNull(inf.inflate(l[0], p, false).findViewById(l[1]));
    }

    @Test
    public void editProfileShowsTheUserAndLogoutEndsTheSession() {
        App.getApp().setToken("token");
        EventBus.getDefault().register(this);
        MyIndex.UserBean user = new Gson().fromJson("{\"user_name\":\"甲\",\"user_sex\":2,\"birthday\":\"2000-01-02\"}", MyIndex.UserBean.class);
        Intent intent = new Intent().putExtra("user", user);
        EditProfileActivity a = Robolectric.buildActivity(EditProfileActivity.class, intent).setup().get();
        assertEquals("女", ((TextView) a.findViewById(R.id.gender)).getText().toString());
        assertEquals("2000-01-02", ((TextView) a.findViewById(R.id.birthdate)).getText().toString());
        a.findViewById(R.id.logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        assertFalse(App.getApp().hasToken());
        assertNotNull(first(LogoutEvent.class));
        assertTrue(a.isFinishing());
    }

    @Test
    public void financialRecordsOpensOnTheRequestedPage() {
        Intent intent = new Intent().putExtra("page", FinancialRecordsActivity.PAGE_AWARD);
        FinancialRecordsActivity a = Robolectric.buildActivity(FinancialRecordsActivity.class, intent).setup().get();
        ViewPager pager = a.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void keywordGuessHighlightsTheKeywordAndOpensTheNovelDetail() {
        Intent intent = new Intent().putExtra("btype", 1);
        SearchKeywordsActivity a = Robolectric.buildActivity(SearchKeywordsActivity.class, intent).setup().get();
        a.mSearchName = "龙";
        a.setGuessViewData(new ArrayList<>(Arrays.asList(new BookBase(7, "斗龙传"))));
        ListView list = (ListView) a.kvgfragment.getView();
        assertEquals(View.VISIBLE, list.getVisibility());
        TextView name = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.book_name);
        Spanned text = (Spanned) name.getText();
        assertEquals(1, text.getSpanStart(text.getSpans(0, 3, ForegroundColorSpan.class)[0]));
        list.performItemClick(list, 0, 0);
        assertEquals(NovelDetailActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void weChatAnswersArePassedOnAndTheEntryPagesClose() {
        EventBus.getDefault().register(this);
        WXPayEntryActivity pay = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp payResp = new PayResp();
        payResp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        pay.onResp(payResp);
        PayResultEvent event = first(PayResultEvent.class);
        assertEquals(Pay.TypePay.wechat, event.typePay);
        assertEquals(-2, event.errCode);
        assertTrue(pay.isFinishing());

        final List<LoginBroadcastReceiver.LoginStatus> got = new ArrayList<>();
        WXEntryActivity login = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        LocalBroadcastManager.getInstance(login).registerReceiver(new LoginBroadcastReceiver() {
            @Override protected void onReceiveQQResult(LoginStatus status, com.cyvora.manhua.login.ThirdUserBean u) { }
            @Override protected void onReceiveWechatResult(LoginStatus status, com.cyvora.manhua.login.ThirdUserBean u) { got.add(status); }
        }, new IntentFilter(LoginBroadcastReceiver.ACTION_WECHAT_LOGIN));
        SendAuth.Resp authResp = new SendAuth.Resp();
        authResp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        login.onResp(authResp);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(LoginBroadcastReceiver.LoginStatus.Cancel), got);
        assertTrue(login.isFinishing());
    }
}
