/*
 * Lists reply notifications, each wrapped in a ListMoreWrapper, with one trailing load-more row.
 * The lifecycle is the same as the other list adapters: the constructor seeds the load-more row,
 * addDataList inserts new unseen items before it, clearCache drops the items, and
 * changeLoadMoreStatus redraws the footer. Taps on item rows go to an optional listener, along
 * with the row's current adapter position. Each row is styled by its read state (msg_state) and by
 * whether the post or the reply is marked deleted.
 */
package com.cyvora.manhua.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvora.manhua.GlideApp;
import com.cyvora.manhua.R;
import com.cyvora.manhua.adapter.viewholder.LoadMoreViewHolder;
import com.cyvora.manhua.databinding.NewCommentItemBinding;
import com.cyvora.manhua.model.bean.ListMoreWrapper;
import com.cyvora.manhua.model.bean.LoadMore;
import com.cyvora.manhua.model.bean.MyMessageItemWrapper;
import com.cyvora.manhua.model.bean.NewReply;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class NewCommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Rows in display order, with the load-more wrapper always kept as the last element.
     */
    private LinkedList<ListMoreWrapper<NewReply>> mList;

    public interface OnListItemClickListener {
        void onItemClick(NewReply item, int pos);
    }

    private OnListItemClickListener listClickListener;

    public void setListClickListener(OnListItemClickListener listClickListener) {
        this.listClickListener = listClickListener;
    }

    public NewCommentsAdapter() {
        mList = new LinkedList<>();
        // The raw ListMoreWrapper constructor builds the load-more footer that addDataList and
        // changeLoadMoreStatus expect at the end of the list.
        mList.add(new ListMoreWrapper(new LoadMore()));
    }

    public void clearCache() {
        if (mList != null && mList.size() > 1) {
            Iterator<ListMoreWrapper<NewReply>> iterator = mList.iterator();
            while (iterator.hasNext()) {
                ListMoreWrapper<NewReply> item = iterator.next();
                if (item.type == ListMoreWrapper.Type.item) {
                    iterator.remove();
                }
            }
        }
    }

    public void addDataList(List<ListMoreWrapper<NewReply>> list) {
        // The footer is detached so the new replies land before it, and it is re-appended after
        // the loop.
        ListMoreWrapper<NewReply> loadMore = mList.pollLast();
        for (ListMoreWrapper<NewReply> item : list) {
            if (!mList.contains(item)) {
                mList.add(item);
            }
        }

        mList.add(loadMore);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        // viewType values are compared against MyMessageItemWrapper ordinals. An unmatched value
        // returns a null holder.
        if (viewType == MyMessageItemWrapper.Type.item.ordinal()) {
            NewCommentItemBinding binding = NewCommentItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            holder = new ItemHolder(binding);
        } else if (viewType == MyMessageItemWrapper.Type.load_more.ordinal()) {
            holder = LoadMoreViewHolder.getLoadMoreViewHolder(parent.getContext());
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        return mList.get(position).type.ordinal();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemHolder) {
            final NewReply item = mList.get(position).item;
            // A null reply returns early, so neither the listener nor the content is rebound.
            if (item == null) {
                return;
            }
            final ItemHolder itemHolder = (ItemHolder) holder;
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listClickListener != null) {
                        // getAdapterPosition is read when the tap happens, not when the row is
                        // bound, so the position still reflects any inserts made since binding.
                        listClickListener.onItemClick(item, itemHolder.getAdapterPosition());
                    }
                }
            });
            itemHolder.bindView(mList.get(position).item);

        } else if (holder instanceof LoadMoreViewHolder) {
            ((LoadMoreViewHolder) holder).bindView(mList.get(position).loadMore);
            // The footer gets a light grey background, set again on every bind.
            holder.itemView.setBackgroundColor(Color.parseColor("#f5f5f5"));
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    private static class ItemHolder extends RecyclerView.ViewHolder {

        private NewCommentItemBinding binding;

        ItemHolder(NewCommentItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bindView(NewReply item) {
            // msg_state 1 gets dark text and a visible dot. Every other value gets grey text and
            // hides the dot.
            if (item.getMsg_state() == 1) {
                binding.title.setTextColor(Color.parseColor("#333333"));
                binding.subtitle.setTextColor(Color.parseColor("#666666"));
                binding.conmnewsDot.setVisibility(View.VISIBLE);
                binding.userName.setTextColor(Color.parseColor("#333333"));
            } else {
                binding.title.setTextColor(Color.parseColor("#999999"));
                binding.subtitle.setTextColor(Color.parseColor("#999999"));
                binding.conmnewsDot.setVisibility(View.GONE);
                binding.userName.setTextColor(Color.parseColor("#999999"));
            }

            NewReply.ReplyBean replyBean = item.getReply();
            if (replyBean != null) {
                // The pending Glide request on the icon is cleared before the new load. This stops
                // a recycled view from later showing the previous row's avatar.
                GlideApp.with(itemView.getContext()).clear(binding.icon);
                GlideApp.with(itemView.getContext())
                        .load(replyBean.getUser_avatar().getUser_img())
                        .placeholder(R.mipmap.me_icon_head)
                        .centerCrop()
                        .error(R.mipmap.me_icon_head).into(binding.icon);
                binding.userName.setText(replyBean.getUser_avatar().getUser_name());
                binding.title.setText(replyBean.getReply_content());
                // This subtitle text is overwritten by the deletion check below, which sets it in
                // both branches.
                binding.subtitle.setText(item.getPost().getPost_content());
                binding.time.setText(item.getCreate_time());

                // post_del 1 shows the deletion text with strike-through. setFlags replaces all
                // paint flags, so the else branch resets the paint to anti-alias only and removes
                // any strike-through left by a recycled view.
                if (item.getPost().getPost_del() == 1) {
                    binding.subtitle.setText("评论已删除");
                    binding.subtitle.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    binding.subtitle.setText(item.getPost().getPost_content());
                    binding.subtitle.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
                }
                // The same deletion rule applies to the reply text in the title, using reply_del.
                if (replyBean.getReply_del()==1) {
                    binding.title.setText("评论已删除");
                    binding.title.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    binding.title.setText(replyBean.getReply_content());
                    binding.title.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
                }
            }
        }
    }

    public void changeLoadMoreStatus(LoadMore.Status status) {
        // The footer status is updated only if the last element is the load-more row.
        // notifyItemChanged on the last index redraws that row alone.
        if (mList.getLast().type == ListMoreWrapper.Type.load_more) {
            mList.getLast().loadMore.setStatus(status);
            notifyItemChanged(mList.size() - 1);
        }
    }
}
