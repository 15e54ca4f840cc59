/*
 * Binds the reader's bottom menu layout to typed view references. The static inflate and bind
 * methods produce or accept a view tree, and bind checks its layout tag. The constructor then
 * walks the tree once through mapBindings to fill the public final fields, using the slots that
 * sViewsWithIds assigns to each view id. No variables or observables are bound, so the dirty-flag
 * methods only track whether a rebind is pending, and executeBindings just clears that state.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyvora.manhua.R;

public class ReaderBottomMenuBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the array mapBindings returns. Slot 0 is held for the
        // root, so the ids take slots 1 to 14.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bottom_menu, 1);
        sViewsWithIds.put(R.id.bottom_menu_chapters, 2);
        sViewsWithIds.put(R.id.bottom_menu_progress, 3);
        sViewsWithIds.put(R.id.bottom_menu_progress_icon, 4);
        sViewsWithIds.put(R.id.bottom_menu_progress_text, 5);
        sViewsWithIds.put(R.id.bottom_menu_settings, 6);
        sViewsWithIds.put(R.id.bottom_menu_font_size_icon, 7);
        sViewsWithIds.put(R.id.bottom_menu_bg_mode, 8);
        sViewsWithIds.put(R.id.bottom_menu_bg_mode_icon, 9);
        sViewsWithIds.put(R.id.bottom_menu_bg_mode_text, 10);
        sViewsWithIds.put(R.id.bottom_seek_panel, 11);
        sViewsWithIds.put(R.id.bottom_pre, 12);
        sViewsWithIds.put(R.id.seek_bar_chapter, 13);
        sViewsWithIds.put(R.id.bottom_next, 14);
    }
    // views
    @NonNull
    public final LinearLayout bottomMenu;
    @NonNull
    public final LinearLayout bottomMenuBgMode;
    @NonNull
    public final ImageView bottomMenuBgModeIcon;
    @NonNull
    public final TextView bottomMenuBgModeText;
    @NonNull
    public final LinearLayout bottomMenuChapters;
    @NonNull
    public final ImageView bottomMenuFontSizeIcon;
    @NonNull
    public final LinearLayout bottomMenuProgress;
    @NonNull
    public final ImageView bottomMenuProgressIcon;
    @NonNull
    public final TextView bottomMenuProgressText;
    @NonNull
    public final LinearLayout bottomMenuSettings;
    @NonNull
    public final TextView bottomNext;
    @NonNull
    public final TextView bottomPre;
    @NonNull
    public final LinearLayout bottomSeekPanel;
    @NonNull
    public final RelativeLayout readerBottomMenu;
    @NonNull
    public final SeekBar seekBarChapter;

    /**
     * Building a binding directly skips the layout-tag check that bind makes, so the static
     * methods are the checked way in.
     */
    public ReaderBottomMenuBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 15 is the root at index 0 plus the 14 ids above. Each index read below must
        // match the number put for that id; for example, bottom_next was put at 14 and is read
        // from bindings[14].
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.bottomMenu = (LinearLayout) bindings[1];
        this.bottomMenuBgMode = (LinearLayout) bindings[8];
        this.bottomMenuBgModeIcon = (ImageView) bindings[9];
        this.bottomMenuBgModeText = (TextView) bindings[10];
        this.bottomMenuChapters = (LinearLayout) bindings[2];
        this.bottomMenuFontSizeIcon = (ImageView) bindings[7];
        this.bottomMenuProgress = (LinearLayout) bindings[3];
        this.bottomMenuProgressIcon = (ImageView) bindings[4];
        this.bottomMenuProgressText = (TextView) bindings[5];
        this.bottomMenuSettings = (LinearLayout) bindings[6];
        this.bottomNext = (TextView) bindings[14];
        this.bottomPre = (TextView) bindings[12];
        this.bottomSeekPanel = (LinearLayout) bindings[11];
        this.readerBottomMenu = (RelativeLayout) bindings[0];
        // Clears the layout marker tag that bind checked. Calling bind again on this same root
        // therefore fails the tag check.
        this.readerBottomMenu.setTag(null);
        this.seekBarChapter = (SeekBar) bindings[13];
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with 0x1 and schedules a rebind, so
        // hasPendingBindings stays true until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because this binding has no variables that would each need
                // their own bit. Any non-zero value counts as pending.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of running it now, so several invalidations before the
        // next pass collapse into one.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that invalidateAll and executeBindings use to write the flags,
        // so a change made on one thread is seen on another.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Returning false means no observed field change ever marks this binding dirty; only
     * invalidateAll does.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags in one locked step, so an invalidateAll arriving during the
        // pass sets them again rather than being lost. No views are updated after this.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    public static ReaderBottomMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component. When attachToRoot is true, the inflated tree is
        // added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ReaderBottomMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ReaderBottomMenuBinding>inflate(inflater, R.layout.reader_bottom_menu, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ReaderBottomMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ReaderBottomMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root gets no layout params from a container, then passes
        // through bind for the tag check.
        return bind(inflater.inflate(R.layout.reader_bottom_menu, null, false), bindingComponent);
    }
    @NonNull
    public static ReaderBottomMenuBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ReaderBottomMenuBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from another layout, or one whose tag was already cleared by an earlier binding,
        // fails here. A null tag also fails, because equals is called on the literal.
        if (!"layout/reader_bottom_menu_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ReaderBottomMenuBinding(bindingComponent, view);
    }
}
