/*
 * Gives typed access to the views of the activity_category_chapter layout, which places the
 * actionbar_white layout directly inside its root. The constructor has the data binding library
 * fill an 8-slot array from the inflated tree, copies each slot into a typed field, and links the
 * included action bar binding to this one. One dirty bit tracks this binding and another tracks
 * change notices from the action bar binding. executeBindings clears both and runs the action
 * bar's pending work.
 */
package com.cyvora.manhua.databinding;

import android.view.View;

public class ActivityCategoryChapterBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slot 0, the root LinearLayout, contains the included actionbar_white layout, whose
        // binding is stored in slot 1.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, new String[] {"actionbar_white"}, new int[] {1}, new int[] {com.cyvora.manhua.R.layout.actionbar_white});
        // Slots 2 to 7 are views found by id, which with the root and the include fill all 8
        // slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.cyvora.manhua.R.id.new_tip, 2);
        sViewsWithIds.put(com.cyvora.manhua.R.id.category_reverse, 3);
        sViewsWithIds.put(com.cyvora.manhua.R.id.category_sort, 4);
        sViewsWithIds.put(com.cyvora.manhua.R.id.recycler_view, 5);
        sViewsWithIds.put(com.cyvora.manhua.R.id.bt_down_all, 6);
        sViewsWithIds.put(com.cyvora.manhua.R.id.bt_down_all_text, 7);
    }

    // views
    @android.support.annotation.Nullable
    public final com.cyvora.manhua.databinding.ActionbarWhiteBinding actionbar;
    @android.support.annotation.NonNull
    public final android.widget.FrameLayout btDownAll;
    @android.support.annotation.NonNull
    public final android.widget.TextView btDownAllText;
    @android.support.annotation.NonNull
    public final android.widget.Button categoryReverse;
    @android.support.annotation.NonNull
    public final android.widget.Button categorySort;
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;
    @android.support.annotation.NonNull
    public final android.widget.TextView newTip;
    @android.support.annotation.NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityCategoryChapterBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // One observed field: local field 0, the action bar binding.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.actionbar = (com.cyvora.manhua.databinding.ActionbarWhiteBinding) bindings[1];
        // Routes rebind requests from the action bar binding through this binding.
        setContainedBinding(this.actionbar);
        this.btDownAll = (android.widget.FrameLayout) bindings[6];
        this.btDownAllText = (android.widget.TextView) bindings[7];
        this.categoryReverse = (android.widget.Button) bindings[3];
        this.categorySort = (android.widget.Button) bindings[4];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag, so a later bind call on the same root fails the tag check.
        this.mboundView0.setTag(null);
        this.newTip = (android.widget.TextView) bindings[2];
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets 0x2, this binding's own flag, invalidates the action bar binding and schedules a
     * rebind; actionbar must be non-null here.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        actionbar.invalidateAll();
        requestRebind();
    }

    /**
     * True while this binding's flags are set or the action bar binding still has pending work.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (actionbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Only local field 0 exists; any other index reports that no rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeActionbar((com.cyvora.manhua.databinding.ActionbarWhiteBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 means all properties changed: 0x1 is set and true asks for a rebind. Example: if
     * invalidateAll left 0x2, such a notice makes it 0x3 until executeBindings zeroes it; other
     * ids return false.
     */
    private boolean onChangeActionbar(com.cyvora.manhua.databinding.ActionbarWhiteBinding Actionbar, int fieldId) {
        // field id 0 stands for all properties
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Zeroes the flags under the lock, then runs the action bar binding's pending work, since its
     * rebind requests are routed here.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(actionbar);
    }
    @android.support.annotation.NonNull
    public static ActivityCategoryChapterBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ActivityCategoryChapterBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout id into root, attaching it only when attachToRoot is
        // true.
        return android.databinding.DataBindingUtil.<ActivityCategoryChapterBinding>inflate(inflater, com.cyvora.manhua.R.layout.activity_category_chapter, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static ActivityCategoryChapterBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ActivityCategoryChapterBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, then checks and binds the new root through bind.
        return bind(inflater.inflate(com.cyvora.manhua.R.layout.activity_category_chapter, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static ActivityCategoryChapterBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ActivityCategoryChapterBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged layout/activity_category_chapter_0 passes; any other or null tag
        // throws a RuntimeException that names it.
        if (!"layout/activity_category_chapter_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCategoryChapterBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): actionbar
        flag 1 (0x2L): null
    flag mapping end*/
}
