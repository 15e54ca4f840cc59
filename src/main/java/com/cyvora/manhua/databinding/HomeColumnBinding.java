/*
 * Wraps home_column, a linear root holding four linear-layout buttons exposed as homeColumn1 to
 * homeColumn4. The id table maps each column id to the slot that shares its number, and the
 * constructor casts those five slots, with the root at 0, into fields. No expressions are bound,
 * so the dirty bit only records a pending pass, and every factory ends in bind's marker-tag check.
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

import com.cyvora.manhua.R;

/**
 * Binding for home_column: the four column buttons of the novel home.
 */
public class HomeColumnBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Example: home_column_3 maps to slot 3, so bindings[3] becomes homeColumn3; each id lines
        // up one to one with its field.
        sViewsWithIds.put(R.id.home_column_1, 1);
        sViewsWithIds.put(R.id.home_column_2, 2);
        sViewsWithIds.put(R.id.home_column_3, 3);
        sViewsWithIds.put(R.id.home_column_4, 4);
    }
    // views
    @NonNull
    public final LinearLayout homeColumn1;
    @NonNull
    public final LinearLayout homeColumn2;
    @NonNull
    public final LinearLayout homeColumn3;
    @NonNull
    public final LinearLayout homeColumn4;
    @NonNull
    private final LinearLayout mboundView0;

    public HomeColumnBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root plus the four columns; the count must exceed the highest index, 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.homeColumn1 = (LinearLayout) bindings[1];
        this.homeColumn2 = (LinearLayout) bindings[2];
        this.homeColumn3 = (LinearLayout) bindings[3];
        this.homeColumn4 = (LinearLayout) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Only the private root loses its marker tag; the column views are left as they are.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The first pass is requested here and clears the flag when it runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single dirty bit under the shared lock.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until the scheduled pass zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable without storing it.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables, so no field change can dirty this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags atomically; there are no view updates to make.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    public static HomeColumnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HomeColumnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates R.layout.home_column and creates this binding from it.
        return DataBindingUtil.<HomeColumnBinding>inflate(inflater, R.layout.home_column, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static HomeColumnBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HomeColumnBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached, so root layout params are ignored, then hands the view to bind.
        return bind(inflater.inflate(R.layout.home_column, null, false), bindingComponent);
    }
    @NonNull
    public static HomeColumnBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HomeColumnBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Example: passing the root of a home_banner view fails, because its tag reads
        // layout/home_banner_0 instead of layout/home_column_0.
        if (!"layout/home_column_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HomeColumnBinding(bindingComponent, view);
    }
}
