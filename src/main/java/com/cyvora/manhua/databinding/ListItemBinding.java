/*
 * Holds direct references to the views of the list_item layout so callers can fill a ranked entry
 * without findViewById lookups. The static factories either inflate the layout or take an existing
 * root, and bind() checks the root's layout tag before the constructor runs. The constructor has
 * mapBindings place each identified view in an array slot given by sViewsWithIds, then copies the
 * slots into the public fields. The layout declares no variables or expressions, so invalidateAll,
 * hasPendingBindings and executeBindings only set and clear one bit and never write to a view.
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
 * Binding for list_item: one ranked entry with its medal or number, cover and text.
 */
public class ListItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each view id is paired with its slot in the array returned by mapBindings; slot 0 is
        // always the root, so the eight ids take slots 1 through 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.list_item_medal, 1);
        sViewsWithIds.put(R.id.list_item_number, 2);
        sViewsWithIds.put(R.id.class_icon, 3);
        sViewsWithIds.put(R.id.class_item_title, 4);
        sViewsWithIds.put(R.id.class_item_author, 5);
        sViewsWithIds.put(R.id.tag_1, 6);
        sViewsWithIds.put(R.id.tag_2, 7);
        sViewsWithIds.put(R.id.last_chapter, 8);
    }
    // views
    @NonNull
    public final ImageView classIcon;
    @NonNull
    public final TextView classItemAuthor;
    @NonNull
    public final TextView classItemTitle;
    @NonNull
    public final TextView lastChapter;
    @NonNull
    public final ImageView listItemMedal;
    @NonNull
    public final TextView listItemNumber;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tag1;
    @NonNull
    public final TextView tag2;

    public ListItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 9 is one more than the highest slot, 8, which leaves room for the root at 0;
        // for example R.id.class_icon was registered as 3, so bindings[3] becomes classIcon below.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.classIcon = (ImageView) bindings[3];
        this.classItemAuthor = (TextView) bindings[5];
        this.classItemTitle = (TextView) bindings[4];
        this.lastChapter = (TextView) bindings[8];
        this.listItemMedal = (ImageView) bindings[1];
        this.listItemNumber = (TextView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout marker string that bind() checked, so this root no longer passes that
        // check and a second bind() on it throws.
        this.mboundView0.setTag(null);
        this.tag1 = (TextView) bindings[6];
        this.tag2 = (TextView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x1, the one flag needed by a layout without variables;
                // requestRebind then schedules a pass that ends in executeBindings.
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
            // The flags are copied and zeroed under the same lock as invalidateAll, so an
            // invalidation that arrives after this point stays pending for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    public static ListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ListItemBinding>inflate(inflater, R.layout.list_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_item, null, false), bindingComponent);
    }
    @NonNull
    public static ListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null tag or a view from another layout fails this equals check, and the exception
        // message shows the tag that was found.
        if (!"layout/list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemBinding(bindingComponent, view);
    }
}
