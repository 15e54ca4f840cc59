/*
 * Binds a layout whose LinearLayout root holds one included action bar and six views found by id,
 * among them a RecyclerView and several TextViews and LinearLayouts. The constructor fills eight
 * slots, keeps the action bar as the one tracked child and marks itself dirty with 0x2. An action
 * bar notice sets 0x1, and executeBindings clears both bits before running the action bar's
 * pending bindings. Instances come from the static inflate and bind methods, and bind rejects a
 * root without the layout tag.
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

import com.cyvora.manhua.R;

public class ActivityPickChapterDownBinding extends ViewDataBinding
    
{
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    public final com.cyvora.manhua.databinding.ActionbarWhiteBinding actionbar;
    @NonNull
    public final android.widget.TextView bottomTips;
    @NonNull
    public final android.widget.LinearLayout btDownSelected;
    @NonNull
    public final android.widget.LinearLayout btPickBatch;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView pickBatch;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.TextView topTip;

    static {
        // Eight slots: 0 is the root, 1 is the action bar include placed directly under the root
        // (first argument 0), and 2 to 7 are the id views.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"actionbar_white"},
            new int[] {1},
            new int[] {com.cyvora.manhua.R.layout.actionbar_white});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_tip, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
        sViewsWithIds.put(R.id.bottom_tips, 4);
        sViewsWithIds.put(R.id.bt_pick_batch, 5);
        sViewsWithIds.put(R.id.pick_batch, 6);
        sViewsWithIds.put(R.id.bt_down_selected, 7);
    }

    public ActivityPickChapterDownBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One tracked local field, the action bar, which is case 0 in onFieldChange.
        super(bindingComponent, root, 1);
        // mapBindings fills the slots in one tree walk; each cast below must match the view type
        // in its slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.actionbar = (com.cyvora.manhua.databinding.ActionbarWhiteBinding) bindings[1];
        setContainedBinding(this.actionbar);
        this.bottomTips = (android.widget.TextView) bindings[4];
        this.btDownSelected = (android.widget.LinearLayout) bindings[7];
        this.btPickBatch = (android.widget.LinearLayout) bindings[5];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's layout tag means a second bind on the same view fails the check in
        // bind.
        this.mboundView0.setTag(null);
        this.pickBatch = (android.widget.TextView) bindings[6];
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[3];
        this.topTip = (android.widget.TextView) bindings[2];
        setRootTag(root);
        // Replaces the all-ones value from the field initializer with 0x2, one pending full pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 (0x2) is the full-pass bit; bit 0 is the action bar's.
                mDirtyFlags = 0x2L;
        }
        actionbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own bits first under the lock, then the action bar.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (actionbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ignores both arguments and returns true for every variableId.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any id other than 0 returns false and leaves the flags unchanged.
        switch (localFieldId) {
            case 0 :
                return onChangeActionbar((com.cyvora.manhua.databinding.ActionbarWhiteBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActionbar(com.cyvora.manhua.databinding.ActionbarWhiteBinding Actionbar, int fieldId) {
        // Only fieldId 0, the all-properties id, sets bit 0x1.
        if (fieldId == 0) {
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
        // Taking and zeroing in one locked step keeps changes made during this pass for the next
        // one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the action bar is executed; the id views receive nothing from this class.
        executeBindingsOn(actionbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): actionbar
        flag 1 (0x2L): null
    flag mapping end*/

    @NonNull
    public static ActivityPickChapterDownBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPickChapterDownBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil.inflate inflates against root and returns the binding; attachToRoot true
        // also adds the view to root.
        return (ActivityPickChapterDownBinding) DataBindingUtil.inflate(inflater, R.layout.activity_pick_chapter_down, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityPickChapterDownBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPickChapterDownBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no LayoutParams come from a parent before bind checks the
        // tag.
        return bind(inflater.inflate(R.layout.activity_pick_chapter_down, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityPickChapterDownBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPickChapterDownBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root with this exact tag passes; a foreign view, an already bound root or a null
        // tag throws.
        if (!"layout/activity_pick_chapter_down_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPickChapterDownBinding(bindingComponent, view);
    }
}
