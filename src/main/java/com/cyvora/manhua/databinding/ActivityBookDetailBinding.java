/*
 * Holds typed references to the views of the activity_book_detail layout, so callers can reach
 * them without looking up each id. The static table gives each view id a slot number. The
 * constructor has the data binding library walk the inflated tree once and fill a 23-slot array,
 * then copies each slot into a final field. The layout has no variables or observed fields, so the
 * dirty flag is the only state: invalidateAll sets it and executeBindings clears it.
 */
package com.cyvora.manhua.databinding;

import android.view.View;

import com.cyvora.manhua.R;

public class ActivityBookDetailBinding extends android.databinding.ViewDataBinding {

    /**
     * Null because this layout includes no other binding layouts, so mapBindings has no include
     * slots to fill.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view resource id to the slot in the bindings array where mapBindings stores that
     * view; slot 0 is kept for the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 22 are each used once, so with root slot 0 the array needs the 23 entries
        // asked for in the constructor. A view id added to the layout needs its own unused slot
        // and a matching assignment in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.collapsing_tool_bar, 2);
        sViewsWithIds.put(R.id.detail_cover_icon, 3);
        sViewsWithIds.put(R.id.detail_background, 4);
        sViewsWithIds.put(R.id.hot, 5);
        sViewsWithIds.put(R.id.class_item_title, 6);
        sViewsWithIds.put(R.id.tags, 7);
        sViewsWithIds.put(R.id.tag_1, 8);
        sViewsWithIds.put(R.id.tag_2, 9);
        sViewsWithIds.put(R.id.tag_3, 10);
        sViewsWithIds.put(R.id.tag_4, 11);
        sViewsWithIds.put(R.id.status_blank, 12);
        sViewsWithIds.put(R.id.toolbar, 13);
        sViewsWithIds.put(R.id.actionbar_bt_back, 14);
        sViewsWithIds.put(R.id.action_bar_title, 15);
        sViewsWithIds.put(R.id.detail_bt_follow, 16);
        sViewsWithIds.put(R.id.actionbar_bt_right, 17);
        sViewsWithIds.put(R.id.tab_layout, 18);
        sViewsWithIds.put(R.id.view_pager, 19);
        sViewsWithIds.put(R.id.chapter_number, 20);
        sViewsWithIds.put(R.id.chapter_name, 21);
        sViewsWithIds.put(R.id.detail_bt_open, 22);
    }

    // views
    @android.support.annotation.NonNull
    public final android.widget.TextView actionBarTitle;
    @android.support.annotation.NonNull
    public final android.widget.ImageView actionbarBtBack;
    @android.support.annotation.NonNull
    public final android.widget.ImageButton actionbarBtRight;
    @android.support.annotation.NonNull
    public final android.support.design.widget.AppBarLayout appBar;
    @android.support.annotation.NonNull
    public final android.widget.TextView chapterName;
    @android.support.annotation.NonNull
    public final android.widget.TextView chapterNumber;
    @android.support.annotation.NonNull
    public final android.widget.TextView classItemTitle;
    @android.support.annotation.NonNull
    public final android.support.design.widget.CollapsingToolbarLayout collapsingToolBar;
    @android.support.annotation.NonNull
    public final android.widget.ImageView detailBackground;
    @android.support.annotation.NonNull
    public final android.widget.CheckBox detailBtFollow;
    @android.support.annotation.NonNull
    public final android.widget.TextView detailBtOpen;
    @android.support.annotation.NonNull
    public final android.widget.ImageView detailCoverIcon;
    @android.support.annotation.NonNull
    public final android.widget.TextView hot;
    /**
     * The root CoordinatorLayout from slot 0, reachable by callers through getRoot().
     */
    @android.support.annotation.NonNull
    private final android.support.design.widget.CoordinatorLayout mboundView0;
    @android.support.annotation.NonNull
    public final android.view.View statusBlank;
    @android.support.annotation.NonNull
    public final com.ogaclejapan.smarttablayout.SmartTabLayout tabLayout;
    @android.support.annotation.NonNull
    public final android.widget.TextView tag1;
    @android.support.annotation.NonNull
    public final android.widget.TextView tag2;
    @android.support.annotation.NonNull
    public final android.widget.TextView tag3;
    @android.support.annotation.NonNull
    public final android.widget.TextView tag4;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout tags;
    @android.support.annotation.NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    @android.support.annotation.NonNull
    public final android.support.v4.view.ViewPager viewPager;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Builds the binding from an already inflated root; the static bind method checks the root's
     * tag before calling this.
     */
    public ActivityBookDetailBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // The last argument is the number of observable fields this binding watches; it is zero,
        // which is why onFieldChange has no cases.
        super(bindingComponent, root, 0);
        // Walks the view tree under root once and returns 23 slots: each view whose id appears in
        // sViewsWithIds lands in its mapped slot, and the root lands in slot 0. Each cast below
        // must match that slot's view type in the layout, or construction fails with a
        // ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds);
        this.actionBarTitle = (android.widget.TextView) bindings[15];
        this.actionbarBtBack = (android.widget.ImageView) bindings[14];
        this.actionbarBtRight = (android.widget.ImageButton) bindings[17];
        this.appBar = (android.support.design.widget.AppBarLayout) bindings[1];
        this.chapterName = (android.widget.TextView) bindings[21];
        this.chapterNumber = (android.widget.TextView) bindings[20];
        this.classItemTitle = (android.widget.TextView) bindings[6];
        this.collapsingToolBar = (android.support.design.widget.CollapsingToolbarLayout) bindings[2];
        this.detailBackground = (android.widget.ImageView) bindings[4];
        this.detailBtFollow = (android.widget.CheckBox) bindings[16];
        this.detailBtOpen = (android.widget.TextView) bindings[22];
        this.detailCoverIcon = (android.widget.ImageView) bindings[3];
        this.hot = (android.widget.TextView) bindings[5];
        this.mboundView0 = (android.support.design.widget.CoordinatorLayout) bindings[0];
        // Clears the layout tag that bind checked, so passing the same root to bind a second time
        // fails that check and throws.
        this.mboundView0.setTag(null);
        this.statusBlank = (android.view.View) bindings[12];
        this.tabLayout = (com.ogaclejapan.smarttablayout.SmartTabLayout) bindings[18];
        this.tag1 = (android.widget.TextView) bindings[8];
        this.tag2 = (android.widget.TextView) bindings[9];
        this.tag3 = (android.widget.TextView) bindings[10];
        this.tag4 = (android.widget.TextView) bindings[11];
        this.tags = (android.widget.LinearLayout) bindings[7];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[13];
        this.viewPager = (android.support.v4.view.ViewPager) bindings[19];
        // Stores this binding on the root view so the library can find the binding from the view
        // later.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets 0x1, the only flag this binding has, while holding the lock that guards mDirtyFlags. It
     * then calls requestRebind, which schedules executeBindings for later rather than running it
     * at once.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True from construction until the first executeBindings run, because the field starts with
     * all 64 bits set and invalidateAll sets 0x1; false once executeBindings has zeroed it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts any variableId and stores nothing; no field here receives a variable value.
     */
    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Nothing is observed, so any change notice is reported as needing no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Takes and clears the flags under the lock. With no bound expressions, clearing them is the
     * whole effect, and afterwards hasPendingBindings reports false.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @android.support.annotation.NonNull
    public static ActivityBookDetailBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Lets DataBindingUtil inflate the layout id. When attachToRoot is true the tree is added to
     * root; otherwise root only supplies layout parameters.
     */
    @android.support.annotation.NonNull
    public static ActivityBookDetailBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityBookDetailBinding>inflate(inflater, com.cyvora.manhua.R.layout.activity_book_detail, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static ActivityBookDetailBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and without attaching, then hands the new root to bind, whose tag
     * check passes for a freshly inflated tree.
     */
    @android.support.annotation.NonNull
    public static ActivityBookDetailBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.cyvora.manhua.R.layout.activity_book_detail, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static ActivityBookDetailBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ActivityBookDetailBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root of this layout carries the tag layout/activity_book_detail_0. Any other tag,
        // including null, means the view came from another layout or was already bound, and a
        // RuntimeException naming the tag is thrown.
        if (!"layout/activity_book_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBookDetailBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
