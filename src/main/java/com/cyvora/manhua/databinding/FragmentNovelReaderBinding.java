/*
 * Holds references to the fragment_novel_reader views: a FrameLayout root and the PageView inside
 * it. The id table puts the PageView at binding index 1, the root sits at 0, and the constructor
 * casts both out of the mapped array. Callers obtain an instance through the inflate overloads or
 * through bind on an inflated view whose root tag matches. No variables or observable fields
 * exist, so the dirty-flag word only tracks whether a rebind is pending.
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

import com.cyvora.manhua.view.book.PageView;

import com.cyvora.manhua.R;

/**
 * Binding for fragment_novel_reader, a frame holding the novel PageView.
 */
public class FragmentNovelReaderBinding extends ViewDataBinding {
    /**
     * Assigned null at declaration because no layout is nested.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The single entry sends R.id.pageview to slot 1. The root is always slot 0 and is not
        // listed.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pageview, 1);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final PageView pageview;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentNovelReaderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // A size of 2 fits the root and the PageView.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the root's layout tag, so a later bind on this same view throws.
        this.mboundView0.setTag(null);
        this.pageview = (PageView) bindings[1];
        setRootTag(root);
        // Runs after both fields are set. It turns the all-ones initial flags into 0x1 and
        // schedules a rebind.
        invalidateAll();
    }

    /**
     * The dirty bit is written under the object lock that the other flag readers also take.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reports a pending rebind until executeBindings sets the flags back to zero.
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
     * Keeps no variable and answers true for any id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * No observable field exists (count 0 passed to super), so this is always false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Swaps the flags to zero under the lock. No view is written, because nothing is bound from
     * data.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentNovelReaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil handles inflating R.layout.fragment_novel_reader and building the binding,
     * with the usual LayoutInflater meaning for root and attachToRoot.
     */
    @NonNull
    public static FragmentNovelReaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentNovelReaderBinding>inflate(inflater, R.layout.fragment_novel_reader, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentNovelReaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with a null parent and no attach, then checks the tag in bind.
     */
    @NonNull
    public static FragmentNovelReaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_novel_reader, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentNovelReaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Fails with RuntimeException, showing the tag found, unless it is
     * "layout/fragment_novel_reader_0". A view already bound by this class has a null tag and is
     * refused.
     */
    @NonNull
    public static FragmentNovelReaderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/fragment_novel_reader_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentNovelReaderBinding(bindingComponent, view);
    }
}
