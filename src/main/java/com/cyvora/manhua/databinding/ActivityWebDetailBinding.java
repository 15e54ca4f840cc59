/*
 * Wraps a layout whose root LinearLayout holds an included web-style action bar and a view
 * switcher, which in turn holds an included error layout and a content FrameLayout. The static
 * tables place each view in a slot of the array that mapBindings returns. The constructor takes
 * the views from those slots and registers both included bindings as children. Each child reports
 * changes through onFieldChange, which sets its own bit in mDirtyFlags. executeBindings clears the
 * bits and runs the two children in turn, since no variables are bound here.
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
import android.widget.ViewSwitcher;

import com.cyvora.manhua.R;

public class ActivityWebDetailBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    public final ActionbarWebWhiteBinding actionbar;
    @NonNull
    public final FrameLayout content;
    @Nullable
    public final CustomErrorLayoutBinding customErrorLayout;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final ViewSwitcher viewSwitcher;
    
    static {
        // Five slots: 0 is the root, 1 is the view switcher, 2 and 3 are the two includes, and 4
        // is the content frame.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // The root (slot 0) includes actionbar_web_white, whose binding is returned in slot 2.
        ActivityWebDetailBinding.sIncludes.setIncludes(0, new String[]{"actionbar_web_white"}, new int[]{2}, new int[]{R.layout.actionbar_web_white});
        // The error layout is included inside slot 1, the view switcher, not inside the root, and
        // its binding is returned in slot 3.
        ActivityWebDetailBinding.sIncludes.setIncludes(1, new String[]{"custom_error_layout"}, new int[]{3}, new int[]{R.layout.custom_error_layout});
        sViewsWithIds = new SparseIntArray();
        // Only the content frame is found by id. The view switcher in slot 1 is reached through
        // its tag instead, which is why its tag is cleared in the constructor.
        ActivityWebDetailBinding.sViewsWithIds.put(R.id.content, 4);
    }
    
    public ActivityWebDetailBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Two observed local fields are reserved: 0 for the action bar and 1 for the error layout,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 2);
        // All bits start set until invalidateAll below leaves only bit 4.
        this.mDirtyFlags = -1L;
        final Object[] bindings = mapBindings(bindingComponent, root, 5, ActivityWebDetailBinding.sIncludes, ActivityWebDetailBinding.sViewsWithIds);
        this.actionbar = (ActionbarWebWhiteBinding)bindings[2];
        // Registering the child ties its rebinds and change reports to this binding.
        this.setContainedBinding(this.actionbar);
        this.content = (FrameLayout)bindings[4];
        this.customErrorLayout = (CustomErrorLayoutBinding)bindings[3];
        // The error layout is registered the same way, as local field 1.
        this.setContainedBinding(this.customErrorLayout);
        (this.mboundView0 = (LinearLayout)bindings[0]).setTag((Object)null);
        (this.viewSwitcher = (ViewSwitcher)bindings[1]).setTag((Object)null);
        // Records this binding on the root view so that later lookups from that view find it.
        this.setRootTag(root);
        this.invalidateAll();
    }
    
    private boolean onChangeActionbar(final ActionbarWebWhiteBinding Actionbar, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0x1 belongs to the action bar, bit 0x2 to the error layout, and bit 0x4 is
                // the full-rebind bit.
                this.mDirtyFlags |= 0x1L;
                // Returning true asks the base class for a rebind.
                return true;
            }
        }
        return false;
    }
    
    private boolean onChangeCustomErrorLayout(final CustomErrorLayoutBinding CustomErrorLayout, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
                // Returning true asks for a rebind, in the same way as an action bar change.
                return true;
            }
        }
        return false;
    }
    
    @Override
    protected void executeBindings() {
        long mDirtyFlags;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            // The flags are snapshotted and cleared under the lock, so changes that arrive
            // mid-rebind set fresh bits for the next pass.
            this.mDirtyFlags = 0L;
        }
        // The action bar's pending bindings run first, then the error layout's.
        this.executeBindingsOn(this.actionbar);
        this.executeBindingsOn(this.customErrorLayout);
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // The check short-circuits: the error layout is asked only when neither this binding nor
        // the action bar has anything pending.
        return this.actionbar.hasPendingBindings() || this.customErrorLayout.hasPendingBindings() || false;
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only bit 4, one position above the two child-change bits 1 and 2.
            this.mDirtyFlags = 4L;
        }
        this.actionbar.invalidateAll();
        // Both children are invalidated before the rebind is scheduled, so all three refresh in
        // one pass.
        this.customErrorLayout.invalidateAll();
        this.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Slot 0 goes to the action bar and slot 1 to the error layout; any other slot returns
        // false.
        switch (localFieldId) {
            default: {
                return false;
            }
            case 0: {
                return this.onChangeActionbar((ActionbarWebWhiteBinding)object, fieldId);
            }
            case 1: {
                return this.onChangeCustomErrorLayout((CustomErrorLayoutBinding)object, fieldId);
            }
        }
    }
    
    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // No variables are declared, so nothing is stored for any id.
        return true;
    }
    
    @NonNull
    public static ActivityWebDetailBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static ActivityWebDetailBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final DataBindingComponent dataBindingComponent) {
        // Inflates detached and then relies on the tag check in bind.
        return bind(layoutInflater.inflate(R.layout.activity_web_detail, (ViewGroup)null, false), dataBindingComponent);
    }
    
    @NonNull
    public static ActivityWebDetailBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static ActivityWebDetailBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToRoot, @Nullable final DataBindingComponent dataBindingComponent) {
        // Inflates into the given parent and gets this binding back from DataBindingUtil, without
        // passing through bind below.
        return (ActivityWebDetailBinding)DataBindingUtil.inflate(layoutInflater, R.layout.activity_web_detail, viewGroup, attachToRoot, dataBindingComponent);
    }
    
    @NonNull
    public static ActivityWebDetailBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static ActivityWebDetailBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // A null or different tag throws a RuntimeException that shows the tag it found.
        if ("layout/activity_web_detail_0".equals(view.getTag())) {
            return new ActivityWebDetailBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
