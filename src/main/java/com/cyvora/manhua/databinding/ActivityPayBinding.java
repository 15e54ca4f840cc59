/*
 * Binds a layout whose ScrollView root wraps a LinearLayout holding one included action bar and 27
 * views found by id. Among those views are four CheckableFrameLayout items, each paired with fee,
 * coin and reward text and a tag image. The constructor maps the tree into thirty slots, reads
 * each view into a public final field and marks itself dirty. The action bar is the only tracked
 * child: its change notice sets bit 0x1 through onFieldChange, and executeBindings clears the bits
 * and then runs the action bar's pending bindings. The id views get no values from this class, and
 * bind requires the layout tag on the root.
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

import com.cyvora.manhua.R;

public class ActivityPayBinding extends ViewDataBinding
    
{
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    public final com.cyvora.manhua.databinding.ActionbarWhiteBinding actionbar;
    @NonNull
    public final android.widget.Button btRecharge;
    @NonNull
    public final android.widget.TextView coin1;
    @NonNull
    public final android.widget.TextView coin2;
    @NonNull
    public final android.widget.TextView coin3;
    @NonNull
    public final android.widget.TextView coin4;
    @NonNull
    public final android.widget.TextView fee1;
    @NonNull
    public final android.widget.TextView fee2;
    @NonNull
    public final android.widget.TextView fee3;
    @NonNull
    public final android.widget.TextView fee4;
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    public final android.widget.ImageView payMethodIcon;
    @NonNull
    public final android.widget.TextView payMethodName;
    @NonNull
    public final android.widget.ImageButton qqBt;
    @NonNull
    public final android.widget.TextView qqTv;
    @NonNull
    public final android.widget.TextView reward1;
    @NonNull
    public final android.widget.TextView reward2;
    @NonNull
    public final android.widget.TextView reward3;
    @NonNull
    public final android.widget.TextView reward4;
    @NonNull
    public final android.widget.LinearLayout selectorPayMethod;
    @NonNull
    public final android.widget.TextView tips;
    @NonNull
    public final com.cyvora.manhua.view.CheckableFrameLayout toggleItem1;
    @NonNull
    public final com.cyvora.manhua.view.CheckableFrameLayout toggleItem2;
    @NonNull
    public final com.cyvora.manhua.view.CheckableFrameLayout toggleItem3;
    @NonNull
    public final com.cyvora.manhua.view.CheckableFrameLayout toggleItem4;
    @NonNull
    public final android.widget.ImageView toggleTag1;
    @NonNull
    public final android.widget.ImageView toggleTag2;
    @NonNull
    public final android.widget.ImageView toggleTag3;
    @NonNull
    public final android.widget.ImageView toggleTag4;

    static {
        // Thirty slots: 0 is the ScrollView, 1 is the LinearLayout inside it, 2 is the action bar
        // include, and 3 to 29 are the id views.
        sIncludes = new ViewDataBinding.IncludedLayouts(30);
        // The first argument 1 hangs the include under the LinearLayout in slot 1 rather than
        // under the root; the name, slot and layout at one array position go together.
        sIncludes.setIncludes(1, 
            new String[] {"actionbar_white"},
            new int[] {2},
            new int[] {com.cyvora.manhua.R.layout.actionbar_white});
        // Each entry maps a view id to its slot. For each item the slots run toggle item, fee,
        // coin, reward, tag, so item 2 uses slots 12 to 16, five past item 1 at 7 to 11.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.selector_pay_method, 3);
        sViewsWithIds.put(R.id.pay_method_icon, 4);
        sViewsWithIds.put(R.id.pay_method_name, 5);
        sViewsWithIds.put(R.id.tips, 6);
        sViewsWithIds.put(R.id.toggle_item_1, 7);
        sViewsWithIds.put(R.id.fee1, 8);
        sViewsWithIds.put(R.id.coin1, 9);
        sViewsWithIds.put(R.id.reward1, 10);
        sViewsWithIds.put(R.id.toggle_tag_1, 11);
        sViewsWithIds.put(R.id.toggle_item_2, 12);
        sViewsWithIds.put(R.id.fee2, 13);
        sViewsWithIds.put(R.id.coin2, 14);
        sViewsWithIds.put(R.id.reward2, 15);
        sViewsWithIds.put(R.id.toggle_tag_2, 16);
        sViewsWithIds.put(R.id.toggle_item_3, 17);
        sViewsWithIds.put(R.id.fee3, 18);
        sViewsWithIds.put(R.id.coin3, 19);
        sViewsWithIds.put(R.id.reward3, 20);
        sViewsWithIds.put(R.id.toggle_tag_3, 21);
        sViewsWithIds.put(R.id.toggle_item_4, 22);
        sViewsWithIds.put(R.id.fee4, 23);
        sViewsWithIds.put(R.id.coin4, 24);
        sViewsWithIds.put(R.id.reward4, 25);
        sViewsWithIds.put(R.id.toggle_tag_4, 26);
        sViewsWithIds.put(R.id.bt_recharge, 27);
        sViewsWithIds.put(R.id.qq_bt, 28);
        sViewsWithIds.put(R.id.qq_tv, 29);
    }

    public ActivityPayBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One tracked local field, the action bar, handled as case 0 in onFieldChange.
        super(bindingComponent, root, 1);
        // mapBindings fills every slot in one walk of the tree; each cast below must match the
        // view type held in that slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds);
        this.actionbar = (com.cyvora.manhua.databinding.ActionbarWhiteBinding) bindings[2];
        // Setting this binding as the action bar's container makes the action bar's rebind
        // requests go through this binding.
        setContainedBinding(this.actionbar);
        this.btRecharge = (android.widget.Button) bindings[27];
        this.coin1 = (android.widget.TextView) bindings[9];
        this.coin2 = (android.widget.TextView) bindings[14];
        this.coin3 = (android.widget.TextView) bindings[19];
        this.coin4 = (android.widget.TextView) bindings[24];
        this.fee1 = (android.widget.TextView) bindings[8];
        this.fee2 = (android.widget.TextView) bindings[13];
        this.fee3 = (android.widget.TextView) bindings[18];
        this.fee4 = (android.widget.TextView) bindings[23];
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the layout tag read during mapping; a later bind on this same root would then
        // fail its tag check.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        // The inner LinearLayout's tag is cleared too, since it was only a mapping marker for slot
        // 1.
        this.mboundView1.setTag(null);
        this.payMethodIcon = (android.widget.ImageView) bindings[4];
        this.payMethodName = (android.widget.TextView) bindings[5];
        this.qqBt = (android.widget.ImageButton) bindings[28];
        this.qqTv = (android.widget.TextView) bindings[29];
        this.reward1 = (android.widget.TextView) bindings[10];
        this.reward2 = (android.widget.TextView) bindings[15];
        this.reward3 = (android.widget.TextView) bindings[20];
        this.reward4 = (android.widget.TextView) bindings[25];
        this.selectorPayMethod = (android.widget.LinearLayout) bindings[3];
        this.tips = (android.widget.TextView) bindings[6];
        this.toggleItem1 = (com.cyvora.manhua.view.CheckableFrameLayout) bindings[7];
        this.toggleItem2 = (com.cyvora.manhua.view.CheckableFrameLayout) bindings[12];
        this.toggleItem3 = (com.cyvora.manhua.view.CheckableFrameLayout) bindings[17];
        this.toggleItem4 = (com.cyvora.manhua.view.CheckableFrameLayout) bindings[22];
        this.toggleTag1 = (android.widget.ImageView) bindings[11];
        this.toggleTag2 = (android.widget.ImageView) bindings[16];
        this.toggleTag3 = (android.widget.ImageView) bindings[21];
        this.toggleTag4 = (android.widget.ImageView) bindings[26];
        // Stores this binding on the root so DataBindingUtil.getBinding can find it from the view.
        setRootTag(root);
        // The field initializer first sets all 64 bits after super returns; this call replaces
        // them with 0x2, one pending full pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 (0x2) is the full-pass bit and bit 0 belongs to the action bar; assignment
                // clears any pending action bar bit, since the full pass covers it.
                mDirtyFlags = 0x2L;
        }
        actionbar.invalidateAll();
        // Schedules executeBindings rather than running it at once, so repeated calls before the
        // next frame make one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own bits are checked under the lock first; the action bar is asked only when they
            // are all zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (actionbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ignores both arguments and returns true for every variableId.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists; any other id returns false and changes no flags.
        switch (localFieldId) {
            case 0 :
                return onChangeActionbar((com.cyvora.manhua.databinding.ActionbarWhiteBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActionbar(com.cyvora.manhua.databinding.ActionbarWhiteBinding Actionbar, int fieldId) {
        // Only fieldId 0, the library's id for a change to all properties, sets bit 0x1; other ids
        // return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags in one locked step keeps changes made during this pass for
        // the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The action bar is the only child run here; the id views are left as the layout inflated
        // them.
        executeBindingsOn(actionbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): actionbar
        flag 1 (0x2L): null
    flag mapping end*/

    @NonNull
    public static ActivityPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component set through DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil.inflate inflates the layout against root and returns its binding;
        // attachToRoot true also adds the view to root.
        return (ActivityPayBinding) DataBindingUtil.inflate(inflater, R.layout.activity_pay, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityPayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is given, so the root view's layout attributes become no LayoutParams before
        // bind runs.
        return bind(inflater.inflate(R.layout.activity_pay, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityPayBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPayBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root with this exact tag passes; a foreign view, an already bound root whose tag
        // was cleared, or a null tag all throw.
        if (!"layout/activity_pay_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPayBinding(bindingComponent, view);
    }
}
