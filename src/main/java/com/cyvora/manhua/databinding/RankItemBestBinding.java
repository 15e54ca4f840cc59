/*
 * Exposes the views of rank_item_best as final fields: three groups, each made of a
 * CircleImageView, a name TextView and a coin TextView, all inside a root LinearLayout. Every
 * inflate overload leads to bind, which checks the root's layout tag before constructing the
 * binding. The constructor maps all ten views in one traversal and marks the binding dirty. There
 * are no variables, so executeBindings only clears that mark. The images, names and coin values
 * for each group are filled in by the caller through the fields.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import com.cyvora.manhua.R;

/**
 * Binding for rank_item_best: the first three fans.
 */
public class RankItemBestBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout includes no other layouts, so this is null.
        sIncludes = null;
        // Each group n takes slot 3n-2 for its image, 3n-1 for its name and 3n for its coin. For
        // group 2 that gives slots 4, 5 and 6. With the root in slot 0, the constructor needs a
        // length of 10.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fans_rank_no1_image, 1);
        sViewsWithIds.put(R.id.fans_rank_no1_name, 2);
        sViewsWithIds.put(R.id.fans_rank_no1_coin, 3);
        sViewsWithIds.put(R.id.fans_rank_no2_image, 4);
        sViewsWithIds.put(R.id.fans_rank_no2_name, 5);
        sViewsWithIds.put(R.id.fans_rank_no2_coin, 6);
        sViewsWithIds.put(R.id.fans_rank_no3_image, 7);
        sViewsWithIds.put(R.id.fans_rank_no3_name, 8);
        sViewsWithIds.put(R.id.fans_rank_no3_coin, 9);
    }
    // views
    @NonNull
    public final TextView fansRankNo1Coin;
    @NonNull
    public final CircleImageView fansRankNo1Image;
    @NonNull
    public final TextView fansRankNo1Name;
    @NonNull
    public final TextView fansRankNo2Coin;
    @NonNull
    public final CircleImageView fansRankNo2Image;
    @NonNull
    public final TextView fansRankNo2Name;
    @NonNull
    public final TextView fansRankNo3Coin;
    @NonNull
    public final CircleImageView fansRankNo3Image;
    @NonNull
    public final TextView fansRankNo3Name;
    /**
     * Root LinearLayout in slot 0, kept private.
     */
    @NonNull
    private final LinearLayout mboundView0;

    public RankItemBestBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Walks the tree once to fill ten slots. The casts below assume the image slots 1, 4 and 7
        // hold CircleImageView instances.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.fansRankNo1Coin = (TextView) bindings[3];
        this.fansRankNo1Image = (CircleImageView) bindings[1];
        this.fansRankNo1Name = (TextView) bindings[2];
        this.fansRankNo2Coin = (TextView) bindings[6];
        this.fansRankNo2Image = (CircleImageView) bindings[4];
        this.fansRankNo2Name = (TextView) bindings[5];
        this.fansRankNo3Coin = (TextView) bindings[9];
        this.fansRankNo3Image = (CircleImageView) bindings[7];
        this.fansRankNo3Name = (TextView) bindings[8];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout tag after mapping, so passing this root to bind again fails the
        // check.
        this.mboundView0.setTag(null);
        // Puts this binding on the root view so it can be retrieved from that view.
        setRootTag(root);
        // The initializer, which runs after super, has set every bit of mDirtyFlags. This call
        // replaces that with 1 and requests a rebind.
        invalidateAll();
    }

    /**
     * Sets the one dirty bit under the lock, then asks the base class to schedule executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true from construction until executeBindings has reset the flag to 0.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The binding has no variable fields. Any id returns true and nothing is stored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * super was given 0 observable fields, so this returns false for every change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Takes and clears the flags under the lock. No expression exists, so the nine views keep
     * whatever the caller last set.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Default component. When attachToRoot is true, the inflated tree is added to root.
     */
    @NonNull
    public static RankItemBestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RankItemBestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<RankItemBestBinding>inflate(inflater, R.layout.rank_item_best, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static RankItemBestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RankItemBestBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, so the root's layout params apply only once it is
        // added. The tag is then verified in bind.
        return bind(inflater.inflate(R.layout.rank_item_best, null, false), bindingComponent);
    }
    @NonNull
    public static RankItemBestBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RankItemBestBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a fresh root of rank_item_best passes. A view from another layout, or one that is
        // already bound, throws and shows its tag.
        if (!"layout/rank_item_best_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RankItemBestBinding(bindingComponent, view);
    }
}
