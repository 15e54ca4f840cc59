/*
 * Binds the fragment_book_reader layout, whose root ViewSwitcher includes a custom_error_layout as
 * a nested binding next to a RecyclerView. The constructor registers that nested binding as
 * observed field 0, so its changes arrive through onFieldChange and set dirty bit 0x1. Bit 0x2 is
 * the full-invalidation flag. invalidateAll, hasPendingBindings and executeBindings all pass
 * through to the nested binding, so the two stay in step. The static inflate and bind entry points
 * reach the constructor only after the root tag has been checked.
 */
package com.cyvora.manhua.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewSwitcher;

import com.cyvora.manhua.R;

public class FragmentBookReaderBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        // Sized 3, the same slot count that mapBindings receives below.
        INCLUDES = new ViewDataBinding.IncludedLayouts(3);
        // Records that the view in slot 0 includes custom_error_layout, whose binding is placed in
        // slot 1 of the bindings array.
        INCLUDES.setIncludes(0, new String[] {"custom_error_layout"}, new int[] {1}, new int[] {R.layout.custom_error_layout});
        VIEWS_WITH_IDS = new SparseIntArray();
        // The RecyclerView takes slot 2, after the root in 0 and the included binding in 1.
        VIEWS_WITH_IDS.put(R.id.recycler_view, 2);
    }

    /**
     * All bits set at start, so a pending rebind is reported until executeBindings first clears
     * the flags.
     */
    private long mDirtyFlags = -1;

    @Nullable
    public final CustomErrorLayoutBinding customErrorLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ViewSwitcher viewSwitcher;

    public FragmentBookReaderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observed-field slot, index 0, which the included binding occupies.
        super(bindingComponent, root, 1);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS);
        this.customErrorLayout = (CustomErrorLayoutBinding) bindings[1];
        // Makes the included binding a child of this one, so its rebinds follow this binding's.
        setContainedBinding(this.customErrorLayout);
        this.recyclerView = (RecyclerView) bindings[2];
        this.viewSwitcher = (ViewSwitcher) bindings[0];
        // Clears the root's tag after mapping has read it; setRootTag then ties this binding to
        // the root.
        this.viewSwitcher.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                    // Sets only the full-invalidation bit 0x2, discarding any pending 0x1 from the
                    // included layout, because a full rebind covers it.
                    mDirtyFlags = 0x2L;
        }
        // The nested binding is invalidated too; without this it would keep stale values after a
        // full rebind here.
        customErrorLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout counts as pending here, even when this binding's own
        // flags are zero.
        if (customErrorLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so any id is accepted without being stored, and the result is
        // true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the included binding registered in the constructor; any other id is not
        // observed and yields false.
        switch (localFieldId) {
            case 0 :
                return onChangeCustomErrorLayout((CustomErrorLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCustomErrorLayout(CustomErrorLayoutBinding CustomErrorLayout, int fieldId) {
        // Only field id 0 from the nested binding marks bit 0x1 dirty and returns true. Any other
        // id leaves the flags unchanged.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Resets both bits under the lock, so hasPendingBindings can turn false once the nested
        // binding is also done.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the included layout's pending bindings as part of this pass, keeping child and
        // parent in step.
        executeBindingsOn(customErrorLayout);
    }
    @NonNull
    public static FragmentBookReaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentBookReaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentBookReaderBinding>inflate(inflater, R.layout.fragment_book_reader, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentBookReaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentBookReaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached with no parent, then goes through bind so the tag check still applies.
        return bind(inflater.inflate(R.layout.fragment_book_reader, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentBookReaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentBookReaderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the fragment_book_reader root tag layout/fragment_book_reader_0 is accepted; any
        // other tag, or null, throws before any cast.
        if (!"layout/fragment_book_reader_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentBookReaderBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): customErrorLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
