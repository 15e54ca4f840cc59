/*
 * Gives typed access to every view of the dialog_gift layout. That layout holds a ranking button,
 * four repeated gift panels, a quantity editor with down and up buttons, a coin balance and a
 * confirm button. A static table gives each view id a slot, mapBindings fills a 35-slot array from
 * the inflated tree, and the constructor casts each slot into its final field. The constructor
 * then clears the root's tag and requests one rebind. No variables or expressions are bound, so
 * the dirty flag only records whether that pass is pending. inflate and bind are the entry points,
 * and bind accepts only an unbound dialog_gift root.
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvora.manhua.R;

public class DialogGiftBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rank_me, 1);
        sViewsWithIds.put(R.id.gift_panel_1, 2);
        sViewsWithIds.put(R.id.indicator_bg_1, 3);
        sViewsWithIds.put(R.id.image_gift_1, 4);
        sViewsWithIds.put(R.id.image_check_1, 5);
        sViewsWithIds.put(R.id.number_gift_1, 6);
        sViewsWithIds.put(R.id.gift_name_1, 7);
        sViewsWithIds.put(R.id.gift_price_1, 8);
        sViewsWithIds.put(R.id.gift_panel_2, 9);
        sViewsWithIds.put(R.id.indicator_bg_2, 10);
        sViewsWithIds.put(R.id.image_gift_2, 11);
        sViewsWithIds.put(R.id.image_check_2, 12);
        sViewsWithIds.put(R.id.number_gift_2, 13);
        sViewsWithIds.put(R.id.gift_name_2, 14);
        sViewsWithIds.put(R.id.gift_price_2, 15);
        sViewsWithIds.put(R.id.gift_panel_3, 16);
        sViewsWithIds.put(R.id.indicator_bg_3, 17);
        sViewsWithIds.put(R.id.image_gift_3, 18);
        sViewsWithIds.put(R.id.image_check_3, 19);
        sViewsWithIds.put(R.id.number_gift_3, 20);
        sViewsWithIds.put(R.id.gift_name_3, 21);
        sViewsWithIds.put(R.id.gift_price_3, 22);
        sViewsWithIds.put(R.id.gift_panel_4, 23);
        sViewsWithIds.put(R.id.indicator_bg_4, 24);
        sViewsWithIds.put(R.id.image_gift_4, 25);
        sViewsWithIds.put(R.id.image_check_4, 26);
        sViewsWithIds.put(R.id.number_gift_4, 27);
        sViewsWithIds.put(R.id.gift_name_4, 28);
        sViewsWithIds.put(R.id.gift_price_4, 29);
        // After the four panels, which fill slots 2 to 29, come the quantity controls. The
        // EditText at slot 31 sits between its down button at 30 and its up button at 32.
        sViewsWithIds.put(R.id.gift_size_down, 30);
        sViewsWithIds.put(R.id.gift_size, 31);
        sViewsWithIds.put(R.id.gift_size_up, 32);
        // The last two slots hold the coin balance and the confirm button, which is why the
        // constructor asks for 35 slots: 0 through 34.
        sViewsWithIds.put(R.id.coin_balance, 33);
        sViewsWithIds.put(R.id.gift_confirm, 34);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    public final TextView coinBalance;
    @NonNull
    public final Button giftConfirm;
    @NonNull
    public final TextView giftName1;
    @NonNull
    public final TextView giftName2;
    @NonNull
    public final TextView giftName3;
    @NonNull
    public final TextView giftName4;
    /**
     * The four panels are FrameLayouts at slots 2, 9, 16 and 23, one per seven-slot group.
     */
    @NonNull
    public final FrameLayout giftPanel1;
    @NonNull
    public final FrameLayout giftPanel2;
    @NonNull
    public final FrameLayout giftPanel3;
    @NonNull
    public final FrameLayout giftPanel4;
    @NonNull
    public final TextView giftPrice1;
    @NonNull
    public final TextView giftPrice2;
    @NonNull
    public final TextView giftPrice3;
    @NonNull
    public final TextView giftPrice4;
    /**
     * Typed as EditText, so the view in that slot of the layout must be editable text, or the
     * constructor's cast throws.
     */
    @NonNull
    public final EditText giftSize;
    @NonNull
    public final ImageButton giftSizeDown;
    @NonNull
    public final ImageButton giftSizeUp;
    @NonNull
    public final ImageView imageCheck1;
    @NonNull
    public final ImageView imageCheck2;
    @NonNull
    public final ImageView imageCheck3;
    @NonNull
    public final ImageView imageCheck4;
    @NonNull
    public final ImageView imageGift1;
    @NonNull
    public final ImageView imageGift2;
    @NonNull
    public final ImageView imageGift3;
    @NonNull
    public final ImageView imageGift4;
    /**
     * The indicators are LinearLayouts at slots 3, 10, 17 and 24, each one slot after its panel.
     */
    @NonNull
    public final LinearLayout indicatorBg1;
    @NonNull
    public final LinearLayout indicatorBg2;
    @NonNull
    public final LinearLayout indicatorBg3;
    @NonNull
    public final LinearLayout indicatorBg4;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final TextView numberGift1;
    @NonNull
    public final TextView numberGift2;
    @NonNull
    public final TextView numberGift3;
    @NonNull
    public final TextView numberGift4;
    @NonNull
    public final Button rankMe;

    public DialogGiftBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 35 slots cover the root and the 34 ids. Each cast below assumes the layout's view at
        // that slot has the field's type, and a mismatch throws ClassCastException while the
        // binding is being built.
        final Object[] bindings = mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds);
        this.coinBalance = (TextView) bindings[33];
        this.giftConfirm = (Button) bindings[34];
        // Names follow the group layout: slot 7 + 7 × (n − 1) holds the name of gift n, giving 7,
        // 14, 21 and 28.
        this.giftName1 = (TextView) bindings[7];
        this.giftName2 = (TextView) bindings[14];
        this.giftName3 = (TextView) bindings[21];
        this.giftName4 = (TextView) bindings[28];
        this.giftPanel1 = (FrameLayout) bindings[2];
        this.giftPanel2 = (FrameLayout) bindings[9];
        this.giftPanel3 = (FrameLayout) bindings[16];
        this.giftPanel4 = (FrameLayout) bindings[23];
        // Prices sit one slot after the names, at 8, 15, 22 and 29.
        this.giftPrice1 = (TextView) bindings[8];
        this.giftPrice2 = (TextView) bindings[15];
        this.giftPrice3 = (TextView) bindings[22];
        this.giftPrice4 = (TextView) bindings[29];
        this.giftSize = (EditText) bindings[31];
        this.giftSizeDown = (ImageButton) bindings[30];
        this.giftSizeUp = (ImageButton) bindings[32];
        // Check marks sit at 5, 12, 19 and 26, one slot after each gift image at 4, 11, 18 and 25.
        this.imageCheck1 = (ImageView) bindings[5];
        this.imageCheck2 = (ImageView) bindings[12];
        this.imageCheck3 = (ImageView) bindings[19];
        this.imageCheck4 = (ImageView) bindings[26];
        this.imageGift1 = (ImageView) bindings[4];
        this.imageGift2 = (ImageView) bindings[11];
        this.imageGift3 = (ImageView) bindings[18];
        this.imageGift4 = (ImageView) bindings[25];
        this.indicatorBg1 = (LinearLayout) bindings[3];
        this.indicatorBg2 = (LinearLayout) bindings[10];
        this.indicatorBg3 = (LinearLayout) bindings[17];
        this.indicatorBg4 = (LinearLayout) bindings[24];
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the "layout/dialog_gift_0" tag from the root, so bind called again on this view
        // fails its tag check.
        this.mboundView0.setTag(null);
        // Counts sit at 6, 13, 20 and 27, between each group's check mark and its name.
        this.numberGift1 = (TextView) bindings[6];
        this.numberGift2 = (TextView) bindings[13];
        this.numberGift3 = (TextView) bindings[20];
        this.numberGift4 = (TextView) bindings[27];
        this.rankMe = (Button) bindings[1];
        setRootTag(root);
        // Comes after every field is assigned, so the pass it schedules runs on a fully built
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag bit. Writing it under the lock orders it against the
                // read-and-clear in executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until executeBindings runs after construction or after any later invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Without layout variables there is nothing to store, so every id is reported as set.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered in the super call, so this always declines the
        // change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags together under the lock makes hasPendingBindings turn
        // false once the pass runs. No view is updated, because the layout has no expressions.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static DialogGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates R.layout.dialog_gift into the given parent, which also supplies
        // the root's layout params. It returns this binding type when that layout maps to it.
        return (DialogGiftBinding)DataBindingUtil.<DialogGiftBinding>inflate(inflater, com.cyvora.manhua.R.layout.dialog_gift, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DialogGiftBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With no parent the root's XML layout params are not applied. The new view then goes
        // through bind, whose tag check it passes because it has not been bound yet.
        return bind(inflater.inflate(com.cyvora.manhua.R.layout.dialog_gift, null, false), bindingComponent);
    }
    @NonNull
    public static DialogGiftBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogGiftBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects views of other layouts, such as a dialog_coupon root tagged
        // "layout/dialog_coupon_0", and roots this class already bound, whose tag is null.
        if (!"layout/dialog_gift_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogGiftBinding(bindingComponent, view);
    }
}
