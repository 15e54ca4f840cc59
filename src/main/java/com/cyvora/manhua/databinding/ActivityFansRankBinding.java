/*
 * Maps the activity_fans_rank layout onto typed fields: a list, a bottom bar and a send-gift
 * button, plus an included action bar with its own binding. The static tables give each view a
 * slot, mapBindings fills the slots from the inflated tree, and the constructor casts them into
 * the fields. All factory methods end in that constructor after a tag check. The only tracked
 * change is the included action bar, recorded as bit 0 of mDirtyFlags and carried out through
 * executeBindingsOn.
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
import android.widget.RelativeLayout;

import com.cyvora.manhua.R;

public class ActivityFansRankBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    public final ActivityActionbarBinding actionbar;
    @NonNull
    public final RelativeLayout btBottom;
    @NonNull
    public final LinearLayout btSendGift;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * Bit 0 (value 1) means the action bar reported a whole-object change, and bit 1 (value 2)
     * means a full rebind. Zero means this binding has nothing pending.
     */
    private long mDirtyFlags;

    static {
        // There are five slots. Slot 0 is the root LinearLayout, and slot 1 takes the binding of
        // the included activity_actionbar layout.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[]{"activity_actionbar"}, new int[]{1}, new int[]{R.layout.activity_actionbar});
        sViewsWithIds = new SparseIntArray();
        // Slot numbers here must match the casts in the constructor. For example, bt_send_gift
        // lands in slot 4, which is cast to LinearLayout.
        sViewsWithIds.put(R.id.recycler_view, 2);
        sViewsWithIds.put(R.id.bt_bottom, 3);
        sViewsWithIds.put(R.id.bt_send_gift, 4);
    }

    public ActivityFansRankBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Declares one observed local field: index 0, the included action bar.
        super(bindingComponent, root, 1);
        // The value -1 sets all bits, and invalidateAll in this constructor then narrows them to
        // 2.
        this.mDirtyFlags = -1L;
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.actionbar = (ActivityActionbarBinding) bindings[1];
        // Makes the included binding a child, so it rebinds together with this one.
        setContainedBinding(this.actionbar);
        this.btBottom = (RelativeLayout) bindings[3];
        this.btSendGift = (LinearLayout) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the marker tag that was used to find the root during mapping. setRootTag then
        // ties the root to this binding.
        this.mboundView0.setTag(null);
        this.recyclerView = (RecyclerView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ActivityFansRankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFansRankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Hands inflation to DataBindingUtil with the given parent and attach flag.
        return (ActivityFansRankBinding) DataBindingUtil.<ActivityFansRankBinding>inflate(inflater, R.layout.activity_fans_rank, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityFansRankBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFansRankBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached, with no parent, and binds the result. That result passes the tag
        // check in bind.
        return bind(inflater.inflate(R.layout.activity_fans_rank, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityFansRankBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFansRankBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view tagged with this layout's marker is accepted. Anything else throws with the
        // tag it found.
        if ("layout/activity_fans_rank_0".equals(view.getTag())) {
            return new ActivityFansRankBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flags are overwritten with the full-rebind bit, so a separate action-bar bit is
            // discarded. Example: 1 becomes 2.
            this.mDirtyFlags = 2L;
        }
        // The action bar is dereferenced without a null check, so the layout must include it.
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
        // A pending pass in the included bar makes this binding report pending work as well.
        if (this.actionbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every id is reported as accepted, but nothing is stored and no rebind is requested.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeActionbar((ActivityActionbarBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeActionbar(ActivityActionbarBinding Actionbar, int fieldId) {
        // Only field id 0, the library's whole-object change, is handled. Any other id returns
        // false, which leaves the flags alone. Example: flags 0 become 1.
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
            // Reading and zeroing under the lock means a change reported during the pass still
            // leaves a bit set for the next pass.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // The whole pass consists of running the included action bar's pending bindings.
        executeBindingsOn(this.actionbar);
    }
}
