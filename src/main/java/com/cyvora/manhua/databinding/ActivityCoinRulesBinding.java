/*
 * Gives typed access to the activity_coin_rules layout, whose root holds one included
 * actionbar_white layout. No other view is exposed. The constructor pulls the root and the child
 * binding from a two-slot mapBindings pass and marks everything invalid. A change reported by the
 * child sets a dirty bit, and executeBindings clears the bits and runs the child's pending work.
 */
package com.cyvora.manhua.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ActivityCoinRulesBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Two slots: 0 is the root and 1 is the included action bar.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(2);
        // The include sits under the root (slot 0), so mapBindings stores its binding in slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"actionbar_white"},
            new int[] {1},
            new int[] {com.cyvora.manhua.R.layout.actionbar_white});
        // Only the root and the include are captured, so no id-to-slot map is given.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // included layouts
    @Nullable
    public final com.cyvora.manhua.databinding.ActionbarWhiteBinding actionbar;

    public ActivityCoinRulesBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // A single local observable field id is tracked: 0, the included action bar.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.actionbar = (com.cyvora.manhua.databinding.ActionbarWhiteBinding) bindings[1];
        // Attaches the child so that its rebind requests go through this binding.
        setContainedBinding(this.actionbar);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that bind checked; binding this same root again would then throw.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts with flag 0x2 set, so hasPendingBindings stays true until the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 drops any earlier bits; only the whole-binding bit is needed,
                // since the child is invalidated directly.
                mDirtyFlags = 0x2L;
        }
        actionbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means work is waiting; otherwise the included binding is asked next.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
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
        // Only local id 0 exists; other ids return false and trigger no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeActionbar((com.cyvora.manhua.databinding.ActionbarWhiteBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActionbar(com.cyvora.manhua.databinding.ActionbarWhiteBinding Actionbar, int fieldId) {
        // Field id 0 ORs in 0x1. Flags of 0x2 become 0x3, and true makes the caller request a
        // rebind; any other field id is ignored.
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
        // Reads and zeroes the flags atomically, so a change arriving mid-pass is kept for another
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The only work in a pass is running the included binding's own pending bindings.
        executeBindingsOn(actionbar);
    }

    @NonNull
    public static ActivityCoinRulesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCoinRulesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under the parent, attaching it if asked, and returns
        // the binding it created, cast to this type.
        return (ActivityCoinRulesBinding) DataBindingUtil.inflate(inflater, com.cyvora.manhua.R.layout.activity_coin_rules, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityCoinRulesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCoinRulesBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent or attaching, then checks the tag in bind.
        return bind(inflater.inflate(com.cyvora.manhua.R.layout.activity_coin_rules, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityCoinRulesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCoinRulesBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view without this layout's tag, including a root already cleared by an
        // earlier constructor.
        if (!"layout/activity_coin_rules_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCoinRulesBinding(bindingComponent, view);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): actionbar
        flag 1 (0x2L): null
    flag mapping end*/
}
