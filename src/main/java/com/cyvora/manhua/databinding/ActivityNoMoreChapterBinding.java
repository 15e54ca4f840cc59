/*
 * Binds the inflated no-more-chapter layout to typed view fields, with no data variables to push
 * into it. The static id table tells mapBindings which slot of a 29-element array each view with
 * an id lands in, and the constructor casts those slots into public final fields. The static
 * factories either pass inflation to DataBindingUtil or call bind, which checks the root's layout
 * tag before constructing. The dirty-flag methods follow the ViewDataBinding protocol, but
 * executeBindings only clears the flags, so a rebind sets no view values.
 */
package com.cyvora.manhua.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvora.manhua.R;

public class ActivityNoMoreChapterBinding extends ViewDataBinding {

    /**
     * The layout has no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot 0 belongs to the
     * root, so the ids take slots 1 to 28; for example, R.id.pressure goes to slot 4, which the
     * constructor casts to Button.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.nomore_share, 1);
        sViewsWithIds.put(R.id.book_state_image, 2);
        sViewsWithIds.put(R.id.nomore_tips, 3);
        sViewsWithIds.put(R.id.pressure, 4);
        sViewsWithIds.put(R.id.avatars, 5);
        sViewsWithIds.put(R.id.user_icon_1, 6);
        sViewsWithIds.put(R.id.user_icon_2, 7);
        sViewsWithIds.put(R.id.user_icon_3, 8);
        sViewsWithIds.put(R.id.user_icon_4, 9);
        sViewsWithIds.put(R.id.user_icon_5, 10);
        sViewsWithIds.put(R.id.gift, 11);
        sViewsWithIds.put(R.id.gift_total, 12);
        sViewsWithIds.put(R.id.comment, 13);
        sViewsWithIds.put(R.id.comment_total, 14);
        sViewsWithIds.put(R.id.like_recommend_more, 15);
        sViewsWithIds.put(R.id.like_recommend_image, 16);
        sViewsWithIds.put(R.id.like_1, 17);
        sViewsWithIds.put(R.id.like_image_1, 18);
        sViewsWithIds.put(R.id.like_title_1, 19);
        sViewsWithIds.put(R.id.like_2, 20);
        sViewsWithIds.put(R.id.like_image_2, 21);
        sViewsWithIds.put(R.id.like_title_2, 22);
        sViewsWithIds.put(R.id.like_3, 23);
        sViewsWithIds.put(R.id.like_image_3, 24);
        sViewsWithIds.put(R.id.like_title_3, 25);
        sViewsWithIds.put(R.id.like_4, 26);
        sViewsWithIds.put(R.id.like_image_4, 27);
        sViewsWithIds.put(R.id.like_title_4, 28);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout avatars;
    @NonNull
    public final android.widget.ImageView bookStateImage;
    @NonNull
    public final android.widget.LinearLayout comment;
    @NonNull
    public final android.widget.TextView commentTotal;
    @NonNull
    public final android.widget.LinearLayout gift;
    @NonNull
    public final android.widget.TextView giftTotal;
    @NonNull
    public final android.widget.LinearLayout like1;
    @NonNull
    public final android.widget.LinearLayout like2;
    @NonNull
    public final android.widget.LinearLayout like3;
    @NonNull
    public final android.widget.LinearLayout like4;
    @NonNull
    public final com.makeramen.roundedimageview.RoundedImageView likeImage1;
    @NonNull
    public final com.makeramen.roundedimageview.RoundedImageView likeImage2;
    @NonNull
    public final com.makeramen.roundedimageview.RoundedImageView likeImage3;
    @NonNull
    public final com.makeramen.roundedimageview.RoundedImageView likeImage4;
    @NonNull
    public final android.widget.ImageView likeRecommendImage;
    @NonNull
    public final android.widget.TextView likeRecommendMore;
    @NonNull
    public final android.widget.TextView likeTitle1;
    @NonNull
    public final android.widget.TextView likeTitle2;
    @NonNull
    public final android.widget.TextView likeTitle3;
    @NonNull
    public final android.widget.TextView likeTitle4;
    /**
     * The root FrameLayout from slot 0 has no entry in the id table. It is kept private and is
     * used here only to clear its tag.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    public final android.widget.LinearLayout nomoreShare;
    @NonNull
    public final android.widget.TextView nomoreTips;
    @NonNull
    public final android.widget.Button pressure;
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView userIcon1;
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView userIcon2;
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView userIcon3;
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView userIcon4;
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView userIcon5;

    /**
     * Passing 0 to super means no observable fields are tracked, which is why onFieldChange always
     * returns false. The count 29 sizes the bindings array to hold 28 views with ids plus the
     * root.
     */
    public ActivityNoMoreChapterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds);
        // Each cast assumes that the slot holds the widget type the layout declares. If the table
        // and the layout disagree, construction fails with a ClassCastException.
        this.avatars = (android.widget.LinearLayout) bindings[5];
        this.bookStateImage = (android.widget.ImageView) bindings[2];
        this.comment = (android.widget.LinearLayout) bindings[13];
        this.commentTotal = (android.widget.TextView) bindings[14];
        this.gift = (android.widget.LinearLayout) bindings[11];
        this.giftTotal = (android.widget.TextView) bindings[12];
        this.like1 = (android.widget.LinearLayout) bindings[17];
        this.like2 = (android.widget.LinearLayout) bindings[20];
        this.like3 = (android.widget.LinearLayout) bindings[23];
        this.like4 = (android.widget.LinearLayout) bindings[26];
        this.likeImage1 = (com.makeramen.roundedimageview.RoundedImageView) bindings[18];
        this.likeImage2 = (com.makeramen.roundedimageview.RoundedImageView) bindings[21];
        this.likeImage3 = (com.makeramen.roundedimageview.RoundedImageView) bindings[24];
        this.likeImage4 = (com.makeramen.roundedimageview.RoundedImageView) bindings[27];
        this.likeRecommendImage = (android.widget.ImageView) bindings[16];
        this.likeRecommendMore = (android.widget.TextView) bindings[15];
        this.likeTitle1 = (android.widget.TextView) bindings[19];
        this.likeTitle2 = (android.widget.TextView) bindings[22];
        this.likeTitle3 = (android.widget.TextView) bindings[25];
        this.likeTitle4 = (android.widget.TextView) bindings[28];
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the layout tag that bind checked, so the root no longer carries the marker string
        // once it is mapped.
        this.mboundView0.setTag(null);
        this.nomoreShare = (android.widget.LinearLayout) bindings[1];
        this.nomoreTips = (android.widget.TextView) bindings[3];
        this.pressure = (android.widget.Button) bindings[4];
        this.userIcon1 = (de.hdodenhof.circleimageview.CircleImageView) bindings[6];
        this.userIcon2 = (de.hdodenhof.circleimageview.CircleImageView) bindings[7];
        this.userIcon3 = (de.hdodenhof.circleimageview.CircleImageView) bindings[8];
        this.userIcon4 = (de.hdodenhof.circleimageview.CircleImageView) bindings[9];
        this.userIcon5 = (de.hdodenhof.circleimageview.CircleImageView) bindings[10];
        // setRootTag links this binding to the root view. invalidateAll then schedules the first
        // binding pass, which has nothing to set.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * With no variables, the single bit 0x1 stands for all pending work. It is set under the
     * binding's lock before asking for a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true while any dirty bit remains, that is, from construction or invalidateAll until
     * executeBindings clears the flags.
     */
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
     * Reports success for any variableId and stores nothing, because this binding holds no
     * variables.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copies and zeroes the flags under the lock, so an invalidateAll that runs during a pass is
     * not lost. The copied value is then unused, because no view depends on a variable.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Same as the four-argument form, using DataBindingUtil's default component.
     */
    @NonNull
    public static ActivityNoMoreChapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Leaves inflation and attachment to DataBindingUtil. The result goes under root only when
     * attachToRoot is true.
     */
    @NonNull
    public static ActivityNoMoreChapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityNoMoreChapterBinding)DataBindingUtil.<ActivityNoMoreChapterBinding>inflate(inflater, R.layout.activity_no_more_chapter, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityNoMoreChapterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent, so no container layout params apply, then checks and wraps the view
     * through bind.
     */
    @NonNull
    public static ActivityNoMoreChapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_no_more_chapter, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityNoMoreChapterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Only a view inflated from activity_no_more_chapter carries the expected tag. Any other view,
     * including one with no tag (the message then shows null), raises a RuntimeException instead
     * of producing a partly mapped binding.
     */
    @NonNull
    public static ActivityNoMoreChapterBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_no_more_chapter_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityNoMoreChapterBinding(bindingComponent, view);
    }
}
