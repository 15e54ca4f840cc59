/*
 * Shows a weekly ranking of books or novels in a RecyclerView, with each row's rank image taken
 * from its position. Callers supply already wrapped rows through addDataList, which skips
 * duplicates and may include a load-more row that changeLoadMoreStatus then updates. Tapping a row
 * opens a novel or book detail screen depending on the type given to the constructor.
 */
package com.cyvora.manhua.adapter;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvora.manhua.Constants;
import com.cyvora.manhua.GlideApp;
import com.cyvora.manhua.R;
import com.cyvora.manhua.activity.BookDetailActivity;
import com.cyvora.manhua.activity.NovelDetailActivity;
import com.cyvora.manhua.adapter.viewholder.LoadMoreViewHolder;
import com.cyvora.manhua.databinding.WeeklyHotItemBinding;
import com.cyvora.manhua.model.bean.BaseNovel;
import com.cyvora.manhua.model.bean.ListMoreWrapper;
import com.cyvora.manhua.model.bean.LoadMore;
import com.cyvora.manhua.model.bean.PurchasedWrapper;
import com.cyvora.manhua.model.bean.WeeklyHotItem;
import com.cyvora.manhua.util.StringUtils;

import java.util.LinkedList;
import java.util.List;

public class WeeklyRankingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows in order. This adapter never adds a load-more row itself, so one exists only if a
     * caller passes it in addDataList.
     */
    private LinkedList<ListMoreWrapper<WeeklyHotItem>> mList = new LinkedList<>();
    private int bType;

    public WeeklyRankingAdapter(int bType) {
        this.bType = bType;
    }

    /**
     * Appends each wrapper not already present (by equals) at the end, with no load-more row to
     * move, then refreshes the whole list.
     */
    public void addDataList(List<ListMoreWrapper<WeeklyHotItem>> list) {
        for (ListMoreWrapper<WeeklyHotItem> wrapper : list) {
            if (!mList.contains(wrapper)) {
                mList.add(wrapper);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Empties the list entirely, load-more rows included, without notifying the RecyclerView.
     */
    public void clearCache() {
        if (!mList.isEmpty()) {
            mList.clear();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == PurchasedWrapper.Type.item.ordinal()) {
            WeeklyHotItemBinding itemBinding = WeeklyHotItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            holder = new ItemHolder(itemBinding, bType);
        } else if (viewType == PurchasedWrapper.Type.load_more.ordinal()) {
            holder = LoadMoreViewHolder.getLoadMoreViewHolder(parent.getContext());
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // No header here, so positions map directly to list indices.
        return mList.get(position).type.ordinal();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The adapter position is passed along so the item holder can pick its rank image.
        if (holder instanceof ItemHolder) {
            ((ItemHolder) holder).bindView(mList.get(position).item, position);
        } else if (holder instanceof LoadMoreViewHolder) {
            ((LoadMoreViewHolder) holder).bindView(mList.get(position).loadMore);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void changeLoadMoreStatus(LoadMore.Status status) {
        // Acts only when a load-more row is last; with an empty list or a book row last, nothing
        // changes.
        if (!mList.isEmpty() && mList.getLast().type == ListMoreWrapper.Type.load_more) {
            mList.getLast().loadMore.setStatus(status);
            notifyItemChanged(mList.size() - 1);
        }
    }

    private static class ItemHolder extends RecyclerView.ViewHolder {
        private WeeklyHotItemBinding binding;
        private int bType;

        ItemHolder(WeeklyHotItemBinding binding, int bType) {
            super(binding.getRoot());
            this.binding = binding;
            this.bType = bType;
        }

        void bindView(final WeeklyHotItem item, int position) {
            if (item != null) {
                // Cancels a pending cover load on the recycled view before loading this book's
                // cover.
                GlideApp.with(itemView.getContext()).clear(binding.homeGridIcon);
                GlideApp.with(itemView.getContext())
                        .load(item.getBook_unruly())
                        .placeholder(R.mipmap.placeholder220x290)
                        .error(R.mipmap.placeholder220x290)
                        .into(binding.homeGridIcon);

                // Each tag is followed by one space, so tags A and B give A B with a trailing
                // space.
                StringBuilder sb = new StringBuilder();
                for (String s : item.getTags()) {
                    sb.append(s);
                    sb.append(" ");
                }
                // Author, then the popularity formatted by StringUtils.toSymbol.
                binding.author.setText(item.getBook_author() + " | 人气" + StringUtils.toSymbol(item.getPopularity()));
                binding.tags.setText(sb.toString());
                binding.title.setText(item.getBook_name());
                if (item.getEnd_state() == 1) {//完结状态
                    binding.lastChapterName.setText("完结共" + item.getChapter_px() + "话");
                } else {//更新状态
                    binding.lastChapterName.setText("更新至 第" + item.getChapter_px() + "话");
                }

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The novel type opens NovelDetailActivity with the item wrapped in a
                        // BaseNovel; any other type opens BookDetailActivity with the item itself.
                        if (bType == Constants.type_novel) {
                            NovelDetailActivity.start(itemView.getContext(), new BaseNovel(item));
                        } else {
                            BookDetailActivity.start(itemView.getContext(), item);
                        }
                    }
                });

                Resources res = itemView.getResources();
                // Rank images are looked up by name at runtime and numbered from 1: position 0
                // asks for search_paihang_1 and position 9 for search_paihang_10. getIdentifier
                // returns 0 when no such mipmap exists.
                int numberRes = res.getIdentifier("search_paihang_"+(1+position), "mipmap", itemView.getContext().getPackageName());
                // When there is no image for this rank, the view is cleared so a recycled row's
                // image does not remain.
                if (numberRes != 0) {
                    binding.numberImage.setImageResource(numberRes);

                } else {
                    binding.numberImage.setImageDrawable(null);
                }

            }
        }
    }
}
