/*
 * Keeps direct references to the views of the edit-profile layout: a root linear layout with an
 * included white action bar, five row layouts each paired with the view that shows its value (a
 * circular image for the head, text views for the rest), and two further linear layouts,
 * level_detail and logout. A single mapBindings pass over the tree, steered by the static include
 * and id tables, yields a fourteen-slot array that the constructor casts into the fields. Every
 * static inflate path reaches the constructor through bind or DataBindingUtil, and bind first
 * checks the root tag. One lock-guarded dirty-flag word is shared by invalidateAll,
 * hasPendingBindings, onFieldChange and executeBindings, and each pass also runs the action bar
 * binding.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvora.manhua.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ActivityEditProfileBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    public final ActionbarWhiteBinding actionbar;
    @NonNull
    public final TextView birthdate;
    @NonNull
    public final TextView district;
    @NonNull
    public final TextView gender;
    @NonNull
    public final LinearLayout levelDetail;
    @NonNull
    public final LinearLayout llBirthdate;
    @NonNull
    public final LinearLayout llDistrict;
    @NonNull
    public final LinearLayout llGender;
    @NonNull
    public final LinearLayout llUserHead;
    @NonNull
    public final LinearLayout llUserNickname;
    @NonNull
    public final LinearLayout logout;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final CircleImageView userHead;
    @NonNull
    public final TextView userNickname;
    /**
     * Bit 0 stands for an action bar change and bit 1 for a full invalidation; -1 sets every bit
     * until invalidateAll in the constructor stores 2.
     */
    private long mDirtyFlags = -1L;

    static {
        // Fourteen slots; the include is a direct child of the root at slot 0 and its binding
        // occupies slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0,
                new String[]{"actionbar_white"},
                new int[]{1},
                new int[]{R.layout.actionbar_white});
        // Each row layout takes an even slot and the view showing its value the next odd one, so 2
        // and 3 are the head row and image, up to 10 and 11 for district; level_detail and logout
        // take 12 and 13.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_user_head, 2);
        sViewsWithIds.put(R.id.user_head, 3);
        sViewsWithIds.put(R.id.ll_user_nickname, 4);
        sViewsWithIds.put(R.id.user_nickname, 5);
        sViewsWithIds.put(R.id.ll_gender, 6);
        sViewsWithIds.put(R.id.gender, 7);
        sViewsWithIds.put(R.id.ll_birthdate, 8);
        sViewsWithIds.put(R.id.birthdate, 9);
        sViewsWithIds.put(R.id.ll_district, 10);
        sViewsWithIds.put(R.id.district, 11);
        sViewsWithIds.put(R.id.level_detail, 12);
        sViewsWithIds.put(R.id.logout, 13);
    }

    public ActivityEditProfileBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Reserves one observed-field slot, which onFieldChange handles as localFieldId 0.
        super(bindingComponent, root, 1);
        // The count 14 is the root, the include and twelve id-mapped views; a slot added to the id
        // table would need this count and the include table size raised together.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.actionbar = (ActionbarWhiteBinding) bindings[1];
        // Registers this binding as the container of the action bar binding.
        this.setContainedBinding(this.actionbar);
        this.birthdate = (TextView) bindings[9];
        this.district = (TextView) bindings[11];
        this.gender = (TextView) bindings[7];
        this.levelDetail = (LinearLayout) bindings[12];
        this.llBirthdate = (LinearLayout) bindings[8];
        this.llDistrict = (LinearLayout) bindings[10];
        this.llGender = (LinearLayout) bindings[6];
        this.llUserHead = (LinearLayout) bindings[2];
        this.llUserNickname = (LinearLayout) bindings[4];
        this.logout = (LinearLayout) bindings[13];
        (this.rootLayout = (LinearLayout) bindings[0]).setTag((Object) null);
        this.userHead = (CircleImageView) bindings[3];
        this.userNickname = (TextView) bindings[5];
        // The root layout's tag was cleared after mapping; the root view now stores this binding.
        this.setRootTag(root);
        // Sets the flags to 2 and asks for the first pass.
        this.invalidateAll();
    }

    @NonNull
    public static ActivityEditProfileBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityEditProfileBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates and returns this class; with attachToRoot false the parent only
        // supplies layout parameters.
        return DataBindingUtil.<ActivityEditProfileBinding>inflate(inflater, R.layout.activity_edit_profile, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityEditProfileBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityEditProfileBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // No parent, not attached, and routed through bind so the tag check still runs.
        return bind(inflater.inflate(R.layout.activity_edit_profile, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static ActivityEditProfileBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityEditProfileBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // Only the root of this layout has this tag; a different or null tag leads to the
        // exception, whose message shows the tag found.
        if ("layout/activity_edit_profile_0".equals(view.getTag())) {
            return new ActivityEditProfileBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assignment drops a pending bit 0 in favour of bit 1, which is still nonzero and so
            // still pending.
            this.mDirtyFlags = 2L;
        }
        // The action bar is invalidated as well so its bindings are part of the same pass.
        this.actionbar.invalidateAll();
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Checked under the lock because two other methods write this word.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Work pending in the included action bar binding makes this binding report pending as
        // well.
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
        // The only handled slot is 0, the action bar; other ids report no change.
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
        // Only field id 0 marks bit 0; for example, flags 0 become 1 and hasPendingBindings turns
        // true until the next pass.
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
            // Copying and zeroing in one locked step keeps a change that lands during the pass for
            // the next one.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // None of the fourteen mapped views takes a bound value, so the pass only runs the action
        // bar's bindings.
        executeBindingsOn(this.actionbar);
    }
}
