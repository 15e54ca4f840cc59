/*
 * Holds references to the fragment_recommend views. The LinearLayout root carries a status-bar
 * holder, a right action-bar TextView, and a FrameLayout. That frame holds an included
 * custom_error_layout and a SwipeRefreshLayout around a RecyclerView. The included layout has its
 * own CustomErrorLayoutBinding, registered as the single observed field, and invalidation, pending
 * checks, and execution are all passed on to it. Flag bit 0x2 means a full invalidate and bit 0x1
 * means the included binding reported a change. Instances come from the inflate overloads or from
 * bind after the root tag check.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvora.manhua.BR;
import com.cyvora.manhua.R;

/**
 * Binding for fragment_recommend: the update feed under its action bar; the list and the included
 * error page share the binding_1 frame.
 */
public class FragmentRecommendBinding extends ViewDataBinding {
    /**
     * Sized 7 to match the binding slots. setIncludes(1, …) places the include inside the slot-1
     * FrameLayout and puts its binding in slot 2.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1,
            new String[] {"custom_error_layout"},
            new int[] {2},
            new int[] {R.layout.custom_error_layout});
        // Ids take slots 3 to 6. Slot 0 is the root, slot 1 the frame, and slot 2 the include,
        // none of which appear in this table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.statusbar_holder, 3);
        sViewsWithIds.put(R.id.actionbar_bt_right, 4);
        sViewsWithIds.put(R.id.swipe_container, 5);
        sViewsWithIds.put(R.id.main_recycler_view, 6);
    }
    // views
    @NonNull
    public final TextView actionbarBtRight;
    @Nullable
    public final CustomErrorLayoutBinding customErrorLayout;
    @NonNull
    public final RecyclerView mainRecyclerView;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final FrameLayout mboundView1;
    @NonNull
    public final View statusbarHolder;
    @NonNull
    public final SwipeRefreshLayout swipeContainer;

    public FragmentRecommendBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves observable local field 0 for the included binding. onFieldChange
        // dispatches on that index.
        super(bindingComponent, root, 1);
        // Size 7 spans the root, frame, include, and the four id views. Slot 2 receives a binding
        // object, not a view.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.actionbarBtRight = (TextView) bindings[4];
        this.customErrorLayout = (CustomErrorLayoutBinding) bindings[2];
        // Registers the included binding as contained by this one. The constructor calls
        // invalidateAll below, which reaches into it.
        setContainedBinding(this.customErrorLayout);
        this.mainRecyclerView = (RecyclerView) bindings[6];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout tag, so a second bind on this view throws.
        this.mboundView0.setTag(null);
        this.mboundView1 = (FrameLayout) bindings[1];
        // The frame has no entry in the id table, so mapBindings finds it by its binding tag. That
        // tag is cleared here once the view is captured.
        this.mboundView1.setTag(null);
        this.statusbarHolder = (View) bindings[3];
        this.swipeContainer = (SwipeRefreshLayout) bindings[5];
        setRootTag(root);
        // Must follow the assignment of customErrorLayout, because invalidateAll calls into it.
        invalidateAll();
    }

    /**
     * Sets the flags to exactly 0x2, which drops any pending 0x1 change bit. It also invalidates
     * the included binding and then asks for this binding's rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        customErrorLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Looks at this binding's own flags first and then the included binding's. Pending work in
     * either one returns true.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (customErrorLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Index 0 is the only observed field, the included binding. Other indexes fall through to
     * false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCustomErrorLayout((CustomErrorLayoutBinding) object, fieldId);
        }
        return false;
    }
    /**
     * A BR._all notice ORs in bit 0x1 and returns true; for example, 0x2 becomes 0x3. A notice for
     * one specific field returns false and leaves the flags unchanged.
     */
    private boolean onChangeCustomErrorLayout(CustomErrorLayoutBinding CustomErrorLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Zeroes this binding's flags under the lock, then runs the included binding's pending work
     * through executeBindingsOn. No view of this layout is written.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(customErrorLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    public static FragmentRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil inflates R.layout.fragment_recommend, include and all, and returns the
     * binding. root and attachToRoot behave as in LayoutInflater.
     */
    @NonNull
    public static FragmentRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentRecommendBinding>inflate(inflater, R.layout.fragment_recommend, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentRecommendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates without parent or attach, then goes through bind, so the tag check still applies.
     */
    @NonNull
    public static FragmentRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_recommend, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentRecommendBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Accepts only the tag "layout/fragment_recommend_0". Otherwise it throws RuntimeException
     * with the tag found, which is null on a root this class has already bound.
     */
    @NonNull
    public static FragmentRecommendBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/fragment_recommend_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentRecommendBinding(bindingComponent, view);
    }
}
