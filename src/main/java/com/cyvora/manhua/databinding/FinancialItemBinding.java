/*
 * Binds the financial_item layout to typed view fields. The static table gives six view ids their
 * slots in the array that mapBindings fills, and the constructor casts each slot into a field,
 * with slot 0 holding the root LinearLayout. Every static inflate and bind entry point ends in the
 * constructor, either through bind or through DataBindingUtil. The layout has no variables or
 * observed fields, so a single dirty flag is the only state, and a rebind just clears it.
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

public class FinancialItemBinding extends ViewDataBinding {
    /**
     * Null because this layout includes no other layout; mapBindings receives it as the includes
     * argument.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is taken by the root, so the
     * slots run 1 to 6.
     */
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(R.id.rule, 1);
        VIEWS_WITH_IDS.put(R.id.title, 2);
        VIEWS_WITH_IDS.put(R.id.sub_tag, 3);
        VIEWS_WITH_IDS.put(R.id.right_panel, 4);
        VIEWS_WITH_IDS.put(R.id.subtitle, 5);
        VIEWS_WITH_IDS.put(R.id.time, 6);
    }

    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final LinearLayout rightPanel;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView rule;
    @NonNull
    public final TextView subTag;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView time;

    @NonNull
    public final TextView title;

    public FinancialItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 7 is the highest slot in VIEWS_WITH_IDS plus one for the root, so it must grow
        // with that table.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 7, INCLUDES, VIEWS_WITH_IDS);
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's tag is cleared once mapping has read it, and setRootTag below then ties this
        // binding to the root view.
        this.rootLayout.setTag(null);
        this.rightPanel = (LinearLayout) bindings[4];
        this.rule = (TextView) bindings[1];
        this.subTag = (TextView) bindings[3];
        this.subtitle = (TextView) bindings[5];
        this.time = (TextView) bindings[6];
        this.title = (TextView) bindings[2];
        setRootTag(root);
        // Sets the flag and schedules a rebind, so the new binding runs executeBindings once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Every read and write of mDirtyFlags takes the lock on this, so invalidateAll,
        // hasPendingBindings and executeBindings never see a half-updated value.
        synchronized (this) {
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
        // The layout declares no variables, so any id and value is accepted without being stored,
        // and the result is always true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passed 0 observed fields to super, so no field change can mark this
        // binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swaps the flags to zero under the lock. With no expressions to evaluate, that is the
        // whole rebind, and hasPendingBindings returns false afterwards.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static FinancialItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FinancialItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates into the optional parent and returns the binding for this
        // layout id.
        return DataBindingUtil.<FinancialItemBinding>inflate(inflater, R.layout.financial_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FinancialItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FinancialItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and never attaches, then routes through bind so the tag check
        // still runs.
        return bind(inflater.inflate(R.layout.financial_item, null, false), bindingComponent);
    }
    @NonNull
    public static FinancialItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FinancialItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged layout/financial_item_0 passes. Any other view, including one whose
        // tag is null, throws before the constructor casts its children.
        if (!"layout/financial_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FinancialItemBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
