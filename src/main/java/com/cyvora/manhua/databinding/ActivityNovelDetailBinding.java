/*
 * Maps the activity_novel_detail tree into typed fields. These are the root CoordinatorLayout, the
 * app bar with its background, cover, title, author, reading count, tags, follow and open
 * controls, the toolbar with its back, title and right buttons, and the tab strip with its
 * ViewPager. The layout has no includes, variables or expressions, so besides the lookups the
 * class only keeps one dirty flag. invalidateAll sets that flag and asks for a rebind, and
 * executeBindings clears it without touching any view. The static inflate and bind methods check
 * the root tag and end in the constructor.
 */
package com.cyvora.manhua.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import com.cyvora.manhua.R;

/**
 * Binding for activity_novel_detail, the novel twin of activity_book_detail: a collapsing header
 * whose status_blank and toolbar are pinned children of the CollapsingToolbarLayout.
 */
public class ActivityNovelDetailBinding extends ViewDataBinding {
    /**
     * There are no included layouts, so every slot holds a plain view.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each id maps to its slot in the array that mapBindings returns. Slot 0 is the root, so
        // the seventeen ids take slots 1 to 17 and the array needs 18 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.detail_background, 2);
        sViewsWithIds.put(R.id.detail_cover_icon, 3);
        sViewsWithIds.put(R.id.class_item_title, 4);
        sViewsWithIds.put(R.id.class_item_author, 5);
        sViewsWithIds.put(R.id.class_item_reading_amount, 6);
        sViewsWithIds.put(R.id.tags, 7);
        sViewsWithIds.put(R.id.detail_bt_follow, 8);
        sViewsWithIds.put(R.id.bt_follow, 9);
        sViewsWithIds.put(R.id.detail_bt_open, 10);
        sViewsWithIds.put(R.id.status_blank, 11);
        sViewsWithIds.put(R.id.toolbar, 12);
        sViewsWithIds.put(R.id.actionbar_bt_back, 13);
        sViewsWithIds.put(R.id.action_bar_title, 14);
        sViewsWithIds.put(R.id.actionbar_bt_right, 15);
        sViewsWithIds.put(R.id.tab_layout, 16);
        sViewsWithIds.put(R.id.view_pager, 17);
    }
    // views
    @NonNull
    public final TextView actionBarTitle;
    @NonNull
    public final ImageButton actionbarBtBack;
    @NonNull
    public final ImageButton actionbarBtRight;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final TextView btFollow;
    @NonNull
    public final TextView classItemAuthor;
    @NonNull
    public final TextView classItemReadingAmount;
    @NonNull
    public final TextView classItemTitle;
    @NonNull
    public final ImageView detailBackground;
    /**
     * The follow control is a LinearLayout in slot 8, and btFollow in slot 9 is a separate
     * TextView.
     */
    @NonNull
    public final LinearLayout detailBtFollow;
    @NonNull
    public final TextView detailBtOpen;
    @NonNull
    public final ImageView detailCoverIcon;
    /**
     * The root is kept private and is looked up only so that its layout tag can be cleared.
     */
    @NonNull
    private final CoordinatorLayout mboundView0;
    @NonNull
    public final View statusBlank;
    /**
     * The tab strip comes from the SmartTabLayout library. The binding only holds the reference
     * and does not connect it to viewPager.
     */
    @NonNull
    public final SmartTabLayout tabLayout;
    @NonNull
    public final TextView tags;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final ViewPager viewPager;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityNovelDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed local fields, because there is no included binding or observable value to
        // watch.
        super(bindingComponent, root, 0);
        // The array has 18 slots, the root plus the seventeen ids, and views are read back by
        // slot; for example, bindings[14] is action_bar_title and bindings[12] is toolbar.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.actionBarTitle = (TextView) bindings[14];
        this.actionbarBtBack = (ImageButton) bindings[13];
        this.actionbarBtRight = (ImageButton) bindings[15];
        this.appBar = (AppBarLayout) bindings[1];
        this.btFollow = (TextView) bindings[9];
        this.classItemAuthor = (TextView) bindings[5];
        this.classItemReadingAmount = (TextView) bindings[6];
        this.classItemTitle = (TextView) bindings[4];
        this.detailBackground = (ImageView) bindings[2];
        this.detailBtFollow = (LinearLayout) bindings[8];
        this.detailBtOpen = (TextView) bindings[10];
        this.detailCoverIcon = (ImageView) bindings[3];
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        // Clears the layout tag that bind checked before calling here, so a second bind on this
        // root throws.
        this.mboundView0.setTag(null);
        // status_blank is cast to a plain View, since only View methods are needed on it.
        this.statusBlank = (View) bindings[11];
        this.tabLayout = (SmartTabLayout) bindings[16];
        this.tags = (TextView) bindings[7];
        this.toolbar = (Toolbar) bindings[12];
        this.viewPager = (ViewPager) bindings[17];
        // Attaches this binding to the root so it can be found from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the only bit this binding uses.
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // With no included bindings, pending work consists only of this binding's own flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored, and true is returned for every id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field was registered, so every change report is refused.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing under the lock keeps a concurrent invalidateAll from being lost.
        // There are no expressions to evaluate afterwards, so a rebind changes no view.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityNovelDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityNovelDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into the given parent and builds this binding for
        // it.
        return DataBindingUtil.<ActivityNovelDetailBinding>inflate(inflater, R.layout.activity_novel_detail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityNovelDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityNovelDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then runs the same tag check as a direct bind.
        return bind(inflater.inflate(R.layout.activity_novel_detail, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityNovelDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityNovelDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of activity_novel_detail carries this tag, so any other view throws here.
        if (!"layout/activity_novel_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityNovelDetailBinding(bindingComponent, view);
    }
}
