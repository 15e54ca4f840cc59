/*
 * Holds the view reference for the fragment_catalogue layout, whose root view is itself the
 * RecyclerView, and keeps a dirty-flag word that says whether a rebind is pending. A binding comes
 * from one of two paths. The inflate overloads inflate the layout and wrap it, and bind wraps a
 * view that is already inflated once its root tag passes a check. The constructor takes the view
 * out of the mapped array, clears its tag, and marks the binding dirty. No variables are bound, so
 * executeBindings only clears the flags.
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

import com.cyvora.manhua.R;

/**
 * Binding for fragment_catalogue; its RecyclerView root is exposed as a public field.
 */
public class FragmentCatalogueBinding extends ViewDataBinding {
    /**
     * No layouts are nested, so mapBindings has no include to expand.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no view is looked up by id; the only view is the root, which always lands at
     * binding index 0.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final RecyclerView recyclerView;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentCatalogueBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 1 sizes the result to a single slot, and slot 0 holds the root RecyclerView.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.recyclerView = (RecyclerView) bindings[0];
        // Clears the layout tag that bind checks. After this, calling bind again on the same view
        // throws.
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Runs last, after the field is assigned. It replaces the all-ones starting value of the
        // flags with 0x1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true from construction or invalidateAll until executeBindings zeroes the flag word.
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
     * Stores nothing and returns true for any variable id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * No observable fields are registered (the constructor passes 0), so no change ever marks this
     * binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Reads and zeroes the flags under the same lock invalidateAll uses. No view is written
     * afterwards.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentCatalogueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil inflates R.layout.fragment_catalogue and builds the binding. root and
     * attachToRoot have their LayoutInflater meaning.
     */
    @NonNull
    public static FragmentCatalogueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentCatalogueBinding>inflate(inflater, R.layout.fragment_catalogue, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentCatalogueBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and without attaching, then passes the view to bind, so the tag
     * check applies on this path too.
     */
    @NonNull
    public static FragmentCatalogueBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_catalogue, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentCatalogueBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Throws RuntimeException, quoting the actual tag, unless the view's tag equals
     * "layout/fragment_catalogue_0". This happens for a view from another layout, or for a view
     * already bound here whose tag was cleared to null.
     */
    @NonNull
    public static FragmentCatalogueBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/fragment_catalogue_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCatalogueBinding(bindingComponent, view);
    }
}
