/*
 * Drives the message screens under Robolectric and checks both what they show and what the server
 * answers afterwards. Each test reaches EventListActivity, either directly through messages or
 * from the main screen's fourth navigation button, then waits for rows from the backend, clicks
 * one, and rebuilds the activity the app asked to start. Sign-in runs before every test and
 * Launcher.reset after it. The view and server helpers find, waitText, row and ask come statically
 * from ShelfJobsTest, so all lookups match only text that is actually shown.
 */
package com.cyvora.manhua.jobs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.cyvora.manhua.Launcher;
import com.cyvora.manhua.R;
import com.cyvora.manhua.activity.EventListActivity;
import com.cyvora.manhua.activity.MainActivity;
import com.cyvora.manhua.activity.NewReplaysActivity;
import com.cyvora.manhua.activity.WebDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.cyvora.manhua.jobs.ShelfJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J1-J3: the message centre, system notices, and replies to my comments. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

    /**
     * Every test here reads or answers the user's own messages, so a signed-in session is set up
     * before each one.
     */
    @Before
    public void signIn() throws Exception {
        Launcher.signIn();
    }

    /**
     * Runs after every test, pass or fail, so no test depends on the order in which they run.
     */
    @After
    public void tearDown() throws Exception {
        Launcher.reset();
    }

    /** Starts the activity the way the app just asked Android to. */
    private static Activity next(Activity from, Class<? extends Activity> type) {
        // Robolectric only records a start request, and getNextStartedActivity removes the request
        // it returns, so each click can be followed exactly once. The class check fails the test
        // at once if the click opened a different screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so its first requests are
        // already sent when this returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Opens the message list with a bare intent and no extras, the same list the menu path reaches
     * in the first test.
     */
    private static Activity messages() {
        return Robolectric.buildActivity(EventListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EventListActivity.class)).setup().get();
    }

    private static String opened(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(WebDetailActivity.class.getName(), intent.getComponent().getClassName());
        // Only the url extra is returned; callers compare its ending, so the backend's base URL
        // never matters.
        return intent.getStringExtra("url");
    }

    @Test
    public void messageCentreShowsTheHeaderRowsAndEventsAndMarksAnOpenedEventRead() throws Exception {
        MainActivity main = Launcher.launch();
        main.findViewById(R.id.navigation_rb_4).performClick();
        Launcher.idle();
        main.findViewById(R.id.item_message).performClick();
        Activity a = next(main, EventListActivity.class);
        View root = a.getWindow().getDecorView();
        // waitText polls until the event title is shown, and row climbs to the list child so that
        // the click lands on the whole row and not just its label.
        View event = row(waitText(root, "新作上线"));
        assertNotNull(find(root, "用户协议更新"));
        assertNotNull(find(root, "漫画迷阿杰 回复了你"));
        // Before anything is opened, both the system notices dot and the event's new tag must be
        // visible, which sets up the unread-to-read change checked below.
        assertEquals(View.VISIBLE, a.findViewById(R.id.system_dot).getVisibility());
        assertEquals(View.VISIBLE, event.findViewById(R.id.new_tag).getVisibility());
        event.performClick();
        assertTrue(opened(a).endsWith("/web/event/502"));
        Launcher.idle();
        // The row is looked up again by its text instead of reusing event, so the check follows
        // whichever row now shows that title after the list refreshes.
        assertEquals(View.GONE, row(find(root, "新作上线")).findViewById(R.id.new_tag).getVisibility());
        // The server records the read state on its own schedule, so this polls ask for up to the
        // 20000 limit until event 502 comes back with msg_state 0.
        Launcher.waitFor(() -> ask("/v2/message/event_list_get?page=1").contains("\"id\":502,\"msg_state\":0"), 20000);
    }

    @Test
    public void systemNoticesOpenTheirPageAndAreMarkedRead() throws Exception {
        Activity list = messages();
        waitText(list.getWindow().getDecorView(), "用户协议更新");
        list.findViewById(R.id.system_linear).performClick();
        // Clicking system_linear must open SystemNoticeActivity, and next fails if it does not.
        Activity a = next(list, com.cyvora.manhua.activity.SystemNoticeActivity.class);
        row(waitText(a.getWindow().getDecorView(), "服务器维护通知")).performClick();
        assertTrue(opened(a).endsWith("/web/notice/601"));
        // Same pattern as events: the notice page opens first, then the server's notice list is
        // polled until notice 601 reports msg_state 0.
        Launcher.waitFor(() -> ask("/v2/message/notice_list_get?page=1").contains("\"id\":601,\"msg_state\":0"), 20000);
    }

    @Test
    public void aReplyToMyCommentOpensItsThreadWhereIAnswerIt() throws Exception {
        Activity list = messages();
        waitText(list.getWindow().getDecorView(), "用户协议更新");
        list.findViewById(R.id.comment_linear).performClick();
        Activity comments = next(list, com.cyvora.manhua.activity.NewCommentsActivity.class);
        // The row with this reply text on the reply list leads to its thread in
        // NewReplaysActivity.
        row(waitText(comments.getWindow().getDecorView(), "同感，那一页的构图绝了，我看了好几遍。")).performClick();
        Activity thread = next(comments, NewReplaysActivity.class);
        View root = thread.getWindow().getDecorView();
        waitText(root, "第四话的小行星带太震撼了，值得解锁！");
        // Tapping another user's reply in the thread targets the answer at them, which shows as
        // the input's hint "回复 漫画迷阿杰:".
        row(find(root, "漫画迷阿杰: 同感，那一页的构图绝了，我看了好几遍。")).performClick();
        EditText input = thread.findViewById(R.id.et_reply);
        assertEquals("回复 漫画迷阿杰:", input.getHint().toString());
        input.setText("我也是，那一页我截图当了壁纸");
        thread.findViewById(R.id.bt_reply).performClick();
        // The posted reply appears in the thread as the sender's name followed by the hint and the
        // text. The input is emptied afterwards, so a second tap would not resend it.
        waitText(root, "书友小明回复 漫画迷阿杰: 我也是，那一页我截图当了壁纸");
        assertEquals("", input.getText().toString());
        // This is checked without polling: by the time the new reply is shown, the server must
        // already list reply 10004 as msg_state 0.
        assertTrue(ask("/v2/message/reply_list_get?page=1").contains("\"id\":10004,\"msg_state\":0"));
    }

    @Test
    public void anEmptyOrShortReplyIsRefusedBeforeSending() {
        // Opens the thread straight from a message_id extra, skipping the lists, because only
        // local validation is under test.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewReplaysActivity.class).putExtra("message_id", 10004);
        NewReplaysActivity a = Robolectric.buildActivity(NewReplaysActivity.class, intent).setup().get();
        a.findViewById(R.id.bt_reply).performClick();
        // An empty input is refused with a toast before any request is made.
        assertEquals("发送内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_reply)).setText("太短了");
        a.findViewById(R.id.bt_reply).performClick();
        // "太短了" is three characters, below the ten the toast names. The text stays in the box so
        // the user can keep typing.
        assertEquals("评论不能少于10个字", ShadowToast.getTextOfLatestToast());
        assertEquals("太短了", ((EditText) a.findViewById(R.id.et_reply)).getText().toString());
    }
}
