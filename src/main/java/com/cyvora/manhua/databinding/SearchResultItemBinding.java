/*
 * Binds a search result row to typed fields for its cover image, title, author, last-chapter
 * labels and open button. The row's root is a ViewSwitcher and is exposed as viewSwitcher. The
 * inflate and bind methods check the root's layout tag, then the constructor fills the fields from
 * one mapBindings walk over seven slots. Because nothing is bound, the dirty-flag methods only
 * mark, report and clear a pending rebind.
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
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.cyvora.manhua.R;

public class SearchResultItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The root ViewSwitcher occupies slot 0, so these six ids take slots 1 to 6 to match the
        // constructor's reads.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.class_icon, 1);
        sViewsWithIds.put(R.id.class_item_title, 2);
        sViewsWithIds.put(R.id.class_item_author, 3);
        sViewsWithIds.put(R.id.last_chapter, 4);
        sViewsWithIds.put(R.id.last_chapter_name, 5);
        sViewsWithIds.put(R.id.open, 6);
    }
    // views
    @NonNull
    public final ImageView classIcon;
    @NonNull
    public final TextView classItemAuthor;
    @NonNull
    public final TextView classItemTitle;
    @NonNull
    public final TextView lastChapter;
    @NonNull
    public final TextView lastChapterName;
    @NonNull
    public final Button open;
    @NonNull
    public final ViewSwitcher viewSwitcher;

    public SearchResultItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 7 is the root plus six ids. For example, class_item_author maps to 3 and is
        // read into classItemAuthor from bindings[3].
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.classIcon = (ImageView) bindings[1];
        this.classItemAuthor = (TextView) bindings[3];
        this.classItemTitle = (TextView) bindings[2];
        this.lastChapter = (TextView) bindings[4];
        this.lastChapterName = (TextView) bindings[5];
        this.open = (Button) bindings[6];
        this.viewSwitcher = (ViewSwitcher) bindings[0];
        // Removes the marker tag, so binding this row again through bind throws. setRootTag then
        // keeps this binding on the root.
        this.viewSwitcher.setTag(null);
        setRootTag(root);
        // Sets the flags from their all-ones start to 0x1 and schedules a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only this one bit is used, since the row binds no variables.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Locked like the writers in invalidateAll and executeBindings, so the result is
            // current across threads.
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
        // No observed fields exist, so nothing outside invalidateAll can mark the row dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags atomically, so an invalidate arriving mid-pass stays
            // set. Nothing is bound afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    public static SearchResultItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SearchResultItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // When attachToRoot is false, the row is returned unattached, so a list adapter can add it
        // later itself.
        return DataBindingUtil.<SearchResultItemBinding>inflate(inflater, R.layout.search_result_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static SearchResultItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SearchResultItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflating without a parent means no container layout params, and bind then checks the
        // tag.
        return bind(inflater.inflate(R.layout.search_result_item, null, false), bindingComponent);
    }
    @NonNull
    public static SearchResultItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SearchResultItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any root not inflated from this layout, or one already bound and cleared, fails here,
        // and the thrown message shows the tag that was found.
        if (!"layout/search_result_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SearchResultItemBinding(bindingComponent, view);
    }
}
