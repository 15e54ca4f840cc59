/*
 * Binds the comment_list_header layout: a root LinearLayout that includes one reply_middle_divider
 * layout as a child binding. The divider is observed as local field 0, and a change in it sets
 * dirty bit 1. invalidateAll, hasPendingBindings and executeBindings all pass through to the
 * divider. It follows the same pattern as CommentHeaderBinding, without the comment item.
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

import com.cyvora.manhua.R;

public class CommentListHeaderBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    public final ReplyMiddleDividerBinding commentDivider;
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Bit 1 is a divider change and bit 2 is invalidateAll; -1 sets every bit at the start.
     */
    private long mDirtyFlags = -1L;

    public CommentListHeaderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field, the divider.
        super(bindingComponent, root, 1);
        // Two slots: 0 the root and 1 the divider binding placed by sIncludes.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.commentDivider = (ReplyMiddleDividerBinding) bindings[1];
        // Registers the divider as contained, so its rebind requests go through this binding.
        this.setContainedBinding(this.commentDivider);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        // The divider is invalidated first, so the requested pass refreshes it too.
        this.commentDivider.invalidateAll();
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // With its own flags clear, this binding reports whatever the divider reports.
        return this.commentDivider.hasPendingBindings();
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable fields exist here, so every id is reported as set and the value is dropped.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the divider, exists; other ids return false.
        switch (localFieldId) {
            case 0:
                return this.onChangeCommentDivider((ReplyMiddleDividerBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeCommentDivider(ReplyMiddleDividerBinding CommentDivider, int fieldId) {
        // Only fieldId 0 marks the divider dirty; other field ids return false and schedule
        // nothing.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        } else {
            return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Each pass clears the flags and always rebinds the divider, whatever bits were set.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        this.executeBindingsOn(this.commentDivider);
    }

    @NonNull
    public static CommentListHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CommentListHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (CommentListHeaderBinding) DataBindingUtil.inflate(inflater, R.layout.comment_list_header, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static CommentListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CommentListHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.comment_list_header, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static CommentListHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CommentListHeaderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any tag other than this exact layout tag, null included, throws before a binding is
        // built.
        if (!"layout/comment_list_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new CommentListHeaderBinding(bindingComponent, view);
        }
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        // The include sits directly under the root at slot 0, and its binding goes to slot 1; the
        // three arrays line up by position.
        sIncludes.setIncludes(0, new String[]{"reply_middle_divider"}, new int[]{1}, new int[]{R.layout.reply_middle_divider});
        sViewsWithIds = null;
    }
}
