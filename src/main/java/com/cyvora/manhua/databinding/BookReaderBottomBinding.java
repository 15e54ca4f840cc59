/*
 * Holds direct references to a bottom bar: five LinearLayout buttons (save, category, upvote,
 * previous, next), a shelf-state icon, an upvote icon and an upvote label. The layout has no
 * includes, no variables and no observed fields. Because of that, the binding cycle reduces to a
 * dirty flag that invalidateAll sets and executeBindings clears, and this class writes nothing to
 * the views itself. Callers reach the views through the public fields after one of the inflate or
 * bind methods returns.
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

public class BookReaderBottomBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final LinearLayout readerBtCategory;
    @NonNull
    public final LinearLayout readerBtNext;
    @NonNull
    public final LinearLayout readerBtPre;
    @NonNull
    public final LinearLayout readerBtSave;
    @NonNull
    public final LinearLayout readerBtUpvote;
    @NonNull
    public final ImageView readerImageUpvote;
    @NonNull
    public final TextView readerTextUpvote;
    @NonNull
    public final ImageView shelfState;
    
    static {
        // With no included layouts, mapBindings only has to find views by tag and id.
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.reader_bt_save, 1);
        BookReaderBottomBinding.sViewsWithIds.put(R.id.shelf_state, 2);
        BookReaderBottomBinding.sViewsWithIds.put(R.id.reader_bt_category, 3);
        BookReaderBottomBinding.sViewsWithIds.put(R.id.reader_bt_upvote, 4);
        BookReaderBottomBinding.sViewsWithIds.put(R.id.reader_image_upvote, 5);
        BookReaderBottomBinding.sViewsWithIds.put(R.id.reader_text_upvote, 6);
        BookReaderBottomBinding.sViewsWithIds.put(R.id.reader_bt_pre, 7);
        BookReaderBottomBinding.sViewsWithIds.put(R.id.reader_bt_next, 8);
    }
    
    public BookReaderBottomBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // No observed fields are reserved, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // All bits start set, and invalidateAll at the end of the constructor narrows them to bit
        // 1.
        this.mDirtyFlags = -1L;
        // The slot numbers from sViewsWithIds index this array, so R.id.shelf_state comes back in
        // bindings[2].
        final Object[] bindings = mapBindings(bindingComponent, root, 9, BookReaderBottomBinding.sIncludes, BookReaderBottomBinding.sViewsWithIds);
        (this.mboundView0 = (LinearLayout)bindings[0]).setTag((Object)null);
        this.readerBtCategory = (LinearLayout)bindings[3];
        this.readerBtNext = (LinearLayout)bindings[8];
        this.readerBtPre = (LinearLayout)bindings[7];
        this.readerBtSave = (LinearLayout)bindings[1];
        this.readerBtUpvote = (LinearLayout)bindings[4];
        this.readerImageUpvote = (ImageView)bindings[5];
        this.readerTextUpvote = (TextView)bindings[6];
        this.shelfState = (ImageView)bindings[2];
        // Records this binding on the root view so that later lookups from that view find it.
        this.setRootTag(root);
        this.invalidateAll();
    }
    
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to bind, so a rebind only clears the flag under the lock.
            final long mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True only between invalidateAll and the next executeBindings.
            return this.mDirtyFlags != 0L;
        }
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only bit this binding uses.
            this.mDirtyFlags = 1L;
        }
        // Schedules executeBindings rather than running it at once.
        this.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Nothing is observed, so no change can ask for a rebind.
        return false;
    }
    
    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // No variables are declared, so nothing is stored for any id.
        return true;
    }
    
    @NonNull
    public static BookReaderBottomBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        // Passes on the default component from DataBindingUtil.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static BookReaderBottomBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final DataBindingComponent dataBindingComponent) {
        // Inflates with no parent and without attaching, then checks the root tag in bind.
        return bind(layoutInflater.inflate(R.layout.book_reader_bottom, (ViewGroup)null, false), dataBindingComponent);
    }
    
    @NonNull
    public static BookReaderBottomBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static BookReaderBottomBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToRoot, @Nullable final DataBindingComponent dataBindingComponent) {
        // Inflates into the given parent and gets this binding back from DataBindingUtil, without
        // passing through bind below.
        return (BookReaderBottomBinding)DataBindingUtil.inflate(layoutInflater, R.layout.book_reader_bottom, viewGroup, attachToRoot, dataBindingComponent);
    }
    
    @NonNull
    public static BookReaderBottomBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static BookReaderBottomBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // The root must carry exactly this tag. Any other tag, null included, throws with the tag
        // in the message.
        if ("layout/book_reader_bottom_0".equals(view.getTag())) {
            return new BookReaderBottomBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
