/*
 * Holds the views of one rank_item_normal row: a root LinearLayout with a rank number, a
 * CircleImageView, a name and a coin count. bind checks the root tag, and every inflate path
 * reaches it. The constructor then maps the four child views and the root in one pass and marks
 * the binding dirty. No variables exist, so executeBindings only clears the flag. The rank, image,
 * name and coin text are all set by the caller through the public fields.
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
 * Binding for rank_item_normal: one fan from the fourth place on.
 */
public class RankItemNormalBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout includes nothing, so this is null.
        sIncludes = null;
        // Slot order follows the row: rank number 1, image 2, name 3, coin 4. With slot 0 for the
        // root, the array length is 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fans_rank_no, 1);
        sViewsWithIds.put(R.id.fans_rank_image, 2);
        sViewsWithIds.put(R.id.fans_rank_name, 3);
        sViewsWithIds.put(R.id.fans_rank_coin, 4);
    }
    // views
    @NonNull
    public final TextView fansRankCoin;
    @NonNull
    public final CircleImageView fansRankImage;
    @NonNull
    public final TextView fansRankName;
    @NonNull
    public final TextView fansRankNo;
    /**
     * Private root row in slot 0.
     */
    @NonNull
    private final LinearLayout mboundView0;

    public RankItemNormalBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // One traversal fills the five slots. The casts below depend on slot 2 holding a
        // CircleImageView and the other slots holding TextViews.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.fansRankCoin = (TextView) bindings[4];
        this.fansRankImage = (CircleImageView) bindings[2];
        this.fansRankName = (TextView) bindings[3];
        this.fansRankNo = (TextView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's layout tag is cleared here, so binding this view a second time throws.
        this.mboundView0.setTag(null);
        // Keeps this binding on the root so it can be looked up from the view.
        setRootTag(root);
        // Lowers the all-ones value that the field initializer set to 1 and schedules
        // executeBindings.
        invalidateAll();
    }

    /**
     * Sets the single dirty bit under the lock and requests a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true until executeBindings has run, because construction leaves the flag at 1.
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
     * No variable fields exist, so every id returns true and nothing is stored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * The constructor registered 0 observable fields, so this always returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clears the flags under the lock. With no expressions, no view is written.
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
     * Default component. The row is added to root when attachToRoot is true.
     */
    @NonNull
    public static RankItemNormalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RankItemNormalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<RankItemNormalBinding>inflate(inflater, R.layout.rank_item_normal, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static RankItemNormalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RankItemNormalBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A null parent means the row's root layout params apply only after it is added somewhere.
        // The tag check in bind still runs.
        return bind(inflater.inflate(R.layout.rank_item_normal, null, false), bindingComponent);
    }
    @NonNull
    public static RankItemNormalBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RankItemNormalBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only an unbound rank_item_normal root carries this tag. Any other view throws with the
        // tag it has.
        if (!"layout/rank_item_normal_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RankItemNormalBinding(bindingComponent, view);
    }
}
