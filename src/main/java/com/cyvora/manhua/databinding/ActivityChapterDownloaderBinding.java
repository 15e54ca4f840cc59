/*
 * Gives typed access to the views of the activity_chapter_downloader layout and to the bindings of
 * its two included layouts, actionbar_white and catalogue_sticky_layout. A binding is built by an
 * inflate method or by bind, and bind rejects a root that lacks the expected layout tag. The
 * constructor fills every field from one mapBindings pass, using fixed slot indexes. Rebinding
 * runs on the mDirtyFlags bits: change callbacks from the two included bindings set them, and
 * executeBindings clears them and then runs the children's pending work.
 */
package com.cyvora.manhua.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ActivityChapterDownloaderBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized for the 13 slots the constructor reads: slot 0 is the root, slots 1 and 2 are the
        // includes, and slots 3 to 12 are the views found by id.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(13);
        // Says that the root (slot 0) holds the actionbar_white include in slot 1 and the
        // catalogue_sticky_layout include in slot 2, so mapBindings stores child bindings for them
        // there.
        sIncludes.setIncludes(0, 
            new String[] {"actionbar_white", "catalogue_sticky_layout"},
            new int[] {1, 2},
            new int[] {com.cyvora.manhua.R.layout.actionbar_white,
                com.cyvora.manhua.R.layout.catalogue_sticky_layout});
        // Maps each view id to its slot in the bindings array. These numbers must match the casts
        // in the constructor; for example, recycler_view goes to slot 3, which is cast to
        // RecyclerView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.cyvora.manhua.R.id.recycler_view, 3);
        sViewsWithIds.put(com.cyvora.manhua.R.id.bottom_manager, 4);
        sViewsWithIds.put(com.cyvora.manhua.R.id.add_more, 5);
        sViewsWithIds.put(com.cyvora.manhua.R.id.bt_down_all, 6);
        sViewsWithIds.put(com.cyvora.manhua.R.id.bt_down_all_icon, 7);
        sViewsWithIds.put(com.cyvora.manhua.R.id.bt_down_all_text, 8);
        sViewsWithIds.put(com.cyvora.manhua.R.id.all_check_panel, 9);
        sViewsWithIds.put(com.cyvora.manhua.R.id.all_check, 10);
        sViewsWithIds.put(com.cyvora.manhua.R.id.check_state_text, 11);
        sViewsWithIds.put(com.cyvora.manhua.R.id.delete_selected, 12);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout addMore;
    @NonNull
    public final android.widget.ImageView allCheck;
    @NonNull
    public final android.widget.LinearLayout allCheckPanel;
    @NonNull
    public final android.widget.ViewSwitcher bottomManager;
    @NonNull
    public final android.widget.LinearLayout btDownAll;
    @NonNull
    public final android.widget.ImageView btDownAllIcon;
    @NonNull
    public final android.widget.TextView btDownAllText;
    @NonNull
    public final android.widget.TextView checkStateText;
    @NonNull
    public final android.widget.LinearLayout deleteSelected;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    // included layouts
    @Nullable
    public final com.cyvora.manhua.databinding.ActionbarWhiteBinding actionbar;
    @Nullable
    public final com.cyvora.manhua.databinding.CatalogueStickyLayoutBinding sequencePanel;

    public ActivityChapterDownloaderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the count of local observable field ids, matching the two cases in
        // onFieldChange: 0 is actionbar and 1 is sequencePanel.
        super(bindingComponent, root, 2);
        // One walk of the view tree fills a 13-element array. A slot whose view is not found stays
        // null, so the @NonNull fields depend on the layout containing every mapped id.
        Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.actionbar = (com.cyvora.manhua.databinding.ActionbarWhiteBinding) bindings[1];
        // Attaches the child to this binding so that its rebind requests go through this parent.
        setContainedBinding(this.actionbar);
        this.addMore = (android.widget.LinearLayout) bindings[5];
        this.allCheck = (android.widget.ImageView) bindings[10];
        this.allCheckPanel = (android.widget.LinearLayout) bindings[9];
        this.bottomManager = (android.widget.ViewSwitcher) bindings[4];
        this.btDownAll = (android.widget.LinearLayout) bindings[6];
        this.btDownAllIcon = (android.widget.ImageView) bindings[7];
        this.btDownAllText = (android.widget.TextView) bindings[8];
        this.checkStateText = (android.widget.TextView) bindings[11];
        this.deleteSelected = (android.widget.LinearLayout) bindings[12];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that bind checked; calling bind again on this same root then fails
        // that check and throws.
        this.mboundView0.setTag(null);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[3];
        this.sequencePanel = (com.cyvora.manhua.databinding.CatalogueStickyLayoutBinding) bindings[2];
        setContainedBinding(this.sequencePanel);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // Starts fully invalid, so the first scheduled pass runs the bindings once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: only flag 2, the whole-binding bit, is left. Child bits
                // are not needed here because both children are invalidated directly next.
                mDirtyFlags = 0x4L;
        }
        actionbar.invalidateAll();
        sequencePanel.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock guards mDirtyFlags, which the change callbacks and executeBindings also touch.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding counts, because executeBindings is what runs it.
        if (actionbar.hasPendingBindings()) {
            return true;
        }
        if (sequencePanel.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Stores nothing and returns true for any id and value.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * localFieldId names the tracked object that changed. Any id other than 0 or 1 returns false,
     * and no rebind follows.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeActionbar((com.cyvora.manhua.databinding.ActionbarWhiteBinding) object, fieldId);
            case 1 :
                return onChangeSequencePanel((com.cyvora.manhua.databinding.CatalogueStickyLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActionbar(com.cyvora.manhua.databinding.ActionbarWhiteBinding Actionbar, int fieldId) {
        // Only field id 0 sets flag 0x1. For example, flags of 0x4 become 0x5, and returning true
        // makes the caller request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSequencePanel(com.cyvora.manhua.databinding.CatalogueStickyLayoutBinding SequencePanel, int fieldId) {
        // Same rule as the action bar case, but it sets 0x2; flags of 0x1 become 0x3.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags in one locked step. A change reported while bindings run sets
        // fresh bits and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs each included binding's pending work within this same pass, actionbar first.
        executeBindingsOn(actionbar);
        executeBindingsOn(sequencePanel);
    }

    @NonNull
    public static ActivityChapterDownloaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityChapterDownloaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under the given parent and returns the binding it
        // created, cast to this type.
        return (ActivityChapterDownloaderBinding) DataBindingUtil.inflate(inflater, com.cyvora.manhua.R.layout.activity_chapter_downloader, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityChapterDownloaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityChapterDownloaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and does not attach, then binds the detached root.
        return bind(inflater.inflate(com.cyvora.manhua.R.layout.activity_chapter_downloader, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityChapterDownloaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityChapterDownloaderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The inflated root of this layout carries this tag. Any other view, or a root whose tag
        // was already cleared by a constructor, throws here.
        if (!"layout/activity_chapter_downloader_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityChapterDownloaderBinding(bindingComponent, view);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): actionbar
        flag 1 (0x2L): sequencePanel
        flag 2 (0x4L): null
    flag mapping end*/
}
