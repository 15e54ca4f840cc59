/*
 * Gives callers typed references to the views of the search_top layout, so no findViewById lookups
 * are needed. The static id table tells mapBindings which slot of a seven-element array each id'd
 * view lands in, and the constructor casts each slot into a field. The inflate overloads either go
 * through DataBindingUtil or inflate the layout themselves and hand the root to bind, which checks
 * the root's layout tag first. The layout has no binding expressions, so the dirty-flag cycle only
 * sets and clears a flag.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.cyvora.manhua.R;

public class SearchTopBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;

    /**
     * Slot 0 is taken by the tagged root, so the six ids use slots 1 to 6, and the size 7 given to
     * mapBindings must stay one above the largest slot.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.book_search_ll, 1);
        sViewsWithIds.put(R.id.book_search_edit, 2);
        sViewsWithIds.put(R.id.book_search_edit_clear, 3);
        sViewsWithIds.put(R.id.btn_view_switcher, 4);
        sViewsWithIds.put(R.id.book_cancel_btn, 5);
        sViewsWithIds.put(R.id.book_search_btn, 6);
    }

    @NonNull
    public final TextView bookCancelBtn;
    @NonNull
    public final TextView bookSearchBtn;
    @NonNull
    public final EditText bookSearchEdit;
    @NonNull
    public final LinearLayout bookSearchEditClear;
    @NonNull
    public final LinearLayout bookSearchLl;
    @NonNull
    public final ViewSwitcher btnViewSwitcher;
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Starts at -1 (every bit set), so pending work is reported even before invalidateAll sets it
     * to 1; executeBindings brings it to 0.
     */
    private long mDirtyFlags = -1L;

    public SearchTopBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.bookCancelBtn = (TextView) bindings[5];
        this.bookSearchBtn = (TextView) bindings[6];
        this.bookSearchEdit = (EditText) bindings[2];
        this.bookSearchEditClear = (LinearLayout) bindings[3];
        this.bookSearchLl = (LinearLayout) bindings[1];
        this.btnViewSwitcher = (ViewSwitcher) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout marker tag on the root, so the same view no longer passes the check in
        // bind.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        // Reads and clears the flags under the lock so an invalidateAll racing with this call is
        // not lost; no view is updated.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static SearchTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SearchTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<SearchTopBinding>inflate(inflater, R.layout.search_top, root, attachToRoot, bindingComponent);
    }


    @NonNull
    public static SearchTopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SearchTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The view is inflated with no parent, so its layout parameters are not resolved against a
        // container.
        return bind(inflater.inflate(R.layout.search_top, null, false), bindingComponent);
    }

    @NonNull
    public static SearchTopBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SearchTopBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Fails for a view from another layout, for a null tag, and for a root already bound by
        // this class, whose tag the constructor cleared.
        if (!"layout/search_top_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SearchTopBinding(bindingComponent, view);
    }
}
