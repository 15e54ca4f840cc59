/*
 * Gives typed access to the views of the activity_eventlist layout, so callers need no
 * findViewById lookups. The static slot tables set where each view lands in the array that
 * mapBindings returns, and the constructor casts each slot into its field. Every inflate and bind
 * factory ends in that constructor. Nothing is bound from data. The only watched state is the
 * included white action bar: its changes set a bit in mDirtyFlags, and executeBindings passes the
 * work on to it. The flags are read and written under the instance lock, while calls into the
 * action bar run outside it.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.cyvora.manhua.R;

public class ActivityEventlistBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    public final ActionbarWhiteBinding actionbar;
    @NonNull
    public final LinearLayout blankNo;
    @NonNull
    public final LinearLayout bottomReplyPanel;
    @NonNull
    public final TextView btReply;
    @NonNull
    public final EditText etReply;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final ViewSwitcher viewSwitcher;
    /**
     * Bit 0 (value 1) marks a whole-object change reported by the action bar, and bit 1 (value 2)
     * marks a full rebind. Zero means no work is pending for this binding itself.
     */
    private long mDirtyFlags;

    static {
        // There are nine slots. Slot 0 is the root LinearLayout, and the include named
        // actionbar_white inside it fills slot 1 with its own binding.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, new String[]{"actionbar_white"}, new int[]{1}, new int[]{R.layout.actionbar_white});
        sViewsWithIds = new SparseIntArray();
        // Each id maps to a slot number that the constructor casts by. A number changed here must
        // also be changed in the matching cast, or the wrong view type is cast and a
        // ClassCastException follows.
        sViewsWithIds.put(R.id.view_switcher, 2);
        sViewsWithIds.put(R.id.blank_no, 3);
        sViewsWithIds.put(R.id.swipe_refresh, 4);
        sViewsWithIds.put(R.id.recycler_view, 5);
        sViewsWithIds.put(R.id.bottom_reply_panel, 6);
        sViewsWithIds.put(R.id.et_reply, 7);
        sViewsWithIds.put(R.id.bt_reply, 8);
    }

    public ActivityEventlistBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the count of observed local fields. Local field 0 is the action bar, which is
        // how onFieldChange tells its callbacks apart.
        super(bindingComponent, root, 1);
        // The value -1 sets every bit until invalidateAll below replaces it with the full-rebind
        // bit.
        this.mDirtyFlags = -1L;
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.actionbar = (ActionbarWhiteBinding) bindings[1];
        // Registers the included binding as a child, so it rebinds together with this one.
        setContainedBinding(this.actionbar);
        this.blankNo = (LinearLayout) bindings[3];
        this.bottomReplyPanel = (LinearLayout) bindings[6];
        this.btReply = (TextView) bindings[8];
        this.etReply = (EditText) bindings[7];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the marker tag that mapBindings used to find the root. setRootTag then links the
        // root view back to this binding.
        this.mboundView0.setTag(null);
        this.recyclerView = (RecyclerView) bindings[5];
        this.swipeRefresh = (SwipeRefreshLayout) bindings[4];
        this.viewSwitcher = (ViewSwitcher) bindings[2];
        setRootTag(root);
        // Marks everything dirty and schedules the first binding pass.
        invalidateAll();
    }

    @NonNull
    public static ActivityEventlistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityEventlistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and creates the binding, honouring the given parent
        // and attach flag.
        return (ActivityEventlistBinding) DataBindingUtil.<ActivityEventlistBinding>inflate(inflater, R.layout.activity_eventlist, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityEventlistBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityEventlistBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attach, so the view gets no parent layout params. bind
        // then checks its tag.
        return bind(inflater.inflate(R.layout.activity_eventlist, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityEventlistBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityEventlistBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root whose tag matches this layout's marker is accepted. Any other tag, or no
        // tag, throws a RuntimeException that shows the tag it found.
        if ("layout/activity_eventlist_0".equals(view.getTag())) {
            return new ActivityEventlistBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs the flags, so a pending action-bar bit is dropped. It is not
            // needed, because the full rebind redoes everything. Example: flags 1 become 2.
            this.mDirtyFlags = 2L;
        }
        // The included bar is invalidated on the same pass. actionbar is dereferenced directly
        // here, so the layout must contain that include.
        this.actionbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // This check runs outside the lock. Pending work in the included bar counts as pending
        // here even when this binding's own flags are 0.
        if (this.actionbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id without storing the value. Setting a variable therefore neither
        // changes a view nor schedules a rebind.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeActionbar((ActionbarWhiteBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeActionbar(ActionbarWhiteBinding Actionbar, int fieldId) {
        // Field id 0 is the library's id for a whole-object change. Any other field change on the
        // bar is reported as unhandled and triggers no rebind here. Example: idle flags 0 become
        // 1, and flags 2 become 3.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // The flags are taken and cleared under the lock, so a change reported during this
            // pass sets fresh bits for the next pass.
            this.mDirtyFlags = 0L;
        }
        // Runs the included bar's pending bindings. This pass sets nothing on this layout's own
        // views.
        executeBindingsOn(this.actionbar);
    }
}
