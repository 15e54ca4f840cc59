/*
 * Keeps direct references to the views of the coupons layout: a root linear layout whose first
 * child is an included white action bar, then a view switcher holding a linear layout and a
 * recycler view. The constructor gets a five-slot array from a single mapBindings pass over the
 * tree and casts each slot to its field. All static inflate paths reach the constructor through
 * bind or DataBindingUtil, with bind refusing a root that lacks the expected tag. A dirty-flag
 * word guarded by the instance lock links invalidateAll, hasPendingBindings, onFieldChange and
 * executeBindings, and each pass is also carried out on the action bar binding.
 */
package com.cyvora.manhua.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import com.cyvora.manhua.R;

public class ActivityCouponsBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    public final ActionbarWhiteBinding actionbar;
    @NonNull
    public final LinearLayout blankNo;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ViewSwitcher viewSwitcher;
    /**
     * Bit 0 records an action bar change and bit 1 a full invalidation; -1 sets every bit until
     * invalidateAll in the constructor stores 2.
     */
    private long mDirtyFlags = -1L;

    static {
        // Five slots; the include is a direct child of the root at slot 0, and its binding goes to
        // slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0,
                new String[]{"actionbar_white"},
                new int[]{1},
                new int[]{R.layout.actionbar_white});
        // The view switcher, blank_no and the recycler view take slots 2, 3 and 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_switcher, 2);
        sViewsWithIds.put(R.id.blank_no, 3);
        sViewsWithIds.put(R.id.recycler_view, 4);
    }

    public ActivityCouponsBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // One observed-field slot, used for the action bar as localFieldId 0.
        super(bindingComponent, root, 1);
        // The count 5 is the root, the include and the three id-mapped views; it must agree with
        // the include table size.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.actionbar = (ActionbarWhiteBinding) bindings[1];
        // Sets this binding as the container of the action bar binding.
        this.setContainedBinding(this.actionbar);
        this.blankNo = (LinearLayout) bindings[3];
        (this.rootLayout = (LinearLayout) bindings[0]).setTag((Object) null);
        this.recyclerView = (RecyclerView) bindings[4];
        this.viewSwitcher = (ViewSwitcher) bindings[2];
        // With the root layout's tag cleared after mapping, the root view now holds this binding
        // instead.
        this.setRootTag(root);
        // Starts with flags at 2 and requests the first pass.
        this.invalidateAll();
    }

    @NonNull
    public static ActivityCouponsBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCouponsBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        // With attachToRoot false, the parent is used only for layout parameters; DataBindingUtil
        // returns this class for the layout.
        return DataBindingUtil.<ActivityCouponsBinding>inflate(inflater, R.layout.activity_coupons, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityCouponsBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCouponsBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflated detached and without a parent, then checked by bind.
        return bind(inflater.inflate(R.layout.activity_coupons, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static ActivityCouponsBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCouponsBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // Any view whose tag differs, or is null, gets the exception rather than a binding.
        if ("layout/activity_coupons_0".equals(view.getTag())) {
            return new ActivityCouponsBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public void invalidateAll() {
        synchronized (this) {
            // A pending bit 0 is overwritten by bit 1, which still reads as pending.
            this.mDirtyFlags = 2L;
        }
        // Invalidating the action bar as well keeps both bindings on the same pass.
        this.actionbar.invalidateAll();
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // The lock matters because the flags are also written by onChangeActionbar and
            // executeBindings.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.actionbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Only slot 0 is known; other localFieldId values return false.
        switch (localFieldId) {
            case 0: {
                return this.onChangeActionbar((ActionbarWhiteBinding) object, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    private boolean onChangeActionbar(final ActionbarWhiteBinding Actionbar, final int fieldId) {
        // Example: flags 0, action bar field 0 changes, flags become 1 and the method returns
        // true; any other field id leaves the flags unchanged.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            // Taking and clearing the flags together means a change during the pass sets a bit
            // that survives to the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // The layout has no bound expressions of its own, so only the action bar's bindings run.
        executeBindingsOn(this.actionbar);
    }
}
