/*
 * Gives typed access to the views of one class_item entry: a cover image and text views for the
 * title, author, tags, last chapter and reading amount, all set by the caller. The constructor
 * looks the views up once through mapBindings and starts the binding dirty, and the library later
 * calls executeBindings, which only clears that mark because the layout has no variables. New
 * instances come from the inflate overloads or from bind on an already inflated class_item view.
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
 * Binding for class_item: one category list entry.
 */
public class ClassItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids map to slots 1 to 6, with slot 0 kept for the root, which is why the constructor
        // passes 7 as the view count.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.class_icon, 1);
        sViewsWithIds.put(R.id.class_item_title, 2);
        sViewsWithIds.put(R.id.class_item_author, 3);
        sViewsWithIds.put(R.id.tags, 4);
        sViewsWithIds.put(R.id.last_chapter, 5);
        sViewsWithIds.put(R.id.class_item_reading_amount, 6);
    }
    // views
    @NonNull
    public final ImageView classIcon;
    @NonNull
    public final TextView classItemAuthor;
    @NonNull
    public final TextView classItemReadingAmount;
    @NonNull
    public final TextView classItemTitle;
    @NonNull
    public final TextView lastChapter;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tags;

    public ClassItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // For example, class_item_reading_amount was registered as 6, so classItemReadingAmount is
        // bindings[6]; a wrong index here would hand back a different TextView with no error, or
        // throw ClassCastException for the ImageView.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.classIcon = (ImageView) bindings[1];
        this.classItemAuthor = (TextView) bindings[3];
        this.classItemReadingAmount = (TextView) bindings[6];
        this.classItemTitle = (TextView) bindings[2];
        this.lastChapter = (TextView) bindings[5];
        this.mboundView0 = (LinearLayout) bindings[0];
        // bindings[0] is the root; clearing its layout tag leaves the tag free and makes a later
        // bind call on this root fail the tag check.
        this.mboundView0.setTag(null);
        this.tags = (TextView) bindings[4];
        // Ties the binding to its root so the library can look it up from the view.
        setRootTag(root);
        // Overwrites the all-ones start value with 1 and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough, since there is no variable or observed field to track on
                // its own.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports true from construction until executeBindings has run, and again after each
            // invalidateAll; the lock keeps the long read from overlapping a write.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id while storing nothing, as class_item declares no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable was registered (the local field count passed to super is 0), so there is
        // no change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Moves the flags out and zeroes them inside one lock so that a pending invalidate is
            // never lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    public static ClassItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ClassItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The layout id decides which binding class DataBindingUtil builds; the generic type
        // parameter only sets the return type.
        return DataBindingUtil.<ClassItemBinding>inflate(inflater, R.layout.class_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ClassItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ClassItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflating without a parent skips layout params from a container; prefer the ViewGroup
        // overload inside adapters.
        return bind(inflater.inflate(R.layout.class_item, null, false), bindingComponent);
    }
    @NonNull
    public static ClassItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ClassItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws RuntimeException unless the view is a class_item root that has not yet been
        // bound.
        if (!"layout/class_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ClassItemBinding(bindingComponent, view);
    }
}
