package com.cyvora.manhua.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.cyvora.manhua.Constants;
import com.cyvora.manhua.Launcher;
import com.cyvora.manhua.R;
import com.cyvora.manhua.activity.FansRankActivity;
import com.cyvora.manhua.activity.NoMoreChapterActivity;
import com.cyvora.manhua.databinding.*;
import com.cyvora.manhua.model.bean.BaseNovel;
import com.cyvora.manhua.model.bean.BookBase;
import com.cyvora.manhua.model.bean.Chapter;
import com.cyvora.manhua.model.bean.ChapterDetail;
import com.cyvora.manhua.model.bean.FansRankResp;
import com.cyvora.manhua.model.bean.NovelDetailInfo;
import com.cyvora.manhua.view.book.PageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.*;

/** Part 2: detail, catalogue, readers, downloads and comments layouts, and the rules of those screens. */
@RunWith(RobolectricTestRunner.class)
public class Part2ScreensTest {
    @After
    public void tearDown() throws Exception {
        Launcher.reset();
    }

    private static BookBase book() {
        return new BookBase(3, "书");
    }

    @Test
    public void layoutsInflateAndBindThroughTheirBindings() {
        Intent intent = new Intent().putExtra("book", book());
        // NoMoreChapterActivity binds its layout through DataBindingUtil, that is through the mapper.
        NoMoreChapterActivity a = Robolectric.buildActivity(NoMoreChapterActivity.class, intent).setup().get();
        assertNotNull(a.findViewById(R.id.like_image_4));
        LayoutInflater inf = a.getLayoutInflater();
        FrameLayout p = new FrameLayout(a);
        assertNotNull(ActivityBookDetailBinding.inflate(inf).tabLayout);
        assertNotNull(ActivityNovelDetailBinding.inflate(inf).btFollow);
        FragmentDetailBinding detail = FragmentDetailBinding.inflate(inf, p, false);
        assertNotNull(detail.detailRelated.gridlayout);
        assertNotNull(detail.bookInfo.bookCopyrights);
        assertNotNull(FragmentDetailComicBinding.inflate(inf, p, false).detailRelated.likeRecommendImage);
        ActivityBookReaderBinding reader = ActivityBookReaderBinding.inflate(inf);
        assertSame(reader.actionbar.getRoot(), reader.actionbar.actionbar);
        assertNotNull(reader.mask.btUnlock);
        ActivityNovelReaderBinding novel = ActivityNovelReaderBinding.inflate(inf);
        assertNotNull(novel.readerTextSize.big);
        assertNotNull(novel.readerSeekbarPromotion.cancelSeek);
        assertNotNull(novel.readerBottomMenu.seekBarChapter);
        assertNotNull(novel.readerTopMenu.actionbarShare);
        assertNotNull(ActivityChapterDownloaderBinding.inflate(inf).sequencePanel.desc);
        assertNotNull(CommentHeaderBinding.inflate(inf).commentItem.commentIcon);
        assertNotNull(CommentListHeaderBinding.inflate(inf).commentDivider.commentCountSmall);
        assertNotNull(ActivityReplyBinding.inflate(inf).actionbar.actionbarTitle);
        assertNotNull(ActivityCommentSubmitBinding.inflate(inf).actionbar.actionbarBtBack);
        assertNotNull(ActivityFansRankBinding.inflate(inf).actionbar.actionbarTitle);
        assertNotNull(FragmentBookReaderBinding.inflate(inf, p, false).customErrorLayout);
        for (Object b : Arrays.asList(FragmentCatalogueBinding.inflate(inf, p, false), ActivityCategoryChapterBinding.inflate(inf),
                CategoryChapterItemBinding.inflate(inf, p, false), BookReaderItemBinding.inflate(inf, p, false),
                BookReaderBottomBinding.inflate(inf, p, false), FragmentNovelReaderBinding.inflate(inf, p, false),
                ActivityPickChapterDownBinding.inflate(inf), PickDownItemBinding.inflate(inf),
                DownloadChapterItemBinding.inflate(inf, p, false), BottomRewardBinding.inflate(inf), DialogGiftBinding.inflate(inf),
                ActivityCommentListBinding.inflate(inf), CommentItemBinding.inflate(inf))) {
            assertNotNull(b);
        }
        int[][] plain = {{R.layout.detail_recommend, R.id.like_title}, {R.layout.catalogue_item_layout, R.id.lock_status},
                {R.layout.comic_catalogue_item_layout, R.id.root_view}, {R.layout.catalogue_sticky_layout, R.id.status_complete},
                {R.layout.custom_dialog_feed_back, R.id.book_auto_ll_6}, {R.layout.dialog_put_shelf_tips, R.id.dialog_content},
                {R.layout.dialog_unlock_tips, R.id.original_price}, {R.layout.chapter_batch_choose, R.id.bt_down},
                {R.layout.reward_balance_not_enough, R.id.bt_recharge}, {R.layout.reward_ok, R.id.thanks},
                {R.layout.dialog_report_comment, R.id.radio_4}, {R.layout.dialog_share, R.id.share_gridview}};
        for (int[] l : plain) assertNotNull(inf.inflate(l[0], p, false).findViewById(l[1]));
    }

    private static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void catalogueMarksLockedChaptersAndReversesTheOrder() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CatalogueFragment f = CatalogueFragment.newInstance(new BaseNovel(), Constants.type_novel);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        f.presenter.listChapter(new ArrayList<>(Arrays.asList(new Chapter("一", Chapter.LOCKED, 1),
                new Chapter("二", Chapter.UNLOCKED, 2), new Chapter("三", Chapter.NONE, 3))));
        RecyclerView rv = f.binding.recyclerView;
        assertEquals("共3章", ((TextView) row(rv, 0).findViewById(R.id.count)).getText().toString());
        int[] child = {1, 1, 0};
        for (int i = 0; i < 3; i++) {
            assertEquals(child[i], ((ViewSwitcher) row(rv, i + 1).findViewById(R.id.view_switcher)).getDisplayedChild());
        }
        // With no reading history the first chapter is the current one.
        assertEquals(0xffff542b, ((TextView) row(rv, 1).findViewById(R.id.name)).getCurrentTextColor());
        row(rv, 0).findViewById(R.id.desc).performClick();
        assertEquals("三", ((TextView) row(rv, 1).findViewById(R.id.name)).getText().toString());
        assertFalse(row(rv, 0).findViewById(R.id.desc).isEnabled());
    }

    private static NovelDetailInfo paginate(PageView view, String json) {
        ChapterDetail<NovelDetailInfo> chapter = new Gson().fromJson(json, new TypeToken<ChapterDetail<NovelDetailInfo>>() {}.getType());
        view.setCurrentChapter(chapter);
        for (int i = 0; i < 500 && chapter.getDetailInfo().totalPage == 0; i++) {
            ShadowLooper.idleMainLooper();
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        return chapter.getDetailInfo();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void novelPageViewBreaksAChapterIntoPagesAndALockedOneIntoABrief() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PageView view = FragmentNovelReaderBinding.inflate(host.getLayoutInflater()).pageview;
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 400; i++) text.append("第").append(i).append("句话，这是小说的正文。");
        String body = "{\"detailInfo\":{\"chapter_px\":2,\"content\":\"" + text + "\"}";
        NovelDetailInfo open = paginate(view, body + "}");
        assertTrue(open.totalPage > 1);
        assertEquals(2, view.getCurrentChapterIndex());
        NovelDetailInfo locked = paginate(view, body + ",\"chapter_lock\":{\"is_lock\":1}}");
        assertEquals(1, locked.totalPage);
        assertEquals(text.substring(0, 70) + " ...", locked.getNovelContent());
    }

    @Test
    public void fansRankPutsMyRankFirstTheBestThreeInOneRowAndNumbersTheRest() {
        Intent intent = new Intent().putExtra("book", book());
        FansRankActivity a = Robolectric.buildActivity(FansRankActivity.class, intent).setup().get();
        String fan = "{\"reward_coin\":\"12.7\",\"user_avatar\":{\"user_name\":\"粉\"}}";
        a.updateList(new Gson().fromJson("{\"list\":[" + fan + "," + fan + "," + fan + "," + fan + "]}", FansRankResp.class));
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        assertEquals(3, rv.getAdapter().getItemCount());
        View head = row(rv, 0);
        assertEquals("我共送出0金币，当前无排名", ((TextView) head.findViewById(R.id.my_rank)).getText().toString());
        View fourth = row(rv, 2);
        assertEquals("04", ((TextView) fourth.findViewById(R.id.fans_rank_no)).getText().toString());
        assertEquals("12", ((TextView) fourth.findViewById(R.id.fans_rank_coin)).getText().toString());
    }
}
