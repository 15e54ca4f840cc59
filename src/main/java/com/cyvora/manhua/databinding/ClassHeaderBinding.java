/*
 * Holds typed references to every view of the class_header layout: a category grid, radio buttons
 * for gender, status and fee with two radio groups, two LinearLayout rows, each with a text and an
 * img TextView, and a switcher with expand and collapse texts. Creation always runs through the
 * constructor, which asks mapBindings once for a 22-slot array and casts each slot into its field.
 * No layout variables exist, so whatever these views show is set by the caller directly on the
 * public fields. A rebind pass only resets the dirty mask.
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
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.cyvora.manhua.R;

/**
 * Binding for class_header: the category grid, the gender, status and fee radio rows, the chips
 * that show a status or fee filter while collapsed, and the expand/collapse switcher.
 */
public class ClassHeaderBinding extends ViewDataBinding {
    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 belongs to the root, which has no entry here, so the 21 ids fill slots 1 to 21
        // and the constructor must ask mapBindings for 22 entries; the count, the table and the
        // casts have to change together.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.class_grid, 1);
        sViewsWithIds.put(R.id.class_gender_all, 2);
        sViewsWithIds.put(R.id.class_gender_men, 3);
        sViewsWithIds.put(R.id.class_gender_women, 4);
        sViewsWithIds.put(R.id.radio_group1, 5);
        sViewsWithIds.put(R.id.class_status_all, 6);
        sViewsWithIds.put(R.id.class_status_ing, 7);
        sViewsWithIds.put(R.id.class_status_end, 8);
        sViewsWithIds.put(R.id.radio_group2, 9);
        sViewsWithIds.put(R.id.class_fee_all, 10);
        sViewsWithIds.put(R.id.class_fee_free, 11);
        sViewsWithIds.put(R.id.class_fee_some, 12);
        // statusComplete and statusFee are LinearLayouts, and the views with _text and _img ids
        // next to each are both cast to TextView.
        sViewsWithIds.put(R.id.status_complete, 13);
        sViewsWithIds.put(R.id.status_complete_text, 14);
        sViewsWithIds.put(R.id.status_complete_img, 15);
        sViewsWithIds.put(R.id.status_fee, 16);
        sViewsWithIds.put(R.id.status_fee_text, 17);
        sViewsWithIds.put(R.id.status_fee_img, 18);
        sViewsWithIds.put(R.id.class_switcher, 19);
        sViewsWithIds.put(R.id.class_expand, 20);
        sViewsWithIds.put(R.id.class_collapse, 21);
    }
    // views
    @NonNull
    public final TextView classCollapse;
    @NonNull
    public final TextView classExpand;
    @NonNull
    public final RadioButton classFeeAll;
    @NonNull
    public final RadioButton classFeeFree;
    @NonNull
    public final RadioButton classFeeSome;
    @NonNull
    public final RadioButton classGenderAll;
    @NonNull
    public final RadioButton classGenderMen;
    @NonNull
    public final RadioButton classGenderWomen;
    @NonNull
    public final GridView classGrid;
    @NonNull
    public final RadioButton classStatusAll;
    @NonNull
    public final RadioButton classStatusEnd;
    @NonNull
    public final RadioButton classStatusIng;
    @NonNull
    public final ViewSwitcher classSwitcher;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RadioGroup radioGroup1;
    @NonNull
    public final RadioGroup radioGroup2;
    @NonNull
    public final LinearLayout statusComplete;
    @NonNull
    public final TextView statusCompleteImg;
    @NonNull
    public final TextView statusCompleteText;
    @NonNull
    public final LinearLayout statusFee;
    @NonNull
    public final TextView statusFeeImg;
    @NonNull
    public final TextView statusFeeText;

    public ClassHeaderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The assignments follow the field names, not the slots, so check each index against the
        // table: class_status_ing was put at 7 and class_status_end at 8, so classStatusIng reads
        // bindings[7] and classStatusEnd reads bindings[8].
        final Object[] bindings = mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds);
        this.classCollapse = (TextView) bindings[21];
        this.classExpand = (TextView) bindings[20];
        this.classFeeAll = (RadioButton) bindings[10];
        this.classFeeFree = (RadioButton) bindings[11];
        this.classFeeSome = (RadioButton) bindings[12];
        this.classGenderAll = (RadioButton) bindings[2];
        this.classGenderMen = (RadioButton) bindings[3];
        this.classGenderWomen = (RadioButton) bindings[4];
        this.classGrid = (GridView) bindings[1];
        this.classStatusAll = (RadioButton) bindings[6];
        this.classStatusEnd = (RadioButton) bindings[8];
        this.classStatusIng = (RadioButton) bindings[7];
        this.classSwitcher = (ViewSwitcher) bindings[19];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root is slot 0; clearing its layout tag frees the tag for the app, and it also means
        // bind rejects this same view on a later call.
        this.mboundView0.setTag(null);
        this.radioGroup1 = (RadioGroup) bindings[5];
        this.radioGroup2 = (RadioGroup) bindings[9];
        this.statusComplete = (LinearLayout) bindings[13];
        this.statusCompleteImg = (TextView) bindings[15];
        this.statusCompleteText = (TextView) bindings[14];
        this.statusFee = (LinearLayout) bindings[16];
        this.statusFeeImg = (TextView) bindings[18];
        this.statusFeeText = (TextView) bindings[17];
        // Links the root view to this binding so that the library can get back to it.
        setRootTag(root);
        // mDirtyFlags is declared below the methods, but Java runs its all-ones initializer as
        // soon as super returns, before this line; invalidateAll then sets it to 1, and that is
        // the value the first rebind sees.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is ever set, because no variable or observable needs a bit of its
                // own.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A long is not read atomically without a lock or volatile, so the check holds the
            // monitor and cannot see half of a reset from executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable exists in class_header, so any id is reported as set and the value is
        // dropped.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registered 0 local fields, so nothing is observed and this never asks for
        // a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking the mask and zeroing it happen as one step under the lock, so
            // hasPendingBindings turns false only once this pass has claimed the pending work.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    public static ClassHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ClassHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout with the given parent and attach flag and returns
        // the binding for the root; with attachToRoot true, the header is added to root at once.
        return DataBindingUtil.<ClassHeaderBinding>inflate(inflater, R.layout.class_header, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ClassHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ClassHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With no parent, the header's root layout params are not resolved against a container, so
        // this suits views that get added by hand later.
        return bind(inflater.inflate(R.layout.class_header, null, false), bindingComponent);
    }
    @NonNull
    public static ClassHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ClassHeaderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A class_header root loses this tag when its binding is built, so passing a bound view,
        // or a view from another layout, throws RuntimeException.
        if (!"layout/class_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ClassHeaderBinding(bindingComponent, view);
    }
}
