/*
 * Gives typed access to the catalogue_sticky_layout texts: status, count and the asc and desc
 * labels under a private LinearLayout root. Every inflate path ends in the constructor, either
 * through DataBindingUtil or through bind after a root-tag check. The constructor casts each view
 * out of the mapBindings array by slot index, clears the root tag and marks the binding dirty. A
 * lock-guarded flag ties invalidateAll, hasPendingBindings and executeBindings together. Nothing
 * is bound from data.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvora.manhua.R;

/**
 * Binding for catalogue_sticky_layout, the count and sort header of the catalogue and the
 * downloads list.
 */
public class CatalogueStickyLayoutBinding extends ViewDataBinding {
    /**
     * Null because the layout includes no layouts that have bindings of their own.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The ids take slots in the order shown: status_complete 1, count 2, asc 3, desc 4. With
        // the root at 0, mapBindings is asked for 5 slots.
        sViewsWithIds.put(R.id.status_complete, 1);
        sViewsWithIds.put(R.id.count, 2);
        sViewsWithIds.put(R.id.asc, 3);
        sViewsWithIds.put(R.id.desc, 4);
    }
    // views
    @NonNull
    public final TextView asc;
    @NonNull
    public final TextView count;
    @NonNull
    public final TextView desc;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView statusComplete;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public CatalogueStickyLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Each field below reads the slot its id received above, so asc comes from slot 3 and desc
        // from slot 4, whatever order the fields are declared in.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.asc = (TextView) bindings[3];
        this.count = (TextView) bindings[2];
        this.desc = (TextView) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the root's tag makes a repeated bind on this view throw.
        this.mboundView0.setTag(null);
        this.statusComplete = (TextView) bindings[1];
        setRootTag(root);
        // Marks the flags dirty and requests a rebind, so hasPendingBindings is true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Flag access is kept inside the monitor because a non-volatile long may be written in
            // two halves.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id without storing anything, as the layout has no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Never reports a change, matching the 0 observable fields passed to super.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and zeroes the flags in one locked step. No text is set from them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static CatalogueStickyLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CatalogueStickyLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil resolves this class from the layout id. attachToRoot controls whether
        // root receives the view.
        return DataBindingUtil.<CatalogueStickyLayoutBinding>inflate(inflater, R.layout.catalogue_sticky_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static CatalogueStickyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CatalogueStickyLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflating with a null parent leaves the root without container layout params until
        // something adds it.
        return bind(inflater.inflate(R.layout.catalogue_sticky_layout, null, false), bindingComponent);
    }
    @NonNull
    public static CatalogueStickyLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CatalogueStickyLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from catalogue_sticky_layout matches. Anything else, including an
        // already bound root, throws.
        if (!"layout/catalogue_sticky_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CatalogueStickyLayoutBinding(bindingComponent, view);
    }
}
