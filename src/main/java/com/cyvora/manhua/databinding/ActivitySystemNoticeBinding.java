/*
 * Wraps a screen layout whose root LinearLayout holds an included white action bar, a view
 * switcher, an empty-state panel, a pull-to-refresh container and a list. The static tables tell
 * mapBindings which array slot each view lands in. The constructor reads the views out of those
 * slots, registers the action bar's own binding as a child and then calls invalidateAll. After
 * that, a change reported by the child sets a bit in mDirtyFlags, and executeBindings clears the
 * bits and hands the work to the child, because this layout binds no variables of its own.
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

public class ActivitySystemNoticeBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    public final ActionbarWhiteBinding actionbar;
    @NonNull
    public final LinearLayout blankNo;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final ViewSwitcher viewSwitcher;
    
    static {
        // Six slots: 0 is the root, 1 is the included action bar, and 2 to 5 are the views found
        // by id below.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // Under the root (slot 0), the include named actionbar_white is inflated from
        // R.layout.actionbar_white and its binding is returned in slot 1.
        ActivitySystemNoticeBinding.sIncludes.setIncludes(0, new String[]{"actionbar_white"}, new int[]{1}, new int[]{R.layout.actionbar_white});
        // Each id maps to one slot, so the view with R.id.blank_no comes back in bindings[3] and
        // is read as blankNo.
        sViewsWithIds = new SparseIntArray();
        ActivitySystemNoticeBinding.sViewsWithIds.put(R.id.view_switcher, 2);
        ActivitySystemNoticeBinding.sViewsWithIds.put(R.id.blank_no, 3);
        ActivitySystemNoticeBinding.sViewsWithIds.put(R.id.swipe_refresh, 4);
        ActivitySystemNoticeBinding.sViewsWithIds.put(R.id.recycler_view, 5);
    }
    
    public ActivitySystemNoticeBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // The last argument reserves one observed local field, slot 0, which is the action bar
        // binding that onFieldChange handles.
        super(bindingComponent, root, 1);
        // All bits start set, and invalidateAll at the end of the constructor then replaces them
        // with the single full-rebind bit.
        this.mDirtyFlags = -1L;
        final Object[] bindings = mapBindings(bindingComponent, root, 6, ActivitySystemNoticeBinding.sIncludes, ActivitySystemNoticeBinding.sViewsWithIds);
        this.actionbar = (ActionbarWhiteBinding)bindings[1];
        // Registers the child so that its changes come back through onFieldChange with
        // localFieldId 0 and its rebinds run as part of this binding.
        this.setContainedBinding(this.actionbar);
        this.blankNo = (LinearLayout)bindings[3];
        (this.mboundView0 = (LinearLayout)bindings[0]).setTag((Object)null);
        this.recyclerView = (RecyclerView)bindings[5];
        this.swipeRefresh = (SwipeRefreshLayout)bindings[4];
        this.viewSwitcher = (ViewSwitcher)bindings[2];
        // Records this binding on the root view so that later lookups from that view find it.
        this.setRootTag(root);
        this.invalidateAll();
    }
    
    private boolean onChangeActionbar(final ActionbarWhiteBinding Actionbar, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0x1 marks the action bar as changed, and bit 0x2 is the full-rebind bit that
                // invalidateAll sets.
                this.mDirtyFlags |= 0x1L;
                // Returning true tells the base class that a rebind is needed.
                return true;
            }
        }
        return false;
    }
    
    @Override
    protected void executeBindings() {
        long mDirtyFlags;
        synchronized (this) {
            // The flags are read and cleared under the same lock the setters use, so a change that
            // arrives during the rebind sets fresh bits for the next pass.
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // The layout binds no variables itself, so the only work is running the child's pending
        // bindings.
        this.executeBindingsOn(this.actionbar);
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Own dirty bits answer first; otherwise the answer comes from the action bar binding.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return this.actionbar.hasPendingBindings() || false;
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assignment overwrites the flags instead of OR-ing into them, which leaves only
            // bit 2 set.
            this.mDirtyFlags = 2L;
        }
        // The child is invalidated too, so its own views are refreshed in the same pass.
        this.actionbar.invalidateAll();
        // Schedules executeBindings rather than running it at once.
        this.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Only slot 0, the action bar, is observed, so any other slot returns false.
        if (localFieldId != 0) {
            return false;
        }
        return this.onChangeActionbar((ActionbarWhiteBinding)object, fieldId);
    }
    
    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // The layout declares no variables, so nothing is stored for any id.
        return true;
    }
    
    @NonNull
    public static ActivitySystemNoticeBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static ActivitySystemNoticeBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final DataBindingComponent dataBindingComponent) {
        // Inflates with no parent and without attaching, then relies on the tag check in bind.
        return bind(layoutInflater.inflate(R.layout.activity_system_notice, (ViewGroup)null, false), dataBindingComponent);
    }
    
    @NonNull
    public static ActivitySystemNoticeBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static ActivitySystemNoticeBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToRoot, @Nullable final DataBindingComponent dataBindingComponent) {
        // DataBindingUtil inflates into the given parent and returns the binding for this layout
        // itself, without passing through bind below.
        return (ActivitySystemNoticeBinding)DataBindingUtil.inflate(layoutInflater, R.layout.activity_system_notice, viewGroup, attachToRoot, dataBindingComponent);
    }
    
    @NonNull
    public static ActivitySystemNoticeBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static ActivitySystemNoticeBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // The root must carry exactly this tag. A null or different tag throws, and a plain
        // untagged view produces the message "view tag isn't correct on view:null".
        if ("layout/activity_system_notice_0".equals(view.getTag())) {
            return new ActivitySystemNoticeBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
