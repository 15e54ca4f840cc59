/*
 * Binds the activity_feedback layout to typed fields for a comment EditText, a submit Button and
 * an included white action bar. Static tables assign each view a slot in the array that
 * mapBindings fills, and the constructor casts the slots into the fields. Every inflate path ends
 * in bind, which accepts a view only when its tag matches this layout. No data is bound to the
 * views. Only the action bar's whole-object change is tracked, as bit 0 of mDirtyFlags, and
 * executeBindings passes the work on to the bar.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.cyvora.manhua.R;

public class ActivityFeedbackBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    public final ActionbarWhiteBinding actionbar;
    @NonNull
    public final Button btComment;
    @NonNull
    public final EditText etComment;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Bit 0 (value 1) marks an action-bar change and bit 1 (value 2) a full rebind. The flags are
     * read and written only under the instance lock.
     */
    private long mDirtyFlags;

    static {
        // There are four slots. Slot 0 is the root LinearLayout and slot 1 is the binding of the
        // included actionbar_white.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[]{"actionbar_white"}, new int[]{1}, new int[]{R.layout.actionbar_white});
        sViewsWithIds = new SparseIntArray();
        // et_comment goes to slot 2 and bt_comment to slot 3. The constructor casts by these
        // numbers, so the two must be changed together.
        sViewsWithIds.put(R.id.et_comment, 2);
        sViewsWithIds.put(R.id.bt_comment, 3);
    }

    public ActivityFeedbackBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One local field is observed, and index 0 is the action bar.
        super(bindingComponent, root, 1);
        // All bits start set, and invalidateAll at the end of the constructor replaces them with
        // 2.
        this.mDirtyFlags = -1L;
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.actionbar = (ActionbarWhiteBinding) bindings[1];
        // Registers the action bar binding as a child, so it takes part in this binding's rebind
        // passes.
        setContainedBinding(this.actionbar);
        this.btComment = (Button) bindings[3];
        this.etComment = (EditText) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the root's marker tag once mapping is done. setRootTag then attaches this binding
        // to the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil performs the inflate, using the caller's parent and attach choice.
        return (ActivityFeedbackBinding) DataBindingUtil.<ActivityFeedbackBinding>inflate(inflater, R.layout.activity_feedback, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then checks the tag in bind.
        return bind(inflater.inflate(R.layout.activity_feedback, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityFeedbackBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFeedbackBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag differs from this layout's marker, or that has no tag, makes bind throw
        // a RuntimeException that shows the tag.
        if ("layout/activity_feedback_0".equals(view.getTag())) {
            return new ActivityFeedbackBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR: 2 wipes a pending bit 0, because the full pass covers it.
            // Example: flags 3 become 2.
            this.mDirtyFlags = 2L;
        }
        // Also invalidates the included bar. actionbar is used directly, so the layout needs that
        // include.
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
        // Pending work inside the action bar keeps this method returning true even when the local
        // flags are 0.
        if (this.actionbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any variable id while keeping no value, so no rebind follows.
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
        // Only field id 0, the library's whole-object change, marks bit 0. Any other field is
        // ignored and false is returned. Example: flags 0 become 1.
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
            // Taking and zeroing the flags under the lock lets a change reported during the pass
            // set a bit for the next pass.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Nothing on the layout's own views is set. The pass only runs the included bar's pending
        // bindings.
        executeBindingsOn(this.actionbar);
    }
}
