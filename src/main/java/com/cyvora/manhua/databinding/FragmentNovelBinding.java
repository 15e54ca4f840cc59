/*
 * Holds references to the fragment_novel views: a LinearLayout root with a status-bar holder, a
 * right action-bar TextView, and a SwipeRefreshLayout wrapping a RecyclerView. The static table
 * assigns those four ids to binding indexes 1 to 4, the root takes index 0, and the constructor
 * casts each slot into its field. A binding is created by the inflate overloads or by bind once
 * the root tag matches. No variables are bound, so the dirty-flag word only notes that a rebind is
 * due.
 */
package com.cyvora.manhua.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvora.manhua.R;

/**
 * Binding for fragment_novel: the novel home list under its action bar.
 */
public class FragmentNovelBinding extends ViewDataBinding {
    /**
     * Null because fragment_novel nests no other layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids map to array slots in declaration order 1 to 4. For example, R.id.swipe_refresh maps
        // to 3, which becomes swipeRefresh.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.statusbar_holder, 1);
        sViewsWithIds.put(R.id.actionbar_bt_right, 2);
        sViewsWithIds.put(R.id.swipe_refresh, 3);
        sViewsWithIds.put(R.id.recycler_view, 4);
    }
    // views
    @NonNull
    public final TextView actionbarBtRight;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final View statusbarHolder;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    public FragmentNovelBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 5 holds the root and the four ids. It has to grow with the table, or the
        // larger indexes fall outside the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.actionbarBtRight = (TextView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the root's layout tag that bind tests, so this view cannot be bound twice.
        this.mboundView0.setTag(null);
        this.recyclerView = (RecyclerView) bindings[4];
        this.statusbarHolder = (View) bindings[1];
        this.swipeRefresh = (SwipeRefreshLayout) bindings[3];
        setRootTag(root);
        // Last step, once every field is set. The flags go from all ones to 0x1 and a rebind is
        // requested.
        invalidateAll();
    }

    /**
     * Writes the flag under the object lock, the same lock hasPendingBindings and executeBindings
     * hold while reading it.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True while any flag bit is set. A new binding stays pending until its first executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every variable id yields true, and the value is dropped.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Returns false for every id, since the constructor registered no observable fields.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Zeroes the flags under the lock, with no view changes, since nothing is data-driven here.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    public static FragmentNovelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflation and binding are done by DataBindingUtil for R.layout.fragment_novel, with root and
     * attachToRoot as LayoutInflater uses them.
     */
    @NonNull
    public static FragmentNovelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentNovelBinding>inflate(inflater, R.layout.fragment_novel, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentNovelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates without a parent or attachment, and the view then goes through bind's tag check.
     */
    @NonNull
    public static FragmentNovelBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_novel, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentNovelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Only "layout/fragment_novel_0" is accepted. Any other tag, null included once a view has
     * been bound here, throws RuntimeException naming it.
     */
    @NonNull
    public static FragmentNovelBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/fragment_novel_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentNovelBinding(bindingComponent, view);
    }
}
