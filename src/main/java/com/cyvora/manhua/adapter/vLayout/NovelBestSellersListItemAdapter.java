/*
 * Renders a ranked best-seller list of novels as a vLayout linear section. Each row shows its
 * 1-based rank on a badge, the book name and the author, and opens the novel detail screen when
 * tapped. setData keeps the caller's list reference without notifying the adapter, and
 * getItemCount reports zero until a list is set. Every position reports view type 8, matched in
 * onCreateViewHolder.
 */
package com.cyvora.manhua.adapter.vLayout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.cyvora.manhua.R;
import com.cyvora.manhua.activity.NovelDetailActivity;
import com.cyvora.manhua.databinding.NovelBestsellersListItemBinding;
import com.cyvora.manhua.model.bean.ListItemNovel;

import java.util.List;

/**
 * <p>
 * 专业 出畅销榜
 */
public class NovelBestSellersListItemAdapter extends DelegateAdapter.Adapter<NovelBestSellersListItemAdapter.ViewHolder> {
    /**
     * This is the caller's own list, not a copy; later changes to it show once the adapter is
     * notified.
     */
    private List<ListItemNovel> data;
    private LinearLayoutHelper mHelper = new LinearLayoutHelper();

    public NovelBestSellersListItemAdapter(Context context) {
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == 8) {
            NovelBestsellersListItemBinding binding = NovelBestsellersListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new ViewHolder(binding);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The adapter position doubles as the rank, so rows must be in best-seller order in data.
        holder.bindView(data.get(position), position);
    }

    @Override
    public int getItemViewType(int position) {
        return 8;
    }

    @Override
    public int getItemCount() {
        // Null data means an empty section, so onBindViewHolder never reaches data.get on null.
        return data == null ? 0 : data.size();
    }

    public void setData(List<ListItemNovel> data) {
        this.data = data;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        NovelBestsellersListItemBinding binding;

        public ViewHolder(NovelBestsellersListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        private void bindView(final ListItemNovel sellingBean, int pos) {
            // Position 0 gives rank 1 with the pink badge, 1 blue, 2 green, and position 3 (rank
            // 4) or later gray. Each branch sets a background, so a recycled row never keeps
            // another rank's badge.
            int i = pos + 1;
            // Converted to a String because TextView.setText(int) would treat the number as a
            // resource id.
            binding.itemNo.setText(i + "");
            if (i == 1) binding.itemNo.setBackgroundResource(R.mipmap.pink_rank_icon);
            else if (i == 2) binding.itemNo.setBackgroundResource(R.mipmap.blue_rank_icon);
            else if (i == 3) binding.itemNo.setBackgroundResource(R.mipmap.green_rank_icon);
            else binding.itemNo.setBackgroundResource(R.mipmap.gray_rank_icon);

            binding.title.setText(sellingBean.getBook_name());
            binding.author.setText(sellingBean.getBook_author());

            // Replaced on every bind, so the captured item always matches the row's current
            // content.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NovelDetailActivity.start(itemView.getContext(), sellingBean);
                }
            });

        }
    }
}
