package com.cyvora.manhua.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cyvora.manhua.R;

/**
 * Binding for actionbar_white, with five id views and no variables.
 */
public class ActionbarWhiteBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the bindings array; slot 0 is the root layout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.actionbar_bt_back, 1);
        sViewsWithIds.put(R.id.actionbar_title, 2);
        sViewsWithIds.put(R.id.actionbar_switch_button, 3);
        sViewsWithIds.put(R.id.actionbar_bt_right_edit, 4);
        sViewsWithIds.put(R.id.actionbar_bt_right_cancel, 5);
    }

    @NonNull
    public final android.widget.ImageButton actionbarBtBack;
    @NonNull
    public final android.widget.Button actionbarBtRightCancel;
    @NonNull
    public final android.widget.Button actionbarBtRightEdit;
    @NonNull
    public final android.widget.ViewSwitcher actionbarSwitchButton;
    @NonNull
    public final android.widget.TextView actionbarTitle;

    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Starts with every bit set, so the binding counts as pending until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ActionbarWhiteBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 6 slots: the root at 0 plus the five id views at 1 to 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.actionbarBtBack = (android.widget.ImageButton) bindings[1];
        this.actionbarBtRightCancel = (android.widget.Button) bindings[5];
        this.actionbarBtRightEdit = (android.widget.Button) bindings[4];
        this.actionbarSwitchButton = (android.widget.ViewSwitcher) bindings[3];
        this.actionbarTitle = (android.widget.TextView) bindings[2];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the layout tag on the root once it has been mapped.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Bit 0x1 is the only flag; no variables or observed fields exist.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, yet it reports every id as set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flags; this layout has no expressions to apply.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * Inflates and binds a view.
     * @param inflater the LayoutInflater used to inflate the view
     * @param bindingComponent The binding component to be used.
     * @return The instance of the corresponding binding class.
     */
    @NonNull
    public static com.cyvora.manhua.databinding.ActionbarWhiteBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return com.cyvora.manhua.databinding.ActionbarWhiteBinding.bind(inflater.inflate(com.cyvora.manhua.R.layout.actionbar_white, null, false), bindingComponent);
    }

    /**
     * Inflates and binds a view.
     * @param inflater the LayoutInflater used to inflate the view
     * @return The instance of the corresponding binding class.
     */
    @NonNull
    public static com.cyvora.manhua.databinding.ActionbarWhiteBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds an already inflated view; throws if its tag does not belong to this layout.
     * @param view The view to bind.
     * @param bindingComponent The binding component to be used.
     * @return The instance of the corresponding binding class.
     */
    @NonNull
    public static com.cyvora.manhua.databinding.ActionbarWhiteBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a view inflated from actionbar_white carries this tag; any other view throws.
        if (!"layout/actionbar_white_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }

        return new com.cyvora.manhua.databinding.ActionbarWhiteBinding(bindingComponent, view);
    }

    /**
     * Inflates and binds a view.
     * @param inflater the LayoutInflater used to inflate the view
     * @param parent the optional parent of the inflated view
     * @param attachToParent whether to attach the inflated view to the hierarchy
     * @param bindingComponent The binding component to be used.
     * @return The instance of the corresponding binding class.
     */
    @NonNull
    public static com.cyvora.manhua.databinding.ActionbarWhiteBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup parent, boolean attachToParent, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (com.cyvora.manhua.databinding.ActionbarWhiteBinding) android.databinding.DataBindingUtil.inflate(inflater, com.cyvora.manhua.R.layout.actionbar_white, parent, attachToParent, bindingComponent);
    }

    /**
     * Inflates and binds a view.
     * @param inflater the LayoutInflater used to inflate the view
     * @param parent the optional parent of the inflated view
     * @param attachToParent whether to attach the inflated view to the hierarchy
     * @return The instance of the corresponding binding class.
     */
    @NonNull
    public static com.cyvora.manhua.databinding.ActionbarWhiteBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds an already inflated view; throws if its tag does not belong to this layout.
     * @param view The view to bind.
     * @return The instance of the corresponding binding class.
     */
    @NonNull
    public static com.cyvora.manhua.databinding.ActionbarWhiteBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
}
