/*
 * Exposes the bottom navigation views of main_bottom_nav, a RadioGroup and its four RadioButtons,
 * as public fields that a caller can attach listeners to. Every inflate overload ends in either
 * bind or DataBindingUtil.inflate, and both reach the constructor. The constructor maps the views
 * into slots using the indices registered in the static block. Nothing in the layout is bound to
 * data, so invalidateAll and executeBindings only toggle the dirty flag.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cyvora.manhua.R;

/**
 * Binding for main_bottom_nav: the four tab radio buttons, in tab order inside the navigation group.
 */
public class MainBottomNavBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots follow this registration: the group takes 1 and the buttons take 2 through 5,
        // leaving 0 for the root LinearLayout.
        sViewsWithIds.put(R.id.navigation, 1);
        sViewsWithIds.put(R.id.navigation_rb_1, 2);
        sViewsWithIds.put(R.id.navigation_rb_2, 3);
        sViewsWithIds.put(R.id.navigation_rb_3, 4);
        sViewsWithIds.put(R.id.navigation_rb_4, 5);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RadioGroup navigation;
    @NonNull
    public final RadioButton navigationRb1;
    @NonNull
    public final RadioButton navigationRb2;
    @NonNull
    public final RadioButton navigationRb3;
    @NonNull
    public final RadioButton navigationRb4;

    public MainBottomNavBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots cover indices 0 to 5; adding a view needs a new id entry above and a larger
        // count here, or the new slot would fall outside the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.navigation = (RadioGroup) bindings[1];
        // The buttons are read from slots 2 to 5 in order, so navigationRb1 is bindings[2] and
        // navigationRb4 is bindings[5].
        this.navigationRb1 = (RadioButton) bindings[2];
        this.navigationRb2 = (RadioButton) bindings[3];
        this.navigationRb3 = (RadioButton) bindings[4];
        this.navigationRb4 = (RadioButton) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value is set to exactly 0x1 rather than OR-ed in, which is enough because no
                // other bit is ever used.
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
        // The id and the value are both ignored, and true is returned for every call.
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
            // Reading and clearing inside the lock pairs with the same lock in invalidateAll and
            // hasPendingBindings.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    public static MainBottomNavBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MainBottomNavBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<MainBottomNavBinding>inflate(inflater, R.layout.main_bottom_nav, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static MainBottomNavBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MainBottomNavBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then applies the same tag check as bind(View), so a wrong
        // layout fails here too.
        return bind(inflater.inflate(R.layout.main_bottom_nav, null, false), bindingComponent);
    }
    @NonNull
    public static MainBottomNavBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MainBottomNavBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root whose tag is null or different throws a RuntimeException that names that tag.
        if (!"layout/main_bottom_nav_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MainBottomNavBinding(bindingComponent, view);
    }
}
