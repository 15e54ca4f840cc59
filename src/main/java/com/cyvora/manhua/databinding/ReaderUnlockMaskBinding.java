/*
 * Binds the reader's unlock overlay layout to typed fields. Among its views are a view switcher,
 * balance and price text, a VIP tip, a not-enough notice, unlock and login buttons, and an
 * auto-buy toggle inside its own panel. Inflating or binding checks the root's layout tag, then
 * one mapBindings walk fills a thirteen-slot array that the constructor casts into the fields. The
 * root FrameLayout is held privately as mboundView0, so callers reach it through getRoot. The
 * dirty-flag methods only record and clear a pending rebind, since nothing is bound.
 */
package com.cyvora.manhua.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.ViewSwitcher;

import com.cyvora.manhua.R;

public class ReaderUnlockMaskBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each id gets the slot the constructor reads; the root FrameLayout takes slot 0, so the
        // ids run from 1 to 12.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_switcher, 1);
        sViewsWithIds.put(R.id.balance, 2);
        sViewsWithIds.put(R.id.price, 3);
        sViewsWithIds.put(R.id.original_price, 4);
        sViewsWithIds.put(R.id.vip_tip, 5);
        sViewsWithIds.put(R.id.level_info, 6);
        sViewsWithIds.put(R.id.not_enough_tips, 7);
        sViewsWithIds.put(R.id.bt_unlock, 8);
        sViewsWithIds.put(R.id.auto_buy_panel, 9);
        sViewsWithIds.put(R.id.toggle_auto, 10);
        sViewsWithIds.put(R.id.text, 11);
        sViewsWithIds.put(R.id.bt_login, 12);
    }
    // views
    @NonNull
    public final LinearLayout autoBuyPanel;
    @NonNull
    public final TextView balance;
    @NonNull
    public final AppCompatButton btLogin;
    @NonNull
    public final AppCompatButton btUnlock;
    @NonNull
    public final TextView levelInfo;
    /**
     * The root stays private here because its layout entry has no id among those mapped above.
     */
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final TextView notEnoughTips;
    @NonNull
    public final TextView originalPrice;
    @NonNull
    public final TextView price;
    @NonNull
    public final TextView text;
    @NonNull
    public final ToggleButton toggleAuto;
    @NonNull
    public final ViewSwitcher viewSwitcher;
    @NonNull
    public final TextView vipTip;

    public ReaderUnlockMaskBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 13 is the root plus the 12 ids. For example, bt_unlock is mapped to 8 and read
        // as bindings[8] into btUnlock.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.autoBuyPanel = (LinearLayout) bindings[9];
        this.balance = (TextView) bindings[2];
        this.btLogin = (AppCompatButton) bindings[12];
        this.btUnlock = (AppCompatButton) bindings[8];
        this.levelInfo = (TextView) bindings[6];
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the marker tag that bind matched, which makes a repeat bind on this root throw.
        // setRootTag then stores the binding on the root.
        this.mboundView0.setTag(null);
        this.notEnoughTips = (TextView) bindings[7];
        this.originalPrice = (TextView) bindings[4];
        this.price = (TextView) bindings[3];
        this.text = (TextView) bindings[11];
        this.toggleAuto = (ToggleButton) bindings[10];
        this.viewSwitcher = (ViewSwitcher) bindings[1];
        this.vipTip = (TextView) bindings[5];
        setRootTag(root);
        // Overwrites the all-ones field initializer with 0x1 and schedules executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit suffices because this binding has no variables of its own to track.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Shares the lock used to set and clear the flags, so a clear from the rebind pass is
            // visible here.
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
        // With no observed fields, outside changes never set the dirty flag; only invalidateAll
        // does.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing under one lock keeps an invalidate that arrives during this pass
        // from being dropped. No views are touched afterwards.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    public static ReaderUnlockMaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component. attachToRoot decides whether the tree is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ReaderUnlockMaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ReaderUnlockMaskBinding>inflate(inflater, R.layout.reader_unlock_mask, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ReaderUnlockMaskBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ReaderUnlockMaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflating with a null parent gives the root no container layout params, and bind then
        // checks the tag.
        return bind(inflater.inflate(R.layout.reader_unlock_mask, null, false), bindingComponent);
    }
    @NonNull
    public static ReaderUnlockMaskBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ReaderUnlockMaskBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The literal is the receiver of equals, so a null tag fails the check instead of throwing
        // a NullPointerException. Roots from other layouts or already-bound roots fail as well.
        if (!"layout/reader_unlock_mask_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ReaderUnlockMaskBinding(bindingComponent, view);
    }
}
