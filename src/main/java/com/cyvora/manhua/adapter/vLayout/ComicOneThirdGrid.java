/*
 * Provides a three-column grid section of comic module items for a vLayout DelegateAdapter. Each
 * cell shows a cover loaded with Glide, the book name and a space-joined tag line, and opens the
 * book detail screen when tapped. setList copies items into an adapter-owned list whose size
 * drives getItemCount. Every position reports view type 9, which onCreateViewHolder matches to
 * inflate the cell. The public ViewHolder and its bindView are also reused by ComicOneSecondGrid's
 * holder.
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
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.cyvora.manhua.GlideApp;
import com.cyvora.manhua.R;
import com.cyvora.manhua.activity.BookDetailActivity;
import com.cyvora.manhua.databinding.ComicThirdGridItemBinding;
import com.cyvora.manhua.model.bean.IndexModule;
import com.cyvora.manhua.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 漫画推荐 中推
 */
public class ComicOneThirdGrid extends DelegateAdapter.Adapter<ComicOneThirdGrid.ViewHolder> {
    public Context context;
    /**
     * Capacity 6 is only the starting size; the list grows to whatever setList supplies.
     */
    private ArrayList<IndexModule.ModuleItem> list = new ArrayList<>(6);

    public ComicOneThirdGrid(Context context) {
        this.context = context;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Three columns with 15dp horizontal and vertical gaps; the padding is 15dp on the left,
        // right and bottom, with no top padding.
        GridLayoutHelper mHelper = new GridLayoutHelper(3);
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
            case 9:
                ComicThirdGridItemBinding dataBinding = ComicThirdGridItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                // The cast works because inflating with the parent RecyclerView gives the root
                // layout params generated by its VirtualLayoutManager.
                VirtualLayoutManager.LayoutParams layoutParams = (VirtualLayoutManager.LayoutParams) dataBinding.getRoot().getLayoutParams();
                // Cell height is width divided by 0.58, so a 116px-wide cell is 200px tall, giving
                // a portrait cover shape.
                layoutParams.mAspectRatio = 0.58F;
                return new ComicOneThirdGrid.ViewHolder(dataBinding);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (holder != null && list != null) {
            // list.get is bounded by getItemCount, which returns list.size().
            holder.bindView(list.get(position));
        }
    }

    /**
     * Clears and refills the same list; calling notifyDataSetChanged afterwards is left to the
     * caller.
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
        // Paired with case 9 in onCreateViewHolder.
        return 9;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ComicThirdGridItemBinding binding;

        public ViewHolder(ComicThirdGridItemBinding itemBinding) {
            super(itemBinding.getRoot());
            binding = itemBinding;
        }

        public void bindView(final IndexModule.ModuleItem moduleItem) {
            // Cancels any request still pending on this recycled ImageView, so an earlier item's
            // cover cannot arrive after the new one.
            GlideApp.with(itemView.getContext()).clear(binding.homeGridIcon);
            // The same placeholder image is used while loading and when the load fails.
            GlideApp.with(itemView.getContext())
                    .load(moduleItem.getCover_img())
                    .placeholder(R.mipmap.placeholder220x290)
                    .error(R.mipmap.placeholder220x290)
                    .into(binding.homeGridIcon);
            binding.title.setText(moduleItem.getBook_name());
            List<String> tags = moduleItem.getTags();
            // With null tags the tag text is cleared, so a recycled view does not keep the previous
            // item's tags.
            if (tags != null) {
                // The capacity is only a hint. Each tag is followed by a space, so tags ["a", "b"]
                // produce "a b " with a trailing space.
                StringBuilder stringBuilder = new StringBuilder(moduleItem.getTags().size());
                for (String str : tags) {
                    stringBuilder.append(str).append(" ");
                }
                binding.tag.setText(stringBuilder);
            } else {
                binding.tag.setText("");
            }
            // The listener is replaced on every bind and captures the current item, so a recycled
            // cell opens the book it now shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BookDetailActivity.start(itemView.getContext(), moduleItem.getBookBase());
                }
            });


        }
    }
}
