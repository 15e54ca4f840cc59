/*
 * Gives typed access to the floating gift badge in layout_floating_widget: the root FrameLayout,
 * the gift LinearLayout and the close and countdown text views. Creation goes through a static
 * inflate or bind call, which checks the root's layout tag. The constructor maps a four-slot
 * array, casts each slot into its field and requests a first rebind. Updating the countdown or
 * handling the close button is left to callers. The only state is a dirty-flag word under the
 * instance lock, set by invalidateAll and cleared by executeBindings.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvora.manhua.R;

/**
 * Binding for layout_floating_widget: the gift badge with its countdown and close button.
 */
public class LayoutFloatingWidgetBinding extends ViewDataBinding {
    /**
     * Null, so no included layouts are resolved during mapping.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to the slot the constructor reads back. For example, countdown gets slot 3,
        // so bindings[3] becomes the countdown field; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_gift, 1);
        sViewsWithIds.put(R.id.gift_close, 2);
        sViewsWithIds.put(R.id.countdown, 3);
    }
    // views
    @NonNull
    public final TextView countdown;
    @NonNull
    public final TextView giftClose;
    @NonNull
    public final LinearLayout layoutGift;
    @NonNull
    private final FrameLayout mboundView0;

    /**
     * Passes 0 observed fields to the superclass, consistent with onFieldChange never handling
     * one.
     */
    public LayoutFloatingWidgetBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root plus three table ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.countdown = (TextView) bindings[3];
        this.giftClose = (TextView) bindings[2];
        this.layoutGift = (LinearLayout) bindings[1];
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the root's layout tag before setRootTag stores this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs once all fields are set: the all-ones initial flags become 1 and a rebind is
        // scheduled.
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
    public static LayoutFloatingWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutFloatingWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LayoutFloatingWidgetBinding>inflate(inflater, R.layout.layout_floating_widget, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutFloatingWidgetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutFloatingWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then runs the tag check in bind.
        return bind(inflater.inflate(R.layout.layout_floating_widget, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutFloatingWidgetBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutFloatingWidgetBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null tag also fails here, because equals on null is false; the message shows the tag
        // that was found.
        if (!"layout/layout_floating_widget_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutFloatingWidgetBinding(bindingComponent, view);
    }
}
