/*
 * Wraps the reader_seekbar_promotion layout in typed view fields. A view is either inflated here
 * or passed to bind, which checks its layout tag; the constructor then finds the chapter title,
 * progress text and cancel icon by id and keeps them. The layout binds no expressions, so the
 * dirty-flag methods only track whether a rebind is pending, and executeBindings clears that flag
 * without touching any view.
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

/**
 * Binding for reader_seekbar_promotion, the chapter preview shown while the seek bar moves.
 */
public class ReaderSeekbarPromotionBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.chapter_title, 1);
        sViewsWithIds.put(R.id.chapter_progress, 2);
        sViewsWithIds.put(R.id.cancel_seek, 3);
    }
    // views
    @NonNull
    public final ImageView cancelSeek;
    @NonNull
    public final TextView chapterProgress;
    @NonNull
    public final TextView chapterTitle;
    @NonNull
    private final LinearLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ReaderSeekbarPromotionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 4 covers slot 0 for the root plus the three views whose ids sViewsWithIds maps
        // to slots 1 to 3. The casts below read those same slots, so adding an id means raising
        // this count and adding a cast together.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.cancelSeek = (ImageView) bindings[3];
        this.chapterProgress = (TextView) bindings[2];
        this.chapterTitle = (TextView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout marker that bind checked on the root before setRootTag records this
        // binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty, so hasPendingBindings reports true until the first pass runs
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and zeroing the flags under the same lock that invalidateAll takes keeps the
            // two from interleaving. A request that lands after this block sets the flag again and
            // is kept for the next pass; once the block ends, hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ReaderSeekbarPromotionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ReaderSeekbarPromotionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ReaderSeekbarPromotionBinding>inflate(inflater, R.layout.reader_seekbar_promotion, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ReaderSeekbarPromotionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ReaderSeekbarPromotionBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout params are not resolved against any
        // container, and then sends the view through the same tag check as bind.
        return bind(inflater.inflate(R.layout.reader_seekbar_promotion, null, false), bindingComponent);
    }
    @NonNull
    public static ReaderSeekbarPromotionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ReaderSeekbarPromotionBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from another layout, or with no tag, fails here with a RuntimeException naming
        // the tag it had. Calling equals on the constant means a null tag is rejected rather than
        // dereferenced.
        if (!"layout/reader_seekbar_promotion_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ReaderSeekbarPromotionBinding(bindingComponent, view);
    }
}
