/*
 * Wraps the activity_reader_actionbar layout: a RelativeLayout root with a back button, a title
 * and a right-hand button, all found by id. The layout has no includes or variables. Its only
 * state is a dirty flag that invalidateAll sets and executeBindings clears, and no view is changed
 * by a rebind. The static inflate and bind methods check the root tag before building the binding.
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
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvora.manhua.R;

/**
 * Binding for activity_reader_actionbar; the root bar carries the id actionbar and is exposed
 * as a field.
 */
public class ActivityReaderActionbarBinding extends ViewDataBinding {
    /**
     * No included layouts, so every slot holds a plain view.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The three ids take slots 1 to 3, and slot 0 is the root, which makes the mapped array
        // four entries long.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.actionbar_bt_back, 1);
        sViewsWithIds.put(R.id.actionbar_title, 2);
        sViewsWithIds.put(R.id.actionbar_bt_right, 3);
    }
    // views
    @NonNull
    public final RelativeLayout actionbar;
    @NonNull
    public final ImageButton actionbarBtBack;
    @NonNull
    public final ImageButton actionbarBtRight;
    @NonNull
    public final TextView actionbarTitle;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityReaderActionbarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed local fields, because nothing in this layout is watched.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.actionbar = (RelativeLayout) bindings[0];
        // Clears the root's layout tag after mapping, so a second bind on this view throws.
        this.actionbar.setTag(null);
        this.actionbarBtBack = (ImageButton) bindings[1];
        // Field order differs from slot order: the right button is slot 3 and the title is slot 2.
        this.actionbarBtRight = (ImageButton) bindings[3];
        this.actionbarTitle = (TextView) bindings[2];
        // Stores this binding on the root so it can be retrieved from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets the single flag bit and then schedules a rebind instead of running one now.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means a rebind is still due.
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
        // No fields are registered, so every change report is refused.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing under the lock keeps a concurrent invalidateAll from being lost. No
        // expressions follow, so the pass changes no view.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityReaderActionbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityReaderActionbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into the given parent and returns this binding for
        // it.
        return DataBindingUtil.<ActivityReaderActionbarBinding>inflate(inflater, R.layout.activity_reader_actionbar, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityReaderActionbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityReaderActionbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with a null parent and then goes through the same tag check as bind.
        return bind(inflater.inflate(R.layout.activity_reader_actionbar, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityReaderActionbarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityReaderActionbarBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only this layout's root carries the tag, so binding any other view throws.
        if (!"layout/activity_reader_actionbar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityReaderActionbarBinding(bindingComponent, view);
    }
}
