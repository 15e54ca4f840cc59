/*
 * Builds a three-column cover grid of novels for a vLayout DelegateAdapter; each cell shows a
 * centre-cropped cover and the book name and opens the novel detail screen when tapped. Until
 * setNovels supplies a list, getItemCount reports defaultItemCount cells and onBindViewHolder
 * leaves them unbound, so three empty cells are laid out. setNovels keeps the caller's reference
 * and does not notify. Every position reports view type 6.
 */
package com.cyvora.manhua.adapter.vLayout;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.cyvora.manhua.GlideApp;
import com.cyvora.manhua.R;
import com.cyvora.manhua.activity.NovelDetailActivity;
import com.cyvora.manhua.databinding.NovelHomeGridBinding;
import com.cyvora.manhua.model.bean.PicNovel;
import com.cyvora.manhua.util.DensityUtil;

import java.util.List;

public class NovelGridAdapter extends DelegateAdapter.Adapter<NovelGridAdapter.ViewHolder> {
    private List<PicNovel> novels;
    /**
     * Used only while novels is null, as the number of cells to lay out before data arrives.
     */
    private int defaultItemCount = 3;
    /**
     * Built once; the constructor sets the gaps, padding and background, and onCreateLayoutHelper
     * returns this same instance.
     */
    private GridLayoutHelper mHelper = new GridLayoutHelper(3);

    public NovelGridAdapter(Context context) {
        // Only a 17dp vertical gap is set. The padding is 3dp on the left and right, 0 on top and
        // 15dp at the bottom.
        mHelper.setVGap(DensityUtil.dip2px(context, 17));
        int padding = DensityUtil.dip2px(context, 15);
        mHelper.setPadding(DensityUtil.dip2px(context, 3), 0, DensityUtil.dip2px(context, 3), padding);
        mHelper.setBgColor(Color.WHITE);
    }

    public void setNovels(List<PicNovel> novels) {
        this.novels = novels;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 6) {
            NovelHomeGridBinding binding = NovelHomeGridBinding.inflate(LayoutInflater.from(parent.getContext()));
            return new NovelGridAdapter.ViewHolder(binding);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // With no list set, the default-count cells are created but never bound.
        if (novels != null) holder.bindView(novels.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        return 6;
    }

    @Override
    public int getItemCount() {
        // Null novels gives 3 cells, a five-item list gives 5, and an empty list gives 0.
        return novels == null ? defaultItemCount : novels.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        NovelHomeGridBinding binding;

        public ViewHolder(NovelHomeGridBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bindView(final PicNovel picNovel) {
            // Cancels any load still running for the recycled ImageView before starting the new
            // one.
            GlideApp.with(itemView.getContext()).clear(binding.homeGridIcon);
            GlideApp.with(itemView.getContext())
                    .load(picNovel.getBook_unruly())
                    .placeholder(R.mipmap.placeholder220x290)
                    .centerCrop()
                    .error(R.mipmap.placeholder220x290)
                    .into(binding.homeGridIcon);
            binding.title.setText(picNovel.getBook_name());

            // Replaced on each bind so the captured novel matches the cell's current content.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NovelDetailActivity.start(itemView.getContext(),picNovel);
                }
            });
        }
    }
}
