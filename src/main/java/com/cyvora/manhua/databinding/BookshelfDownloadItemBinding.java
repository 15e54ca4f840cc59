/*
 * Holds direct references to the views of a FrameLayout item: an icon, a title, a progress bar, a
 * status text, a view switcher, a state button and an edit-check image button. With no includes,
 * no variables and no observed fields, the binding cycle only toggles one dirty bit, so this class
 * never writes to those views. Callers get an instance from an inflate or bind method and then
 * drive the views through the public fields.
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
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.cyvora.manhua.R;

public class BookshelfDownloadItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView bookDownStatus;
    @NonNull
    public final Button btState;
    @NonNull
    public final ImageView classIcon;
    @NonNull
    public final TextView classItemTitle;
    @NonNull
    public final ImageButton editCheck;
    private long mDirtyFlags;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final ViewSwitcher viewSwitcher;
    
    static {
        // With no included layouts, the only views picked out are the root and those listed by id.
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.class_icon, 1);
        BookshelfDownloadItemBinding.sViewsWithIds.put(R.id.class_item_title, 2);
        BookshelfDownloadItemBinding.sViewsWithIds.put(R.id.progress, 3);
        BookshelfDownloadItemBinding.sViewsWithIds.put(R.id.book_down_status, 4);
        BookshelfDownloadItemBinding.sViewsWithIds.put(R.id.view_switcher, 5);
        BookshelfDownloadItemBinding.sViewsWithIds.put(R.id.bt_state, 6);
        BookshelfDownloadItemBinding.sViewsWithIds.put(R.id.edit_check, 7);
    }
    
    public BookshelfDownloadItemBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Zero observed fields are reserved, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // All bits start set until invalidateAll below narrows them to bit 1.
        this.mDirtyFlags = -1L;
        // Each slot from sViewsWithIds indexes this array, so R.id.bt_state comes back in
        // bindings[6] and is read as btState.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, BookshelfDownloadItemBinding.sIncludes, BookshelfDownloadItemBinding.sViewsWithIds);
        this.bookDownStatus = (TextView)bindings[4];
        this.btState = (Button)bindings[6];
        this.classIcon = (ImageView)bindings[1];
        this.classItemTitle = (TextView)bindings[2];
        this.editCheck = (ImageButton)bindings[7];
        (this.mboundView0 = (FrameLayout)bindings[0]).setTag((Object)null);
        this.progress = (ProgressBar)bindings[3];
        this.viewSwitcher = (ViewSwitcher)bindings[5];
        // Records this binding on the root view so that later lookups from that view find it.
        this.setRootTag(root);
        this.invalidateAll();
    }
    
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so a rebind just clears the flag under the lock.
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
        // No observed field exists, so no change triggers a rebind.
        return false;
    }
    
    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // No variables are declared, so nothing is stored for any id.
        return true;
    }
    
    @NonNull
    public static BookshelfDownloadItemBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static BookshelfDownloadItemBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final DataBindingComponent dataBindingComponent) {
        // Inflates with no parent and without attaching, then checks the root tag in bind.
        return bind(layoutInflater.inflate(R.layout.bookshelf_download_item, (ViewGroup)null, false), dataBindingComponent);
    }
    
    @NonNull
    public static BookshelfDownloadItemBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static BookshelfDownloadItemBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToRoot, @Nullable final DataBindingComponent dataBindingComponent) {
        // Inflates into the given parent and gets this binding back from DataBindingUtil, without
        // passing through bind below.
        return (BookshelfDownloadItemBinding)DataBindingUtil.inflate(layoutInflater, R.layout.bookshelf_download_item, viewGroup, attachToRoot, dataBindingComponent);
    }
    
    @NonNull
    public static BookshelfDownloadItemBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static BookshelfDownloadItemBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // The root must carry exactly this tag. Any other tag, null included, throws with the tag
        // in the message.
        if ("layout/bookshelf_download_item_0".equals(view.getTag())) {
            return new BookshelfDownloadItemBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
