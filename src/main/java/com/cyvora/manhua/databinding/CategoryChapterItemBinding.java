/*
 * Wraps an inflated category_chapter_item view tree and exposes its chapter title text, remote tag
 * text, view switcher and lock icon as typed fields, which callers fill in by hand. Every inflate
 * and bind path ends in the constructor, which resolves the views once through the id table and
 * marks the binding dirty. The layout declares no variables and no observed fields, so a rebind
 * pass only clears the dirty mask and leaves every view as the caller set it.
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
import android.widget.ViewSwitcher;

import com.cyvora.manhua.R;

/**
 * Binding for category_chapter_item: child 0 of the switcher shows the lock tag, child 1 is empty.
 */
public class CategoryChapterItemBinding extends ViewDataBinding {
    /**
     * There are no include tags in this layout, so mapBindings gets null for the include table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 of the array that mapBindings returns belongs to the root, so the four ids take
        // slots 1 to 4 and the constructor asks for 5 entries; adding a view means a new id here,
        // a larger count and a new cast.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.chapter_title, 1);
        sViewsWithIds.put(R.id.category_remote_tag, 2);
        sViewsWithIds.put(R.id.view_switcher, 3);
        sViewsWithIds.put(R.id.category_lock_tag, 4);
    }
    // views
    @NonNull
    public final ImageView categoryLockTag;
    @NonNull
    public final TextView categoryRemoteTag;
    @NonNull
    public final TextView chapterTitle;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final ViewSwitcher viewSwitcher;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public CategoryChapterItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Each cast must match a slot registered above: for example, R.id.category_lock_tag was
        // put at 4, so bindings[4] is cast to ImageView, and a layout whose view at that id has
        // another type fails here with ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.categoryLockTag = (ImageView) bindings[4];
        this.categoryRemoteTag = (TextView) bindings[2];
        this.chapterTitle = (TextView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag on the root, which is slot 0, so that the app can use the tag;
        // bind looks for that tag, so calling bind again on the same root throws.
        this.mboundView0.setTag(null);
        this.viewSwitcher = (ViewSwitcher) bindings[3];
        // Stores this binding against the root view so the library can find it from the view
        // later.
        setRootTag(root);
        // Runs after mDirtyFlags got its all-ones initializer and narrows it to the single bit
        // this binding uses, so hasPendingBindings reports true until the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The one bit stands for the whole layout, because there are no variables to track one
            // by one.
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
        // Accepts every id and ignores the value, because the layout declares no variables, so
        // callers get true even for an id this binding does not know.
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
            // Reads and resets the mask under the same lock that invalidateAll takes, so an
            // invalidate that runs at the same time is either seen here or stays pending for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static CategoryChapterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CategoryChapterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<CategoryChapterItemBinding>inflate(inflater, R.layout.category_chapter_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static CategoryChapterItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CategoryChapterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the layout params on the item's root are not resolved
        // against any container; use the ViewGroup overload for rows that go into a list or grid.
        return bind(inflater.inflate(R.layout.category_chapter_item, null, false), bindingComponent);
    }
    @NonNull
    public static CategoryChapterItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CategoryChapterItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root freshly inflated from category_chapter_item still carries this tag; a view
        // from another layout, or one already bound, throws RuntimeException.
        if (!"layout/category_chapter_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CategoryChapterItemBinding(bindingComponent, view);
    }
}
