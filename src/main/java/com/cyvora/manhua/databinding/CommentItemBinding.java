/*
 * Binds the comment_item layout: a root LinearLayout with thirteen child views (text views, image
 * buttons, a rating bar, a circular image and an image view). Each view is exposed as a public
 * final field so callers fill it in directly. The constructor maps fourteen slots: the root is
 * found by its binding tag and the other thirteen views by id through the static sViewsWithIds
 * table. The binding has no variables and no observed fields, so a bind pass only resets the dirty
 * flags. CommentHeaderBinding includes it as a child binding.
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
import android.widget.RatingBar;
import android.widget.TextView;

import com.cyvora.manhua.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CommentItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView commentAuthor;
    @NonNull
    public final LinearLayout commentCommentLayout;
    @NonNull
    public final TextView commentDate;
    @NonNull
    public final CircleImageView commentIcon;
    @NonNull
    public final ImageButton commentItemComment;
    @NonNull
    public final TextView commentItemNumberComment;
    @NonNull
    public final TextView commentItemNumberUpvote;
    @NonNull
    public final TextView commentItemReport;
    @NonNull
    public final ImageButton commentItemUpvote;
    @NonNull
    public final RatingBar commentRattingBar;
    @NonNull
    public final LinearLayout commentRoot;
    @NonNull
    public final TextView commentText;
    @NonNull
    public final LinearLayout commentUpvoteLayout;
    @NonNull
    public final ImageView vipTag;

    /**
     * Only bit 1, set by invalidateAll, is used; -1 sets every bit at the start.
     */
    private long mDirtyFlags = -1L;

    public CommentItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 means no observed fields, so nothing here is watched for changes.
        super(bindingComponent, root, 0);
        // Fourteen slots: 0 for the root and 1 to 13 from sViewsWithIds. For example,
        // R.id.comment_icon maps to 1, so bindings[1] becomes commentIcon.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.commentAuthor = (TextView) bindings[3];
        this.commentCommentLayout = (LinearLayout) bindings[11];
        this.commentDate = (TextView) bindings[6];
        this.commentIcon = (CircleImageView) bindings[1];
        this.commentItemComment = (ImageButton) bindings[12];
        this.commentItemNumberComment = (TextView) bindings[13];
        this.commentItemNumberUpvote = (TextView) bindings[10];
        this.commentItemReport = (TextView) bindings[7];
        this.commentItemUpvote = (ImageButton) bindings[9];
        this.commentRattingBar = (RatingBar) bindings[4];
        this.commentRoot = (LinearLayout) bindings[0];
        // Only the root's tag is cleared; the other views are located by id through sViewsWithIds,
        // so setTag is not called on them.
        this.commentRoot.setTag(null);
        this.commentText = (TextView) bindings[5];
        this.commentUpvoteLayout = (LinearLayout) bindings[8];
        this.vipTag = (ImageView) bindings[2];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Value 1 is the only bit this binding uses.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // True only between invalidateAll and the next bind pass.
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable fields exist here, so every id is reported as set and the value is dropped.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // A pass only swaps the flags to 0 and sets no view, so what the views show comes
            // entirely from callers working on the public fields.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

    }

    @NonNull
    public static CommentItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CommentItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (CommentItemBinding) DataBindingUtil.inflate(inflater, R.layout.comment_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static CommentItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CommentItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.comment_item, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static CommentItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CommentItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any tag other than this exact layout tag, null included, throws before a binding is
        // built.
        if (!"layout/comment_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new CommentItemBinding(bindingComponent, view);
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        // Each put pairs a view id with its slot, and the slot must match the index the
        // constructor casts. For example, slot 4 is cast to RatingBar, so changing one side alone
        // breaks the cast.
        sViewsWithIds.put(R.id.comment_icon, 1);
        sViewsWithIds.put(R.id.vip_tag, 2);
        sViewsWithIds.put(R.id.comment_author, 3);
        sViewsWithIds.put(R.id.comment_ratting_bar, 4);
        sViewsWithIds.put(R.id.comment_text, 5);
        sViewsWithIds.put(R.id.comment_date, 6);
        sViewsWithIds.put(R.id.comment_item_report, 7);
        sViewsWithIds.put(R.id.comment_upvote_layout, 8);
        sViewsWithIds.put(R.id.comment_item_upvote, 9);
        sViewsWithIds.put(R.id.comment_item_number_upvote, 10);
        sViewsWithIds.put(R.id.comment_comment_layout, 11);
        sViewsWithIds.put(R.id.comment_item_comment, 12);
        sViewsWithIds.put(R.id.comment_item_number_comment, 13);
    }
}
