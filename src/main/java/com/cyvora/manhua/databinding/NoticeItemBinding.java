/*
 * Gives typed access to the views of a notice_item row: user name, time, the conmnewsDot view,
 * title and subtitle. Callers obtain it from the static inflate or bind methods, all of which
 * reach the constructor after the root's layout tag is verified. The constructor fills the fields
 * from the slots assigned in the static table. The dirty-flag methods only track a single pending
 * bit, because no data is bound.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvora.manhua.R;

/**
 * Binding for notice_item: one system notice row.
 */
public class NoticeItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These are the same ids as in new_comment_item minus the avatar, so each slot is one
        // lower here; user_name is slot 1 here but slot 2 there.
        sViewsWithIds.put(R.id.user_name, 1);
        sViewsWithIds.put(R.id.time, 2);
        sViewsWithIds.put(R.id.conmnews_dot, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.subtitle, 5);
    }
    // views
    @NonNull
    public final View conmnewsDot;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView time;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView userName;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public NoticeItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots hold the root at 0 and the five ids at 1 to 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.conmnewsDot = (View) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the marker means bind() will refuse this root afterwards.
        this.mboundView0.setTag(null);
        this.subtitle = (TextView) bindings[5];
        this.time = (TextView) bindings[2];
        this.title = (TextView) bindings[4];
        this.userName = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns 0x1 outright, since that is the only bit used.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value counts as pending, including the initial all-ones value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id without keeping the value.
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
            // Clears the flags under the lock; no view is updated.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static NoticeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NoticeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Delegates to DataBindingUtil, which inflates under the given parent and builds this
        // binding for the result.
        return DataBindingUtil.<NoticeItemBinding>inflate(inflater, R.layout.notice_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static NoticeItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NoticeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.notice_item, null, false), bindingComponent);
    }
    @NonNull
    public static NoticeItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NoticeItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A mismatched or missing tag throws, and the exception message includes the tag that was
        // found.
        if (!"layout/notice_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NoticeItemBinding(bindingComponent, view);
    }
}
