/*
 * Lists system notices in a RecyclerView followed by a load-more row that the constructor places
 * and the other methods keep last. addDataList inserts new notices ahead of that row,
 * changeLoadMoreStatus updates it in place, and clearCache drops the notices while keeping it.
 * Each notice row is styled by its read state and reports clicks, with the row's current adapter
 * position, to an optional OnListItemClickListener.
 */
package com.cyvora.manhua.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvora.manhua.adapter.viewholder.LoadMoreViewHolder;
import com.cyvora.manhua.databinding.NoticeItemBinding;
import com.cyvora.manhua.model.bean.ListMoreWrapper;
import com.cyvora.manhua.model.bean.LoadMore;
import com.cyvora.manhua.model.bean.MyMessageItemWrapper;
import com.cyvora.manhua.model.bean.Notice;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class SystemNoticesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private OnListItemClickListener listClickListener;
    /**
     * Rows in order with a load-more wrapper last; the constructor adds it and clearCache keeps
     * it, which addDataList and changeLoadMoreStatus rely on.
     */
    private LinkedList<ListMoreWrapper<Notice>> mList = new LinkedList<>();

    public SystemNoticesAdapter() {
        mList.add(new ListMoreWrapper(new LoadMore()));
    }

    public void setListClickListener(OnListItemClickListener listClickListener) {
        this.listClickListener = listClickListener;
    }

    /**
     * Removes every notice row and keeps the load-more row; it runs only with more than one
     * element and does not notify the RecyclerView.
     */
    public void clearCache(){
        if(mList != null && mList.size() > 1){
            Iterator<ListMoreWrapper<Notice>> iterator = mList.iterator();
            while(iterator.hasNext()){
                ListMoreWrapper<Notice> wrapper = iterator.next();
                if(wrapper.type == ListMoreWrapper.Type.item){
                    iterator.remove();
                }
            }
        }
    }

    public void addDataList(List<ListMoreWrapper<Notice>> list) {
        // Takes whatever is last as the load-more row, appends wrappers not already present (by
        // equals), then puts that row back at the end. Example: [N1, more] plus [N1, N2] gives
        // [N1, N2, more] when the new N1 wrapper equals the stored one.
        ListMoreWrapper<Notice> loadMore = mList.pollLast();
        for (ListMoreWrapper<Notice> wrapper : list) {
            if (!mList.contains(wrapper)) {
                mList.add(wrapper);
            }
        }
        mList.add(loadMore);
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == MyMessageItemWrapper.Type.item.ordinal()) {
            NoticeItemBinding itemBinding = NoticeItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            holder = new ItemHolder(itemBinding);
        } else if (viewType == MyMessageItemWrapper.Type.load_more.ordinal()) {
            holder = LoadMoreViewHolder.getLoadMoreViewHolder(parent.getContext());
        }
        return holder;
    }


    @Override
    public int getItemViewType(int position) {
        // No header here, so adapter positions map directly to list indices.
        return mList.get(position).type.ordinal();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemHolder) {
            final Notice item = mList.get(position).item;
            if (item != null) {
                // The click listener is replaced on every bind, so a recycled row never reports
                // the notice it showed before.
                final ItemHolder itemHolder = (ItemHolder) holder;
                ((ItemHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The null check lets rows be tapped before setListClickListener is
                        // called; getAdapterPosition is read at click time, so the position
                        // reflects where the row is now rather than where it was bound.
                        if (listClickListener != null) {
                            listClickListener.onItemClick(item, itemHolder.getAdapterPosition());
                        }
                    }
                });
                ((ItemHolder) holder).bindView(mList.get(position).item);
            }
        } else if (holder instanceof LoadMoreViewHolder) {
            ((LoadMoreViewHolder) holder).bindView(mList.get(position).loadMore);
            // The load-more row gets a light grey background.
            holder.itemView.setBackgroundColor(Color.parseColor("#f5f5f5"));
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    public void changeLoadMoreStatus(LoadMore.Status status) {
        if (mList.getLast().type == ListMoreWrapper.Type.load_more) {
            mList.getLast().loadMore.setStatus(status);
            // The last element sits at position size - 1 since there is no header. getLast needs a
            // non-empty list, which holds while the load-more row stays in place.
            notifyItemChanged(mList.size() - 1);
        }
    }


    private static class ItemHolder extends RecyclerView.ViewHolder {
        private NoticeItemBinding binding;

        ItemHolder(NoticeItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bindView(Notice item) {
            // State 1 renders the notice with darker text and a visible dot; any other value greys
            // the text and hides the dot.
            if(item.getMsg_state()==1){
                binding.title.setTextColor(Color.parseColor("#333333"));
                binding.subtitle.setTextColor(Color.parseColor("#666666"));
                binding.conmnewsDot.setVisibility(View.VISIBLE);
                binding.userName.setTextColor(Color.parseColor("#333333"));
            }else{
                binding.title.setTextColor(Color.parseColor("#999999"));
                binding.subtitle.setTextColor(Color.parseColor("#999999"));
                binding.conmnewsDot.setVisibility(View.GONE);
                binding.userName.setTextColor(Color.parseColor("#999999"));
            }

            binding.time.setText(item.getCreate_time());
            binding.title.setText(item.getMessage().getMsg_title());
            binding.subtitle.setText(item.getMessage().getMsg_title());
        }
    }

    public interface OnListItemClickListener {
        void onItemClick(Notice item, int position);
    }
}
