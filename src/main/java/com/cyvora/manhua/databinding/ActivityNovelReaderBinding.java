/*
 * Binds a layout whose root FrameLayout holds five included sub-layouts and three views found by
 * id, and exposes each of them as a final field. The constructor maps the view tree into a
 * nine-slot array, keeps each included binding as a child, tags the root and marks itself dirty.
 * Change notices from the children come in through onFieldChange, which sets one bit per child in
 * mDirtyFlags. executeBindings then takes and clears those bits under the lock and runs each
 * child's pending bindings. Instances come from the static bind and inflate methods, and bind
 * requires the layout tag on the root.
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

import com.cyvora.manhua.R;

public class ActivityNovelReaderBinding extends ViewDataBinding
    
{
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final android.widget.FrameLayout content;
    @Nullable
    public final com.cyvora.manhua.databinding.ReaderUnlockMaskBinding mask;
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @Nullable
    public final com.cyvora.manhua.databinding.ReaderBottomMenuBinding readerBottomMenu;
    @Nullable
    public final android.view.View readerGuideMask;
    @Nullable
    public final com.cyvora.manhua.databinding.ReaderSeekbarPromotionBinding readerSeekbarPromotion;
    @Nullable
    public final com.cyvora.manhua.databinding.ReaderTextSizeBinding readerTextSize;
    @Nullable
    public final com.cyvora.manhua.databinding.ReaderTopMenuBinding readerTopMenu;
    @NonNull
    public final android.widget.FrameLayout touch;

    static {
        // Nine slots, 0 to 8: slot 0 is the root, slots 2 to 6 are the included layouts hung under
        // it, and slots 1, 7 and 8 are the views located by id below.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // The three arrays run in parallel, so the name, slot and layout at one position belong
        // together; for example, position 0 puts reader_unlock_mask into slot 2, which the
        // constructor reads as mask.
        sIncludes.setIncludes(0, 
            new String[] {"reader_unlock_mask", "reader_top_menu", "reader_bottom_menu", "reader_seekbar_promotion", "reader_text_size"},
            new int[] {2, 3, 4, 5, 6},
            new int[] {com.cyvora.manhua.R.layout.reader_unlock_mask, com.cyvora.manhua.R.layout.reader_top_menu,
                com.cyvora.manhua.R.layout.reader_bottom_menu, com.cyvora.manhua.R.layout.reader_seekbar_promotion,
                com.cyvora.manhua.R.layout.reader_text_size});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.reader_guide_mask, 1);
        sViewsWithIds.put(R.id.content, 7);
        sViewsWithIds.put(R.id.touch, 8);
    }

    public ActivityNovelReaderBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five is the number of tracked local fields, one per included binding, matching cases 0
        // to 4 in onFieldChange.
        super(bindingComponent, root, 5);
        // mapBindings walks the view tree once and fills the array by slot, building the included
        // bindings from sIncludes and finding id-only views through sViewsWithIds; each cast below
        // must match the view type held in that slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.content = (android.widget.FrameLayout) bindings[7];
        this.mask = (com.cyvora.manhua.databinding.ReaderUnlockMaskBinding) bindings[2];
        // Setting this binding as the child's container makes a rebind requested by the child go
        // through this binding.
        setContainedBinding(this.mask);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the layout tag string that was read during mapping; after this, a second bind on
        // the same root fails the tag check in bind.
        this.mboundView0.setTag(null);
        this.readerBottomMenu = (com.cyvora.manhua.databinding.ReaderBottomMenuBinding) bindings[4];
        setContainedBinding(this.readerBottomMenu);
        this.readerGuideMask = (android.view.View) bindings[1];
        this.readerSeekbarPromotion = (com.cyvora.manhua.databinding.ReaderSeekbarPromotionBinding) bindings[5];
        setContainedBinding(this.readerSeekbarPromotion);
        this.readerTextSize = (com.cyvora.manhua.databinding.ReaderTextSizeBinding) bindings[6];
        setContainedBinding(this.readerTextSize);
        this.readerTopMenu = (com.cyvora.manhua.databinding.ReaderTopMenuBinding) bindings[3];
        setContainedBinding(this.readerTopMenu);
        this.touch = (android.widget.FrameLayout) bindings[8];
        // Stores this binding on the root view so that DataBindingUtil.getBinding can find it from
        // the view later.
        setRootTag(root);
        // The field initializer of mDirtyFlags runs after super returns and sets all 64 bits; this
        // call then replaces them with only 0x20, so a new binding starts with one pending full
        // pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 5 (0x20) is the full-pass bit from the flag mapping; plain assignment rather
                // than OR drops any per-child bits, since a full pass covers them.
                mDirtyFlags = 0x20L;
        }
        // Each child is invalidated as well, because executeBindingsOn below only runs bindings a
        // child already has pending.
        mask.invalidateAll();
        readerTopMenu.invalidateAll();
        readerBottomMenu.invalidateAll();
        readerSeekbarPromotion.invalidateAll();
        readerTextSize.invalidateAll();
        // Schedules executeBindings instead of running it now, so several invalidations before the
        // next frame end in one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This binding's own bits are checked first under the lock; the children are asked
            // only when none are set, and the first child reporting pending work ends the check.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mask.hasPendingBindings()) {
            return true;
        }
        if (readerTopMenu.hasPendingBindings()) {
            return true;
        }
        if (readerBottomMenu.hasPendingBindings()) {
            return true;
        }
        if (readerSeekbarPromotion.hasPendingBindings()) {
            return true;
        }
        if (readerTextSize.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ignores both arguments and returns true for every variableId.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field id follows the flag mapping below, not the slot order; for example,
        // field 1 is readerBottomMenu in slot 4 and sets bit 0x2. An unknown id returns false and
        // leaves the flags as they are.
        switch (localFieldId) {
            case 0 :
                return onChangeMask((com.cyvora.manhua.databinding.ReaderUnlockMaskBinding) object, fieldId);
            case 1 :
                return onChangeReaderBottomMenu((com.cyvora.manhua.databinding.ReaderBottomMenuBinding) object, fieldId);
            case 2 :
                return onChangeReaderTextSize((com.cyvora.manhua.databinding.ReaderTextSizeBinding) object, fieldId);
            case 3 :
                return onChangeReaderTopMenu((com.cyvora.manhua.databinding.ReaderTopMenuBinding) object, fieldId);
            case 4 :
                return onChangeReaderSeekbarPromotion((com.cyvora.manhua.databinding.ReaderSeekbarPromotionBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMask(com.cyvora.manhua.databinding.ReaderUnlockMaskBinding Mask, int fieldId) {
        // Only fieldId 0, which the library uses for a change to all properties, marks the child
        // dirty; any other property id returns false without touching the flags.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeReaderBottomMenu(com.cyvora.manhua.databinding.ReaderBottomMenuBinding ReaderBottomMenu, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeReaderTextSize(com.cyvora.manhua.databinding.ReaderTextSizeBinding ReaderTextSize, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as onChangeMask, with bit 0x8 for the top menu.
     */
    private boolean onChangeReaderTopMenu(com.cyvora.manhua.databinding.ReaderTopMenuBinding ReaderTopMenu, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as the other handlers, with bit 0x10 for the seekbar promotion.
     */
    private boolean onChangeReaderSeekbarPromotion(com.cyvora.manhua.databinding.ReaderSeekbarPromotionBinding ReaderSeekbarPromotion, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under one lock means a change that arrives while this pass
        // runs sets fresh bits for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Children run in this order: mask, top menu, bottom menu, seekbar promotion, text size;
        // each call executes whatever that child has pending.
        executeBindingsOn(mask);
        executeBindingsOn(readerTopMenu);
        executeBindingsOn(readerBottomMenu);
        executeBindingsOn(readerSeekbarPromotion);
        executeBindingsOn(readerTextSize);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mask
        flag 1 (0x2L): readerBottomMenu
        flag 2 (0x4L): readerTextSize
        flag 3 (0x8L): readerTopMenu
        flag 4 (0x10L): readerSeekbarPromotion
        flag 5 (0x20L): null
    flag mapping end*/

    @NonNull
    public static ActivityNovelReaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component set through DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityNovelReaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil.inflate inflates the layout against root and returns its binding; when
        // attachToRoot is true, the view is also added to root.
        return (ActivityNovelReaderBinding) DataBindingUtil.inflate(inflater, R.layout.activity_novel_reader, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityNovelReaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityNovelReaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the root view gets no LayoutParams
        // from a parent before bind checks its tag.
        return bind(inflater.inflate(R.layout.activity_novel_reader, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityNovelReaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityNovelReaderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root carrying this exact tag is accepted; a view from another layout, or one
        // whose tag an earlier bind already cleared, throws, and a null tag fails too because
        // equals(null) is false.
        if (!"layout/activity_novel_reader_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityNovelReaderBinding(bindingComponent, view);
    }
}
