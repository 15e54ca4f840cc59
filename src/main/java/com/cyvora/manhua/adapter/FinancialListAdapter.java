/*
 * Shows a paged list of coin and bean transactions followed by one load-more row, kept together in
 * a LinkedList of typed wrappers. The type ordinal is the view type, which routes creation and
 * binding to an item holder or the shared load-more holder. addDataList takes off the footer,
 * appends a page and puts the footer back; clearCache empties everything; changeLoadMoreStatus
 * updates the footer in place. The first item row can show a link that opens the coin rules
 * screen.
 */
package com.cyvora.manhua.adapter;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvora.manhua.activity.CoinRulesActivity;
import com.cyvora.manhua.adapter.viewholder.LoadMoreViewHolder;
import com.cyvora.manhua.databinding.FinancialItemBinding;
import com.cyvora.manhua.model.bean.FinancialBean;
import com.cyvora.manhua.model.bean.ListMoreWrapper;
import com.cyvora.manhua.model.bean.LoadMore;

import java.util.LinkedList;
import java.util.List;

public class FinancialListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LinkedList<ListMoreWrapper<FinancialBean>> mList = new LinkedList<>();

    /**
     * A single footer wrapper reused across pages, so its LoadMore status carries over when it is
     * removed and added back.
     */
    ListMoreWrapper<FinancialBean> loadMore = new ListMoreWrapper<>(new LoadMore());

    public FinancialListAdapter() {
        mList.add(loadMore);
    }

    public void addDataList(List<ListMoreWrapper<FinancialBean>> list) {
        // Takes the footer off before appending so it stays the last row.
        if (mList.size() > 0 && mList.getLast().type == ListMoreWrapper.Type.load_more) {
            mList.removeLast();
        }
        mList.addAll(list);

        // After clearCache, an empty page leaves the list empty with no footer; any non-empty
        // result gets the footer again.
        if (mList.size() > 0)
            mList.add(loadMore);
        notifyDataSetChanged();
    }

    /**
     * Also removes the load-more row and notifies. The next addDataList adds the load-more
     * row back.
     */
    public void clearCache() {
        if (!mList.isEmpty()) {
            mList.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == ListMoreWrapper.Type.item.ordinal()) {
            FinancialItemBinding mainItemBinding = FinancialItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            holder = new ItemHolder(mainItemBinding);
        } else if (viewType == ListMoreWrapper.Type.load_more.ordinal()) {
            holder = LoadMoreViewHolder.getLoadMoreViewHolder(parent.getContext());
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        return mList.get(position).type.ordinal();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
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
        // The empty check is needed because clearCache can leave no rows, and getLast on an empty
        // LinkedList throws NoSuchElementException.
        if (!mList.isEmpty() && mList.getLast().type == ListMoreWrapper.Type.load_more) {
            mList.getLast().loadMore.setStatus(status);
            notifyItemChanged(mList.size() - 1);
        }
    }


    private static class ItemHolder extends RecyclerView.ViewHolder {
        private FinancialItemBinding binding;

        ItemHolder(FinancialItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bindView(FinancialBean item, int position) {

            binding.title.setText(item.getSubject());
            // An empty coin field marks a bean entry, shown with a plus sign and no tags;
            // otherwise coins are shown, with tags added when is_first or is_coupon equals 1. Both
            // set gives "(首充) (优惠券)".
            if (TextUtils.isEmpty(item.getCoin())) {
                binding.subtitle.setText("+" + item.getBean() + "金豆");
                binding.subTag.setText("");
            } else {
                binding.subtitle.setText(item.getCoin() + "金币");
                String sub = "";
                int num = item.getIs_first();
                if (num == 1) {
                    sub += "(首充)";
                }
                num = item.getIs_coupon();
                if (num == 1) {
                    sub += " (优惠券)";
                }
                binding.subTag.setText(sub);
            }
            // Entries without an expiry show their creation time; entries with one show the expiry
            // with a prefix.
            if (TextUtils.isEmpty(item.getExpire_time())) {
                binding.time.setText(item.getCreate_time());
            } else {
                // Only the row at position 0 shows the underlined rules link; the footer is kept
                // last, so position 0 is the first data row whenever an ItemHolder is bound there.
                if (position == 0) {
                    binding.rule.setVisibility(View.VISIBLE);
                    // setFlags replaces the paint's flags with the underline flag alone.
                    binding.rule.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    binding.rule.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            CoinRulesActivity.start(binding.getRoot().getContext());
                        }
                    });
                } else {
                    binding.rule.setVisibility(View.GONE);
                }
                binding.time.setText("有效期：" + item.getExpire_time());
            }
        }
    }

}
