/*
 * Gives typed access to the views of the activity_book_reader layout, including two nested
 * bindings for layouts included inside it. Static tables tell the data binding library which slot
 * each id'd view and each included layout occupies. The constructor fills a 22-slot array from the
 * inflated tree and links both included bindings to this one. Dirty bits record changes to this
 * binding or either included binding; executeBindings clears them and then runs the unlock mask
 * binding's pending work before the action bar's.
 */
package com.cyvora.manhua.databinding;

import android.view.View;

public class ActivityBookReaderBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Sized to the 22 slots of the bindings array. Each setIncludes call gives the container's
        // slot, the layout name, the slot that receives the included binding, and the layout id:
        // slot 1 holds reader_unlock_mask with its binding in slot 4, and slot 2 holds
        // activity_reader_actionbar with its binding in slot 5.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(22);
        sIncludes.setIncludes(1, new String[] {"reader_unlock_mask"}, new int[] {4}, new int[] {com.cyvora.manhua.R.layout.reader_unlock_mask});
        sIncludes.setIncludes(2, new String[] {"activity_reader_actionbar"}, new int[] {5}, new int[] {com.cyvora.manhua.R.layout.activity_reader_actionbar});
        // Slots 3 and 6 to 21 are views found by id. Slots 0, 1 and 2 are the root and the two
        // include containers, and 4 and 5 are the included bindings, so each of the 22 slots is
        // used once.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.cyvora.manhua.R.id.reader_guide_mask, 3);
        sViewsWithIds.put(com.cyvora.manhua.R.id.view_pager, 6);
        sViewsWithIds.put(com.cyvora.manhua.R.id.bottom_tab, 7);
        sViewsWithIds.put(com.cyvora.manhua.R.id.tab_pre, 8);
        sViewsWithIds.put(com.cyvora.manhua.R.id.tab_next, 9);
        sViewsWithIds.put(com.cyvora.manhua.R.id.tab_cate, 10);
        sViewsWithIds.put(com.cyvora.manhua.R.id.tab_down, 11);
        sViewsWithIds.put(com.cyvora.manhua.R.id.tab_comment, 12);
        sViewsWithIds.put(com.cyvora.manhua.R.id.comment_msg, 13);
        sViewsWithIds.put(com.cyvora.manhua.R.id.touch, 14);
        sViewsWithIds.put(com.cyvora.manhua.R.id.status_blank, 15);
        sViewsWithIds.put(com.cyvora.manhua.R.id.top_mask, 16);
        sViewsWithIds.put(com.cyvora.manhua.R.id.top_mask_actionbar_bt_back, 17);
        sViewsWithIds.put(com.cyvora.manhua.R.id.top_mask_actionbar_bt_back_icon, 18);
        sViewsWithIds.put(com.cyvora.manhua.R.id.top_mask_loading_text, 19);
        sViewsWithIds.put(com.cyvora.manhua.R.id.top_mask_progress, 20);
        sViewsWithIds.put(com.cyvora.manhua.R.id.top_mask_image, 21);
    }

    // views
    @android.support.annotation.Nullable
    public final com.cyvora.manhua.databinding.ActivityReaderActionbarBinding actionbar;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout bottomTab;
    @android.support.annotation.NonNull
    public final android.widget.TextView commentMsg;
    /**
     * Binding of the included reader_unlock_mask layout, taken from slot 4 and watched as local
     * field 0; the action bar binding from slot 5 is local field 1.
     */
    @android.support.annotation.Nullable
    public final com.cyvora.manhua.databinding.ReaderUnlockMaskBinding mask;
    /**
     * Containers in slots 1 and 2 that hold the included layouts; only their tags are touched
     * here.
     */
    @android.support.annotation.NonNull
    private final android.widget.FrameLayout mboundView1;
    @android.support.annotation.NonNull
    private final android.widget.FrameLayout mboundView2;
    @android.support.annotation.Nullable
    public final android.view.View readerGuideMask;
    /**
     * The root FrameLayout of the layout, from slot 0.
     */
    @android.support.annotation.NonNull
    public final android.widget.FrameLayout readerViewSwitcher;
    @android.support.annotation.NonNull
    public final android.view.View statusBlank;
    @android.support.annotation.NonNull
    public final android.widget.ImageButton tabCate;
    @android.support.annotation.NonNull
    public final android.widget.FrameLayout tabComment;
    @android.support.annotation.NonNull
    public final android.widget.ImageButton tabDown;
    @android.support.annotation.NonNull
    public final android.widget.ImageButton tabNext;
    @android.support.annotation.NonNull
    public final android.widget.ImageButton tabPre;
    @android.support.annotation.NonNull
    public final android.widget.RelativeLayout topMask;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout topMaskActionbarBtBack;
    @android.support.annotation.NonNull
    public final android.widget.ImageView topMaskActionbarBtBackIcon;
    @android.support.annotation.NonNull
    public final com.cyvora.frameanimator.view.FramesAnimationView topMaskImage;
    @android.support.annotation.NonNull
    public final android.widget.TextView topMaskLoadingText;
    @android.support.annotation.NonNull
    public final android.widget.ProgressBar topMaskProgress;
    @android.support.annotation.NonNull
    public final android.widget.FrameLayout touch;
    @android.support.annotation.NonNull
    public final com.cyvora.manhua.view.CustomViewPager viewPager;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityBookReaderBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // Two observable fields: local field 0 is the mask binding and local field 1 the action
        // bar binding, matching the cases in onFieldChange.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds);
        this.actionbar = (com.cyvora.manhua.databinding.ActivityReaderActionbarBinding) bindings[5];
        // Links the included binding to this one, so a rebind it requests is routed through this
        // binding instead of being scheduled on its own.
        setContainedBinding(this.actionbar);
        this.bottomTab = (android.widget.LinearLayout) bindings[7];
        this.commentMsg = (android.widget.TextView) bindings[13];
        this.mask = (com.cyvora.manhua.databinding.ReaderUnlockMaskBinding) bindings[4];
        setContainedBinding(this.mask);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        // Clears the plain tags on the include containers and the root. Once the root tag is gone,
        // calling bind again on the same root throws.
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.readerGuideMask = (android.view.View) bindings[3];
        this.readerViewSwitcher = (android.widget.FrameLayout) bindings[0];
        this.readerViewSwitcher.setTag(null);
        this.statusBlank = (android.view.View) bindings[15];
        this.tabCate = (android.widget.ImageButton) bindings[10];
        this.tabComment = (android.widget.FrameLayout) bindings[12];
        this.tabDown = (android.widget.ImageButton) bindings[11];
        this.tabNext = (android.widget.ImageButton) bindings[9];
        this.tabPre = (android.widget.ImageButton) bindings[8];
        this.topMask = (android.widget.RelativeLayout) bindings[16];
        this.topMaskActionbarBtBack = (android.widget.LinearLayout) bindings[17];
        this.topMaskActionbarBtBackIcon = (android.widget.ImageView) bindings[18];
        this.topMaskImage = (com.cyvora.frameanimator.view.FramesAnimationView) bindings[21];
        this.topMaskLoadingText = (android.widget.TextView) bindings[19];
        this.topMaskProgress = (android.widget.ProgressBar) bindings[20];
        this.touch = (android.widget.FrameLayout) bindings[14];
        this.viewPager = (com.cyvora.manhua.view.CustomViewPager) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets only 0x4, this binding's own flag, then invalidates both included bindings before
     * scheduling a rebind. Afterwards mDirtyFlags is 0x4 until executeBindings zeroes it. Both
     * mask and actionbar are dereferenced here, in hasPendingBindings and in executeBindings, so
     * the inflated layout must supply both.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        mask.invalidateAll();
        actionbar.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding's flags are set or either included binding has pending
     * work, checking the mask first. The lock is held only while mDirtyFlags is read.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mask.hasPendingBindings()) {
            return true;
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
     * Dispatches a change notice by local field index: 0 goes to the mask binding and 1 to the
     * action bar binding; any other index returns false, meaning no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMask((com.cyvora.manhua.databinding.ReaderUnlockMaskBinding) object, fieldId);
            case 1 :
                return onChangeActionbar((com.cyvora.manhua.databinding.ActivityReaderActionbarBinding) object, fieldId);
        }
        return false;
    }
    /**
     * A field id of 0 means every property of the included binding may have changed, so 0x1 is set
     * and true asks for a rebind; a specific property id returns false. Example: with mDirtyFlags
     * at 0, a notice with id 0 leaves it at 0x1.
     */
    private boolean onChangeMask(com.cyvora.manhua.databinding.ReaderUnlockMaskBinding Mask, int fieldId) {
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
     * Same rule as onChangeMask but sets 0x2; if a mask notice already set 0x1, the flags become
     * 0x3.
     */
    private boolean onChangeActionbar(com.cyvora.manhua.databinding.ActivityReaderActionbarBinding Actionbar, int fieldId) {
        // field id 0 stands for all properties
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Zeroes the flags under the lock, then runs the pending work of the mask binding and then the
     * action bar binding. Their rebind requests come to this binding, so this pass is where their
     * updates are carried out.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(mask);
        executeBindingsOn(actionbar);
    }
    @android.support.annotation.NonNull
    public static ActivityBookReaderBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Lets DataBindingUtil inflate the reader layout; attachToRoot decides whether the tree is
     * added to root or root only supplies layout parameters.
     */
    @android.support.annotation.NonNull
    public static ActivityBookReaderBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityBookReaderBinding>inflate(inflater, com.cyvora.manhua.R.layout.activity_book_reader, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static ActivityBookReaderBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent, then passes the fresh root to bind so the tag check applies.
     */
    @android.support.annotation.NonNull
    public static ActivityBookReaderBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.cyvora.manhua.R.layout.activity_book_reader, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static ActivityBookReaderBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ActivityBookReaderBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged layout/activity_book_reader_0 is accepted; any other tag, including
        // null after an earlier bind cleared it, throws a RuntimeException naming the tag.
        if (!"layout/activity_book_reader_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBookReaderBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): mask
        flag 1 (0x2L): actionbar
        flag 2 (0x4L): null
    flag mapping end*/
}
