/*
 * Gives typed references to the views of an event list row: title, date and subtitle texts plus
 * two ImageViews, image and newTag. One mapBindings pass in the constructor fills the fields from
 * the slots in sViewsWithIds, and every bind and inflate overload ends there. With no variables or
 * observed fields, the dirty flag only records that a rebind was requested, and executeBindings
 * leaves the views unchanged.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvora.manhua.R;

public class EventListItemBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    /**
     * Slots: title 1, new_tag 2, date 3, image 4, subtitle 5; slot 0 is left for the row root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    @NonNull
    public final TextView date;
    @NonNull
    public final ImageView image;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final ImageView newTag;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView title;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.new_tag, 2);
        sViewsWithIds.put(R.id.date, 3);
        sViewsWithIds.put(R.id.image, 4);
        sViewsWithIds.put(R.id.subtitle, 5);
    }

    /**
     * The size 6 is the root slot plus five ids. For example, R.id.date maps to slot 3, so date is
     * bindings[3].
     */
    public EventListItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        Object[] bindings = EventListItemBinding.mapBindings(bindingComponent, root, 6, EventListItemBinding.sIncludes, EventListItemBinding.sViewsWithIds);
        this.date = (TextView) bindings[3];
        this.image = (ImageView) bindings[4];
        // Clearing the root's layout tag means calling the static bind again on this view throws.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.newTag = (ImageView) bindings[2];
        this.subtitle = (TextView) bindings[5];
        this.title = (TextView) bindings[1];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Setting 1 under the lock makes hasPendingBindings true until executeBindings runs.
            this.mDirtyFlags = 1;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0 ? true : false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @NonNull
    public static EventListItemBinding bind(@NonNull View view) {
        return EventListItemBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static EventListItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        Object tag = view.getTag();
        // Views from other layouts, or with no tag, fall through to the RuntimeException, which
        // shows the tag found.
        if("layout/event_list_item_0".equals(tag)) {
            return new EventListItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn\'t correct on view:" + tag);
    }

    @NonNull
    public static EventListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return EventListItemBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static EventListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return EventListItemBinding.bind(inflater.inflate(R.layout.event_list_item, null, false), bindingComponent);
    }

    @NonNull
    public static EventListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default component, which is null unless one has been set on DataBindingUtil.
        return EventListItemBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static EventListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (EventListItemBinding) DataBindingUtil.inflate(inflater, R.layout.event_list_item, root, attachToRoot, bindingComponent);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            // Clears the pending flag and writes to no view, since nothing is bound.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: with no observed fields, no change can make this binding dirty.
        return false;
    }
}
