/*
 * RecyclerView adapter that shows consumption records as item rows followed by one load-more
 * footer row. addDataList appends each page and keeps the single shared footer wrapper at the end.
 * changeLoadMoreStatus updates that footer's status and redraws only that row. getItemViewType
 * returns enum ordinals, which onCreateViewHolder maps back to holder classes.
 */
package com.cyvora.manhua.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cyvora.manhua.adapter.viewholder.LoadMoreViewHolder;
import com.cyvora.manhua.databinding.ConsumptionItemBinding;
import com.cyvora.manhua.model.bean.ConsumptionItem;
import com.cyvora.manhua.model.bean.ConsumptionWrapper;
import com.cyvora.manhua.model.bean.LoadMore;
import com.cyvora.manhua.model.bean.PurchasedWrapper;

import java.util.LinkedList;
import java.util.List;

/**
 * 消费记录
 */

public class ConsumptionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LinkedList<ConsumptionWrapper> mList;
    /**
     * One footer wrapper is reused for every page, so the status set on it carries across
     * addDataList calls.
     */
    ConsumptionWrapper loadMore;

    public ConsumptionListAdapter() {
        mList = new LinkedList<>();
        loadMore = new ConsumptionWrapper(new LoadMore());
    }

    public void addDataList(List<ConsumptionWrapper> list) {
        // The footer is removed before appending so that it ends up last again. For example, [a,
        // b, footer] plus [c] becomes [a, b, c, footer]. If both the current list and the new page
        // are empty, no footer is added.
        if (mList.size() > 0) {
            if (mList.getLast().type == ConsumptionWrapper.Type.load_more) {
                mList.removeLast();
            }
        }
        mList.addAll(list);
        if (mList.size() > 0) {
            mList.add(loadMore);
        }
        notifyDataSetChanged();
    }

    /**
     * No notify call is made here, so the view keeps its old rows until addDataList or another
     * notify runs.
     */
    public void clearCache() {
        if (!mList.isEmpty()) mList.clear();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // A viewType that matches neither ordinal leaves the holder null.
        if (viewType == PurchasedWrapper.Type.item.ordinal()) {
             ConsumptionItemBinding binding = ConsumptionItemBinding.inflate(LayoutInflater.from(parent.getContext()));
             viewHolder = new ItemHolder(binding);
        } else if (viewType == ConsumptionWrapper.Type.load_more.ordinal()) {
            viewHolder = LoadMoreViewHolder.getLoadMoreViewHolder(parent.getContext());
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        return mList.get(position).type.ordinal();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemHolder) {
            ((ItemHolder) holder).bindView(mList.get(position).item);
        } else if (holder instanceof LoadMoreViewHolder) {
            ((LoadMoreViewHolder) holder).bindView(mList.get(position).loadMore);
        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void changeLoadMoreStatus(LoadMore.Status status) {
        // Needs more than one row, so a list holding only the footer is left untouched.
        if (mList.size() > 1) {
            if (mList.getLast().type == ConsumptionWrapper.Type.load_more) {
                mList.getLast().loadMore.setStatus(status);
                notifyItemChanged(mList.size() - 1);
            }
        }
    }

    private static class ItemHolder extends RecyclerView.ViewHolder {
        private ConsumptionItemBinding binding;

        ItemHolder(ConsumptionItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bindView(ConsumptionItem item) {
            String money;
            // A cb_type of 1 labels the amount 金币 and any other value labels it 金豆. For example,
            // coin_bean 30 with cb_type 1 shows "-30金币".
            if (item.getCb_type() == 1) {
                money = "金币";
            } else {
                money = "金豆";
            }
            binding.coin.setText("-" + item.getCoin_bean() + money);
            binding.subtitle.setText(item.getChapter_name());
            binding.title.setText(item.getBook_name());
            binding.time.setText(item.getCreate_time());
        }
    }
}
