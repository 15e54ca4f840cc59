package com.cyvora.manhua.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cyvora.manhua.R;

/**
 * Binding for activity_actionbar; its root RelativeLayout is exposed as actionbar.
 */
public class ActivityActionbarBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Ids map to slots 1 to 5; slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.actionbar_bt_back, 1);
        sViewsWithIds.put(R.id.actionbar_title, 2);
        sViewsWithIds.put(R.id.actionbar_switch_button, 3);
        sViewsWithIds.put(R.id.actionbar_bt_right, 4);
        sViewsWithIds.put(R.id.actionbar_bt_right_text, 5);
    }

    @NonNull
    public final android.widget.RelativeLayout actionbar;
    @NonNull
    public final android.widget.ImageButton actionbarBtBack;
    @NonNull
    public final android.widget.ImageButton actionbarBtRight;
    @NonNull
    public final android.widget.TextView actionbarBtRightText;
    @NonNull
    public final android.widget.ViewSwitcher actionbarSwitchButton;
    /**
     * Starts all ones, so the binding counts as pending until it first runs.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final android.widget.TextView actionbarTitle;

    public ActivityActionbarBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 6 slots: the root plus five id views.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.actionbar = (android.widget.RelativeLayout) bindings[0];
        // Clears the layout tag on the root once it has been mapped.
        this.actionbar.setTag(null);
        this.actionbarBtBack = (android.widget.ImageButton) bindings[1];
        this.actionbarBtRight = (android.widget.ImageButton) bindings[4];
        this.actionbarBtRightText = (android.widget.TextView) bindings[5];
        this.actionbarSwitchButton = (android.widget.ViewSwitcher) bindings[3];
        this.actionbarTitle = (android.widget.TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Only one flag is used, since no variables or observed fields exist.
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
        // With no variables declared, every id is reported as set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the flags only; nothing is bound to expressions.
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
    public static com.cyvora.manhua.databinding.ActivityActionbarBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return com.cyvora.manhua.databinding.ActivityActionbarBinding.bind(inflater.inflate(com.cyvora.manhua.R.layout.activity_actionbar, null, false), bindingComponent);
    }

    /**
     * Inflates and binds a view.
     * @param inflater the LayoutInflater used to inflate the view
     * @return The instance of the corresponding binding class.
     */
    @NonNull
    public static com.cyvora.manhua.databinding.ActivityActionbarBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds an already inflated view; throws if its tag does not belong to this layout.
     * @param view The view to bind.
     * @param bindingComponent The binding component to be used.
     * @return The instance of the corresponding binding class.
     */
    @NonNull
    public static com.cyvora.manhua.databinding.ActivityActionbarBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Throws unless the view was inflated from activity_actionbar.
        if (!"layout/activity_actionbar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }

        return new com.cyvora.manhua.databinding.ActivityActionbarBinding(bindingComponent, view);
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
    public static com.cyvora.manhua.databinding.ActivityActionbarBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup parent, boolean attachToParent, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (com.cyvora.manhua.databinding.ActivityActionbarBinding) android.databinding.DataBindingUtil.inflate(inflater, com.cyvora.manhua.R.layout.activity_actionbar, parent, attachToParent, bindingComponent);
    }

    /**
     * Inflates and binds a view.
     * @param inflater the LayoutInflater used to inflate the view
     * @param parent the optional parent of the inflated view
     * @param attachToParent whether to attach the inflated view to the hierarchy
     * @return The instance of the corresponding binding class.
     */
    @NonNull
    public static com.cyvora.manhua.databinding.ActivityActionbarBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds an already inflated view; throws if its tag does not belong to this layout.
     * @param view The view to bind.
     * @return The instance of the corresponding binding class.
     */
    @NonNull
    public static com.cyvora.manhua.databinding.ActivityActionbarBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
}
