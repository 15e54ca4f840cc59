/*
 * Gives typed references to the views of the download chapter row: a title, progress and status
 * texts, a ProgressBar, a ViewSwitcher and two image buttons. The static bind and inflate methods
 * lead to the constructor. The constructor gets the views from one mapBindings pass, using the
 * slot numbers in sViewsWithIds. Nothing is bound to the views, so the dirty flag only tracks
 * pending rebinds between invalidateAll and executeBindings.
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
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.cyvora.manhua.R;

public class DownloadChapterItemBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    /**
     * Slot numbers for mapBindings: title 1, progress text 2, status 3, bar 4, switcher 5, then
     * bt_start 6 and bt_check 7.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Set to 1 by invalidateAll and to 0 by executeBindings; hasPendingBindings reports whether it
     * is nonzero.
     */
    private long mDirtyFlags;
    @NonNull
    public final ImageButton btCheck;
    @NonNull
    public final ImageButton btStart;
    @NonNull
    public final ViewSwitcher btViewSwitcher;
    @NonNull
    public final TextView chapterTitle;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final TextView progressText;
    @NonNull
    public final TextView status;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.chapter_title, 1);
        sViewsWithIds.put(R.id.progress_text, 2);
        sViewsWithIds.put(R.id.status, 3);
        sViewsWithIds.put(R.id.progress, 4);
        sViewsWithIds.put(R.id.bt_view_switcher, 5);
        sViewsWithIds.put(R.id.bt_start, 6);
        sViewsWithIds.put(R.id.bt_check, 7);
    }

    /**
     * The size 8 is slot 0 plus seven mapped ids. For example, R.id.progress maps to slot 4, so
     * bindings[4] becomes the progress field. The 0 passed to the superclass means no observable
     * fields.
     */
    public DownloadChapterItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        Object[] bindings = DownloadChapterItemBinding.mapBindings(bindingComponent, root, 8, DownloadChapterItemBinding.sIncludes, DownloadChapterItemBinding.sViewsWithIds);
        this.btCheck = (ImageButton) bindings[7];
        this.btStart = (ImageButton) bindings[6];
        this.btViewSwitcher = (ViewSwitcher) bindings[5];
        this.chapterTitle = (TextView) bindings[1];
        // bindings[0] is the row root; clearing its layout tag makes a second static bind on that
        // view throw.
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progress = (ProgressBar) bindings[4];
        this.progressText = (TextView) bindings[2];
        this.status = (TextView) bindings[3];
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
            return this.mDirtyFlags != 0 ? true : false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @NonNull
    public static DownloadChapterItemBinding bind(@NonNull View view) {
        return DownloadChapterItemBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DownloadChapterItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        Object tag = view.getTag();
        // Any other tag, including null, throws with the tag in the message instead of returning a
        // binding.
        if("layout/download_chapter_item_0".equals(tag)) {
            return new DownloadChapterItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn\'t correct on view:" + tag);
    }

    @NonNull
    public static DownloadChapterItemBinding inflate(@NonNull LayoutInflater inflater) {
        return DownloadChapterItemBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DownloadChapterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and does not attach, so the caller adds the returned root to a
        // container itself.
        return DownloadChapterItemBinding.bind(inflater.inflate(R.layout.download_chapter_item, null, false), bindingComponent);
    }

    @NonNull
    public static DownloadChapterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DownloadChapterItemBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DownloadChapterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast depends on DataBindingUtil mapping R.layout.download_chapter_item to this
        // class.
        return (DownloadChapterItemBinding) DataBindingUtil.inflate(inflater, R.layout.download_chapter_item, root, attachToRoot, bindingComponent);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The flag is cleared under the lock so hasPendingBindings turns false; no view is
            // updated afterwards.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Reports no change, since the constructor registered no fields to observe.
        return false;
    }
}
