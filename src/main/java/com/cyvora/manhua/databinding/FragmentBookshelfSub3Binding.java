/*
 * Holds typed references to the views of the fragment_bookshelf_sub3 layout and connects them to
 * the Android data binding runtime. The static factories either inflate the layout or take a root
 * that is already inflated. Either way, the object is built only after bind finds this layout's
 * generated tag on the root. The constructor has mapBindings walk the view tree once, filling an
 * array whose slots follow the id table in the static block, and copies each slot into a final
 * field. The layout has no variables or observed fields, so the dirty-flag cycle only records a
 * pending rebind and clears it.
 */
package com.cyvora.manhua.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.cyvora.manhua.R;

public class FragmentBookshelfSub3Binding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot 0 belongs to the
     * tagged root, so ids take slots 1 through 10.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bitmask of pending rebind work. It starts with every bit set, the constructor's
     * invalidateAll narrows it to 1, and executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;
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
    private final FrameLayout mboundView0;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ViewSwitcher viewSwitcher;

    public FragmentBookshelfSub3Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 11 covers slot 0 for the root plus the ten ids registered in the static block,
        // and the casts below depend on that slot order.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.blankNo = (LinearLayout) bindings[8];
        this.btJumpToHome = (Button) bindings[10];
        this.defaultIcon = (ImageView) bindings[9];
        this.delIcon = (ImageButton) bindings[7];
        this.delText = (TextView) bindings[6];
        this.markAll = (CheckBox) bindings[4];
        this.markAllAction = (RelativeLayout) bindings[3];
        this.markAllText = (TextView) bindings[5];
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the layout tag that bind checked, so the root can then be tagged with this
        // binding by setRootTag.
        this.mboundView0.setTag(null);
        this.recyclerView = (RecyclerView) bindings[2];
        this.viewSwitcher = (ViewSwitcher) bindings[1];
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so hasPendingBindings reports true until
        // executeBindings runs.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * The layout declares no variables, yet every id is reported as handled and the value is
     * dropped.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The flags are read and cleared under the same lock that invalidateAll uses, so a concurrent
     * invalidation is not half applied. With no binding expressions, nothing else is done.
     */
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_switcher, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
        sViewsWithIds.put(R.id.mark_all_action, 3);
        sViewsWithIds.put(R.id.mark_all, 4);
        sViewsWithIds.put(R.id.mark_all_text, 5);
        sViewsWithIds.put(R.id.del_text, 6);
        sViewsWithIds.put(R.id.del_icon, 7);
        sViewsWithIds.put(R.id.blank_no, 8);
        sViewsWithIds.put(R.id.default_icon, 9);
        sViewsWithIds.put(R.id.bt_jump_to_home, 10);
    }

    @NonNull
    public static FragmentBookshelfSub3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to DataBindingUtil, which inflates the layout under the given parent and
        // returns this binding for the new root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentBookshelfSub3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentBookshelfSub3Binding) DataBindingUtil.inflate(inflater, R.layout.fragment_bookshelf_sub3, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentBookshelfSub3Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentBookshelfSub3Binding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind so the root's tag is still checked.
        return bind(inflater.inflate(R.layout.fragment_bookshelf_sub3, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentBookshelfSub3Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentBookshelfSub3Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's generated tag is accepted. Any other view, including
        // one inflated from a different layout, causes a RuntimeException that reports the tag
        // found.
        if ("layout/fragment_bookshelf_sub3_0".equals(view.getTag())) {
            return new FragmentBookshelfSub3Binding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
