/*
 * Wraps the activity_financial_records layout in typed fields for a SmartTabLayout tab strip, a
 * ViewPager and an included white action bar. The static tables give the mapping slots, and the
 * constructor takes each view from the array that mapBindings fills. The inflate overloads all
 * reach the constructor through DataBindingUtil or the tag-checked bind. No data is bound. The
 * only tracked state is a whole-object change of the included bar, kept in mDirtyFlags under the
 * instance lock and carried out by executeBindings.
 */
package com.cyvora.manhua.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.cyvora.manhua.R;

public class ActivityFinancialRecordsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    public final ActionbarWhiteBinding actionbar;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final SmartTabLayout tabLayout;
    @NonNull
    public final ViewPager viewPager;
    /**
     * Bit 0 (value 1) records an action-bar change and bit 1 (value 2) a full rebind. A value of 0
     * means idle.
     */
    private long mDirtyFlags;

    static {
        // There are four slots. The root LinearLayout is slot 0 and the actionbar_white include
        // fills slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[]{"actionbar_white"}, new int[]{1}, new int[]{R.layout.actionbar_white});
        sViewsWithIds = new SparseIntArray();
        // The tab strip lands in slot 2 and the pager in slot 3. The constructor casts by these
        // slot numbers.
        sViewsWithIds.put(R.id.tab_layout, 2);
        sViewsWithIds.put(R.id.view_pager, 3);
    }

    public ActivityFinancialRecordsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The single observed local field, index 0, is the action bar.
        super(bindingComponent, root, 1);
        // All bits start set, until invalidateAll below leaves only the full-rebind bit.
        this.mDirtyFlags = -1L;
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.actionbar = (ActionbarWhiteBinding) bindings[1];
        // Makes the bar a child binding, so its pending work runs inside this binding's passes.
        setContainedBinding(this.actionbar);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the marker tag that was used to locate the root. setRootTag then points the root
        // at this binding.
        this.mboundView0.setTag(null);
        this.tabLayout = (SmartTabLayout) bindings[2];
        this.viewPager = (ViewPager) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ActivityFinancialRecordsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFinancialRecordsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates and creates the binding, honouring the given parent and attach
        // flag.
        return (ActivityFinancialRecordsBinding) DataBindingUtil.<ActivityFinancialRecordsBinding>inflate(inflater, R.layout.activity_financial_records, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityFinancialRecordsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFinancialRecordsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and unattached, then binds after the tag check.
        return bind(inflater.inflate(R.layout.activity_financial_records, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityFinancialRecordsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFinancialRecordsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Anything but this layout's marker tag, including a missing tag, ends in a
        // RuntimeException that shows the tag found.
        if ("layout/activity_financial_records_0".equals(view.getTag())) {
            return new ActivityFinancialRecordsBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the flags with 2 instead of ORing, so bit 0 is dropped in favour of a
            // full pass. Example: 1 becomes 2.
            this.mDirtyFlags = 2L;
        }
        // The include is dereferenced without a null check, so the layout must contain it.
        this.actionbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // The included bar's pending state is included, so a dirty bar makes this method return
        // true.
        if (this.actionbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is accepted and nothing is kept, so no view changes and no rebind is
        // scheduled.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeActionbar((ActionbarWhiteBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeActionbar(ActionbarWhiteBinding Actionbar, int fieldId) {
        // Field id 0 is the library's whole-object change and is the only one handled. Others
        // return false and leave the flags unchanged. Example: 2 becomes 3.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Reading and zeroing under the lock means a change that arrives mid-pass leaves a bit
            // for the next pass.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // The pass runs only the included action bar's pending bindings.
        executeBindingsOn(this.actionbar);
    }
}
