/*
 * Binds the reader's top action bar layout to typed fields for its back area, title, comment
 * button, comment count and share button. Inflating or binding a view checks the root's layout
 * tag, and mapBindings then fills a seven-slot array in one tree walk. The constructor casts those
 * slots into the fields and leaves the root tagged with this binding. With nothing bound,
 * invalidateAll, hasPendingBindings and executeBindings only set, test and clear one dirty bit.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvora.manhua.R;

public class ReaderTopMenuBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers here are the indices the constructor reads. The root takes slot 0 and the
        // six ids take slots 1 to 6, giving the array size of 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.actionbar_back, 1);
        sViewsWithIds.put(R.id.reader_back, 2);
        sViewsWithIds.put(R.id.actionbar_title, 3);
        sViewsWithIds.put(R.id.actionbar_comment, 4);
        sViewsWithIds.put(R.id.actionbar_comment_number, 5);
        sViewsWithIds.put(R.id.actionbar_share, 6);
    }
    // views
    @NonNull
    public final RelativeLayout actionbarBack;
    @NonNull
    public final ImageButton actionbarComment;
    @NonNull
    public final TextView actionbarCommentNumber;
    @NonNull
    public final ImageButton actionbarShare;
    @NonNull
    public final TextView actionbarTitle;
    @NonNull
    public final ImageView readerBack;
    @NonNull
    public final LinearLayout readerTopMenu;

    public ReaderTopMenuBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings fills slot 0 with the root LinearLayout and each listed id's view at its
        // mapped slot; for example, actionbar_share lands in bindings[6].
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.actionbarBack = (RelativeLayout) bindings[1];
        this.actionbarComment = (ImageButton) bindings[4];
        this.actionbarCommentNumber = (TextView) bindings[5];
        this.actionbarShare = (ImageButton) bindings[6];
        this.actionbarTitle = (TextView) bindings[3];
        this.readerBack = (ImageView) bindings[2];
        this.readerTopMenu = (LinearLayout) bindings[0];
        // Removes the layout marker tag, so a second bind on this root throws. setRootTag then
        // attaches this binding to the root.
        this.readerTopMenu.setTag(null);
        setRootTag(root);
        // Resets the flags from their all-ones initial value to 0x1 and requests a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value makes hasPendingBindings return true; 0x1 is the only bit
                // this binding uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checked under the lock shared with invalidateAll and executeBindings, so the answer
            // reflects the latest write from any thread.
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
        // No observed fields exist, so a change notification never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swaps the flags to zero under the lock, so an invalidate that lands mid-pass is kept for
        // the next pass. There are no expressions to evaluate afterwards.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    public static ReaderTopMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ReaderTopMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot false, the tree is returned unattached, but root, if given, still
        // shapes its layout params.
        return DataBindingUtil.<ReaderTopMenuBinding>inflate(inflater, R.layout.reader_top_menu, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ReaderTopMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ReaderTopMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflating without a parent skips container layout params, and bind then verifies the
        // tag.
        return bind(inflater.inflate(R.layout.reader_top_menu, null, false), bindingComponent);
    }
    @NonNull
    public static ReaderTopMenuBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ReaderTopMenuBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from this layout carries this tag. Views from other layouts,
        // already-bound roots and untagged views throw.
        if (!"layout/reader_top_menu_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ReaderTopMenuBinding(bindingComponent, view);
    }
}
