/*
 * Holds references to the fragment_home views: a LinearLayout root with a status-bar holder, three
 * TextView buttons, and a ViewPager. The static table gives each id a binding index from 1 to 5,
 * the root fills index 0, and the constructor casts each slot to its field. Instances come from
 * the inflate overloads or from bind on a view with the right root tag. Nothing is bound from
 * variables, so the dirty-flag word, declared after executeBindings, only tracks whether a rebind
 * is pending.
 */
package com.cyvora.manhua.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvora.manhua.R;

/**
 * Binding for fragment_home: the status bar holder, the two page buttons, search, and the page pager.
 */
public class FragmentHomeBinding extends ViewDataBinding {
    /**
     * Stays null because this layout has no nested layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each put maps a view id to its slot in the array from mapBindings. For example,
        // R.id.content maps to 5, which the constructor casts to ViewPager.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.statusbar_holder, 1);
        sViewsWithIds.put(R.id.main_bt_man, 2);
        sViewsWithIds.put(R.id.main_bt_female, 3);
        sViewsWithIds.put(R.id.main_bt_search, 4);
        sViewsWithIds.put(R.id.content, 5);
    }
    // views
    @NonNull
    public final ViewPager content;
    @NonNull
    public final TextView mainBtFemale;
    @NonNull
    public final TextView mainBtMan;
    @NonNull
    public final TextView mainBtSearch;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final View statusbarHolder;

    public FragmentHomeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Size 6 covers the root at slot 0 plus the five ids in the table. Adding an id without
        // raising this count would index past the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.content = (ViewPager) bindings[5];
        this.mainBtFemale = (TextView) bindings[3];
        this.mainBtMan = (TextView) bindings[2];
        this.mainBtSearch = (TextView) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout tag, which makes a repeat bind on this view fail its check.
        this.mboundView0.setTag(null);
        this.statusbarHolder = (View) bindings[1];
        setRootTag(root);
        // Comes after every field is set. The field initializer has already filled the flags with
        // all ones, and this lowers them to 0x1 and asks for a rebind.
        invalidateAll();
    }

    /**
     * Sets the single dirty bit under the object lock, then schedules a rebind through
     * requestRebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reports true whenever any dirty bit is set, checked under the same lock used by
     * invalidateAll and executeBindings.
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
     * Ignores the value and returns true whatever the variable id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * No observable field was registered (count 0 in the constructor), so this never asks for a
     * rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Takes the flags and zeroes them under the lock. No view is updated, because nothing is
     * bound.
     */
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
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Built by DataBindingUtil for R.layout.fragment_home. The parent is used and attached exactly
     * as LayoutInflater would.
     */
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentHomeBinding>inflate(inflater, R.layout.fragment_home, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates without a parent and without attaching, and the result must pass bind's tag check.
     */
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_home, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentHomeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Requires the tag "layout/fragment_home_0". Otherwise it throws RuntimeException with the tag
     * found, which is null for a root this class has already bound.
     */
    @NonNull
    public static FragmentHomeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/fragment_home_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentHomeBinding(bindingComponent, view);
    }
}
