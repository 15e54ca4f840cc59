/*
 * Exercises a book's comment screens against the test backend: the list with its rating, the form
 * that posts a rated comment, the reply screen, likes and reports. Screens are opened through
 * Launcher with a BookBase extra and used through clicks and typed text. Results are checked on
 * screen and with raw GETs to the backend's comment and message endpoints. Rows are found by their
 * text among the RecyclerView's laid-out children, so the tall h1200dp screen keeps the needed
 * rows attached. Waits poll for up to ten seconds, and every test ends with Launcher.reset().
 */
package com.cyvora.manhua.jobs;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cyvora.manhua.App;
import com.cyvora.manhua.Launcher;
import com.cyvora.manhua.R;
import com.cyvora.manhua.activity.BookDetailActivity;
import com.cyvora.manhua.activity.CommentListActivity;
import com.cyvora.manhua.activity.CommentSubmitActivity;
import com.cyvora.manhua.activity.ReplyActivity;
import com.cyvora.manhua.dialog.CommentReportDialog;
import com.cyvora.manhua.login.LoginDialog;
import com.cyvora.manhua.model.bean.BookBase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs I1-I5: a book's comments, writing one with stars, replies, likes and reports. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class CommentJobsTest {
    /**
     * The signed-in user's own comment on book 101. It is used to find that comment's row and to
     * match it in backend responses.
     */
    private static final String MINE = "第四话的小行星带太震撼了，值得解锁！";

    @After
    public void stop() throws Exception {
        Launcher.reset();
    }

    private CommentListActivity list(int bookId) throws Exception {
        // The book's name is passed empty, yet the first test expects "星海旅人" in the header, so the
        // screen shows a name it loads itself.
        final CommentListActivity a = Launcher.open(CommentListActivity.class, new Intent().putExtra("book", new BookBase(bookId, "")).putExtra("btype", 0));
        // The list counts as ready only when the footer shows a finished text and the rating line
        // has text. Waiting on just one of them could leave the other still loading.
        Launcher.waitFor(() -> (texts(a).contains("已加载全部") || texts(a).contains("加载完成"))
                && ((TextView) a.findViewById(R.id.comment_mark)).length() > 0, 10000);
        return a;
    }

    private static List<String> texts(AppCompatActivity a) {
        return Launcher.texts(a.getWindow().getDecorView());
    }

    /** The list row showing this text. */
    private static View row(AppCompatActivity a, String text) {
        // Only attached children are scanned, so a row the adapter holds but has not laid out is
        // never found. The error names the missing text.
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (Launcher.texts(rv.getChildAt(i)).contains(text)) return rv.getChildAt(i);
        }
        throw new AssertionError("no row " + text);
    }

    private static String get(String path) throws Exception {
        Request.Builder request = new Request.Builder().url(Launcher.backend().getBaseUrl() + path);
        // The token header is added only when one exists, so the same helper reads public data
        // both before and after sign-in.
        if (App.headerMap.get("token") != null) request.header("token", App.headerMap.get("token"));
        // The body comes back as a raw string, and tests match JSON fragments in it, which ties
        // them to the order of the backend's fields.
        return new OkHttpClient().newCall(request.build()).execute().body().string();
    }

    @Test
    public void commentListShowsTheRatingAndTheComments() throws Exception {
        CommentListActivity a = list(101);
        assertEquals("星海旅人", ((TextView) a.findViewById(R.id.book_name)).getText().toString());
        assertEquals("3人评分 4.3分", ((TextView) a.findViewById(R.id.comment_mark)).getText().toString());
        View row = row(a, "画风太棒了，机器人小七好可爱，每周都在等更新！");
        assertEquals("漫画迷阿杰", ((TextView) row.findViewById(R.id.comment_author)).getText().toString());
        assertEquals("2024-05-20 12:30:00", ((TextView) row.findViewById(R.id.comment_date)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.comment_item_number_comment)).getText().toString());
        assertEquals("12", ((TextView) row.findViewById(R.id.comment_item_number_upvote)).getText().toString());
        assertEquals(5f, ((RatingBar) row.findViewById(R.id.comment_ratting_bar)).getRating(), 0f);
        assertEquals(View.VISIBLE, row.findViewById(R.id.vip_tag).getVisibility());
        assertTrue(texts(a).contains(MINE));
        // A row must span the list's full width.
        assertEquals(a.findViewById(R.id.recycler_view).getWidth(), row.getWidth());
    }

    @Test
    public void aBookWithoutCommentsShowsAllLoaded() throws Exception {
        CommentListActivity a = list(103);
        assertEquals("0人评分 0.0分", ((TextView) a.findViewById(R.id.comment_mark)).getText().toString());
        // With no comments the adapter holds just one item, and the page shows "已加载全部".
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertTrue(texts(a).contains("已加载全部"));
    }

    private CommentSubmitActivity form(Intent intent, String text, float stars) throws Exception {
        // Rating and text are set directly on the views, then submit is clicked. The activity is
        // returned so callers can check whether it finished.
        CommentSubmitActivity a = Launcher.open(CommentSubmitActivity.class, intent);
        ((RatingBar) a.findViewById(R.id.comment_ratting_bar)).setRating(stars);
        ((EditText) a.findViewById(R.id.et_comment)).setText(text);
        a.findViewById(R.id.bt_comment).performClick();
        return a;
    }

    @Test
    public void writingACommentWithStarsPostsItAndCloses() throws Exception {
        Launcher.signIn();
        final BookDetailActivity detail = Launcher.open(BookDetailActivity.class, new Intent().putExtra("book", new BookBase(101, "星海旅人")));
        // The comment count is awaited first so the detail screen has loaded before the write
        // button is used.
        Launcher.waitFor(() -> texts(detail).contains("3人评论"), 10000);
        detail.findViewById(R.id.write_comment).performClick();
        // The form is built from the intent the detail screen started, so it carries that screen's
        // book.
        final CommentSubmitActivity a = form(shadowOf(detail).getNextStartedActivity(), "飞船那段看得我热血沸腾，期待下一话！", 4);
        Launcher.waitFor(a::isFinishing, 10000);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // the detail screen hears of it and reloads
        Launcher.waitFor(() -> texts(detail).contains("4人评论"), 10000);
        String comments = get("/v2/comment/list_get?book_id=101&page=1");
        // The stored comment has no replies or likes yet and the four chosen stars. Passing the
        // body as the message prints it if the check fails.
        assertTrue(comments, comments.contains("飞船那段看得我热血沸腾，期待下一话！\",\"replie_count\":0,\"like_count\":0,\"like\":0,\"star_num\":4"));
    }

    @Test
    public void commentFormNeedsLoginStarsAndTenToEightHundredCharacters() throws Exception {
        Intent intent = new Intent().putExtra("book", new BookBase(101, "星海旅人"));
        // No dialog exists yet, so the LoginDialog seen next must come from the first submit.
        assertTrue(ShadowDialog.getLatestDialog() == null);
        form(intent, "飞船那段看得我热血沸腾，期待下一话！", 4);
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        Launcher.signIn();
        // Each check runs in turn once the earlier one passes: login first, then a rating of 0 is
        // refused, then the length limits.
        form(intent, "飞船那段看得我热血沸腾，期待下一话！", 0);
        assertEquals("还没打分呢", ShadowToast.getTextOfLatestToast());
        form(intent, "太短了", 3);
        assertEquals("评论不能少于10个字", ShadowToast.getTextOfLatestToast());
        // Replacing the NUL characters of a new 801-char array gives 801 copies of 长, one over the
        // 800 limit.
        CommentSubmitActivity a = form(intent, new String(new char[801]).replace('\0', '长'), 3);
        assertEquals("请控制字数在800字以内", ShadowToast.getTextOfLatestToast());
        Launcher.idle();
        // After idling, the last form is still open, and the short text never reached the server.
        assertFalse(a.isFinishing());
        assertFalse(get("/v2/comment/list_get?book_id=101&page=1").contains("太短了"));
    }

    private ReplyActivity replies(final CommentListActivity list) throws Exception {
        // Clicking the row starts ReplyActivity; its intent is reused to build that screen, which
        // is ready once the existing reply shows.
        row(list, MINE).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        final ReplyActivity a = Launcher.open(ReplyActivity.class, intent);
        Launcher.waitFor(() -> texts(a).contains("@书友小明: 同感，那一页的构图绝了，我看了好几遍。"), 10000);
        return a;
    }

    @Test
    public void replyingToACommentAddsTheReplyAndCountsIt() throws Exception {
        Launcher.signIn();
        final CommentListActivity list = list(101);
        final ReplyActivity a = replies(list);
        assertTrue(texts(a).contains("1人回复"));
        ((EditText) a.findViewById(R.id.et_reply)).setText("同意楼上，小行星带那页真的绝了");
        a.findViewById(R.id.bt_reply).performClick();
        Launcher.waitFor(() -> texts(a).contains("@书友小明: 同意楼上，小行星带那页真的绝了"), 10000);
        // The reply count goes from "1人回复" to "2人回复", and the input is emptied after sending.
        assertTrue(texts(a).contains("2人回复"));
        assertEquals("", ((EditText) a.findViewById(R.id.et_reply)).getText().toString());
        // the comment list behind hears of it and reloads
        Launcher.waitFor(() -> "2".equals(((TextView) row(list, MINE).findViewById(R.id.comment_item_number_comment)).getText().toString()), 10000);
    }

    @Test
    public void replyNeedsLoginAndTenToTwoHundredCharacters() throws Exception {
        ReplyActivity a = replies(list(101));
        EditText text = a.findViewById(R.id.et_reply);
        text.setText("同意楼上，小行星带那页真的绝了");
        // The reply text is long enough, so the only reason for a LoginDialog here is that the
        // user is signed out.
        a.findViewById(R.id.bt_reply).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        Launcher.signIn();
        text.setText("同意");
        a.findViewById(R.id.bt_reply).performClick();
        assertEquals("评论不能少于10个字", ShadowToast.getTextOfLatestToast());
        text.setText(new String(new char[201]).replace('\0', '长'));
        a.findViewById(R.id.bt_reply).performClick();
        assertEquals("请控制字数在200字以内", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void likingACommentCountsAtOnceAndOnlyOnce() throws Exception {
        Launcher.signIn();
        CommentListActivity a = list(101);
        View row = row(a, MINE);
        ImageView upvote = row.findViewById(R.id.comment_item_upvote);
        upvote.performClick();
        // The count and icon change at once, before any server answer arrives.
        assertEquals("2", ((TextView) row.findViewById(R.id.comment_item_number_upvote)).getText().toString());
        assertEquals(R.mipmap.upvoted_16dp, shadowOf(upvote.getDrawable()).getCreatedFromResId());
        // The server then records two likes and marks this user's like.
        Launcher.waitFor(() -> get("/v2/comment/list_get?book_id=101&page=1").contains(MINE + "\",\"replie_count\":1,\"like_count\":2,\"like\":1"), 10000);
        // A second click only shows a toast; the count stays at "2".
        upvote.performClick();
        assertEquals("您已经点过赞了", ShadowToast.getTextOfLatestToast());
        assertEquals("2", ((TextView) row.findViewById(R.id.comment_item_number_upvote)).getText().toString());
    }

    @Test
    public void likingAReplyCountsTheReplyAloneAndLikingTheCommentCountsIt() throws Exception {
        Launcher.signIn();
        ReplyActivity a = replies(list(101));
        String reply = "@书友小明: 同感，那一页的构图绝了，我看了好几遍。";
        int replyLikes = Integer.parseInt(likes(a, reply));
        // The reply's like is tapped through the window instead of performClick, so the tap goes
        // through the same touch handling a finger would.
        touch(row(a, reply).findViewById(R.id.comment_item_upvote));
        Launcher.settle();
        assertEquals("" + (replyLikes + 1), likes(a, reply));
        // Liking the reply leaves the root comment's count at "1".
        assertEquals("1", likes(a, MINE));
        row(a, MINE).findViewById(R.id.comment_item_upvote).performClick();
        Launcher.settle();
        assertEquals("2", likes(a, MINE));
    }

    @Test
    public void aReplysChatIconMakesItTheReplyTargetAndTheRootsTargetsTheRoot() throws Exception {
        Launcher.signIn();
        final ReplyActivity a = replies(list(101));
        EditText text = a.findViewById(R.id.et_reply);
        // The chat icon on a reply makes that reply's author the target, which the input hint
        // shows.
        touch(row(a, "@书友小明: 同感，那一页的构图绝了，我看了好几遍。").findViewById(R.id.comment_item_comment));
        Launcher.idle();
        assertEquals("回复 漫画迷阿杰:", text.getHint().toString());
        text.setText("说得对，配色也很用心，期待下一话");
        a.findViewById(R.id.bt_reply).performClick();
        Launcher.waitFor(() -> texts(a).contains("@漫画迷阿杰: 说得对，配色也很用心，期待下一话"), 10000);
        // The backend stores the new reply with 漫画迷阿杰 as postUser, the author the hint named.
        assertTrue(get("/v2/message/reply_get?message_id=10003").contains("\"reply_id\":10004,\"replyUser\":\"书友小明\",\"postUser\":\"漫画迷阿杰\",\"content\":\"说得对，配色也很用心，期待下一话\""));
        // The root comment's icon moves the target back to the root's author.
        touch(row(a, MINE).findViewById(R.id.comment_item_comment));
        Launcher.idle();
        assertEquals("回复 书友小明:", text.getHint().toString());
    }

    /** A finger's tap on the middle of the view, dispatched from the window as a screen's touch is. */
    private static void touch(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Window coordinates of the view's center; a 48x48 view at (40, 300) gives a tap at (64,
        // 324).
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        // Both events share one downTime, and the UP arrives 50 ms later, which reads as a short
        // tap.
        long now = SystemClock.uptimeMillis();
        View window = v.getRootView();
        // Dispatching from the root view runs hit testing, so parents and the child under the
        // point handle the tap. performClick would call the view directly.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static String likes(AppCompatActivity a, String text) {
        return ((TextView) row(a, text).findViewById(R.id.comment_item_number_upvote)).getText().toString();
    }

    @Test
    public void reportingACommentSendsTheChosenReason() throws Exception {
        Launcher.signIn();
        CommentListActivity a = list(101);
        // The report dialog opened from a row quotes that comment with its author.
        row(a, MINE).findViewById(R.id.comment_item_report).performClick();
        CommentReportDialog dialog = (CommentReportDialog) ShadowDialog.getLatestDialog();
        assertTrue(Launcher.texts(dialog.getWindow().getDecorView()).contains("@书友小明:" + MINE));
        dialog.findViewById(R.id.radio_3).performClick();
        ((EditText) dialog.findViewById(R.id.edit_text)).setText("剧透");
        // Sending closes the dialog at once, while the success toast only arrives after the server
        // answers.
        dialog.findViewById(R.id.bt_report).performClick();
        assertFalse(dialog.isShowing());
        Launcher.waitFor(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
    }
}
