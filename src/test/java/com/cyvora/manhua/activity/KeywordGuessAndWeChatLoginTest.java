/*
 * Covers two screens. The first is the search keyword guess list: a row is built from a BookBase,
 * the typed keyword is colored inside the book name, and a tap opens the novel detail screen for
 * btype 1. The second is the WeChat entry screen: a cancelled auth response is sent on as a local
 * broadcast with status Cancel, and the screen finishes.
 */
package com.cyvora.manhua.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvora.manhua.Launcher;
import com.cyvora.manhua.R;
import com.cyvora.manhua.login.LoginBroadcastReceiver;
import com.cyvora.manhua.model.bean.BookBase;
import com.cyvora.manhua.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The search keyword guesses and the WeChat login answer. */
@RunWith(RobolectricTestRunner.class)
public class KeywordGuessAndWeChatLoginTest {
    @After
    public void tearDown() throws Exception {
        Launcher.reset();
    }

    @Test
    public void keywordGuessHighlightsTheKeywordAndOpensTheNovelDetail() {
        // btype 1 is the extra that makes a guess tap open NovelDetailActivity.
        Intent intent = new Intent().putExtra("btype", 1);
        SearchKeywordsActivity a = Robolectric.buildActivity(SearchKeywordsActivity.class, intent).setup().get();
        // The keyword is set on the field directly, since setGuessViewData reads it to place the
        // highlight.
        a.mSearchName = "龙";
        a.setGuessViewData(new ArrayList<>(Arrays.asList(new BookBase(7, "斗龙传"))));
        ListView list = (ListView) a.kvgfragment.getView();
        assertEquals(View.VISIBLE, list.getVisibility());
        // getView with a null convertView builds a new row, which is then read without being
        // attached to the list.
        TextView name = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.book_name);
        Spanned text = (Spanned) name.getText();
        // The color span starts at index 1, where the keyword sits in the book name; only the
        // first ForegroundColorSpan within the first three characters is checked.
        assertEquals(1, text.getSpanStart(text.getSpans(0, 3, ForegroundColorSpan.class)[0]));
        // Clicks position 0, which holds the single guess added above.
        list.performItemClick(list, 0, 0);
        // Only the target class is checked; the extras of the started intent are not.
        assertEquals(NovelDetailActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void weChatLoginAnswerIsPassedOnAndTheEntryPageCloses() {
        final List<LoginBroadcastReceiver.LoginStatus> got = new ArrayList<>();
        // Built without an intent, so only onResp is exercised, not the handling of a WeChat
        // launch intent.
        WXEntryActivity login = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // Registered on the same LocalBroadcastManager instance the screen uses; reset nulls that
        // singleton afterwards, so the receiver does not leak into later tests.
        LocalBroadcastManager.getInstance(login).registerReceiver(new LoginBroadcastReceiver() {
            @Override protected void onReceiveQQResult(LoginStatus status, com.cyvora.manhua.login.ThirdUserBean u) { }
            @Override protected void onReceiveWechatResult(LoginStatus status, com.cyvora.manhua.login.ThirdUserBean u) { got.add(status); }
        }, new IntentFilter(LoginBroadcastReceiver.ACTION_WECHAT_LOGIN));
        SendAuth.Resp authResp = new SendAuth.Resp();
        authResp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        login.onResp(authResp);
        // Local broadcasts are delivered later on the main looper, so the looper must run before
        // got can be checked.
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(LoginBroadcastReceiver.LoginStatus.Cancel), got);
        assertTrue(login.isFinishing());
    }
}
