/*
 * Binds activity_list: the root holds an included actionbar_white with its own child binding, plus
 * a RecyclerView exposed as recyclerView. The constructor fills both from the mapBindings array
 * and links the child. Invalidate, pending-check and execute calls then cover this binding's flags
 * first and the action bar's after. The layout declares no variables, so nothing is bound into
 * recyclerView here.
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

import com.cyvora.manhua.BR;
import com.cyvora.manhua.R;

/**
 * Binding for activity_list: the ranked list under a white action bar.
 */
public class ActivityListBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // Slot 0, the root, includes actionbar_white into slot 1; slot 2 goes to the RecyclerView
        // mapped below.
        sIncludes.setIncludes(0,
            new String[] {"actionbar_white"},
            new int[] {1},
            new int[] {R.layout.actionbar_white});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view, 2);
    }
    // views
    @Nullable
    public final ActionbarWhiteBinding actionbar;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RecyclerView recyclerView;

    public ActivityListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Returns 3 slots: the root, the included binding and the RecyclerView, each cast below by
        // its index.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.actionbar = (ActionbarWhiteBinding) bindings[1];
        // Links the child so its rebind requests run through this binding.
        setContainedBinding(this.actionbar);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView = (RecyclerView) bindings[2];
        setRootTag(root);
        // Field initializers, including mDirtyFlags declared further down, have already run at
        // this point, so invalidateAll overwrites their all-ones value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x2, this binding's own refresh bit; bit 0x1 marks changes
                // reported by the action bar.
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, so a full refresh reaches the included action bar.
        actionbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the action bar makes this binding pending even when its own flags are
        // clear.
        if (actionbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The id and value are ignored and true is returned for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeActionbar((ActionbarWhiteBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActionbar(ActionbarWhiteBinding Actionbar, int fieldId) {
        // BR._all is the id reported when the child changes as a whole; that case sets bit 0x1 and
        // counts as handled, other ids do not.
        if (fieldId == BR._all) {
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
        // The flags were taken and cleared above; the only remaining work is the child's pending
        // bindings.
        executeBindingsOn(actionbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    public static ActivityListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityListBinding>inflate(inflater, R.layout.activity_list, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's XML layout parameters are not applied, then
        // checks the tag in bind.
        return bind(inflater.inflate(R.layout.activity_list, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view that is not an unbound root of activity_list; the constructor clears
        // this tag, so binding a view twice also fails.
        if (!"layout/activity_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityListBinding(bindingComponent, view);
    }
}
