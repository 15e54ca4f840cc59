/*
 * Gives code typed access to the views of the coupon_item layout, so callers read fields instead
 * of calling findViewById. The static id table tells mapBindings which slot of its result array
 * each view fills, and the constructor casts those slots into the final fields. The constructor
 * then clears the root's layout tag and schedules one rebind. The layout binds no variables, so
 * the flag methods only record whether that first pass has run. Instances come from inflate or
 * bind, and bind accepts only a root view whose tag still names this layout.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvora.manhua.R;

public class CouponItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.coupon_bg, 1);
        sViewsWithIds.put(R.id.wave, 2);
        sViewsWithIds.put(R.id.value, 3);
        sViewsWithIds.put(R.id.yuan, 4);
        sViewsWithIds.put(R.id.face_value, 5);
        sViewsWithIds.put(R.id.title, 6);
        sViewsWithIds.put(R.id.subtitle, 7);
        sViewsWithIds.put(R.id.countdown, 8);
        sViewsWithIds.put(R.id.status, 9);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    public final TextView countdown;
    @NonNull
    public final ImageView couponBg;
    @NonNull
    public final TextView faceValue;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final ImageView status;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView title;
    @NonNull
    public final LinearLayout value;
    @NonNull
    public final ImageView wave;
    @NonNull
    public final TextView yuan;

    public CouponItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The ten slots hold the root plus the nine ids above. If a view's type in the layout
        // differs from its field's type, the matching cast below throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.countdown = (TextView) bindings[8];
        this.couponBg = (ImageView) bindings[1];
        this.faceValue = (TextView) bindings[5];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the "layout/coupon_item_0" tag that bind checks, so passing this same root to
        // bind a second time throws instead of building another binding.
        this.mboundView0.setTag(null);
        this.status = (ImageView) bindings[9];
        this.subtitle = (TextView) bindings[7];
        this.title = (TextView) bindings[6];
        this.value = (LinearLayout) bindings[3];
        this.wave = (ImageView) bindings[2];
        this.yuan = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag bit this class uses. The lock makes this write exclude the
                // read-and-clear in executeBindings, which may run on another thread.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction, or from any invalidateAll, until executeBindings sets
            // the flags back to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so nothing is stored, and every id, known or not, is
        // reported as set.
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
        // Takes the flags and sets them to zero under the lock, so hasPendingBindings turns false.
        // With no expressions, the copy drives no view updates.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static CouponItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CouponItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (CouponItemBinding)DataBindingUtil.<CouponItemBinding>inflate(inflater, com.cyvora.manhua.R.layout.coupon_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static CouponItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CouponItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the root's layout params from the XML are not applied. The
        // result then goes through bind for the tag check.
        return bind(inflater.inflate(com.cyvora.manhua.R.layout.coupon_item, null, false), bindingComponent);
    }
    @NonNull
    public static CouponItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CouponItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws for any view that is not an unbound coupon_item root. For example, a
        // dialog_coupon root tagged "layout/dialog_coupon_0" fails here, and so does an
        // already-bound root whose tag is now null.
        if (!"layout/coupon_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CouponItemBinding(bindingComponent, view);
    }
}
