/*
 * Gives callers typed references to the views of the user_linear_layout layout, including views
 * from the SwitchButton and CircleImageView libraries. A static table assigns each of the 28 view
 * ids a slot in a 29-element array filled by mapBindings, and the constructor casts each slot into
 * a field, with slot 0 being the root. Instances come from the inflate overloads or from bind,
 * which rejects any view not carrying this layout's root tag. The layout declares no variables or
 * expressions, so the dirty-flag cycle only records that a rebind is pending and clears it again.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.cyvora.manhua.R;
import com.suke.widget.SwitchButton;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserLinearLayoutBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;

    /**
     * Slots start at 1 because slot 0 is the root; adding an id means taking slot 29 and raising
     * the count passed to mapBindings to 30, or mapBindings gets a slot beyond its array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.blur_head_icon, 1);
        sViewsWithIds.put(R.id.user_header, 2);
        sViewsWithIds.put(R.id.user_head, 3);
        sViewsWithIds.put(R.id.vip, 4);
        sViewsWithIds.put(R.id.view_switcher, 5);
        sViewsWithIds.put(R.id.unlogin, 6);
        sViewsWithIds.put(R.id.login, 7);
        sViewsWithIds.put(R.id.user_nickname, 8);
        sViewsWithIds.put(R.id.user_id, 9);
        sViewsWithIds.put(R.id.balance_coin, 10);
        sViewsWithIds.put(R.id.coin, 11);
        sViewsWithIds.put(R.id.task, 12);
        sViewsWithIds.put(R.id.balance_bean, 13);
        sViewsWithIds.put(R.id.bean, 14);
        sViewsWithIds.put(R.id.item_balance, 15);
        sViewsWithIds.put(R.id.item_deposit, 16);
        sViewsWithIds.put(R.id.item_message, 17);
        sViewsWithIds.put(R.id.message_count, 18);
        sViewsWithIds.put(R.id.item_coupon, 19);
        sViewsWithIds.put(R.id.coupon_count, 20);
        sViewsWithIds.put(R.id.item_invite, 21);
        sViewsWithIds.put(R.id.item_customer_service, 22);
        sViewsWithIds.put(R.id.item_feedback, 23);
        sViewsWithIds.put(R.id.item_written, 24);
        sViewsWithIds.put(R.id.item_auto_buy, 25);
        sViewsWithIds.put(R.id.switch_button, 26);
        sViewsWithIds.put(R.id.item_clear_cache, 27);
        sViewsWithIds.put(R.id.cache_size, 28);
    }

    @NonNull
    public final LinearLayout balanceBean;
    @NonNull
    public final LinearLayout balanceCoin;
    @NonNull
    public final TextView bean;
    @NonNull
    public final ImageView blurHeadIcon;
    @NonNull
    public final TextView cacheSize;
    @NonNull
    public final TextView coin;
    @NonNull
    public final TextView couponCount;
    @NonNull
    public final LinearLayout itemAutoBuy;
    @NonNull
    public final LinearLayout itemBalance;
    @NonNull
    public final LinearLayout itemClearCache;
    @NonNull
    public final LinearLayout itemCoupon;
    @NonNull
    public final LinearLayout itemCustomerService;
    @NonNull
    public final Button itemDeposit;
    @NonNull
    public final LinearLayout itemFeedback;
    @NonNull
    public final LinearLayout itemInvite;
    @NonNull
    public final LinearLayout itemMessage;
    @NonNull
    public final LinearLayout itemWritten;
    @NonNull
    public final RelativeLayout login;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView messageCount;
    @NonNull
    public final SwitchButton switchButton;
    @NonNull
    public final TextView task;
    @NonNull
    public final Button unlogin;
    @NonNull
    public final CircleImageView userHead;
    @NonNull
    public final RelativeLayout userHeader;
    @NonNull
    public final TextView userId;
    @NonNull
    public final TextView userNickname;
    @NonNull
    public final ViewSwitcher viewSwitcher;
    @NonNull
    public final ImageView vip;

    /**
     * -1 sets every bit, so hasPendingBindings is true before the constructor reaches
     * invalidateAll, which narrows the value to 1.
     */
    private long mDirtyFlags = -1L;

    public UserLinearLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Each cast below must match the view type in the layout at that id; for example slot 16
        // must be a Button or construction fails with ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds);
        this.balanceBean = (LinearLayout) bindings[13];
        this.balanceCoin = (LinearLayout) bindings[10];
        this.bean = (TextView) bindings[14];
        this.blurHeadIcon = (ImageView) bindings[1];
        this.cacheSize = (TextView) bindings[28];
        this.coin = (TextView) bindings[11];
        this.couponCount = (TextView) bindings[20];
        this.itemAutoBuy = (LinearLayout) bindings[25];
        this.itemBalance = (LinearLayout) bindings[15];
        this.itemClearCache = (LinearLayout) bindings[27];
        this.itemCoupon = (LinearLayout) bindings[19];
        this.itemCustomerService = (LinearLayout) bindings[22];
        this.itemDeposit = (Button) bindings[16];
        this.itemFeedback = (LinearLayout) bindings[23];
        this.itemInvite = (LinearLayout) bindings[21];
        this.itemMessage = (LinearLayout) bindings[17];
        this.itemWritten = (LinearLayout) bindings[24];
        this.login = (RelativeLayout) bindings[7];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout marker tag once it has been mapped, which also makes a later
        // direct bind on the same view fail its tag check.
        this.mboundView0.setTag(null);
        this.messageCount = (TextView) bindings[18];
        this.switchButton = (SwitchButton) bindings[26];
        this.task = (TextView) bindings[12];
        this.unlogin = (Button) bindings[6];
        this.userHead = (CircleImageView) bindings[3];
        this.userHeader = (RelativeLayout) bindings[2];
        this.userId = (TextView) bindings[9];
        this.userNickname = (TextView) bindings[8];
        this.viewSwitcher = (ViewSwitcher) bindings[5];
        this.vip = (ImageView) bindings[4];
        // Stores this binding on the root view so the binding can later be found from the view.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Marks the single flag bit and schedules executeBindings; the constructor calls this, so a
     * new binding always starts with a rebind pending.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True from construction until the first executeBindings sets the flags to 0, and true again
     * after each invalidateAll.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variable is stored, whatever the id; the result is true for every call.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        // Swaps the flags for 0 under the lock, so an invalidateAll arriving during this call
        // still leaves its bit set afterwards.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static UserLinearLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UserLinearLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into the given parent, or only uses the parent for
        // layout parameters when attachToRoot is false, and builds the binding from the result.
        return DataBindingUtil.<UserLinearLayoutBinding>inflate(inflater, R.layout.user_linear_layout, root, attachToRoot, bindingComponent);
    }


    @NonNull
    public static UserLinearLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UserLinearLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is passed, so the root's layout parameters are not resolved against any
        // container; bind then checks the tag.
        return bind(inflater.inflate(R.layout.user_linear_layout, null, false), bindingComponent);
    }

    @NonNull
    public static UserLinearLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UserLinearLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Calling equals on the literal means a null tag simply fails the check; any mismatch ends
        // in a RuntimeException naming the tag found.
        if (!"layout/user_linear_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new UserLinearLayoutBinding(bindingComponent, view);
    }
}
