/*
 * Binds the fragment_bookshelf_sub1 layout under a root ViewSwitcher. The layout holds an
 * empty-state panel with an icon and a jump button, a SwipeRefreshLayout around a RecyclerView,
 * and a bar with select-all and delete controls. The static id table assigns slots 1 to 10 in the
 * array filled by mapBindings, and the constructor casts each slot into a public field, with slot
 * 0 as the root. Without variables or observed fields, one dirty bit marks a pending rebind, and
 * executeBindings only clears it. Every static inflate and bind path reaches the constructor after
 * bind checks the root tag.
 */
package com.cyvora.manhua.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.cyvora.manhua.R;

public class FragmentBookshelfSub1Binding extends ViewDataBinding {
    /**
     * Null since this layout includes no other layout file.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    /**
     * View id to bindings-array slot. Slot 0 is reserved for the root ViewSwitcher, so the ten
     * listed views use 1 to 10.
     */
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        // The empty-state group takes slots 1 to 3, the refresh container and list 4 and 5, and
        // the select-all and delete bar 6 to 10.
        VIEWS_WITH_IDS.put(R.id.blank_no, 1);
        VIEWS_WITH_IDS.put(R.id.default_icon, 2);
        VIEWS_WITH_IDS.put(R.id.bt_jump_to_home, 3);
        VIEWS_WITH_IDS.put(R.id.swipe_container, 4);
        VIEWS_WITH_IDS.put(R.id.recycler_view, 5);
        VIEWS_WITH_IDS.put(R.id.mark_all_action, 6);
        VIEWS_WITH_IDS.put(R.id.mark_all, 7);
        VIEWS_WITH_IDS.put(R.id.mark_all_text, 8);
        VIEWS_WITH_IDS.put(R.id.del_text, 9);
        VIEWS_WITH_IDS.put(R.id.del_icon, 10);
    }

    /**
     * Starts all ones so the binding counts as dirty before the constructor's invalidateAll sets
     * it to 0x1.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final LinearLayout blankNo;

    @NonNull
    public final Button btJumpToHome;

    @NonNull
    public final ImageView defaultIcon;

    @NonNull
    public final ImageButton delIcon;

    @NonNull
    public final TextView delText;

    @NonNull
    public final CheckBox markAll;

    @NonNull
    public final RelativeLayout markAllAction;

    @NonNull
    public final TextView markAllText;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout swipeContainer;

    @NonNull
    public final ViewSwitcher viewSwitcher;

    public FragmentBookshelfSub1Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No observed fields are registered, which leaves onFieldChange with nothing to react to.
        super(bindingComponent, root, 0);
        // Eleven slots: the root plus the ten ids above. The count must stay one more than the
        // highest slot in VIEWS_WITH_IDS.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 11, INCLUDES, VIEWS_WITH_IDS);
        this.blankNo = (LinearLayout) bindings[1];
        this.btJumpToHome = (Button) bindings[3];
        this.defaultIcon = (ImageView) bindings[2];
        this.delIcon = (ImageButton) bindings[10];
        this.delText = (TextView) bindings[9];
        // The select-all CheckBox is slot 7, between its container in 6 and its label in 8.
        // Mismatched indexes here would cast the wrong view.
        this.markAll = (CheckBox) bindings[7];
        this.markAllAction = (RelativeLayout) bindings[6];
        this.markAllText = (TextView) bindings[8];
        this.recyclerView = (RecyclerView) bindings[5];
        this.swipeContainer = (SwipeRefreshLayout) bindings[4];
        this.viewSwitcher = (ViewSwitcher) bindings[0];
        // Clears the root's tag after mapping has consumed it; setRootTag then links this binding
        // to the root.
        this.viewSwitcher.setTag(null);
        setRootTag(root);
        // Sets the single dirty bit and schedules a rebind, so the first executeBindings runs
        // once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is read and written only under the lock on this, which keeps invalidateAll and
        // hasPendingBindings consistent across threads.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so any id and value is accepted and ignored, returning true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no notification can set a dirty bit, so the result is always
        // false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Resets the flag under the lock. No expressions are bound, so after this
        // hasPendingBindings returns false until the next invalidateAll.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static FragmentBookshelfSub1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentBookshelfSub1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates into the optional parent and hands back the binding for
        // R.layout.fragment_bookshelf_sub1.
        return DataBindingUtil.<FragmentBookshelfSub1Binding>inflate(inflater, R.layout.fragment_bookshelf_sub1, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentBookshelfSub1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentBookshelfSub1Binding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached with no parent, then routes through bind so the tag check applies on
        // this path too.
        return bind(inflater.inflate(R.layout.fragment_bookshelf_sub1, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentBookshelfSub1Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentBookshelfSub1Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged layout/fragment_bookshelf_sub1_0 is accepted. Another layout's view,
        // or a null tag, throws before the constructor runs.
        if (!"layout/fragment_bookshelf_sub1_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentBookshelfSub1Binding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
