/*
 * Gives typed access to the views of the home_item layout: the root LinearLayout, one image and
 * five text views. The static factories lead to the constructor, either through DataBindingUtil or
 * through a direct inflate followed by bind, which first checks the root's layout tag. The
 * constructor asks mapBindings for a seven-slot array, casts each slot to its field and requests a
 * first rebind. The only state is a dirty-flag word guarded by the instance lock. That word is set
 * by invalidateAll and cleared by executeBindings, which leaves the views' content to the caller.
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
 * Binding for home_item: one update entry with its image, tag, name, time and chapter.
 */
public class HomeItemBinding extends ViewDataBinding {
    /**
     * Null, so no included layouts are resolved while mapping.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers here must match the indexes read in the constructor: book_name is given
        // slot 3, so bindings[3] becomes bookName. Slot 0 is never listed because mapBindings puts
        // the root there.
        sViewsWithIds.put(R.id.home_item_image, 1);
        sViewsWithIds.put(R.id.type_tag, 2);
        sViewsWithIds.put(R.id.book_name, 3);
        sViewsWithIds.put(R.id.update_time, 4);
        sViewsWithIds.put(R.id.chapter_title, 5);
        sViewsWithIds.put(R.id.update_no, 6);
    }
    // views
    @NonNull
    public final TextView bookName;
    @NonNull
    public final TextView chapterTitle;
    @NonNull
    public final ImageView homeItemImage;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView typeTag;
    @NonNull
    public final TextView updateNo;
    @NonNull
    public final TextView updateTime;

    /**
     * The 0 handed to the superclass means no observable fields are tracked, which fits
     * onFieldChange always returning false.
     */
    public HomeItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root plus the six table ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.bookName = (TextView) bindings[3];
        this.chapterTitle = (TextView) bindings[5];
        this.homeItemImage = (ImageView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the layout tag from the root after mapping, so setRootTag can attach this binding
        // to it.
        this.mboundView0.setTag(null);
        this.typeTag = (TextView) bindings[2];
        this.updateNo = (TextView) bindings[6];
        this.updateTime = (TextView) bindings[4];
        setRootTag(root);
        // Runs after every field is assigned, replacing the all-ones starting flags with 1 and
        // scheduling a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    public static HomeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HomeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<HomeItemBinding>inflate(inflater, R.layout.home_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static HomeItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HomeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent or attachment, then checks the tag through bind.
        return bind(inflater.inflate(R.layout.home_item, null, false), bindingComponent);
    }
    @NonNull
    public static HomeItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HomeItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws for a missing tag as well as a wrong one, since equals on null returns false.
        if (!"layout/home_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HomeItemBinding(bindingComponent, view);
    }
}
