/*
 * Gives typed references to the event list header views: two LinearLayout rows, one for comments
 * and one for system messages. Each row has a plain View used as a dot and a TextView. The
 * constructor maps the seven views, root included, in one mapBindings pass, and the static bind
 * and inflate methods all route into it. No data is bound, so executeBindings only clears the
 * pending flag that invalidateAll sets.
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

import com.cyvora.manhua.R;

public class EventListHeaderBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The comment row takes slots 1 to 3 and the system row 4 to 6, each listed as row, dot, text,
     * except that the comment row's text (3) comes after its dot (2).
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    @NonNull
    public final LinearLayout commentLinear;
    @NonNull
    public final TextView commentText;
    @NonNull
    public final View conmnewsDot;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final View systemDot;
    @NonNull
    public final LinearLayout systemLinear;
    @NonNull
    public final TextView systemText;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.comment_linear, 1);
        sViewsWithIds.put(R.id.conmnews_dot, 2);
        sViewsWithIds.put(R.id.comment_text, 3);
        sViewsWithIds.put(R.id.system_linear, 4);
        sViewsWithIds.put(R.id.system_dot, 5);
        sViewsWithIds.put(R.id.system_text, 6);
    }

    /**
     * The size 7 matches slot 0 plus six ids. The dot fields are cast only to View, so any view
     * type in the layout fits them.
     */
    public EventListHeaderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Starts dirty; invalidateAll below sets the flag to 1 and requests the first rebind.
        this.mDirtyFlags = -1;
        Object[] bindings = EventListHeaderBinding.mapBindings(bindingComponent, root, 7, EventListHeaderBinding.sIncludes, EventListHeaderBinding.sViewsWithIds);
        this.commentLinear = (LinearLayout) bindings[1];
        this.commentText = (TextView) bindings[3];
        this.conmnewsDot = (View) bindings[2];
        // Slot 0 is the header root; clearing its layout tag makes a later static bind on it fail
        // the tag check.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.systemDot = (View) bindings[5];
        this.systemLinear = (LinearLayout) bindings[4];
        this.systemText = (TextView) bindings[6];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True after construction or invalidateAll, until executeBindings resets the flag to
            // 0.
            return this.mDirtyFlags != 0 ? true : false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @NonNull
    public static EventListHeaderBinding bind(@NonNull View view) {
        return EventListHeaderBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static EventListHeaderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        Object tag = view.getTag();
        // Accepts only a view carrying this exact layout tag; any other tag, null included, leads
        // to the RuntimeException.
        if("layout/event_list_header_0".equals(tag)) {
            return new EventListHeaderBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn\'t correct on view:" + tag);
    }

    @NonNull
    public static EventListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return EventListHeaderBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static EventListHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The null parent leaves the root's layout parameters unresolved until the caller adds it
        // to a container.
        return EventListHeaderBinding.bind(inflater.inflate(R.layout.event_list_header, null, false), bindingComponent);
    }

    @NonNull
    public static EventListHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return EventListHeaderBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static EventListHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (EventListHeaderBinding) DataBindingUtil.inflate(inflater, R.layout.event_list_header, root, attachToRoot, bindingComponent);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Reading and clearing under one lock keeps an invalidateAll on another thread from
            // being overwritten between the two steps.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
