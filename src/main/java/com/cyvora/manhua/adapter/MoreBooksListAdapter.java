/*
 * Shows a list of novel entries followed by a single load-more row at the bottom. The constructor
 * puts the load-more wrapper in the list, and addDataList keeps it last by taking it off,
 * appending the new unseen items, and putting it back. changeLoadMoreStatus then updates only that
 * last row. View types are the ordinals of the wrapper's type enum: getItemViewType returns one,
 * and onCreateViewHolder matches it to pick the holder.
 */
package com.cyvora.manhua.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvora.manhua.GlideApp;
import com.cyvora.manhua.R;
import com.cyvora.manhua.activity.NovelDetailActivity;
import com.cyvora.manhua.activity.NovelReaderActivity;
import com.cyvora.manhua.adapter.viewholder.LoadMoreViewHolder;
import com.cyvora.manhua.databinding.NovelListItemBinding;
import com.cyvora.manhua.model.bean.BaseNovel;
import com.cyvora.manhua.model.bean.ClassItem;
import com.cyvora.manhua.model.bean.LoadMore;
import com.cyvora.manhua.model.bean.MoreBooksItemWrapper;
import com.cyvora.manhua.model.bean.PurchasedWrapper;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class MoreBooksListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the rows in display order. The load-more wrapper added in the constructor stays as the
     * last element, because addDataList re-adds it and clearCache never removes it.
     */
    private LinkedList<MoreBooksItemWrapper> mList;

    public MoreBooksListAdapter() {
        mList = new LinkedList<>();
        mList.add(new MoreBooksItemWrapper(new LoadMore()));
    }

    public void addDataList(List<MoreBooksItemWrapper> list) {
        // The load-more row is taken off the end so the new items are inserted before it. It is
        // appended again after the loop.
        MoreBooksItemWrapper loadMore = mList.pollLast();
        for (MoreBooksItemWrapper item : list) {
            // Items already present, as judged by the wrapper's equals, are skipped. Each check
            // scans the whole list, so duplicates within the same batch are also dropped.
            if (!mList.contains(item)) {
                mList.add(item);
            }
        }

        mList.add(loadMore);
        notifyDataSetChanged();
    }

    /**
     * Removes every item-type wrapper but keeps the load-more row, so the list never becomes
     * empty. There is no notify call here, so the screen only changes on a later notify, such as
     * the one in addDataList.
     */
    public void clearCache() {
        if (mList != null && mList.size() > 1) {
            Iterator<MoreBooksItemWrapper> iterator = mList.iterator();
            while (iterator.hasNext()) {
                MoreBooksItemWrapper item = iterator.next();
                if (item.type == MoreBooksItemWrapper.Type.item) {
                    iterator.remove();
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        // viewType is the ordinal that getItemViewType returned for this position. A value that
        // matches neither branch leaves holder null.
        if (viewType == PurchasedWrapper.Type.item.ordinal()) {
            NovelListItemBinding binding = NovelListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            holder = new ItemHolder(binding);
        } else if (viewType == PurchasedWrapper.Type.load_more.ordinal()) {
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
        // The holder class decides which payload is read from the wrapper: the ClassItem for novel
        // rows, or the LoadMore for the footer.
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


    private static class ItemHolder extends RecyclerView.ViewHolder {

        private NovelListItemBinding binding;

        ItemHolder(NovelListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Binding does nothing when classItem is null. Otherwise it fills the cover, text and both
         * click listeners. The listeners are set again on every bind, so a recycled holder always
         * opens the novel it currently shows.
         */
        void bindView(final ClassItem classItem) {
            if (classItem != null) {
                // Glide shows the same placeholder image while the cover loads and when the load
                // fails.
                GlideApp.with(itemView.getContext())
                        .load(classItem.getBook_unruly())
                        .placeholder(R.mipmap.placeholder220x290)
                        .error(R.mipmap.placeholder220x290)
                        .into(binding.homeGridIcon);
                binding.author.setText(classItem.getBook_author());
                binding.brief.setText(classItem.getBook_intro());
                binding.title.setText(classItem.getBook_name());
                binding.open.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The open button goes straight to the reader, while a tap anywhere else
                        // on the row opens the detail screen.
                        NovelReaderActivity.start(itemView.getContext(), new BaseNovel(classItem), null);
                    }
                });

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NovelDetailActivity.start(itemView.getContext(), new BaseNovel(classItem));
                    }
                });
            }
        }
    }

    public void changeLoadMoreStatus(LoadMore.Status status) {
        // The status changes only if the last element really is the load-more row.
        // notifyItemChanged on the last index redraws just that footer, not the whole list.
        if (mList.getLast().type == MoreBooksItemWrapper.Type.load_more) {
            mList.getLast().loadMore.setStatus(status);
            notifyItemChanged(mList.size() - 1);
        }
    }
}
