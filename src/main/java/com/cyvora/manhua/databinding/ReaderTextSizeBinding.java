/*
 * Wraps the reader_text_size layout so callers reach its small, mid and big text views through
 * fields instead of looking them up. The static table maps each view id to a slot, and the
 * constructor casts those slots after mapBindings has walked the view tree. With no expressions in
 * the layout, the binding's only state is a dirty flag: invalidateAll sets it, executeBindings
 * clears it, and hasPendingBindings reads it.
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

import com.cyvora.manhua.R;

/**
 * Binding for reader_text_size, the three text size choices of the novel reader.
 */
public class ReaderTextSizeBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers start at 1 because mapBindings always puts the root at slot 0. small, mid
        // and big therefore land in slots 1, 2 and 3, matching the casts in the constructor.
        sViewsWithIds.put(R.id.small, 1);
        sViewsWithIds.put(R.id.mid, 2);
        sViewsWithIds.put(R.id.big, 3);
    }
    // views
    @NonNull
    public final TextView big;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView mid;
    @NonNull
    public final TextView small;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ReaderTextSizeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root plus the three sizes. The number must match the highest slot in
        // sViewsWithIds plus one, or a lookup will miss.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.big = (TextView) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the layout tag from the root so that only the binding recorded by setRootTag
        // stays on it.
        this.mboundView0.setTag(null);
        this.mid = (TextView) bindings[2];
        this.small = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Any nonzero value counts as pending. The single bit 1 stands for the whole layout,
            // which replaces the all-ones value set when the field was created.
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
            // After this line hasPendingBindings returns false until invalidateAll runs again. No
            // view is written, so the text sizes keep whatever the layout or the caller gave them.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ReaderTextSizeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ReaderTextSizeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Hands inflation to DataBindingUtil, which creates this binding for the new view and
        // attaches that view to root only when attachToRoot is true.
        return DataBindingUtil.<ReaderTextSizeBinding>inflate(inflater, R.layout.reader_text_size, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ReaderTextSizeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ReaderTextSizeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.reader_text_size, null, false), bindingComponent);
    }
    @NonNull
    public static ReaderTextSizeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ReaderTextSizeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view inflated from reader_text_size carries this tag. Any other view, including
        // one whose tag is null, raises a RuntimeException instead of being cast.
        if (!"layout/reader_text_size_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ReaderTextSizeBinding(bindingComponent, view);
    }
}
