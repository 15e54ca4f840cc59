/*
 * Keeps direct references to the views of the consumption-records layout: a root linear layout
 * whose first child is an included white action bar, followed by a view switcher holding a linear
 * layout and a swipe-refresh layout around a recycler view. mapBindings fills a six-slot array in
 * one pass over the tree, using the static include and id tables, and the constructor casts each
 * slot to its field. The static inflate overloads funnel into bind or DataBindingUtil, and bind
 * checks the root tag before constructing. A lock-guarded dirty-flag word is shared by
 * invalidateAll, hasPendingBindings, onFieldChange and executeBindings, and each pass also runs
 * the action bar binding.
 */
package com.cyvora.manhua.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import com.cyvora.manhua.R;

public class ActivityConsumptionRecordsBinding extends ViewDataBinding {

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
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final ViewSwitcher viewSwitcher;
    /**
     * Bit 0 is set by an action bar change and bit 1 by invalidateAll; the initial -1 sets every
     * bit until the constructor replaces it with 2.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The include sits directly under the root at slot 0 and its binding takes slot 1.
        sIncludes.setIncludes(0,
                new String[]{"actionbar_white"},
                new int[]{1},
                new int[]{R.layout.actionbar_white});
        // Slots 2 to 5 go to the view switcher, blank_no, the swipe-refresh layout and the
        // recycler view, in that order.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_switcher, 2);
        sViewsWithIds.put(R.id.blank_no, 3);
        sViewsWithIds.put(R.id.swipe_refresh, 4);
        sViewsWithIds.put(R.id.recycler_view, 5);
    }

    public ActivityConsumptionRecordsBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // One observed-field slot is reserved for the action bar, matching localFieldId 0 below.
        super(bindingComponent, root, 1);
        // The count 6 covers the root at slot 0, the include at 1 and the four id-mapped views at
        // 2 to 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.actionbar = (ActionbarWhiteBinding) bindings[1];
        // Makes this binding the container of the action bar binding.
        this.setContainedBinding(this.actionbar);
        this.blankNo = (LinearLayout) bindings[3];
        (this.rootLayout = (LinearLayout) bindings[0]).setTag((Object) null);
        this.recyclerView = (RecyclerView) bindings[5];
        this.swipeRefresh = (SwipeRefreshLayout) bindings[4];
        this.viewSwitcher = (ViewSwitcher) bindings[2];
        // The root layout's tag was cleared once mapped; the root view now records this binding
        // instead.
        this.setRootTag(root);
        // Sets the full-invalidation flag and asks for the first pass.
        this.invalidateAll();
    }

    @NonNull
    public static ActivityConsumptionRecordsBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityConsumptionRecordsBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and picks this class; with attachToRoot false the
        // parent only supplies layout parameters.
        return DataBindingUtil.<ActivityConsumptionRecordsBinding>inflate(inflater, R.layout.activity_consumption_records, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityConsumptionRecordsBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityConsumptionRecordsBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // No parent and no attach, then bind, so the same tag check guards this path.
        return bind(inflater.inflate(R.layout.activity_consumption_records, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static ActivityConsumptionRecordsBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityConsumptionRecordsBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // A view without this exact tag, a null tag included, ends in the exception with its
        // actual tag in the message.
        if ("layout/activity_consumption_records_0".equals(view.getTag())) {
            return new ActivityConsumptionRecordsBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bit 0 with bit 1; both are nonzero, so a pass is still pending.
            this.mDirtyFlags = 2L;
        }
        // The included binding is invalidated too, so a full pass refreshes it as well.
        this.actionbar.invalidateAll();
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the lock because onChangeActionbar and executeBindings write the same
            // word.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Work pending in the action bar binding counts as pending here.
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
        // The single reserved slot is 0; any other localFieldId returns false and marks nothing
        // dirty.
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
        // Only field id 0 sets bit 0; for example, flags 2 become 3 and a later executeBindings
        // returns them to 0.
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
            // Copy and zero inside the lock, so a change arriving mid-pass leaves its bit for the
            // next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // With no bound expressions in this layout, the pass consists only of the action bar's
        // bindings.
        executeBindingsOn(this.actionbar);
    }
}
