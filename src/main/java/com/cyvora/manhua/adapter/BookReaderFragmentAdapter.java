/*
 * Backs the reader's ViewPager with one reader fragment per chapter. setDateSet fills the chapter
 * list that getCount and getItem read, and the pager calls getItem only when it holds no fragment
 * for a position. instantiateItem and destroyItem keep a position-to-fragment map in step with the
 * pages the pager currently holds, and getFragmentByPosition reads that map.
 */
package com.cyvora.manhua.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.cyvora.manhua.fragment.BookReaderFragment;
import com.cyvora.manhua.model.bean.BookBase;
import com.cyvora.manhua.model.bean.Chapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager of the comic reader: one BookReaderFragment per chapter of the book, in list order. The
 * fragments the pager has put on screen are recorded by position so the reader can find the
 * visible one.
 */
public class BookReaderFragmentAdapter extends FragmentStatePagerAdapter {

    /**
     * Passed unchanged to every fragment that getItem creates.
     */
    private BookBase book;
    private List<Chapter> chapters = new ArrayList<>();
    /**
     * Holds only pages that are between instantiateItem and destroyItem, keyed by adapter
     * position, so a lookup for a page outside the pager's window returns null.
     */
    private SparseArray<BookReaderFragment> fragments = new SparseArray<>();

    public BookReaderFragmentAdapter(FragmentManager fm, BookBase book) {
        super(fm);
        this.book = book;
    }

    /**
     * Replaces the chapter list with a copy of the given one and refreshes the pager.
     */
    public void setDateSet(List<Chapter> list) {
        chapters.clear();
        // A null list leaves the pager empty, with getCount returning 0.
        if (list != null) {
            chapters.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // Position must be below getCount; the chapter's id and name become the new fragment's
        // arguments.
        Chapter chapter = chapters.get(position);
        return BookReaderFragment.newInstance(book, chapter.getChapterId(), chapter.getChapterName());
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass either returns a fragment it already holds or calls getItem, so recording
        // here rather than in getItem catches both paths.
        BookReaderFragment fragment = (BookReaderFragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removed before the superclass tears the fragment down, so getFragmentByPosition does not
        // hand out a page that is being destroyed.
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * Returns the fragment the pager holds at this position, or null when that page is not
     * instantiated.
     */
    public BookReaderFragment getFragmentByPosition(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return chapters.size();
    }
}
