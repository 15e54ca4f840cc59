/*
 * Gives typed access to the views of the dialog_coupon layout: the coupon texts, a view switcher,
 * a confirm button, a close button and three tip lines. A static table assigns each id a slot;
 * mapBindings fills those slots from the inflated tree, and the constructor casts them into
 * fields. The constructor also clears the root's tag and requests one rebind. With no variables
 * bound, the dirty flag only reports whether that pass is pending. bind refuses any view that is
 * not an unbound dialog_coupon root.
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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.cyvora.manhua.R;

public class DialogCouponBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.face_value, 1);
        sViewsWithIds.put(R.id.coupon_name, 2);
        sViewsWithIds.put(R.id.subtitle, 3);
        sViewsWithIds.put(R.id.countdown, 4);
        sViewsWithIds.put(R.id.tips, 5);
        sViewsWithIds.put(R.id.tips2, 6);
        sViewsWithIds.put(R.id.view_switcher, 7);
        sViewsWithIds.put(R.id.bt_confirm, 8);
        sViewsWithIds.put(R.id.tips3, 9);
        sViewsWithIds.put(R.id.dialog_close, 10);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    public final Button btConfirm;
    @NonNull
    public final TextView countdown;
    @NonNull
    public final TextView couponName;
    @NonNull
    public final Button dialogClose;
    @NonNull
    public final TextView faceValue;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView tips;
    @NonNull
    public final TextView tips2;
    @NonNull
    public final TextView tips3;
    @NonNull
    public final ViewSwitcher viewSwitcher;

    public DialogCouponBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Eleven slots: the root plus the ten ids. Each cast below needs the layout's view at that
        // slot to have the field's type; otherwise it throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.btConfirm = (Button) bindings[8];
        this.countdown = (TextView) bindings[4];
        this.couponName = (TextView) bindings[2];
        this.dialogClose = (Button) bindings[10];
        this.faceValue = (TextView) bindings[1];
        this.mboundView0 = (FrameLayout) bindings[0];
        // Removing the "layout/dialog_coupon_0" tag means a later bind on this same view fails the
        // tag check and throws.
        this.mboundView0.setTag(null);
        this.subtitle = (TextView) bindings[3];
        this.tips = (TextView) bindings[5];
        this.tips2 = (TextView) bindings[6];
        this.tips3 = (TextView) bindings[9];
        this.viewSwitcher = (ViewSwitcher) bindings[7];
        setRootTag(root);
        // Runs last, after every field is set, so the rebind it requests never sees an unassigned
        // view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is used. The lock pairs this write with the read-and-clear in
                // executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero flags mean the first pass, or one asked for through invalidateAll, has not
            // run yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist in this layout, so any id is accepted without being stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registered no observable fields, so there is never a change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Sets the flags to zero under the lock, which turns hasPendingBindings false; the
            // layout has no expressions to apply.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static DialogCouponBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogCouponBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DialogCouponBinding)DataBindingUtil.<DialogCouponBinding>inflate(inflater, com.cyvora.manhua.R.layout.dialog_coupon, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DialogCouponBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogCouponBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A null parent with attach false means the root's XML layout params are dropped. bind
        // then checks the tag before the binding is built.
        return bind(inflater.inflate(com.cyvora.manhua.R.layout.dialog_coupon, null, false), bindingComponent);
    }
    @NonNull
    public static DialogCouponBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogCouponBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Fails for roots of other layouts, such as a coupon_item root tagged
        // "layout/coupon_item_0". It also fails for a view already bound here, whose tag was
        // cleared to null.
        if (!"layout/dialog_coupon_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogCouponBinding(bindingComponent, view);
    }
}
