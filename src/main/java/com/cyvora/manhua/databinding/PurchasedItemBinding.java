/*
 * Wraps one purchased_item row: a root LinearLayout, an icon ImageView and four TextViews. bind
 * checks the root tag, and every inflate overload passes through it. The constructor then maps the
 * views in one pass, stores them in final fields and marks the binding dirty. There is nothing to
 * bind, so executeBindings only resets the flag. The text of each TextView, and any click response
 * on checkOut, are supplied by the code that uses the binding.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvora.manhua.R;

/**
 * Binding for purchased_item: one purchased book row.
 */
public class PurchasedItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts exist, so null is passed on to mapBindings.
        sIncludes = null;
        // The root takes slot 0, and the five ids take slots 1 to 5. That gives the length of 6 in
        // the constructor, and the slot numbers must stay in step with the casts there.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.class_icon, 1);
        sViewsWithIds.put(R.id.chapter_name, 2);
        sViewsWithIds.put(R.id.total_chapter, 3);
        sViewsWithIds.put(R.id.time, 4);
        sViewsWithIds.put(R.id.check_out, 5);
    }
    // views
    @NonNull
    public final TextView chapterName;
    @NonNull
    public final TextView checkOut;
    @NonNull
    public final ImageView classIcon;
    /**
     * Root row view, private, in slot 0.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView time;
    @NonNull
    public final TextView totalChapter;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public PurchasedItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fills all six slots in one traversal. For example, slot 3 becomes totalChapter and slot
        // 5 becomes checkOut.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.chapterName = (TextView) bindings[2];
        // checkOut is a TextView, and no listener is attached to it here.
        this.checkOut = (TextView) bindings[5];
        this.classIcon = (ImageView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root loses its layout tag here, so a second bind on this view throws.
        this.mboundView0.setTag(null);
        this.time = (TextView) bindings[4];
        this.totalChapter = (TextView) bindings[3];
        // Records this binding on the root so it can be found from that view later.
        setRootTag(root);
        // Replaces the all-ones value that the field initializer set with 1 and queues a rebind.
        invalidateAll();
    }

    /**
     * Writes the single dirty bit under the lock before asking the base class to rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true after construction, because the flag is 1, and false once executeBindings has
     * set it to 0.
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
     * No variable fields exist, so any id is reported as set without being kept.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * The constructor registered 0 observable fields, so no change triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clears the flags under the lock. No expression exists, so no view is written.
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
     * Inflates with the default component. When attachToRoot is true the row is added to root.
     */
    @NonNull
    public static PurchasedItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PurchasedItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<PurchasedItemBinding>inflate(inflater, R.layout.purchased_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PurchasedItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PurchasedItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With a null parent, the row's root layout params are not applied until it joins a
        // container. The row is then checked in bind.
        return bind(inflater.inflate(R.layout.purchased_item, null, false), bindingComponent);
    }
    @NonNull
    public static PurchasedItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PurchasedItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view that was not inflated from purchased_item, or that has already been bound,
        // throws with the tag it carries.
        if (!"layout/purchased_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PurchasedItemBinding(bindingComponent, view);
    }
}
