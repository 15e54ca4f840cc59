/*
 * Wraps new_reply_text_view, whose root is itself the TextView exposed as text, so no child views
 * are looked up. The factories check the root's layout tag before construction. The constructor
 * maps the root, clears its marker, records the binding and queues one rebind. With no variables
 * declared, each rebind only clears the dirty flag.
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
import android.widget.TextView;

import com.cyvora.manhua.R;

/**
 * Binding for new_reply_text_view. Its TextView root is exposed as a public field.
 */
public class NewReplyTextViewBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Null, because the root is the only view mapped and it needs no id entry.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final TextView text;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public NewReplyTextViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // With a single slot, bindings[0] is the root, which is why text and the root are the same
        // view.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.text = (TextView) bindings[0];
        // Clears the marker on the TextView itself, so the same view cannot go through bind()
        // again.
        this.text.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // A single-bit flag, which hasPendingBindings sees until the scheduled pass runs.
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
        // Nothing is observed, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing the flags is the whole pass, because there is no text expression to apply.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static NewReplyTextViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NewReplyTextViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The parent supplies layout parameters, and with attachToRoot set to true the TextView is
        // also added to it.
        return DataBindingUtil.<NewReplyTextViewBinding>inflate(inflater, R.layout.new_reply_text_view, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static NewReplyTextViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NewReplyTextViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Without a parent, the XML layout attributes of the TextView are not turned into layout
        // parameters.
        return bind(inflater.inflate(R.layout.new_reply_text_view, null, false), bindingComponent);
    }
    @NonNull
    public static NewReplyTextViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NewReplyTextViewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null tag or a view from another layout throws before construction.
        if (!"layout/new_reply_text_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NewReplyTextViewBinding(bindingComponent, view);
    }
}
