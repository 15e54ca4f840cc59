/*
 * Gives typed access to the views of the fragment_detail_comic layout. It has the same two
 * included layouts as the detail binding above, plus four more text views in slots 5 to 8, which
 * push the comment views to slots 9 to 15. The constructor fills a 16-slot binding array through
 * mapBindings, creates the included bindings in slots 2 and 3 from sIncludes and makes each a
 * contained binding. onFieldChange records child changes as bits in mDirtyFlags. invalidateAll,
 * hasPendingBindings and executeBindings each also reach both children, so they rebind together
 * with this binding. Creation goes through the static inflate and bind methods, and bind rejects
 * any root without this layout's tag.
 */
package com.cyvora.manhua.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvora.manhua.R;

public class FragmentDetailComicBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(16);
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView author;
    @Nullable
    public final BookDetailInfoBinding bookInfo;
    @NonNull
    public final View commentBottomLine;
    @NonNull
    public final LinearLayout commentLayout;
    @NonNull
    public final View commentTopLine;
    @NonNull
    public final LinearLayout commentTopTitle;
    @Nullable
    public final DetailRelatedBinding detailRelated;
    /**
     * Bit 1 is detailRelated, bit 2 is bookInfo and bit 4 is a full invalidation. The -1 start is
     * replaced with 4 as soon as the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final TextView likeCnt;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    public final TextView moreComment;
    @NonNull
    public final TextView numberComments;
    @NonNull
    public final TextView readCnt;
    @NonNull
    public final TextView shelfCnt;
    @NonNull
    public final TextView summaryExpanded;
    @NonNull
    public final NestedScrollView vpMain;
    @NonNull
    public final LinearLayout writeComment;

    static {
        // Entries pair by index across the three arrays: index 0 maps the detail_related include
        // to slot 2 and its layout, and index 1 maps book_detail_info to slot 3.
        String[] strArr = new String[2];
        strArr[1] = "book_detail_info";
        strArr[0] = "detail_related";
        int[] iArr = new int[2];
        iArr[1] = 3;
        iArr[0] = 2;
        int[] iArr2 = new int[2];
        iArr2[1] = R.layout.book_detail_info;
        iArr2[0] = R.layout.detail_related;
        // The includes sit inside the LinearLayout in slot 1, so they are registered under that
        // index.
        sIncludes.setIncludes(1, strArr, iArr, iArr2);
        sViewsWithIds = new SparseIntArray();
        // Ids fill slots 4 to 15 in order, after the root in slot 0, the include parent in slot 1
        // and the includes in slots 2 and 3.
        sViewsWithIds.put(R.id.summary_expanded, 4);
        sViewsWithIds.put(R.id.author, 5);
        sViewsWithIds.put(R.id.read_cnt, 6);
        sViewsWithIds.put(R.id.like_cnt, 7);
        sViewsWithIds.put(R.id.shelf_cnt, 8);
        sViewsWithIds.put(R.id.comment_top_line, 9);
        sViewsWithIds.put(R.id.comment_top_title, 10);
        sViewsWithIds.put(R.id.number_comments, 11);
        sViewsWithIds.put(R.id.write_comment, 12);
        sViewsWithIds.put(R.id.comment_bottom_line, 13);
        sViewsWithIds.put(R.id.comment_layout, 14);
        sViewsWithIds.put(R.id.more_comment, 15);
    }

    public FragmentDetailComicBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 gives local field ids 0 and 1 to the two included bindings checked in
        // onFieldChange.
        super(bindingComponent, root, 2);
        Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.author = (TextView) bindings[5];
        this.bookInfo = (BookDetailInfoBinding) bindings[3];
        setContainedBinding(this.bookInfo);
        this.commentBottomLine = (View) bindings[13];
        this.commentLayout = (LinearLayout) bindings[14];
        this.commentTopLine = (View) bindings[9];
        this.commentTopTitle = (LinearLayout) bindings[10];
        this.detailRelated = (DetailRelatedBinding) bindings[2];
        setContainedBinding(this.detailRelated);
        this.likeCnt = (TextView) bindings[7];
        this.mboundView1 = (LinearLayout) bindings[1];
        // Tags that existed only so that mapBindings could find views are cleared on slot 1 and on
        // the root before setRootTag runs.
        this.mboundView1.setTag(null);
        this.moreComment = (TextView) bindings[15];
        this.numberComments = (TextView) bindings[11];
        this.readCnt = (TextView) bindings[6];
        this.shelfCnt = (TextView) bindings[8];
        this.summaryExpanded = (TextView) bindings[4];
        this.vpMain = (NestedScrollView) bindings[0];
        this.vpMain.setTag(null);
        this.writeComment = (LinearLayout) bindings[12];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        // The children are invalidated after this binding's flags are set, so requestRebind below
        // covers all three bindings.
        this.detailRelated.invalidateAll();
        this.bookInfo.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // This binding's own flags take precedence; the children are asked only when those flags
        // are 0.
        return this.detailRelated.hasPendingBindings() || this.bookInfo.hasPendingBindings();
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * Ids 0 and 1 match the bits 1 and 2 set by the handlers below; any other id is ignored.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeDetailRelated((DetailRelatedBinding) object, fieldId);
            case 1:
                return onChangeBookInfo((BookDetailInfoBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeDetailRelated(DetailRelatedBinding DetailRelated, int fieldId) {
        // A child change counts only with field id 0. Starting from flags 2, a detailRelated
        // change with field id 0 leaves flags at 3, while any other field id returns false.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeBookInfo(BookDetailInfoBinding BookInfo, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // The OR keeps any detailRelated or full-invalidation bits already pending.
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // After clearing its own flags, the binding runs detailRelated's and then bookInfo's
        // pending bindings.
        executeBindingsOn(this.detailRelated);
        executeBindingsOn(this.bookInfo);
    }

    @NonNull
    public static FragmentDetailComicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDetailComicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentDetailComicBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_detail_comic, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentDetailComicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDetailComicBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, so the root's tag is checked in bind.
        return bind(inflater.inflate(R.layout.fragment_detail_comic, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentDetailComicBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDetailComicBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root tagged for fragment_detail_comic. A root inflated from
        // fragment_detail would carry a different tag and be rejected with a RuntimeException.
        if ("layout/fragment_detail_comic_0".equals(view.getTag())) {
            return new FragmentDetailComicBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
