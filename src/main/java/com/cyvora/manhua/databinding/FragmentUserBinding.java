/*
 * Wraps fragment_user: a pull-to-refresh root holding a scroll view that hosts the included
 * user_linear_layout, whose binding is exposed as userLayout. Unlike the leaf bindings it keeps
 * two dirty bits, 0x2 for itself and 0x1 set when the included binding reports a whole-object
 * change. invalidateAll, hasPendingBindings and executeBindings all forward to userLayout, so this
 * binding only counts as settled once the include is too. The factories end in bind, which checks
 * the root's marker tag.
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
import android.widget.ScrollView;

import com.cyvora.manhua.view.pulltorefresh.PullToRefreshView;

import com.cyvora.manhua.BR;
import com.cyvora.manhua.R;

/**
 * Binding for fragment_user: the pull-to-refresh root holding a scroll view (binding_1) with the
 * included user page.
 */
public class FragmentUserBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three slots: the root at 0, the scroll view at 1, and the included binding at 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // Says that the view in slot 1 contains one include, tagged user_linear_layout, whose
        // binding is placed in slot 2 with layout R.layout.user_linear_layout.
        sIncludes.setIncludes(1,
            new String[] {"user_linear_layout"},
            new int[] {2},
            new int[] {R.layout.user_linear_layout});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final ScrollView mboundView1;
    @NonNull
    public final PullToRefreshView pullToRefresh;
    @Nullable
    public final UserLinearLayoutBinding userLayout;

    public FragmentUserBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One local observable field is reserved; it is id 0, the included binding handled in
        // onFieldChange.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView1 = (ScrollView) bindings[1];
        this.mboundView1.setTag(null);
        this.pullToRefresh = (PullToRefreshView) bindings[0];
        this.pullToRefresh.setTag(null);
        this.userLayout = (UserLinearLayoutBinding) bindings[2];
        // Links the include to this binding as its container so its changes come back through
        // onFieldChange.
        setContainedBinding(this.userLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks this binding itself; bit 0x1 stays reserved for changes from the
                // include.
                mDirtyFlags = 0x2L;
        }
        // Invalidating the outer binding also invalidates the include, so one call refreshes both
        // layouts.
        userLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include counts here even when this binding's own flags are zero.
        if (userLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are kept; any id is accepted and reported as set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local id 0, the included binding, is watched; every other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeUserLayout((UserLinearLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUserLayout(UserLinearLayoutBinding UserLayout, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1; a change to a single field of the
        // include returns false and leaves the flags alone.
        if (fieldId == BR._all) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the include's pending bindings after this binding's own flags are cleared, so
        // hasPendingBindings becomes false for both.
        executeBindingsOn(userLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Hands R.layout.fragment_user to DataBindingUtil, which inflates it and creates this
        // binding.
        return DataBindingUtil.<FragmentUserBinding>inflate(inflater, R.layout.fragment_user, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated detached from any parent, then checked and wrapped by bind.
        return bind(inflater.inflate(R.layout.fragment_user, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentUserBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentUserBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Example: a PullToRefreshView built in code with no tag fails here with "view tag isn't
        // correct on view:null".
        if (!"layout/fragment_user_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentUserBinding(bindingComponent, view);
    }
}
