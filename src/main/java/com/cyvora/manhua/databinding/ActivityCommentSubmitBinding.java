/*
 * Keeps direct references to the views of the comment-submit layout: a scroll view wrapping a
 * linear layout that holds an included white action bar, a rating bar, a text field and a button.
 * The constructor walks the inflated tree once through mapBindings, guided by the static include
 * and id tables, and casts each slot of the returned array to its field. Every static inflate and
 * bind path ends in that constructor, after a tag check on the root view. One dirty-flag word,
 * guarded by the instance lock, is shared by invalidateAll, hasPendingBindings, onFieldChange and
 * executeBindings, and each binding pass is handed on to the included action bar binding.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;

import com.cyvora.manhua.R;

public class ActivityCommentSubmitBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ScrollView scrollView;
    @Nullable
    public final ActionbarWhiteBinding actionbar;
    @NonNull
    public final Button btComment;
    @NonNull
    public final RatingBar commentRattingBar;
    @NonNull
    public final EditText etComment;
    @NonNull
    private final LinearLayout contentLayout;
    /**
     * Bit 0 marks a change reported by the action bar and bit 1 marks a full invalidation;
     * starting at -1 sets every bit until the constructor's invalidateAll replaces it with 2.
     */
    private long mDirtyFlags = -1L;

    static {
        // Six slots in all; actionbar_white is included inside the view at slot 1, the content
        // layout, and its binding is stored in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1,
                new String[]{"actionbar_white"},
                new int[]{2},
                new int[]{R.layout.actionbar_white});
        // Maps view ids to slots 3, 4 and 5 so mapBindings puts the rating bar, text field and
        // button where the constructor reads them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.comment_ratting_bar, 3);
        sViewsWithIds.put(R.id.et_comment, 4);
        sViewsWithIds.put(R.id.bt_comment, 5);
    }

    public ActivityCommentSubmitBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // The last argument reserves one observed-field slot, which is localFieldId 0 in
        // onFieldChange.
        super(bindingComponent, root, 1);
        // Slot 0 is the root scroll view, 1 the content layout, 2 the action bar binding and 3 to
        // 5 the id-mapped views; the count 6 must match the include table.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.actionbar = (ActionbarWhiteBinding) bindings[2];
        // Links the action bar binding to this one as its container.
        this.setContainedBinding(this.actionbar);
        this.btComment = (Button) bindings[5];
        this.commentRattingBar = (RatingBar) bindings[3];
        this.etComment = (EditText) bindings[4];
        (this.scrollView = (ScrollView) bindings[0]).setTag((Object) null);
        (this.contentLayout = (LinearLayout) bindings[1]).setTag((Object) null);
        // The two tags cleared just above served only the mapping step; this records the binding
        // itself on the root view.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @NonNull
    public static ActivityCommentSubmitBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCommentSubmitBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityCommentSubmitBinding>inflate(inflater, R.layout.activity_comment_submit, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityCommentSubmitBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCommentSubmitBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind, so the root tag
        // check still applies.
        return bind(inflater.inflate(R.layout.activity_comment_submit, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static ActivityCommentSubmitBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCommentSubmitBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // Only this layout's root carries this tag; any other view, including one with a null tag,
        // falls through to the exception.
        if ("layout/activity_comment_submit_0".equals(view.getTag())) {
            return new ActivityCommentSubmitBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending bit 0 is replaced by bit 1; either way the
            // value is nonzero and a pass stays pending.
            this.mDirtyFlags = 2L;
        }
        // The action bar is invalidated as well, so its bindings run in the same pass.
        this.actionbar.invalidateAll();
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.actionbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Only localFieldId 0, the action bar slot reserved in the constructor, is handled; any
        // other id reports no change.
        switch (localFieldId) {
            case 0: {
                return this.onChangeActionbar((ActionbarWhiteBinding) object, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    private boolean onChangeActionbar(final ActionbarWhiteBinding Actionbar, final int fieldId) {
        // Example: flags 0, action bar field 0 changes, flags become 1 and hasPendingBindings
        // returns true until executeBindings clears them.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            // Reading and zeroing in one locked step means a change that arrives during this pass
            // sets a fresh bit for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // No view of this layout takes a bound value, so the only work is running the included
        // action bar's bindings.
        executeBindingsOn(this.actionbar);
    }
}
