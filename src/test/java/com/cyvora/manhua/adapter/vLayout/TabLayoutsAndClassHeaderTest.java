/*
 * Opens a ListActivity only to get a themed context. It inflates every listed main-screen and tab
 * layout: those in BOUND through DataBinding, checking that each generated view field is filled,
 * and those in PLAIN through the plain inflater. It also checks that a novel list row takes its
 * list's full width. The second test drives the class header and records each filter report.
 */
package com.cyvora.manhua.adapter.vLayout;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.cyvora.manhua.Launcher;
import com.cyvora.manhua.R;
import com.cyvora.manhua.activity.ListActivity;
import com.cyvora.manhua.databinding.ClassHeaderBinding;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;

/** The main screen and its tabs; their layouts bind through the bindings, and the rules of the tab lists. */
@RunWith(RobolectricTestRunner.class)
public class TabLayoutsAndClassHeaderTest {
    @After
    public void tearDown() throws Exception {
        Launcher.reset();
    }

    /**
     * Layouts in BOUND must have a generated binding: DataBindingUtil.inflate returns null for a
     * layout without one, and the assertNotNull below then fails with the layout's name.
     */
    private static final int[] BOUND = {R.layout.activity_main, R.layout.main_bottom_nav, R.layout.layout_floating_widget,
            R.layout.net_disconnect, R.layout.custom_error_layout, R.layout.load_more_item, R.layout.actionbar_white,
            R.layout.activity_actionbar, R.layout.fragment_home, R.layout.home_top_nav, R.layout.home_top_nav2,
            R.layout.fragment_home_content, R.layout.home_banner, R.layout.home_column, R.layout.home_grid, R.layout.home_item,
            R.layout.home_subtitle, R.layout.home_title, R.layout.home_back_top, R.layout.comic_inner_nav,
            R.layout.comic_third_grid_item, R.layout.fragment_home_class, R.layout.class_header, R.layout.class_item,
            R.layout.activity_class, R.layout.fragment_recommend, R.layout.list_item, R.layout.activity_list, R.layout.header_list,
            R.layout.header_rank, R.layout.rank_item_best, R.layout.rank_item_head, R.layout.rank_item_normal,
            R.layout.fragment_novel, R.layout.novel_bestsellers_list_item, R.layout.novel_home_grid, R.layout.novel_list_item,
            R.layout.activity_more_books, R.layout.fragment_user, R.layout.user_linear_layout, R.layout.fragment_bookshelf,
            R.layout.fragment_bookshelf_sub1, R.layout.fragment_bookshelf_sub3, R.layout.bookshelf_banner,
            R.layout.bookshelf_download_item, R.layout.bookshelf_favorites, R.layout.bookshelf_header, R.layout.bookshelf_item};
    /**
     * Layouts in PLAIN are only checked to inflate with LayoutInflater; no binding is expected of
     * them.
     */
    private static final int[] PLAIN = {R.layout.activity_splash, R.layout.class_grid_item, R.layout.activity_more_recommend,
            R.layout.handpick_recommend_item, R.layout.fragment_bookshelf_sub2, R.layout.bookshelf_banner_item,
            R.layout.bookshelf_banner_sign, R.layout.sign_in_dialog, R.layout.dialog_delete_tips};

    /**
     * Any ListType would do for a context; Free is the one passed.
     */
    private static ListActivity listActivity() {
        Intent intent = new Intent().putExtra("type", ListActivity.ListType.Free);
        return Robolectric.buildActivity(ListActivity.class, intent).setup().get();
    }

    @Test
    public void layoutsInflateAndBindThroughTheirBindings() throws Exception {
        Activity a = listActivity();
        LayoutInflater inf = a.getLayoutInflater();
        for (int layout : BOUND) {
            String name = a.getResources().getResourceEntryName(layout);
            // Inflated without a parent and not attached, as a list would inflate a row before
            // adding it.
            ViewDataBinding binding = DataBindingUtil.inflate(inf, layout, null, false);
            assertNotNull(name, binding);
            for (Field f : binding.getClass().getFields()) {
                // Every public instance field of the binding must be non-null, except those whose
                // names start with two underscores. A failure names the layout and the field.
                if (!Modifier.isStatic(f.getModifiers()) && !f.getName().startsWith("__")) assertNotNull(name + "." + f.getName(), f.get(binding));
            }
        }
        for (int layout : PLAIN) assertNotNull(inf.inflate(layout, null, false));
        // the novel home's list rows are inflated without a parent and still fill the width their list offers
        View row = new NovelListItemAdapter(a).onCreateViewHolder(new RecyclerView(a), 7).itemView;
        // Offered at most 1080 px wide with no height limit, the row is asked to measure to
        // exactly 1080, which holds only if it fills the width offered.
        row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(1080, row.getMeasuredWidth());
    }

    @Test
    public void classHeaderReportsTheWholeFilterOnlyWhenItChanges() {
        Activity a = listActivity();
        ClassGridHeaderAdapter adapter = new ClassGridHeaderAdapter(a);
        List<String> reported = new ArrayList<>();
        adapter.setOnClassCheckListener((cate, status, fee, gender) -> reported.add(cate + "," + status + "," + fee + "," + gender));
        // The holder is created for TYPE_COLUMN and bound at position 0, which builds the header
        // that carries the filter controls.
        SubClassAdapter.SubViewHolder holder = adapter.onCreateViewHolder(new RecyclerView(a), AdapterType.TYPE_COLUMN);
        adapter.onBindViewHolder(holder, 0);
        ClassHeaderBinding b = DataBindingUtil.getBinding(holder.itemView);
        // the bundled category list: "全部" first, then the categories of R.string.book_cat
        assertEquals(12, b.classGrid.getAdapter().getCount());
        assertEquals("全部", b.classGrid.getAdapter().getItem(0));
        // Binding the header alone reports nothing; only user changes do.
        assertTrue(reported.isEmpty());
        // Trace: the first fee-free click moves fee from all to 0 and reports all,all,0,all. The
        // second click on the same option changes nothing and reports nothing. Grid position 2
        // sets cate to 2, and women sets gender to 1. Each report carries all four filters.
        b.classFeeFree.performClick();
        b.classFeeFree.performClick();
        b.classGrid.performItemClick(null, 2, 2);
        b.classGenderWomen.performClick();
        assertEquals(Arrays.asList("all,all,0,all", "2,all,0,all", "2,all,0,1"), reported);
    }
}
