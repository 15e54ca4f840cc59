/*
 * Maps the home_title layout into typed fields: the root LinearLayout, the title text, the
 * ViewSwitcher with its two children, the refresh icon and a bottom view. A static inflate or bind
 * call checks the root's layout tag. The constructor then fills a seven-slot array from the id
 * table and casts each slot to the type its field declares. Choosing which switcher child is
 * shown, and any text, is left to callers. The only state is a dirty-flag word under the instance
 * lock, set by invalidateAll and cleared by executeBindings.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.cyvora.manhua.R;

/**
 * Binding for home_title: a section title whose switcher shows "more" (child 0) or the refresh
 * button (child 1).
 */
public class HomeTitleBinding extends ViewDataBinding {
    /**
     * Null, so mapBindings has no included layouts to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The slot numbers are shared with the constructor's casts. view_switcher takes slot 2, so
        // bindings[2] must really be a ViewSwitcher, or the cast throws ClassCastException. Slot 0
        // stays reserved for the root.
        sViewsWithIds.put(R.id.home_title_text, 1);
        sViewsWithIds.put(R.id.view_switcher, 2);
        sViewsWithIds.put(R.id.home_title_more_text, 3);
        sViewsWithIds.put(R.id.home_title_refresh, 4);
        sViewsWithIds.put(R.id.home_title_refresh_icon, 5);
        sViewsWithIds.put(R.id.bottom_block, 6);
    }
    // views
    @NonNull
    public final View bottomBlock;
    @NonNull
    public final TextView homeTitleMoreText;
    @NonNull
    public final LinearLayout homeTitleRefresh;
    @NonNull
    public final TextView homeTitleRefreshIcon;
    @NonNull
    public final TextView homeTitleText;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final ViewSwitcher viewSwitcher;

    /**
     * The superclass gets 0 observed fields, matching onFieldChange, which never handles one.
     */
    public HomeTitleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root plus the six table ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.bottomBlock = (View) bindings[6];
        this.homeTitleMoreText = (TextView) bindings[3];
        this.homeTitleRefresh = (LinearLayout) bindings[4];
        this.homeTitleRefreshIcon = (TextView) bindings[5];
        this.homeTitleText = (TextView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout tag after mapping, and setRootTag then stores this binding on
        // it.
        this.mboundView0.setTag(null);
        this.viewSwitcher = (ViewSwitcher) bindings[2];
        setRootTag(root);
        // Runs last, after every field is set: the all-ones starting flags become 1 and a rebind
        // is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    public static HomeTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HomeTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<HomeTitleBinding>inflate(inflater, R.layout.home_title, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static HomeTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HomeTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, unattached, and then checks the tag through bind.
        return bind(inflater.inflate(R.layout.home_title, null, false), bindingComponent);
    }
    @NonNull
    public static HomeTitleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HomeTitleBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Also throws when the tag is null, since equals on null is false.
        if (!"layout/home_title_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HomeTitleBinding(bindingComponent, view);
    }
}
