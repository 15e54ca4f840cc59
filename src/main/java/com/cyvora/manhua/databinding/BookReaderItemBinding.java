/*
 * Gives typed access to the book_reader_item views: the root frame, the page image, the position
 * text and the DonutIntProgress. The inflate overloads either go through DataBindingUtil or
 * inflate with no parent and call bind. bind checks the layout tag before the constructor maps the
 * views by slot. A dirty flag guarded by the instance lock links invalidateAll, hasPendingBindings
 * and executeBindings. Since nothing is bound to data, executeBindings only clears the flag.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvora.manhua.view.DonutIntProgress;

import com.cyvora.manhua.R;

/**
 * Binding for book_reader_item, one comic page; the root frame is the content_item field.
 */
public class BookReaderItemBinding extends ViewDataBinding {
    /**
     * Null because no included layout carries its own binding.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The three ids fill slots 1 to 3 in the order shown: image 1, text_pos 2, donut_progress
        // 3. The root takes slot 0, which makes the count of 4 passed to mapBindings.
        sViewsWithIds.put(R.id.book_reader_item_image, 1);
        sViewsWithIds.put(R.id.text_pos, 2);
        sViewsWithIds.put(R.id.donut_progress, 3);
    }
    // views
    @NonNull
    public final ImageView bookReaderItemImage;
    @NonNull
    public final FrameLayout contentItem;
    @NonNull
    public final DonutIntProgress donutProgress;
    @NonNull
    public final TextView textPos;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public BookReaderItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 observable fields matches onFieldChange always returning false.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.bookReaderItemImage = (ImageView) bindings[1];
        this.contentItem = (FrameLayout) bindings[0];
        // Once the tag is cleared, calling bind again on this root throws, because the check in
        // bind no longer matches.
        this.contentItem.setTag(null);
        // The cast throws ClassCastException if the view with id donut_progress in the layout is
        // not a DonutIntProgress.
        this.donutProgress = (DonutIntProgress) bindings[3];
        this.textPos = (TextView) bindings[2];
        setRootTag(root);
        // Replaces the all-ones starting flags with 1 and requests a rebind, so hasPendingBindings
        // is true until that pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps 64-bit reads and writes of the flags whole across threads.
        synchronized(this) {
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
        // Any id is accepted and reported as set, though nothing is kept, because this layout has
        // no variables.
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
        // The flags are copied and reset together under the lock. Afterwards hasPendingBindings is
        // false until the next invalidateAll.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static BookReaderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static BookReaderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Finds this binding class through the layout id. The view is attached only when
        // attachToRoot is true and root is non-null.
        return DataBindingUtil.<BookReaderItemBinding>inflate(inflater, R.layout.book_reader_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static BookReaderItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static BookReaderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A null parent with attach false means the root gets no parent-derived layout params.
        return bind(inflater.inflate(R.layout.book_reader_item, null, false), bindingComponent);
    }
    @NonNull
    public static BookReaderItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static BookReaderItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view not inflated from book_reader_item, including one whose tag was already
        // cleared by an earlier bind.
        if (!"layout/book_reader_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BookReaderItemBinding(bindingComponent, view);
    }
}
