/*
 * Binds the fragment_bookshelf layout: an action bar holding a SmartTabLayout, a ViewSwitcher with
 * an edit button and a done text, and a ViewPager, all under a root LinearLayout. The static id
 * table assigns slots 1 to 7 in the array that mapBindings fills, and the constructor casts each
 * slot into a field, with slot 0 as the root. There are no variables or observed fields, so one
 * dirty bit tracks a pending rebind, and executeBindings only clears it. The inflate and bind
 * entry points all reach the constructor after the root tag check in bind.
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
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.cyvora.manhua.R;

public class FragmentBookshelfBinding extends ViewDataBinding {
    /**
     * Null because nothing is included. mapBindings resolves only the root and the ids listed
     * below.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    /**
     * Slot numbers here are indexes into the bindings array. Slot 0 belongs to the root, which is
     * why the numbering starts at 1.
     */
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(R.id.statusbar_holder, 1);
        VIEWS_WITH_IDS.put(R.id.actionbar, 2);
        VIEWS_WITH_IDS.put(R.id.tab_layout, 3);
        VIEWS_WITH_IDS.put(R.id.view_switcher, 4);
        VIEWS_WITH_IDS.put(R.id.edit, 5);
        VIEWS_WITH_IDS.put(R.id.text_done, 6);
        VIEWS_WITH_IDS.put(R.id.view_pager, 7);
    }

    /**
     * Every bit is set at first, so the binding reports pending work until its first
     * executeBindings.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final RelativeLayout actionbar;
    @NonNull
    public final ImageButton edit;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final View statusbarHolder;
    @NonNull
    public final SmartTabLayout tabLayout;
    @NonNull
    public final TextView textDone;
    @NonNull
    public final ViewPager viewPager;
    @NonNull
    public final ViewSwitcher viewSwitcher;

    public FragmentBookshelfBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 means no observed fields, which is why onFieldChange below has nothing to handle.
        super(bindingComponent, root, 0);
        // The 8 covers the root plus slots 1 to 7. Adding a view id with a higher slot requires
        // raising it.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 8, INCLUDES, VIEWS_WITH_IDS);
        this.actionbar = (RelativeLayout) bindings[2];
        this.edit = (ImageButton) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root tag that mapping used, before setRootTag attaches this binding to the
        // root.
        this.rootLayout.setTag(null);
        this.statusbarHolder = (View) bindings[1];
        this.tabLayout = (SmartTabLayout) bindings[3];
        this.textDone = (TextView) bindings[6];
        this.viewPager = (ViewPager) bindings[7];
        // The ViewSwitcher sits in slot 4, nested under the layout rather than being the root.
        // Only slot 0 has its tag cleared.
        this.viewSwitcher = (ViewSwitcher) bindings[4];
        setRootTag(root);
        // Sets bit 0x1 and requests a rebind, so a fresh binding always runs executeBindings once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Every access to mDirtyFlags takes the lock on this, so flag changes from invalidateAll
        // are seen whole by hasPendingBindings.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No layout variables exist, so any id is accepted and discarded, and true is returned.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields were registered, so no change notification can dirty this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Zeroes the flags under the lock. With no expressions bound, this is the entire rebind.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static FragmentBookshelfBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentBookshelfBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil handles inflation into the optional parent and returns the binding for
        // R.layout.fragment_bookshelf.
        return DataBindingUtil.<FragmentBookshelfBinding>inflate(inflater, R.layout.fragment_bookshelf, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentBookshelfBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentBookshelfBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and never attaches, then calls bind so the tag is still
        // verified.
        return bind(inflater.inflate(R.layout.fragment_bookshelf, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentBookshelfBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentBookshelfBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Requires the root tag layout/fragment_bookshelf_0. A view from any other layout, or with
        // a null tag, throws instead of being cast.
        if (!"layout/fragment_bookshelf_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentBookshelfBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
