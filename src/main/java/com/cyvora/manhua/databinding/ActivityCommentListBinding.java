/*
 * Gives typed access to the fifteen views of the activity_comment_list layout, below a
 * CoordinatorLayout root, with no included layouts. The constructor fills each field from a
 * sixteen-slot mapBindings pass by id, and it tracks no observable fields. Its dirty state is a
 * single bit: invalidateAll sets it and requestRebind schedules a pass. executeBindings then only
 * clears that bit. inflate and bind both end in the constructor, after a check of the root's
 * layout tag.
 */
package com.cyvora.manhua.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ActivityCommentListBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No includes, so the bindings array holds only plain views.
        sIncludes = null;
        // Maps each id to its slot from 1 to 15, and the constructor casts by the same numbers.
        // For example, app_bar goes to slot 1 and is read as an AppBarLayout, and bt_reply goes to
        // slot 15 and is read as a TextView. Adding an id means adding a slot and raising the
        // array size of 16.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.cyvora.manhua.R.id.app_bar, 1);
        sViewsWithIds.put(com.cyvora.manhua.R.id.collapsing_tool_bar, 2);
        sViewsWithIds.put(com.cyvora.manhua.R.id.detail_cover_icon, 3);
        sViewsWithIds.put(com.cyvora.manhua.R.id.detail_background, 4);
        sViewsWithIds.put(com.cyvora.manhua.R.id.info_panel, 5);
        sViewsWithIds.put(com.cyvora.manhua.R.id.book_name, 6);
        sViewsWithIds.put(com.cyvora.manhua.R.id.comment_ratting_bar, 7);
        sViewsWithIds.put(com.cyvora.manhua.R.id.comment_mark, 8);
        sViewsWithIds.put(com.cyvora.manhua.R.id.status_blank, 9);
        sViewsWithIds.put(com.cyvora.manhua.R.id.toolbar, 10);
        sViewsWithIds.put(com.cyvora.manhua.R.id.actionbar_bt_back, 11);
        sViewsWithIds.put(com.cyvora.manhua.R.id.actionbar_title, 12);
        sViewsWithIds.put(com.cyvora.manhua.R.id.recycler_view, 13);
        sViewsWithIds.put(com.cyvora.manhua.R.id.edit_comment, 14);
        sViewsWithIds.put(com.cyvora.manhua.R.id.bt_reply, 15);
    }
    // views
    @NonNull
    public final android.widget.ImageView actionbarBtBack;
    @NonNull
    public final android.widget.TextView actionbarTitle;
    @NonNull
    public final android.support.design.widget.AppBarLayout appBar;
    @NonNull
    public final android.widget.TextView bookName;
    @NonNull
    public final android.widget.TextView btReply;
    @NonNull
    public final android.support.design.widget.CollapsingToolbarLayout collapsingToolBar;
    @NonNull
    public final android.widget.TextView commentMark;
    @NonNull
    public final android.widget.RatingBar commentRattingBar;
    @NonNull
    public final android.widget.ImageView detailBackground;
    @NonNull
    public final android.widget.ImageView detailCoverIcon;
    @NonNull
    public final android.widget.LinearLayout editComment;
    @NonNull
    public final android.widget.LinearLayout infoPanel;
    @NonNull
    private final android.support.design.widget.CoordinatorLayout mboundView0;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    @NonNull
    public final android.view.View statusBlank;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;

    public ActivityCommentListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero local observable field ids, so nothing reaches onFieldChange with a real id.
        super(bindingComponent, root, 0);
        // Sixteen slots: the root at 0 plus the fifteen mapped ids. A mapped id that is missing
        // from the tree leaves its slot null.
        Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.actionbarBtBack = (android.widget.ImageView) bindings[11];
        this.actionbarTitle = (android.widget.TextView) bindings[12];
        this.appBar = (android.support.design.widget.AppBarLayout) bindings[1];
        this.bookName = (android.widget.TextView) bindings[6];
        this.btReply = (android.widget.TextView) bindings[15];
        this.collapsingToolBar = (android.support.design.widget.CollapsingToolbarLayout) bindings[2];
        this.commentMark = (android.widget.TextView) bindings[8];
        this.commentRattingBar = (android.widget.RatingBar) bindings[7];
        this.detailBackground = (android.widget.ImageView) bindings[4];
        this.detailCoverIcon = (android.widget.ImageView) bindings[3];
        this.editComment = (android.widget.LinearLayout) bindings[14];
        this.infoPanel = (android.widget.LinearLayout) bindings[5];
        this.mboundView0 = (android.support.design.widget.CoordinatorLayout) bindings[0];
        // Clears the layout tag that bind checked, so a second bind on this same root throws.
        this.mboundView0.setTag(null);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[13];
        this.statusBlank = (android.view.View) bindings[9];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[10];
        // Stores this binding on the root so it can later be found from the view.
        setRootTag(root);
        // Leaves flag 0x1 set and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x1 is the only bit, the whole-binding flag, so assigning it marks
                // everything invalid.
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

    /**
     * Stores nothing and returns true for any id and value.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No cases, so any local field id returns false and never requests a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flag under the lock. No included layouts or expressions exist, so
        // clearing is the whole pass, and hasPendingBindings then returns false.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityCommentListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCommentListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under the parent, attaching it if asked, and returns
        // the binding it created, cast to this type.
        return (ActivityCommentListBinding) DataBindingUtil.inflate(inflater, com.cyvora.manhua.R.layout.activity_comment_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityCommentListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCommentListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and does not attach, then hands the root to bind for the tag
        // check.
        return bind(inflater.inflate(com.cyvora.manhua.R.layout.activity_comment_list, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityCommentListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCommentListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root with this layout's tag passes. Any other tag, or null after an earlier
        // binding cleared it, throws a RuntimeException with the tag found.
        if (!"layout/activity_comment_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCommentListBinding(bindingComponent, view);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
