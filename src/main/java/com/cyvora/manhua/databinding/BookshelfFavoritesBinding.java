/*
 * Gives typed access to the bookshelf_favorites views: the switcher, cover image, cover mask,
 * cover check and name text under a FrameLayout root. Every inflate path ends in bind, which
 * checks the root's layout tag before the constructor maps views by slot index. The constructor
 * clears the root tag and calls invalidateAll. The flag it sets keeps hasPendingBindings true
 * until executeBindings clears it. Because no variables or observable fields exist,
 * executeBindings updates nothing.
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
 * Binding for bookshelf_favorites: a shelf tile whose switcher shows the book (child 0) or the add
 * tile (child 1).
 */
public class BookshelfFavoritesBinding extends ViewDataBinding {
    /**
     * Null because the layout has no included layouts with their own bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots follow the order shown: view_switcher 1, cover 2, cover_mask 3, cover_check 4,
        // name 5. With the root at 0, mapBindings needs 6 slots.
        sViewsWithIds.put(R.id.view_switcher, 1);
        sViewsWithIds.put(R.id.cover, 2);
        sViewsWithIds.put(R.id.cover_mask, 3);
        sViewsWithIds.put(R.id.cover_check, 4);
        sViewsWithIds.put(R.id.name, 5);
    }
    // views
    @NonNull
    public final ImageView cover;
    @NonNull
    public final ImageView coverCheck;
    @NonNull
    public final View coverMask;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final TextView name;
    @NonNull
    public final ViewSwitcher viewSwitcher;

    public BookshelfFavoritesBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Each field below is cast from the slot its id was given in sViewsWithIds. For example,
        // cover reads slot 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.cover = (ImageView) bindings[2];
        this.coverCheck = (ImageView) bindings[4];
        this.coverMask = (View) bindings[3];
        this.mboundView0 = (FrameLayout) bindings[0];
        // After this, view.getTag() on the root no longer equals the layout tag, so binding it a
        // second time throws.
        this.mboundView0.setTag(null);
        this.name = (TextView) bindings[5];
        this.viewSwitcher = (ViewSwitcher) bindings[1];
        setRootTag(root);
        // mDirtyFlags is declared further down, but it is already all ones here because field
        // initializers run right after super. This call sets it to 1 and schedules a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The lock keeps the non-volatile 64-bit flag consistent with hasPendingBindings
                // and executeBindings on other threads.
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
        // Every id is reported as set even though nothing is stored, because the layout has no
        // variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, matching the 0 observable fields passed to super.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen together under the lock. The snapshot drives no view update.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    public static BookshelfFavoritesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static BookshelfFavoritesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil resolves the binding class from the layout id. attachToRoot decides
        // whether root receives the view.
        return DataBindingUtil.<BookshelfFavoritesBinding>inflate(inflater, R.layout.bookshelf_favorites, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static BookshelfFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static BookshelfFavoritesBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with a null parent, so no parent layout params are applied, then runs bind's
        // tag check.
        return bind(inflater.inflate(R.layout.bookshelf_favorites, null, false), bindingComponent);
    }
    @NonNull
    public static BookshelfFavoritesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static BookshelfFavoritesBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root freshly inflated from bookshelf_favorites carries this tag. Other views
        // throw here.
        if (!"layout/bookshelf_favorites_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BookshelfFavoritesBinding(bindingComponent, view);
    }
}
