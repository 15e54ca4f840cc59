/*
 * Supplies a two-column grid section of comic module items for a vLayout DelegateAdapter. Each
 * cell reuses ComicOneThirdGrid's item layout and binding (cover, book name, click to detail),
 * then shows the item title in the tag line. setList copies items into an adapter-owned list whose
 * size is the item count; it does not notify the adapter. Every position reports view type 10,
 * which onCreateViewHolder matches to inflate the cell.
 */
package com.cyvora.manhua.adapter.vLayout;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.cyvora.manhua.databinding.ComicThirdGridItemBinding;
import com.cyvora.manhua.model.bean.IndexModule;
import com.cyvora.manhua.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class ComicOneSecondGrid extends DelegateAdapter.Adapter<ComicOneSecondGrid.ViewHolder> {
    public Context context;
    /**
     * Never reassigned, so setList copies into it instead of keeping the caller's list; the
     * initial capacity of 4 is only a sizing hint.
     */
    private List<IndexModule.ModuleItem> list = new ArrayList<>(4);

    public ComicOneSecondGrid(Context context) {
        this.context = context;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Two columns with 15dp gaps both ways; the padding is 15dp on the left, right and bottom
        // and 0 on top.
        GridLayoutHelper mHelper = new GridLayoutHelper(2);
        mHelper.setBgColor(Color.WHITE);
        mHelper.setHGap(DensityUtil.dip2px(context, 15));
        mHelper.setVGap(DensityUtil.dip2px(context, 15));
        int padding = DensityUtil.dip2px(context, 15);
        mHelper.setPadding(padding, 0, padding, padding);
        return mHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 10:
                ComicThirdGridItemBinding dataBinding = ComicThirdGridItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                VirtualLayoutManager.LayoutParams layoutParams = (VirtualLayoutManager.LayoutParams) dataBinding.getRoot().getLayoutParams();
                // The grid helper derives the cell height from its width divided by this ratio,
                // e.g. a 226px-wide cell becomes about 200px tall.
                layoutParams.mAspectRatio = 1.13F;
                return new ComicOneSecondGrid.ViewHolder(dataBinding);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(ComicOneSecondGrid.ViewHolder holder, int position) {
        if (holder != null && list != null) {
            // Safe only while position is below list.size(), which getItemCount guarantees.
            holder.bindView(list.get(position));
        }
    }

    /**
     * Clears before addAll so repeated calls replace rather than append; a null argument makes
     * addAll throw.
     */
    public void setList(ArrayList<IndexModule.ModuleItem> list) {
        if (!this.list.isEmpty()) {
            this.list.clear();
        }
        this.list.addAll(list);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Must stay equal to the case value in onCreateViewHolder, or no holder is created.
        return 10;
    }

    static class ViewHolder extends ComicOneThirdGrid.ViewHolder {

        ComicThirdGridItemBinding binding;

        public ViewHolder(ComicThirdGridItemBinding itemBinding) {
            super(itemBinding);
            binding = itemBinding;
        }

        @Override
        public void bindView(IndexModule.ModuleItem moduleItem) {
            super.bindView(moduleItem);
            // Runs after super.bindView so the title overwrites the space-joined tags the parent
            // just wrote.
            binding.tag.setText(moduleItem.getTitle());
        }
    }
}
