/*
 * Gives callers typed references to the views of the weekly_hot_item layout, one of them a
 * RoundedImageView. The id table maps six ids to slots 1 to 6 of a seven-element array filled by
 * mapBindings, with the root in slot 0, and the constructor casts each slot into a field. The
 * inflate overloads build an instance through DataBindingUtil or through bind, which checks the
 * root's layout tag. With no expressions in the layout, executeBindings only clears the pending
 * flag set by invalidateAll.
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

import com.makeramen.roundedimageview.RoundedImageView;
import com.cyvora.manhua.R;

public class WeeklyHotItemBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;

    /**
     * Slot numbers here must stay below the 7 passed to mapBindings; slot 0 is left for the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.home_grid_icon, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.author, 3);
        sViewsWithIds.put(R.id.tags, 4);
        sViewsWithIds.put(R.id.last_chapter_name, 5);
        sViewsWithIds.put(R.id.number_image, 6);
    }

    @NonNull
    public final TextView author;
    @NonNull
    public final RoundedImageView homeGridIcon;
    @NonNull
    public final TextView lastChapterName;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final ImageView numberImage;
    @NonNull
    public final TextView tags;
    @NonNull
    public final TextView title;

    /**
     * All bits set at start, so a pending rebind is reported before invalidateAll sets the value
     * to 1.
     */
    private long mDirtyFlags = -1L;

    public WeeklyHotItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.author = (TextView) bindings[3];
        this.homeGridIcon = (RoundedImageView) bindings[1];
        this.lastChapterName = (TextView) bindings[5];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the marker tag once the root is mapped; a second direct bind on this view then
        // throws.
        this.mboundView0.setTag(null);
        this.numberImage = (ImageView) bindings[6];
        this.tags = (TextView) bindings[4];
        this.title = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Stays true until executeBindings first runs, and again after any invalidateAll.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        // The flags are taken and reset together under the lock; nothing is bound from them.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static WeeklyHotItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WeeklyHotItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<WeeklyHotItemBinding>inflate(inflater, R.layout.weekly_hot_item, root, attachToRoot, bindingComponent);
    }


    @NonNull
    public static WeeklyHotItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WeeklyHotItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent, so the root's layout parameters are not resolved against one.
        return bind(inflater.inflate(R.layout.weekly_hot_item, null, false), bindingComponent);
    }

    @NonNull
    public static WeeklyHotItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WeeklyHotItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null tag, a tag from another layout or a root already bound by this class all lead to
        // the RuntimeException.
        if (!"layout/weekly_hot_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new WeeklyHotItemBinding(bindingComponent, view);
    }
}
