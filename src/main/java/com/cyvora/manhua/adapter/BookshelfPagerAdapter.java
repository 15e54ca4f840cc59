/*
 * Supplies the bookshelf pages to a ViewPager, with a fixed fragment class for each of positions 0
 * to 2 and page titles taken from the given string list. Each fragment created in getItem is
 * recorded by position in a SparseArray, which getItemPosition and changeCurrentFragment later
 * search. The current editable fragment is set when page 0 is created and changes only through
 * changeCurrentFragment.
 */
package com.cyvora.manhua.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.widget.TextView;

import com.cyvora.manhua.base.EditableFragment;
import com.cyvora.manhua.fragment.BookshelfSub1;
import com.cyvora.manhua.fragment.BookshelfSub2;
import com.cyvora.manhua.fragment.BookshelfSub3;

import java.util.List;

public class BookshelfPagerAdapter extends FragmentStatePagerAdapter {

    private List<String> mDataList;
    private EditableFragment editableFragment;
    /**
     * Filled by getItem; creating a fragment again for the same position overwrites that
     * position's entry.
     */
    private SparseArray<EditableFragment> map=new SparseArray<>();

    public BookshelfPagerAdapter(FragmentManager fm, List<String> list) {
        super(fm);
        this.mDataList = list;
    }

    public SparseArray<EditableFragment> getMap(){
        return map;
    }

    @Override
    public Fragment getItem(int position) {
        EditableFragment editableFragment=null;
        // Only positions 0 to 2 have a page class.
        switch (position) {
            case 0:
                editableFragment=BookshelfSub1.newInstance();
                // Only the page-0 fragment becomes the current one at creation.
                this.editableFragment=editableFragment;
                break;
            case 1:
                editableFragment=BookshelfSub2.newInstance();
                break;
            case 2:
                editableFragment=BookshelfSub3.newInstance();
                break;
        }
        map.append(position,editableFragment);
        return editableFragment;
    }


    /**
     * Accepts a page fragment, matched by its recorded position, or a TextView, matched by its
     * title. A fragment or title not found gives POSITION_NONE, so the pager drops that page.
     */
    @Override
    public int getItemPosition(Object object) {
        int index = POSITION_NONE;
        if (object instanceof TextView) {
            String text = ((TextView) object).getText().toString();
            index = mDataList.indexOf(text);
        }
        // This runs after the title lookup, so a fragment match overrides it; a fragment stored
        // under key 1 returns 1.
        for (int i = 0; i < map.size(); i++) {
            if (map.valueAt(i) == object) {
                index = map.keyAt(i);
            }
        }
        // Any index outside the title list, including -1 from a missed lookup, becomes
        // POSITION_NONE.
        if (index < 0 || index >= mDataList.size()) {
            index = POSITION_NONE;
        }
        return index;
    }

    public void changeCurrentFragment(int position){
        // Gives null when that position's fragment has not been created yet.
        editableFragment=map.get(position);
    }

    public EditableFragment getEditableFragment(){
        return editableFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mDataList.get(position);
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }
}
