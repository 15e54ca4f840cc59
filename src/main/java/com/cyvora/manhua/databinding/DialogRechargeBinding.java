/*
 * Gives callers typed references to the views of the recharge dialog layout: a recharge button, a
 * close button, a tips text and four selectable CheckableFrameLayout options, each with fee, coin
 * and reward texts and an image. Every static bind and inflate path ends in the constructor. The
 * constructor has mapBindings walk the view tree into an array whose slots come from
 * sViewsWithIds, then casts each slot to its field. No variables or observable fields are bound,
 * so the dirty flag only records whether a rebind is pending, and executeBindings writes to no
 * view.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvora.manhua.R;
import com.cyvora.manhua.view.CheckableFrameLayout;

public class DialogRechargeBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view resource id to its slot in the array mapBindings returns; no id uses slot 0.
     * The five views of option n start at slot 5n−3, so option 2 uses slots 7 to 11
     * (toggle_item_2, fee2, coin2, reward2, toggle_tag_2).
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Nonzero while a rebind is pending; outside the constructor it is read and written only under
     * the instance lock.
     */
    private long mDirtyFlags;
    @NonNull
    public final Button btRecharge;
    @NonNull
    public final TextView coin1;
    @NonNull
    public final TextView coin2;
    @NonNull
    public final TextView coin3;
    @NonNull
    public final TextView coin4;
    @NonNull
    public final ImageButton dialogClose;
    @NonNull
    public final TextView fee1;
    @NonNull
    public final TextView fee2;
    @NonNull
    public final TextView fee3;
    @NonNull
    public final TextView fee4;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final TextView reward1;
    @NonNull
    public final TextView reward2;
    @NonNull
    public final TextView reward3;
    @NonNull
    public final TextView reward4;
    @NonNull
    public final TextView tips;
    @NonNull
    public final CheckableFrameLayout toggleItem1;
    @NonNull
    public final CheckableFrameLayout toggleItem2;
    @NonNull
    public final CheckableFrameLayout toggleItem3;
    @NonNull
    public final CheckableFrameLayout toggleItem4;
    @NonNull
    public final ImageView toggleTag1;
    @NonNull
    public final ImageView toggleTag2;
    @NonNull
    public final ImageView toggleTag3;
    @NonNull
    public final ImageView toggleTag4;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tips, 1);
        sViewsWithIds.put(R.id.toggle_item_1, 2);
        sViewsWithIds.put(R.id.fee1, 3);
        sViewsWithIds.put(R.id.coin1, 4);
        sViewsWithIds.put(R.id.reward1, 5);
        sViewsWithIds.put(R.id.toggle_tag_1, 6);
        sViewsWithIds.put(R.id.toggle_item_2, 7);
        sViewsWithIds.put(R.id.fee2, 8);
        sViewsWithIds.put(R.id.coin2, 9);
        sViewsWithIds.put(R.id.reward2, 10);
        sViewsWithIds.put(R.id.toggle_tag_2, 11);
        sViewsWithIds.put(R.id.toggle_item_3, 12);
        sViewsWithIds.put(R.id.fee3, 13);
        sViewsWithIds.put(R.id.coin3, 14);
        sViewsWithIds.put(R.id.reward3, 15);
        sViewsWithIds.put(R.id.toggle_tag_3, 16);
        sViewsWithIds.put(R.id.toggle_item_4, 17);
        sViewsWithIds.put(R.id.fee4, 18);
        sViewsWithIds.put(R.id.coin4, 19);
        sViewsWithIds.put(R.id.reward4, 20);
        sViewsWithIds.put(R.id.toggle_tag_4, 21);
        sViewsWithIds.put(R.id.bt_recharge, 22);
        sViewsWithIds.put(R.id.dialog_close, 23);
    }

    /**
     * The array size of 24 covers slot 0 plus the 23 slots in sViewsWithIds; the highest index
     * read, 23, needs exactly that size. Passing 0 to the superclass registers no observable
     * fields.
     */
    public DialogRechargeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // −1 marks everything dirty during mapping; invalidateAll at the end replaces it with 1
        // and schedules the first rebind.
        this.mDirtyFlags = -1L;
        Object[] bindings = DialogRechargeBinding.mapBindings(bindingComponent, root, 24, DialogRechargeBinding.sIncludes, DialogRechargeBinding.sViewsWithIds);
        this.btRecharge = (Button) bindings[22];
        this.coin1 = (TextView) bindings[4];
        this.coin2 = (TextView) bindings[9];
        this.coin3 = (TextView) bindings[14];
        this.coin4 = (TextView) bindings[19];
        this.dialogClose = (ImageButton) bindings[23];
        this.fee1 = (TextView) bindings[3];
        this.fee2 = (TextView) bindings[8];
        this.fee3 = (TextView) bindings[13];
        this.fee4 = (TextView) bindings[18];
        // Slot 0 is the root that mapBindings matched by its layout tag. Clearing that tag means a
        // later call to the static bind on the same view fails the tag check and throws.
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.reward1 = (TextView) bindings[5];
        this.reward2 = (TextView) bindings[10];
        this.reward3 = (TextView) bindings[15];
        this.reward4 = (TextView) bindings[20];
        this.tips = (TextView) bindings[1];
        this.toggleItem1 = (CheckableFrameLayout) bindings[2];
        this.toggleItem2 = (CheckableFrameLayout) bindings[7];
        this.toggleItem3 = (CheckableFrameLayout) bindings[12];
        this.toggleItem4 = (CheckableFrameLayout) bindings[17];
        this.toggleTag1 = (ImageView) bindings[6];
        this.toggleTag2 = (ImageView) bindings[11];
        this.toggleTag3 = (ImageView) bindings[16];
        this.toggleTag4 = (ImageView) bindings[21];
        // setRootTag stores this binding on the root view so DataBindingUtil can find it from the
        // view later.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings runs, and again after each
            // invalidateAll.
            return this.mDirtyFlags != 0 ? true : false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @NonNull
    public static DialogRechargeBinding bind(@NonNull View view) {
        return DialogRechargeBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogRechargeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        Object tag = view.getTag();
        // Only a view tagged with exactly this layout string is accepted. A null tag or a view
        // from another layout reaches the exception, and its message shows the tag that was found.
        if("layout/dialog_recharge_0".equals(tag)) {
            return new DialogRechargeBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn\'t correct on view:" + tag);
    }

    @NonNull
    public static DialogRechargeBinding inflate(@NonNull LayoutInflater inflater) {
        return DialogRechargeBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogRechargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With a null parent, the root's layout_ attributes have no parent to resolve against; use
        // the ViewGroup overload to keep them.
        return DialogRechargeBinding.bind(inflater.inflate(R.layout.dialog_recharge, null, false), bindingComponent);
    }

    @NonNull
    public static DialogRechargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DialogRechargeBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogRechargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds only if DataBindingUtil maps R.layout.dialog_recharge to this binding
        // class.
        return (DialogRechargeBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_recharge, root, attachToRoot, bindingComponent);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and clearing under the lock means an invalidateAll racing with this call
            // either runs first or sets the flag again afterwards.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change notification can mark this binding dirty.
        return false;
    }
}
