/*
 * Binds activity_main, whose ViewSwitcher root holds the splash views and, under a RelativeLayout,
 * the main content frame with two included layouts that each have their own child binding. The
 * constructor maps all eight slots, links both children and marks everything dirty. Each child
 * owns one dirty bit (0x1 bottom nav, 0x2 gift widget), set through onFieldChange, and bit 0x4
 * stands for a full refresh. invalidateAll, hasPendingBindings and executeBindings handle this
 * binding first, then the bottom nav, then the gift widget.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.cyvora.manhua.BR;
import com.cyvora.manhua.R;

/**
 * Binding for activity_main: a ViewSwitcher whose child 0 is the splash/ad page and child 1
 * (binding_1) the main screen with the fragment container, the bottom navigation and the gift badge.
 */
public class ActivityMainBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // The includes sit inside slot 1, the RelativeLayout, not the root: main_bottom_nav takes
        // slot 2 and layout_floating_widget slot 3.
        sIncludes.setIncludes(1,
            new String[] {"main_bottom_nav", "layout_floating_widget"},
            new int[] {2, 3},
            new int[] {R.layout.main_bottom_nav, R.layout.layout_floating_widget});
        sViewsWithIds = new SparseIntArray();
        // Slots 4 to 7 go to the views found by id; slot 0 is the ViewSwitcher itself.
        sViewsWithIds.put(R.id.splash_content, 4);
        sViewsWithIds.put(R.id.image_ad, 5);
        sViewsWithIds.put(R.id.skip, 6);
        sViewsWithIds.put(R.id.main_content, 7);
    }
    // views
    @NonNull
    public final ImageView imageAd;
    @Nullable
    public final LayoutFloatingWidgetBinding includeGift;
    @Nullable
    public final MainBottomNavBinding mainBottomNav;
    @NonNull
    public final FrameLayout mainContent;
    @NonNull
    private final RelativeLayout mboundView1;
    @NonNull
    public final TextView skip;
    @NonNull
    public final FrameLayout splashContent;
    @NonNull
    public final ViewSwitcher viewSwitcher;

    public ActivityMainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observed fields: local id 0 is the bottom nav binding and 1 the gift widget,
        // matching the two cases in onFieldChange.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.imageAd = (ImageView) bindings[5];
        this.includeGift = (LayoutFloatingWidgetBinding) bindings[3];
        // Each child is linked so its rebind requests run through this binding.
        setContainedBinding(this.includeGift);
        this.mainBottomNav = (MainBottomNavBinding) bindings[2];
        setContainedBinding(this.mainBottomNav);
        this.mainContent = (FrameLayout) bindings[7];
        this.mboundView1 = (RelativeLayout) bindings[1];
        // Clears the tag that mapBindings used to find this container.
        this.mboundView1.setTag(null);
        this.skip = (TextView) bindings[6];
        this.splashContent = (FrameLayout) bindings[4];
        this.viewSwitcher = (ViewSwitcher) bindings[0];
        this.viewSwitcher.setTag(null);
        setRootTag(root);
        // The initializer of mDirtyFlags, declared further down, has already run, so this replaces
        // its all-ones value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-refresh bit 0x4; the child bits stay clear until a child
                // reports a change.
                mDirtyFlags = 0x4L;
        }
        // Both children are invalidated too, so a full refresh reaches the bottom nav and the gift
        // widget.
        mainBottomNav.invalidateAll();
        includeGift.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either child makes this binding pending as well; the nav is checked
        // before the gift widget.
        if (mainBottomNav.hasPendingBindings()) {
            return true;
        }
        if (includeGift.hasPendingBindings()) {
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
        // Routes by local field id: 0 goes to the bottom nav handler and 1 to the gift handler;
        // any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeMainBottomNav((MainBottomNavBinding) object, fieldId);
            case 1 :
                return onChangeIncludeGift((LayoutFloatingWidgetBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMainBottomNav(MainBottomNavBinding MainBottomNav, int fieldId) {
        // Only a whole-binding change (BR._all) sets the nav bit 0x1; other field ids return false
        // and leave the flags alone.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeGift(LayoutFloatingWidgetBinding IncludeGift, int fieldId) {
        // Same rule as the nav handler, but the gift widget owns bit 0x2.
        if (fieldId == BR._all) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The flags were taken and cleared above; the only work left is running each child's
        // pending bindings, nav first and gift widget second.
        executeBindingsOn(mainBottomNav);
        executeBindingsOn(includeGift);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityMainBinding>inflate(inflater, R.layout.activity_main, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's XML layout parameters are not applied, then goes
        // through bind for the tag check.
        return bind(inflater.inflate(R.layout.activity_main, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMainBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view that is not an unbound root of activity_main; the constructor clears
        // this tag, so binding a view twice also fails.
        if (!"layout/activity_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMainBinding(bindingComponent, view);
    }
}
