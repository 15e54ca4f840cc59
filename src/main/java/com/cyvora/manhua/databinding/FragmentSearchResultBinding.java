/*
 * Wraps an inflated fragment_search_result view tree and gives typed references to its switcher
 * root, the result count text, the recommendation panel and grid, and the result list. The static
 * id table maps each layout id to a slot in the array that mapBindings fills, and the constructor
 * casts those slots into the public fields. No expressions are bound, so the dirty-flag cycle only
 * tracks whether a scheduled pass has run: invalidateAll sets a bit, requestRebind schedules
 * executeBindings, and executeBindings clears it. Every static inflate and bind entry point ends
 * in bind, which checks the root tag before constructing.
 */
package com.cyvora.manhua.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.cyvora.manhua.R;

/**
 * Binding for fragment_search_result. Its ViewSwitcher root is exposed as a public field: child 0 is
 * the empty result page with the recommendation grid, child 1 the result list.
 */
public class FragmentSearchResultBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is reserved for the tagged root, so the ids start at 1; the highest index, 4, is
        // why five slots are requested below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.search_result_text_count, 1);
        sViewsWithIds.put(R.id.ll_result_recommend, 2);
        sViewsWithIds.put(R.id.grid_result_recommend, 3);
        sViewsWithIds.put(R.id.recycler_view, 4);
    }
    // views
    @NonNull
    public final GridView gridResultRecommend;
    @NonNull
    public final LinearLayout llResultRecommend;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView searchResultTextCount;
    @NonNull
    public final ViewSwitcher searchResultViewSwitcher;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentSearchResultBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument registers zero observable local fields, which matches onFieldChange
        // never reporting a change.
        super(bindingComponent, root, 0);
        // Walks the tree once and returns an array with the root at index 0 and each id from the
        // table at its mapped index, which is what the casts below rely on.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.gridResultRecommend = (GridView) bindings[3];
        this.llResultRecommend = (LinearLayout) bindings[2];
        this.recyclerView = (RecyclerView) bindings[4];
        this.searchResultTextCount = (TextView) bindings[1];
        this.searchResultViewSwitcher = (ViewSwitcher) bindings[0];
        // Clears the layout marker tag that bind checked once mapping has used it.
        this.searchResultViewSwitcher.setTag(null);
        setRootTag(root);
        // The all-ones field initializer has already run before this body, so this call replaces
        // it with the single bit 0x1 and requests the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns instead of OR-ing because bit 0x1 is the only flag this binding has; the
            // lock is the one executeBindings takes.
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings for later instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from invalidateAll until the next executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored, and every variable id is reported as set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and zeroes the flags under one lock so an invalidateAll racing with this pass
            // is not lost; no view is written afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentSearchResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the application-wide default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentSearchResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot true the new view is also added to root; either way the parent's
        // layout params are applied.
        return DataBindingUtil.<FragmentSearchResultBinding>inflate(inflater, R.layout.fragment_search_result, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentSearchResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the inflater drops the root's layout params before bind
        // runs.
        return bind(inflater.inflate(R.layout.fragment_search_result, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentSearchResultBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentSearchResultBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Example: a view inflated from header_list carries layout/header_list_0, fails here, and
        // the message shows that tag; an untagged view shows null.
        if (!"layout/fragment_search_result_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentSearchResultBinding(bindingComponent, view);
    }
}
