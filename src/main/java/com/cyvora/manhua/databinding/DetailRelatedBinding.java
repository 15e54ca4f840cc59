/*
 * Binds the detail_related layout, whose content reaches the constructor as an array of root
 * views; the binding itself is anchored on the first of them. Two views are located by id and the
 * grid by its tag. All three land in typed fields. No variables are bound, so the flag methods
 * only track the single pass that the constructor requests.
 */
package com.cyvora.manhua.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvora.manhua.R;

public class DetailRelatedBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.like_recommend_more, 2);
        sViewsWithIds.put(R.id.like_recommend_image, 3);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    public final GridLayout gridlayout;
    @NonNull
    public final ImageView likeRecommendImage;
    @NonNull
    public final TextView likeRecommendMore;
    @NonNull
    private final RelativeLayout mboundView0;

    public DetailRelatedBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View[] roots) {
        super(bindingComponent, roots[0], 0);
        // Four slots: the first root, the grid, the "more" text and the image. mapBindings
        // searches every root in the array, not only roots[0].
        final Object[] bindings = mapBindings(bindingComponent, roots, 4, sIncludes, sViewsWithIds);
        this.gridlayout = (GridLayout) bindings[1];
        // The tag that located the grid is cleared once read, and the root's tag is cleared the
        // same way.
        this.gridlayout.setTag(null);
        this.likeRecommendImage = (ImageView) bindings[3];
        this.likeRecommendMore = (TextView) bindings[2];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Attaches this binding to each root in the array, so a lookup starting from any of them
        // finds the same binding.
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the single flag used. Setting it under the lock keeps it consistent with
                // the clear in executeBindings.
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
            // Clearing the flags makes hasPendingBindings return false. The layout has no
            // expressions to apply.
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static DetailRelatedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DetailRelatedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot false, the parent only supplies layout params. In either case the
        // caller gets back a binding over the inflated views.
        return (DetailRelatedBinding)DataBindingUtil.<DetailRelatedBinding>inflate(inflater, com.cyvora.manhua.R.layout.detail_related, root, attachToRoot, bindingComponent);
    }
}
