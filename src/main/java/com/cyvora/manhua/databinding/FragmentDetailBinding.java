/*
 * Gives typed access to the views of the fragment_detail layout, including two included layouts
 * whose bindings it owns. The constructor builds the binding array through mapBindings. It uses
 * sIncludes to turn the two includes inside slot 1 into BookDetailInfoBinding and
 * DetailRelatedBinding objects and makes each a contained binding of this one. A change reported
 * by either child sets that child's bit in mDirtyFlags. invalidateAll, hasPendingBindings and
 * executeBindings each also act on both children, so the parent and its includes go dirty and
 * rebind together. Static inflate and bind methods create the object, and bind checks the root's
 * layout tag first.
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

public class FragmentDetailBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(12);
    @Nullable
    private static final SparseIntArray sViewsWithIds;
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
     * Bit 1 marks a change from detailRelated, bit 2 a change from bookInfo and bit 4 a full
     * invalidation. The starting value -1 sets every bit until the constructor's invalidateAll
     * replaces it with 4.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    public final TextView moreComment;
    @NonNull
    public final TextView numberComments;
    @NonNull
    public final TextView summaryExpanded;
    @NonNull
    public final NestedScrollView vpMain;
    @NonNull
    public final LinearLayout writeComment;

    static {
        // The three arrays pair up by position. Entry 0 names the detail_related include, puts its
        // binding in slot 2 and inflates R.layout.detail_related; entry 1 does the same for
        // book_detail_info in slot 3.
        String[] strArr = new String[2];
        strArr[1] = "book_detail_info";
        strArr[0] = "detail_related";
        int[] iArr = new int[2];
        iArr[1] = 3;
        iArr[0] = 2;
        int[] iArr2 = new int[2];
        iArr2[1] = R.layout.book_detail_info;
        iArr2[0] = R.layout.detail_related;
        // Slot 1, the LinearLayout held in mboundView1, is the parent whose children are these two
        // includes.
        sIncludes.setIncludes(1, strArr, iArr, iArr2);
        sViewsWithIds = new SparseIntArray();
        // Plain views take slots 4 to 11. Slot 0 is the root NestedScrollView and slots 2 and 3
        // are the includes, which gives 12 slots in all.
        sViewsWithIds.put(R.id.summary_expanded, 4);
        sViewsWithIds.put(R.id.comment_top_line, 5);
        sViewsWithIds.put(R.id.comment_top_title, 6);
        sViewsWithIds.put(R.id.number_comments, 7);
        sViewsWithIds.put(R.id.write_comment, 8);
        sViewsWithIds.put(R.id.comment_bottom_line, 9);
        sViewsWithIds.put(R.id.comment_layout, 10);
        sViewsWithIds.put(R.id.more_comment, 11);
    }

    public FragmentDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 reserves two local field ids, 0 and 1, which onFieldChange maps to the two
        // included bindings.
        super(bindingComponent, root, 2);
        Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.bookInfo = (BookDetailInfoBinding) bindings[3];
        // Makes this binding the container of the child, so the child's rebind requests are routed
        // through this binding.
        setContainedBinding(this.bookInfo);
        this.commentBottomLine = (View) bindings[9];
        this.commentLayout = (LinearLayout) bindings[10];
        this.commentTopLine = (View) bindings[5];
        this.commentTopTitle = (LinearLayout) bindings[6];
        this.detailRelated = (DetailRelatedBinding) bindings[2];
        setContainedBinding(this.detailRelated);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.moreComment = (TextView) bindings[11];
        this.numberComments = (TextView) bindings[7];
        this.summaryExpanded = (TextView) bindings[4];
        this.vpMain = (NestedScrollView) bindings[0];
        // The root and slot 1 had tags only so that mapBindings could find them, so both tags are
        // cleared before setRootTag marks the root.
        this.vpMain.setTag(null);
        this.writeComment = (LinearLayout) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        // The children are invalidated as well, so a full invalidation also refreshes both
        // included layouts.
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
        // The children are consulted only when this binding's own flags are clear, and either
        // child being dirty is enough to return true.
        return this.detailRelated.hasPendingBindings() || this.bookInfo.hasPendingBindings();
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * Local field id 0 is detailRelated and 1 is bookInfo. Any other id returns false without
     * touching the flags.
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
        // Only field id 0 from the child marks this binding dirty. For example, with flags at 0, a
        // change with field id 0 sets them to 1 and returns true, while field id 5 returns false
        // and leaves them at 0.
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
            // Bit 2 is kept apart from detailRelated's bit 1, so both changes can be pending at
            // once as flags value 3.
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
        // This binding only clears its own flags. Each child then runs its own pending bindings,
        // detailRelated first.
        executeBindingsOn(this.detailRelated);
        executeBindingsOn(this.bookInfo);
    }

    @NonNull
    public static FragmentDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentDetailBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_detail, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and relies on bind for the tag check.
        return bind(inflater.inflate(R.layout.fragment_detail, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for fragment_detail is accepted; any other tag, or none, causes a
        // RuntimeException naming the tag found.
        if ("layout/fragment_detail_0".equals(view.getTag())) {
            return new FragmentDetailBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
