/*
 * Binds the activity_search_keywords tree: the root LinearLayout, the included search_top binding,
 * a root ViewSwitcher, the hot-rank and record containers, the hot-title row and the GridView of
 * hot words. There are no declared variables. The state is a pair of dirty bits: invalidateAll
 * marks this binding and the search bar, and a change report from the search bar adds bit 0x1.
 * executeBindings clears both bits and runs the search bar's pending work in the same pass. The
 * static inflate and bind methods check the root tag and then call the constructor.
 */
package com.cyvora.manhua.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import com.cyvora.manhua.R;

/**
 * Binding for activity_search_keywords: the included search_top and a root switcher between the
 * history/hot-words page (child 0) and the result fragment (child 1).
 */
public class ActivitySearchKeywordsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven slots: root 0, the search_top include 1, then root_view_switcher, ll_hot_rank,
        // search_record, ll_hot_title and grid_view_hots in slots 2 to 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // The include entry says that the root (index 0) holds one search_top include whose
        // binding goes into slot 1.
        sIncludes.setIncludes(0, new String[]{"search_top"}, new int[]{1}, new int[]{R.layout.search_top});
        sViewsWithIds = new SparseIntArray();
        // Each value is a slot in the mapped array; for example, grid_view_hots is read back from
        // bindings[6].
        sViewsWithIds.put(R.id.root_view_switcher, 2);
        sViewsWithIds.put(R.id.ll_hot_rank, 3);
        sViewsWithIds.put(R.id.search_record, 4);
        sViewsWithIds.put(R.id.ll_hot_title, 5);
        sViewsWithIds.put(R.id.grid_view_hots, 6);
    }
    // views
    @NonNull
    public final GridView gridViewHots;
    @NonNull
    public final LinearLayout llHotRank;
    @NonNull
    public final LinearLayout llHotTitle;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final ViewSwitcher rootViewSwitcher;
    @NonNull
    public final LinearLayout searchRecord;
    @Nullable
    public final SearchTopBinding searchTop;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivitySearchKeywordsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Reserves one observed local field, id 0, which is the searchTop binding.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.gridViewHots = (GridView) bindings[6];
        this.llHotRank = (LinearLayout) bindings[3];
        this.llHotTitle = (LinearLayout) bindings[5];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout tag after mapping, so a second bind on this view throws.
        this.mboundView0.setTag(null);
        this.rootViewSwitcher = (ViewSwitcher) bindings[2];
        this.searchRecord = (LinearLayout) bindings[4];
        this.searchTop = (SearchTopBinding) bindings[1];
        // Registers this binding as the container of searchTop, so the search bar is rebound
        // through this binding.
        setContainedBinding(this.searchTop);
        setRootTag(root);
        // invalidateAll runs only after searchTop is assigned, because it calls into that field.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the full-rebind bit, and it overwrites any earlier bits.
            mDirtyFlags = 0x2L;
        }
        // Marks the nested search bar as well, so both bindings rebind in the next pass.
        searchTop.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Outstanding work in searchTop counts as pending here even when this binding's own flags
        // are zero.
        if (searchTop.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored, and true is returned for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the search bar binding, is watched; other ids report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeSearchTop((SearchTopBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSearchTop(SearchTopBinding SearchTop, int fieldId) {
        // Only field id 0 sets bit 0x1. For example, flags of 0x2 become 0x3, and the next
        // executeBindings reads 0x3 and resets the flags to 0.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing under one lock keeps an invalidation that arrives after the reset
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the search bar's pending work in this same pass.
        executeBindingsOn(searchTop);
    }

    @NonNull
    public static ActivitySearchKeywordsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySearchKeywordsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into the given parent and builds this binding for
        // it.
        return DataBindingUtil.<ActivitySearchKeywordsBinding>inflate(inflater, R.layout.activity_search_keywords, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivitySearchKeywordsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySearchKeywordsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through the same tag check as bind.
        return bind(inflater.inflate(R.layout.activity_search_keywords, null, false), bindingComponent);
    }
    @NonNull
    public static ActivitySearchKeywordsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySearchKeywordsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag is present only on this layout's freshly inflated root, so any other view, or
        // this root once bound, throws.
        if (!"layout/activity_search_keywords_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySearchKeywordsBinding(bindingComponent, view);
    }
}
