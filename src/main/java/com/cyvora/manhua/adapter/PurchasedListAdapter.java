/*
 * Shows a paged list of purchased books followed by a single load-more footer row. The footer is
 * added when the adapter is built; each page passed to addDataList is inserted before it, and
 * changeLoadMoreStatus updates only that footer. View types are the ordinals of
 * PurchasedWrapper.Type, so onCreateViewHolder and getItemViewType must agree on that enum.
 * Tapping a row or its check-out view hands a BookBase holding the book's id and name to the
 * listener.
 */
package com.cyvora.manhua.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvora.manhua.GlideApp;
import com.cyvora.manhua.R;
import com.cyvora.manhua.adapter.viewholder.LoadMoreViewHolder;
import com.cyvora.manhua.databinding.PurchasedItemBinding;
import com.cyvora.manhua.model.bean.BookBase;
import com.cyvora.manhua.model.bean.LoadMore;
import com.cyvora.manhua.model.bean.PurchasedItem;
import com.cyvora.manhua.model.bean.PurchasedWrapper;

import java.util.LinkedList;
import java.util.List;

public class PurchasedListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Holds the book rows in display order, with the load-more wrapper kept as the last entry.
     */
    private LinkedList<PurchasedWrapper> mList = new LinkedList<>();

    private OnItemClickListener onItemClickListener;

    public PurchasedListAdapter(OnItemClickListener onItemClickListener){

        mList.add(new PurchasedWrapper(new LoadMore()));

        this.onItemClickListener = onItemClickListener;
    }

    public void addDataList(List<PurchasedWrapper> list){

        // The footer is taken off first so that new rows land before it, then it is added back at
        // the end; for example [A, footer] plus the page [A, B] gives [A, B, footer]. Duplicates
        // are skipped through contains, which relies on PurchasedWrapper's equals and scans the
        // whole list for each new entry.
        PurchasedWrapper purchasedWrapper = mList.pollLast();

        for(PurchasedWrapper commentWrapper : list){
            if(!mList.contains(commentWrapper)){
                mList.add(commentWrapper);
            }
        }

        mList.add(purchasedWrapper);

        // A full refresh is used because rows are inserted in the middle and the footer moves.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;

        if(viewType == PurchasedWrapper.Type.item.ordinal()){
            PurchasedItemBinding itemBinding = PurchasedItemBinding.inflate(LayoutInflater.from(parent.getContext()));
            holder = new PurchasedListAdapter.ItemHolder(itemBinding, onItemClickListener);
        }else if(viewType == PurchasedWrapper.Type.load_more.ordinal()){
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

        if(holder instanceof ItemHolder){
            ((ItemHolder) holder).bindView(mList.get(position).purchasedItem);
        }else if(holder instanceof LoadMoreViewHolder){
            ((LoadMoreViewHolder) holder).bindView(mList.get(position).loadMore);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void changeLoadMoreStatus(LoadMore.Status status){
        // Acts only when the last entry really is the footer, then redraws just that position.
        if(mList.getLast().type == PurchasedWrapper.Type.load_more){
            mList.getLast().loadMore.setStatus(status);
            notifyItemChanged(mList.size()-1);
        }
    }

    private static class ItemHolder extends RecyclerView.ViewHolder {
        private PurchasedItemBinding binding;

        private OnItemClickListener onItemClickListener;

        ItemHolder(PurchasedItemBinding binding, OnItemClickListener onItemClickListener) {
            super(binding.getRoot());
            this.binding = binding;
            this.onItemClickListener = onItemClickListener;
        }

        void bindView(final PurchasedItem purchasedItem){
            GlideApp.with(itemView.getContext()).load(purchasedItem.getBook().getBook_cover()).placeholder(R.mipmap.placeholder370x210).into(binding.classIcon);
            binding.chapterName.setText(purchasedItem.getBook().getBook_name());
            binding.totalChapter.setText("已经购买 " + purchasedItem.getChapter_num() + " 章节");
            binding.time.setText(purchasedItem.getLast_buy_time());
            View.OnClickListener onClickListener =  new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The BookBase is built only when the book is present; otherwise the tap is
                    // ignored.
                    PurchasedItem.BookBean bean = purchasedItem.getBook();
                    if(bean != null){
                        BookBase bookBase = new BookBase(bean.getId(), bean.getBook_name());
                        onItemClickListener.onClick(bookBase);
                    }
                }
            } ;
            // The same listener serves the check-out view and the whole row, so both lead to the
            // same book.
            binding.checkOut.setOnClickListener(onClickListener);

            itemView.setOnClickListener(onClickListener);
        }
    }

    public interface OnItemClickListener{
        void onClick(BookBase bookBase);
    }
}
