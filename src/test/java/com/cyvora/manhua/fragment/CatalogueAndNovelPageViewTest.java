/*
 * Covers CatalogueFragment and PageView. The first test hosts the fragment, feeds three chapters
 * through its presenter and reads rows laid out by a sized RecyclerView. The second builds a long
 * chapter from JSON, lets PageView paginate it on the main looper and compares an open chapter
 * with a locked one.
 */
package com.cyvora.manhua.fragment;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.cyvora.manhua.Constants;
import com.cyvora.manhua.Launcher;
import com.cyvora.manhua.R;
import com.cyvora.manhua.databinding.*;
import com.cyvora.manhua.model.bean.BaseNovel;
import com.cyvora.manhua.model.bean.Chapter;
import com.cyvora.manhua.model.bean.ChapterDetail;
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

/** The rules of the catalogue and of the novel page view. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueAndNovelPageViewTest {
    @After
    public void tearDown() throws Exception {
        Launcher.reset();
    }

    /**
     * Measuring and laying out at 480 by 800 makes the RecyclerView create its holders, so
     * findViewHolderForAdapterPosition finds the row. Position 0 is the header; chapters start at
     * 1.
     */
    private static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void catalogueMarksLockedChaptersAndReversesTheOrder() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CatalogueFragment f = CatalogueFragment.newInstance(new BaseNovel(), Constants.type_novel);
        // commitNow creates the fragment's view at once, so its binding and presenter exist before
        // listChapter is called.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        f.presenter.listChapter(new ArrayList<>(Arrays.asList(new Chapter("一", Chapter.LOCKED, 1),
                new Chapter("二", Chapter.UNLOCKED, 2), new Chapter("三", Chapter.NONE, 3))));
        RecyclerView rv = f.binding.recyclerView;
        assertEquals("共3章", ((TextView) row(rv, 0).findViewById(R.id.count)).getText().toString());
        // Expected children: a LOCKED or UNLOCKED chapter shows child 1 of its switcher, and a
        // NONE chapter shows child 0.
        int[] child = {1, 1, 0};
        for (int i = 0; i < 3; i++) {
            assertEquals(child[i], ((ViewSwitcher) row(rv, i + 1).findViewById(R.id.view_switcher)).getDisplayedChild());
        }
        // With no reading history the first chapter is the current one.
        assertEquals(0xffff542b, ((TextView) row(rv, 1).findViewById(R.id.name)).getCurrentTextColor());
        // Tapping the header's order control reverses the list, which puts chapter "三" first, and
        // disables the control.
        row(rv, 0).findViewById(R.id.desc).performClick();
        assertEquals("三", ((TextView) row(rv, 1).findViewById(R.id.name)).getText().toString());
        assertFalse(row(rv, 0).findViewById(R.id.desc).isEnabled());
    }

    /**
     * Pagination finishes on the main looper. The loop polls totalPage up to 500 times, 10 ms
     * apart, and returns even if it is still 0, leaving that to the caller's asserts.
     */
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
        // 400 sentences, enough text to fill more than one page.
        for (int i = 0; i < 400; i++) text.append("第").append(i).append("句话，这是小说的正文。");
        // The body is left without its closing brace, so each call appends either a bare brace or
        // a chapter_lock object and then the brace.
        String body = "{\"detailInfo\":{\"chapter_px\":2,\"content\":\"" + text + "\"}";
        NovelDetailInfo open = paginate(view, body + "}");
        assertTrue(open.totalPage > 1);
        // chapter_px 2 from the JSON becomes the current chapter index.
        assertEquals(2, view.getCurrentChapterIndex());
        NovelDetailInfo locked = paginate(view, body + ",\"chapter_lock\":{\"is_lock\":1}}");
        assertEquals(1, locked.totalPage);
        // A locked chapter is cut to one page: the first 70 characters followed by " ...".
        assertEquals(text.substring(0, 70) + " ...", locked.getNovelContent());
    }

}
