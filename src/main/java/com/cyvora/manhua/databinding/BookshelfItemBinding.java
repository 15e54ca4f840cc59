/*
 * Gives typed access to the bookshelf_item views: icon, title, update, record and time texts, plus
 * a switcher holding an open Button and an edit check. All inflate paths reach the constructor,
 * directly through DataBindingUtil or through bind after a root-tag check. The constructor pulls
 * each view from the mapBindings array by slot, clears the root tag and marks the binding dirty. A
 * single lock-guarded flag then connects invalidateAll, hasPendingBindings and executeBindings. No
 * view data is bound.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.cyvora.manhua.R;

/**
 * Binding for bookshelf_item: a history entry whose switcher shows the open button (child 0) or
 * the edit check (child 1).
 */
public class BookshelfItemBinding extends ViewDataBinding {
    /**
     * Null because no included layout in bookshelf_item has its own binding.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The eight ids take slots 1 to 8 in the order shown, from class_icon at 1 to edit_check
        // at 8. With the root at 0, mapBindings is asked for 9 slots.
        sViewsWithIds.put(R.id.class_icon, 1);
        sViewsWithIds.put(R.id.class_item_title, 2);
        sViewsWithIds.put(R.id.class_item_update, 3);
        sViewsWithIds.put(R.id.class_item_record, 4);
        sViewsWithIds.put(R.id.time, 5);
        sViewsWithIds.put(R.id.view_switcher, 6);
        sViewsWithIds.put(R.id.open, 7);
        sViewsWithIds.put(R.id.edit_check, 8);
    }
    // views
    @NonNull
    public final ImageView classIcon;
    @NonNull
    public final TextView classItemRecord;
    @NonNull
    public final TextView classItemTitle;
    @NonNull
    public final TextView classItemUpdate;
    @NonNull
    public final ImageView editCheck;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final Button open;
    @NonNull
    public final TextView time;
    @NonNull
    public final ViewSwitcher viewSwitcher;

    public BookshelfItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The fields are read from the slots assigned above, not in field order. For example,
        // classItemRecord comes from slot 4 and editCheck from slot 8.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.classIcon = (ImageView) bindings[1];
        this.classItemRecord = (TextView) bindings[4];
        this.classItemTitle = (TextView) bindings[2];
        this.classItemUpdate = (TextView) bindings[3];
        this.editCheck = (ImageView) bindings[8];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's layout tag is cleared, so bind on this view a second time throws.
        this.mboundView0.setTag(null);
        // The cast throws ClassCastException if the view with id open is not a Button.
        this.open = (Button) bindings[7];
        this.time = (TextView) bindings[5];
        this.viewSwitcher = (ViewSwitcher) bindings[6];
        setRootTag(root);
        // mDirtyFlags, declared after the methods, is still all ones at this point because field
        // initializers run right after super. invalidateAll sets it to 1 and schedules a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // All access to the long flag sits inside this monitor, because non-volatile
                // 64-bit writes may tear across threads.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero means construction or invalidateAll happened since the last
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id is reported as set and nothing is stored, because the layout has no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Matches the 0 observable fields given to super: nothing is observed, so nothing changes.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags atomically under the lock. The copy feeds no view update.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    public static BookshelfItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static BookshelfItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil resolves this class from the layout id. The view is added to root only
        // if attachToRoot is true.
        return DataBindingUtil.<BookshelfItemBinding>inflate(inflater, R.layout.bookshelf_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static BookshelfItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static BookshelfItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A null parent means the root's layout params are not generated for any container before
        // bind checks the tag.
        return bind(inflater.inflate(R.layout.bookshelf_item, null, false), bindingComponent);
    }
    @NonNull
    public static BookshelfItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static BookshelfItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only roots inflated from bookshelf_item carry this tag. Other views, or an already bound
        // root, throw.
        if (!"layout/bookshelf_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BookshelfItemBinding(bindingComponent, view);
    }
}
