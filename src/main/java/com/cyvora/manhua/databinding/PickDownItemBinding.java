/*
 * Holds the views of the pick_down_item layout in final fields: two FrameLayouts, a number
 * TextView, a ViewSwitcher and a lock ImageView. The static inflate methods lead to bind, which
 * checks the root tag and then runs the constructor. The constructor lets the base class map the
 * tree once and then marks the binding dirty. With no variables to apply, executeBindings only
 * clears the flag. Which child the switcher shows, and what the number and icon display, are set
 * by the caller.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.cyvora.manhua.R;

/**
 * Binding for pick_down_item: child 0 of the switcher is the lock icon, child 1 the downloaded mark.
 */
public class PickDownItemBinding extends ViewDataBinding {
    /**
     * Nothing is included from other layouts, so this stays null.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 4 go to the four ids and slot 0 is left for the root, giving the array length
        // of 5 used in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fake_item_root, 1);
        sViewsWithIds.put(R.id.tv_number, 2);
        sViewsWithIds.put(R.id.view_switcher, 3);
        sViewsWithIds.put(R.id.lock_status, 4);
    }
    // views
    @NonNull
    public final FrameLayout fakeItemRoot;
    @NonNull
    public final ImageView lockStatus;
    /**
     * The outer root, private and in slot 0. fakeItemRoot is a separate FrameLayout inside it, in
     * slot 1.
     */
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final TextView tvNumber;
    @NonNull
    public final ViewSwitcher viewSwitcher;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public PickDownItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // One pass over the tree fills every slot. The casts that follow assume slot 3 is a
        // ViewSwitcher and slot 4 an ImageView, as sViewsWithIds lays them out.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.fakeItemRoot = (FrameLayout) bindings[1];
        this.lockStatus = (ImageView) bindings[4];
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the root tag after mapping, so a later bind on this view fails the tag check.
        this.mboundView0.setTag(null);
        this.tvNumber = (TextView) bindings[2];
        // The switcher is only referenced here. Its displayed child stays as the layout sets it
        // until the caller changes it.
        this.viewSwitcher = (ViewSwitcher) bindings[3];
        // Attaches this binding to the root view for later lookup.
        setRootTag(root);
        // When this runs, mDirtyFlags still holds all ones from its initializer. It becomes 1 and
        // a rebind is queued.
        invalidateAll();
    }

    /**
     * Sets the dirty flag to 1 while holding the lock, then requests a rebind from the base class.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true until executeBindings has cleared the flag. Immediately after construction it
     * returns true, because the flag is 1.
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
     * No variable fields exist, so every id returns true and is ignored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * No observable fields were registered with super, so this always returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Resets the flags to 0 under the lock. There are no expressions, so no view is touched.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * Inflates with the default component and adds the tree to root when attachToRoot is true.
     */
    @NonNull
    public static PickDownItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PickDownItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<PickDownItemBinding>inflate(inflater, R.layout.pick_down_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PickDownItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PickDownItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the root's layout params apply only once it is added
        // somewhere. The tag check in bind still runs.
        return bind(inflater.inflate(R.layout.pick_down_item, null, false), bindingComponent);
    }
    @NonNull
    public static PickDownItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PickDownItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of pick_down_item has this tag. Other views, and views that are already
        // bound, throw with their actual tag.
        if (!"layout/pick_down_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PickDownItemBinding(bindingComponent, view);
    }
}
