package com.cyvora.manhua.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cyvora.manhua.R;

/**
 * Binding for activity_account, with an included actionbar_white and 12 id views.
 */
public class ActivityAccountBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // 14 slots: the root at 0, the include at 1, and 12 id views at 2 to 13.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(14);
        // The include sits under the root at index 0 and is stored in slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"actionbar_white"},
            new int[] {1},
            new int[] {com.cyvora.manhua.R.layout.actionbar_white});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.user_header, 2);
        sViewsWithIds.put(R.id.user_head, 3);
        sViewsWithIds.put(R.id.vip, 4);
        sViewsWithIds.put(R.id.view_switcher, 5);
        sViewsWithIds.put(R.id.unlogin, 6);
        sViewsWithIds.put(R.id.user_nickname, 7);
        sViewsWithIds.put(R.id.coin, 8);
        sViewsWithIds.put(R.id.bean, 9);
        sViewsWithIds.put(R.id.bt_recharge, 10);
        sViewsWithIds.put(R.id.financial_records, 11);
        sViewsWithIds.put(R.id.purchased, 12);
        sViewsWithIds.put(R.id.level_definition, 13);
    }

    @Nullable
    public final com.cyvora.manhua.databinding.ActionbarWhiteBinding actionbar;
    @NonNull
    public final android.widget.TextView bean;
    @NonNull
    public final android.widget.Button btRecharge;
    @NonNull
    public final android.widget.TextView coin;
    @NonNull
    public final android.widget.LinearLayout financialRecords;
    @NonNull
    public final android.widget.LinearLayout levelDefinition;

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.LinearLayout purchased;
    /**
     * Starts all ones, so the binding counts as pending until it first runs.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final android.widget.Button unlogin;
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView userHead;
    @NonNull
    public final android.widget.RelativeLayout userHeader;
    @NonNull
    public final android.widget.TextView userNickname;
    @NonNull
    public final android.widget.ViewSwitcher viewSwitcher;
    @NonNull
    public final android.widget.ImageView vip;

    public ActivityAccountBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is one observed field: the included actionbar binding, local field id 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.actionbar = (com.cyvora.manhua.databinding.ActionbarWhiteBinding) bindings[1];
        // Registers the include so that its changes mark this binding dirty.
        setContainedBinding(this.actionbar);
        this.bean = (android.widget.TextView) bindings[9];
        this.btRecharge = (android.widget.Button) bindings[10];
        this.coin = (android.widget.TextView) bindings[8];
        this.financialRecords = (android.widget.LinearLayout) bindings[11];
        this.levelDefinition = (android.widget.LinearLayout) bindings[13];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.purchased = (android.widget.LinearLayout) bindings[12];
        this.unlogin = (android.widget.Button) bindings[6];
        this.userHead = (de.hdodenhof.circleimageview.CircleImageView) bindings[3];
        this.userHeader = (android.widget.RelativeLayout) bindings[2];
        this.userNickname = (android.widget.TextView) bindings[7];
        this.viewSwitcher = (android.widget.ViewSwitcher) bindings[5];
        this.vip = (android.widget.ImageView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x2 is the all-invalid bit; 0x1 belongs to changes in the actionbar include.
                mDirtyFlags = 0x2L;
        }
        // The include is marked dirty as well, so a full rebind also redraws the actionbar.
        actionbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Also pending while the included actionbar still has pending work.
        if (actionbar.hasPendingBindings()) {
            return true;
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
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the included actionbar registered in the constructor.
                return onChangeActionbar((com.cyvora.manhua.databinding.ActionbarWhiteBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActionbar(com.cyvora.manhua.databinding.ActionbarWhiteBinding Actionbar, int fieldId) {
        switch (fieldId) {
            // Field id 0 means the whole include changed; that sets dirty bit 0x1.
            case 0 :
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
        // This layout has no own expressions, so it only runs the include's pending bindings.
        android.databinding.ViewDataBinding.executeBindingsOn(actionbar);
    }

    /**
     * Inflates and binds a view.
     * @param inflater the LayoutInflater used to inflate the view
     * @param bindingComponent The binding component to be used.
     * @return The instance of the corresponding binding class.
     */
    @NonNull
    public static com.cyvora.manhua.databinding.ActivityAccountBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return com.cyvora.manhua.databinding.ActivityAccountBinding.bind(inflater.inflate(com.cyvora.manhua.R.layout.activity_account, null, false), bindingComponent);
    }

    /**
     * Inflates and binds a view.
     * @param inflater the LayoutInflater used to inflate the view
     * @return The instance of the corresponding binding class.
     */
    @NonNull
    public static com.cyvora.manhua.databinding.ActivityAccountBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds an already inflated view; throws if its tag does not belong to this layout.
     * @param view The view to bind.
     * @param bindingComponent The binding component to be used.
     * @return The instance of the corresponding binding class.
     */
    @NonNull
    public static com.cyvora.manhua.databinding.ActivityAccountBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose tag does not name activity_account.
        if (!"layout/activity_account_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }

        return new com.cyvora.manhua.databinding.ActivityAccountBinding(bindingComponent, view);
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
    public static com.cyvora.manhua.databinding.ActivityAccountBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup parent, boolean attachToParent, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (com.cyvora.manhua.databinding.ActivityAccountBinding) android.databinding.DataBindingUtil.inflate(inflater, com.cyvora.manhua.R.layout.activity_account, parent, attachToParent, bindingComponent);
    }

    /**
     * Inflates and binds a view.
     * @param inflater the LayoutInflater used to inflate the view
     * @param parent the optional parent of the inflated view
     * @param attachToParent whether to attach the inflated view to the hierarchy
     * @return The instance of the corresponding binding class.
     */
    @NonNull
    public static com.cyvora.manhua.databinding.ActivityAccountBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds an already inflated view; throws if its tag does not belong to this layout.
     * @param view The view to bind.
     * @return The instance of the corresponding binding class.
     */
    @NonNull
    public static com.cyvora.manhua.databinding.ActivityAccountBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
}
