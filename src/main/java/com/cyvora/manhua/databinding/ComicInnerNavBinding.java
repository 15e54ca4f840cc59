/*
 * Binds the comic_inner_nav layout: a root LinearLayout holding four column LinearLayouts that all
 * share one click handler. A caller sets the handler through setClickHandlers, or through
 * setVariable with id 1. Either path records a dirty bit and schedules a rebind. executeBindings
 * later reads and clears the bits under the object lock, then attaches one reusable
 * OnClickListenerImpl wrapper to all four columns. Every static inflate and bind method ends in
 * the constructor, which maps the views and marks everything dirty so the first pass runs.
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

import com.cyvora.manhua.R;

public class ComicInnerNavBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final LinearLayout homeColumn1;
    @NonNull
    public final LinearLayout homeColumn2;
    @NonNull
    public final LinearLayout homeColumn3;
    @NonNull
    public final LinearLayout homeColumn4;
    @NonNull
    private final LinearLayout mboundView0;

    @Nullable
    private View.OnClickListener mClickHandlers;
    private ComicInnerNavBinding.OnClickListenerImpl mClickHandlersOnClickAndroidViewViewOnClickListener;
    /**
     * Bit 1 means the click handler changed and bit 2 means invalidateAll ran. Starting at -1 sets
     * every bit, so hasPendingBindings is true even before the constructor narrows the flags to 2.
     */
    private long mDirtyFlags = -1L;

    public ComicInnerNavBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots: 0 is the root and 1 to 4 are the columns. Both tables are null, so views are
        // found only through the binding tags the layout puts on them.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.homeColumn1 = (LinearLayout) bindings[1];
        // Clears the tag mapBindings used to find this view, leaving the tag free for other use;
        // every captured view gets the same treatment.
        this.homeColumn1.setTag(null);
        this.homeColumn2 = (LinearLayout) bindings[2];
        this.homeColumn2.setTag(null);
        this.homeColumn3 = (LinearLayout) bindings[3];
        this.homeColumn3.setTag(null);
        this.homeColumn4 = (LinearLayout) bindings[4];
        this.homeColumn4.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root so DataBindingUtil.getBinding can return it later.
        this.setRootTag(root);
        // Forces a first pass, so the columns get a listener state (null if no handler was set)
        // even if setClickHandlers is never called.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than OR-ing them; value 2 is enough because mask 3 in
            // executeBindings covers it.
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 1 is handled; any other id returns false so the caller knows the value was not
        // taken.
        if (1 == variableId) {
            this.setClickHandlers((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setClickHandlers(@Nullable View.OnClickListener ClickHandlers) {
        this.mClickHandlers = ClickHandlers;
        synchronized (this) {
            // Set under the same lock executeBindings uses to read and clear the flags.
            this.mDirtyFlags |= 1L;
        }
        // Tells property listeners that the property with id 1 changed before the rebind is
        // queued.
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public View.OnClickListener getClickHandlers() {
        return this.mClickHandlers;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        // Reads and clears the flags as one step, so a change that arrives during the pass sets
        // fresh bits for another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        View.OnClickListener clickHandlers = this.mClickHandlers;
        ComicInnerNavBinding.OnClickListenerImpl clickHandlersOnClickAndroidViewViewOnClickListener = null;
        // Mask 3 covers both the handler bit and the invalidate bit. Example: after
        // setClickHandlers the flags are 1, and 1 & 3 = 1, so a wrapper is prepared; with a null
        // handler the local stays null.
        if ((dirtyFlags & 3L) != 0L && clickHandlers != null) {
            // The wrapper is created once and reused, so later handler changes allocate nothing
            // new.
            if (this.mClickHandlersOnClickAndroidViewViewOnClickListener == null) {
                clickHandlersOnClickAndroidViewViewOnClickListener = new ComicInnerNavBinding.OnClickListenerImpl();
                this.mClickHandlersOnClickAndroidViewViewOnClickListener = clickHandlersOnClickAndroidViewViewOnClickListener;
            } else {
                clickHandlersOnClickAndroidViewViewOnClickListener = this.mClickHandlersOnClickAndroidViewViewOnClickListener;
            }

            clickHandlersOnClickAndroidViewViewOnClickListener = clickHandlersOnClickAndroidViewViewOnClickListener.setValue(clickHandlers);
        }

        if ((dirtyFlags & 3L) != 0L) {
            // All four columns get the same listener, so the handler has only the View passed to
            // onClick to tell which column was tapped.
            this.homeColumn1.setOnClickListener(clickHandlersOnClickAndroidViewViewOnClickListener);
            this.homeColumn2.setOnClickListener(clickHandlersOnClickAndroidViewViewOnClickListener);
            this.homeColumn3.setOnClickListener(clickHandlersOnClickAndroidViewViewOnClickListener);
            this.homeColumn4.setOnClickListener(clickHandlersOnClickAndroidViewViewOnClickListener);
        }

    }

    @NonNull
    public static ComicInnerNavBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ComicInnerNavBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With a parent, DataBindingUtil inflates and binds in one step; attachToRoot decides
        // whether the view is added to root.
        return (ComicInnerNavBinding) DataBindingUtil.inflate(inflater, R.layout.comic_inner_nav, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ComicInnerNavBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ComicInnerNavBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, then goes through bind so the tag check
        // still applies.
        return bind(inflater.inflate(R.layout.comic_inner_nav, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static ComicInnerNavBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ComicInnerNavBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this exact layout tag. Any other tag, null included, throws, which
        // stops a view from another layout being bound here.
        if (!"layout/comic_inner_nav_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ComicInnerNavBinding(bindingComponent, view);
        }
    }

    /**
     * Forwards each click to the handler held in value; one instance is kept per binding and
     * repointed on each rebind.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private View.OnClickListener value;

        public ComicInnerNavBinding.OnClickListenerImpl setValue(View.OnClickListener value) {
            this.value = value;
            // Returns null for a null handler, so the result can go straight to setOnClickListener
            // and clear the listener.
            return value == null ? null : this;
        }

        public void onClick(View arg0) {
            this.value.onClick(arg0);
        }
    }
}
