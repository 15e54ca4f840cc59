/*
 * Binds the comment_header layout: a FrameLayout root wrapping a LinearLayout that includes a
 * comment_item layout and a reply_middle_divider layout, each with its own child binding. The
 * child bindings are observed as local fields 0 (divider) and 1 (item), and a change in either
 * sets a dirty bit through onFieldChange. invalidateAll, hasPendingBindings and executeBindings
 * each pass through to both children, so callers drive the whole header through this one object.
 * This binding holds no variables of its own.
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
import android.widget.LinearLayout;

import com.cyvora.manhua.R;

public class CommentHeaderBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    public final ReplyMiddleDividerBinding commentDivider;
    @Nullable
    public final CommentItemBinding commentItem;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;

    /**
     * Bit 1 is a divider change, bit 2 an item change and bit 4 invalidateAll; the starting -1
     * sets every bit.
     */
    private long mDirtyFlags = -1L;

    public CommentHeaderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the count of observed local fields, matching the two child bindings handled in
        // onFieldChange.
        super(bindingComponent, root, 2);
        // Four slots: 0 the root FrameLayout, 1 the inner LinearLayout, and 2 and 3 the included
        // item and divider bindings as placed by sIncludes.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.commentDivider = (ReplyMiddleDividerBinding) bindings[3];
        // Registers the child as contained, so its rebind requests go through this binding.
        this.setContainedBinding(this.commentDivider);
        this.commentItem = (CommentItemBinding) bindings[2];
        this.setContainedBinding(this.commentItem);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        // Both children are invalidated before this binding asks for a rebind, so the next pass
        // refreshes all three.
        this.commentItem.invalidateAll();
        this.commentDivider.invalidateAll();
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Own flags are checked first, then the item before the divider; the first true ends the
        // check.
        if (this.commentItem.hasPendingBindings()) {
            return true;
        } else {
            return this.commentDivider.hasPendingBindings();
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable fields exist here, so every id is reported as set and the value is dropped.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the divider and 1 the item; any other id is ignored and returns false.
        switch (localFieldId) {
            case 0:
                return this.onChangeCommentDivider((ReplyMiddleDividerBinding) object, fieldId);
            case 1:
                return this.onChangeCommentItem((CommentItemBinding) object, fieldId);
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

    private boolean onChangeCommentItem(CommentItemBinding CommentItem, int fieldId) {
        // Same rule as for the divider, but it sets bit 2.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
                return true;
            }
        } else {
            return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Each pass clears the flags and then rebinds both children, item before divider,
            // whatever bits were set.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        this.executeBindingsOn(this.commentItem);
        this.executeBindingsOn(this.commentDivider);
    }

    @NonNull
    public static CommentHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CommentHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (CommentHeaderBinding) DataBindingUtil.inflate(inflater, R.layout.comment_header, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static CommentHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CommentHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.comment_header, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static CommentHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CommentHeaderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any tag other than this exact layout tag, null included, throws before a binding is
        // built.
        if (!"layout/comment_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new CommentHeaderBinding(bindingComponent, view);
        }
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // Both includes sit inside the view at slot 1, the LinearLayout. comment_item goes to slot
        // 2 and reply_middle_divider to slot 3, matched by position across the three arrays.
        sIncludes.setIncludes(1, new String[]{"comment_item", "reply_middle_divider"}, new int[]{2, 3}, new int[]{R.layout.comment_item, R.layout.reply_middle_divider});
        sViewsWithIds = null;
    }
}
