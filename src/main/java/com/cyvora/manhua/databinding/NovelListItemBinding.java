/*
 * Binds the novel_list_item layout to six final fields: the root LinearLayout, a cover ImageView,
 * three TextViews and a Button. Each inflate overload ends in bind, which checks the root tag and
 * calls the constructor. The constructor maps the views in one pass over the tree, then sets the
 * dirty flag so a rebind is scheduled. Nothing is declared to bind, so executeBindings only clears
 * that flag. Text, images and the button's click handling are all set by the caller through the
 * public fields.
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
import android.widget.TextView;

import com.cyvora.manhua.R;

/**
 * Binding for novel_list_item: cover, title, author, brief and the read button.
 */
public class NovelListItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts exist, so mapBindings gets null for them.
        sIncludes = null;
        // Slot 0 belongs to the root. The five ids take slots 1 to 5, which is why the constructor
        // passes a length of 6. A new view id needs the next free slot and a larger length.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.home_grid_icon, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.author, 3);
        sViewsWithIds.put(R.id.brief, 4);
        sViewsWithIds.put(R.id.open, 5);
    }
    // views
    @NonNull
    public final TextView author;
    @NonNull
    public final TextView brief;
    @NonNull
    public final ImageView homeGridIcon;
    /**
     * Private root view in slot 0, whose layout tag is cleared just below.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final Button open;
    @NonNull
    public final TextView title;

    public NovelListItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // A single traversal fills the array. Each cast below must agree with the type that
        // sViewsWithIds assigns to that slot; for example, slot 5 must hold the Button.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.author = (TextView) bindings[3];
        this.brief = (TextView) bindings[4];
        this.homeGridIcon = (ImageView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the layout tag from the root, so passing this view to bind again throws.
        this.mboundView0.setTag(null);
        // No click listener is attached here; any handler for this button comes from outside the
        // binding.
        this.open = (Button) bindings[5];
        this.title = (TextView) bindings[2];
        // Keeps this binding on the root view so it can be looked up again from that view.
        setRootTag(root);
        // Drops the all-ones starting value of mDirtyFlags to 1 and schedules executeBindings.
        invalidateAll();
    }

    /**
     * Writes the one dirty bit under the lock, then hands the rebind request to the base class.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true from construction until executeBindings has run, because the flag goes from 1
     * to 0 only there.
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
     * No variable fields exist. Any id is accepted and reported as set, and nothing is stored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * The constructor registers 0 observable fields, so this never asks for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Swaps the flags to 0 under the lock and writes nothing to any view, because the layout
     * declares no expressions.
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
     * Defaults the binding component. With attachToRoot true, the row is added to root.
     */
    @NonNull
    public static NovelListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NovelListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<NovelListItemBinding>inflate(inflater, R.layout.novel_list_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static NovelListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NovelListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Without a parent, the row's root layout params wait until it is added to a container.
        // bind still checks the tag.
        return bind(inflater.inflate(R.layout.novel_list_item, null, false), bindingComponent);
    }
    @NonNull
    public static NovelListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NovelListItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws for any view that was not inflated from novel_list_item or that has already been
        // bound, and shows the tag it found.
        if (!"layout/novel_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NovelListItemBinding(bindingComponent, view);
    }
}
