/*
 * Shows a book's chapters in a RecyclerView, one row per Chapter, and reports row clicks to an
 * OnItemClickListener by position. Each row shows the chapter name, a lock or unlock tag chosen by
 * buy state, and, for books other than novels, a remote tag on chapters that are not cached. The
 * list is kept by reference, so changes made by its owner appear once the adapter is notified.
 */
package com.cyvora.manhua.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvora.manhua.Constants;
import com.cyvora.manhua.R;
import com.cyvora.manhua.databinding.CategoryChapterItemBinding;
import com.cyvora.manhua.model.bean.Chapter;

import java.util.List;

public class CategoryChapterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    public interface OnItemClickListener{
        void onItemClick(int position);
    }

    private List<Chapter> list;
    private OnItemClickListener onItemClickListener;
    /**
     * Compared with Constants.type_novel to decide whether the remote tag can ever show.
     */
    private int bType;

    public CategoryChapterAdapter(List<Chapter> list, OnItemClickListener onItemClickListener, int bType){
        this.list=list;
        this.onItemClickListener=onItemClickListener;
        this.bType=bType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Inflating against the parent without attaching lets the row take its layout params from
        // the RecyclerView.
        CategoryChapterItemBinding itemBinding = CategoryChapterItemBinding.inflate(LayoutInflater.from(parent.getContext()),parent,false);
        // bindView uses the binding, so setDataBinding must run before the holder is bound.
        ItemViewHolder itemViewHolder = new ItemViewHolder(itemBinding.getRoot(), onItemClickListener, bType);
        itemViewHolder.setDataBinding(itemBinding);
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ((ItemViewHolder) viewHolder).bindView(list.get(i),i);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return list==null ? 0:list.size();
    }

    private static class ItemViewHolder extends RecyclerView.ViewHolder{
        private CategoryChapterItemBinding itemBinding;
        private OnItemClickListener onItemClickListener;
        private int bType;

        /**
         * Defaults the book type to Constants.type_comic.
         */
        ItemViewHolder(View itemView, OnItemClickListener onItemClickListener) {
            this(itemView, onItemClickListener, Constants.type_comic);
        }

        ItemViewHolder(View itemView, OnItemClickListener onItemClickListener, int bType) {
            super(itemView);
            this.onItemClickListener=onItemClickListener;
            this.bType=bType;
        }

        void setDataBinding(CategoryChapterItemBinding itemBinding){
            this.itemBinding=itemBinding;
        }

        void bindView(final Chapter item, final int pos){
            // The position handed to the listener is the one given at bind time.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(pos);
                }
            });
            itemBinding.chapterTitle.setText(item.getChapterName());
            // Buy state 1 shows the lock icon and 2 the unlock icon, both on child 0; any other
            // value switches to child 1 and leaves the lock tag's visibility unchanged.
            if(item.getChapterBuyState()==1){
                itemBinding.viewSwitcher.setDisplayedChild(0);
                itemBinding.categoryLockTag.setVisibility(View.VISIBLE);
                itemBinding.categoryLockTag.setImageResource(R.mipmap.category_lock);
            }else if(item.getChapterBuyState()==2){
                itemBinding.viewSwitcher.setDisplayedChild(0);
                itemBinding.categoryLockTag.setVisibility(View.VISIBLE);
                itemBinding.categoryLockTag.setImageResource(R.mipmap.category_unlock);
            }else{
                itemBinding.viewSwitcher.setDisplayedChild(1);
            }

            // Novels never show the remote tag; other types show it only while the chapter is not
            // cached.
            if(bType==Constants.type_novel){
                itemBinding.categoryRemoteTag.setVisibility(View.GONE);
            }else{
                if(item.isCached){
                    itemBinding.categoryRemoteTag.setVisibility(View.GONE);
                }else{
                    itemBinding.categoryRemoteTag.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
