/*
 * Gives typed access to the activity_class layout: its root, a FrameLayout with the content id,
 * and the binding of an included activity_actionbar layout. inflate and bind both end in the
 * constructor. The constructor fills the fields from a three-slot mapBindings pass and marks the
 * binding fully invalid. Rebinding runs on two mDirtyFlags bits, and executeBindings only clears
 * them and runs the included binding.
 */
package com.cyvora.manhua.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ActivityClassBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three slots: 0 is the root, 1 is the included action bar, and 2 is content.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(3);
        // The include sits directly under the root (slot 0), and its binding is stored in slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"activity_actionbar"},
            new int[] {1},
            new int[] {com.cyvora.manhua.R.layout.activity_actionbar});
        sViewsWithIds = new android.util.SparseIntArray();
        // content is the only view kept by id, so it is read from slot 2.
        sViewsWithIds.put(com.cyvora.manhua.R.id.content, 2);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout content;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // included layouts
    @Nullable
    public final com.cyvora.manhua.databinding.ActivityActionbarBinding actionbar;

    public ActivityClassBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One local observable field id, the included action bar, which matches case 0 in
        // onFieldChange.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.actionbar = (com.cyvora.manhua.databinding.ActivityActionbarBinding) bindings[1];
        setContainedBinding(this.actionbar);
        this.content = (android.widget.FrameLayout) bindings[2];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that bind checked, so a second bind on this root throws.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the starting flags and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 1, the whole-binding bit, is set; the child is invalidated on its own
                // just after.
                mDirtyFlags = 0x2L;
        }
        actionbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in the included action bar counts as pending here too.
        if (actionbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Stores nothing and returns true for any id and value.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeActionbar((com.cyvora.manhua.databinding.ActivityActionbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActionbar(com.cyvora.manhua.databinding.ActivityActionbarBinding Actionbar, int fieldId) {
        // Only field id 0 sets flag 0x1. Flags of 0x2 become 0x3, and true makes the caller
        // schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear happen under the lock, so a change reported during the pass sets
        // fresh bits for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(actionbar);
    }

    @NonNull
    public static ActivityClassBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityClassBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityClassBinding) DataBindingUtil.inflate(inflater, com.cyvora.manhua.R.layout.activity_class, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityClassBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityClassBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and does not attach, then checks the tag in bind.
        return bind(inflater.inflate(com.cyvora.manhua.R.layout.activity_class, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityClassBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityClassBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted. Any other tag, including null after
        // a previous binding, throws a RuntimeException.
        if (!"layout/activity_class_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityClassBinding(bindingComponent, view);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): actionbar
        flag 1 (0x2L): null
    flag mapping end*/
}
