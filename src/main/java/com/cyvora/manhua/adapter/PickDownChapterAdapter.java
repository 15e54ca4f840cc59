/*
 * Binds a list of Chapter items to small tiles used to pick chapters for download. Each tile shows
 * the chapter's number and a background for the cached, selected or default state. A view switcher
 * shows either the cached mark or a lock icon. The adapter keeps the caller's list as given and
 * passes each tile tap, as a position, to the OnItemClickListener it was built with; toggling
 * selection and refreshing the grid are left to that caller.
 */
package com.cyvora.manhua.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvora.manhua.R;
import com.cyvora.manhua.databinding.PickDownItemBinding;
import com.cyvora.manhua.model.bean.Chapter;

import java.util.List;

/**
 * 下载选集界面的选集视图adapter
 */
public class PickDownChapterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private List<Chapter> list;
    private OnItemClickListener onItemClickListener;


    public PickDownChapterAdapter(List<Chapter> list, OnItemClickListener listener) {

        this.list = list;
        this.onItemClickListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        PickDownItemBinding itemBinding = PickDownItemBinding.inflate(LayoutInflater.from(parent.getContext()));
        return new PickDownChapterAdapter.ItemViewHolder(itemBinding, onItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder)holder).bindView(list.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the grid shows no tiles instead of failing.
        return list == null ? 0 : list.size();
    }

    private static class ItemViewHolder extends RecyclerView.ViewHolder{

        private OnItemClickListener onItemClickListener;
        PickDownItemBinding binding;

        ItemViewHolder(PickDownItemBinding itemBinding, OnItemClickListener listener) {
            super(itemBinding.getRoot());
            binding = itemBinding;
            this.onItemClickListener = listener;

        }

        /**
         * Every visual property is set on each call because holders are reused across positions;
         * the switcher is hidden first, and only the cached branch or the buy-state branch makes
         * it visible again.
         */
        void bindView(Chapter item, int pos) {

            // 先把控制缓存标先隐藏起来
            binding.viewSwitcher.setVisibility(View.GONE);

            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(pos);
                }
            };
            // Cached chapters get no click listener, so taps on them never reach the listener;
            // other tiles report the position captured at this bind.
            if(!item.isCached){
                itemView.setOnClickListener(onClickListener);
            }else{
                itemView.setOnClickListener(null);
            }

            // 根据添加状态做appearance处理

            if(item.isCached){
                binding.fakeItemRoot.setBackgroundResource(R.drawable.shape_chapter_cached);
                binding.tvNumber.setTextColor(Color.parseColor("#808080"));
                binding.viewSwitcher.setVisibility(View.VISIBLE);
                binding.viewSwitcher.setDisplayedChild(1);
            }else if(item.isSelected){ // 优先级第二显示选中状态
                binding.fakeItemRoot.setBackgroundResource(R.drawable.shape_chapter_selected);
                binding.tvNumber.setTextColor(Color.WHITE);
            }else{ // 第三显示默认状态
                binding.fakeItemRoot.setBackgroundResource(R.drawable.shape_chapter_normal);
                binding.tvNumber.setTextColor(Color.parseColor("#333333"));
            }

            binding.tvNumber.setText(item.getChapter_px() + "");
            // This check runs after the state branches, so a chapter that is cached and also has
            // buy state 1 ends with the switcher on child 0 and the lock icon, not on child 1.
            if(item.getChapterBuyState() == 1){
                binding.viewSwitcher.setVisibility(View.VISIBLE);
                binding.viewSwitcher.setDisplayedChild(0);
                // 如果章节是被选中状态，则显示白色锁icon，未被选中则显示灰色的
                if(item.isSelected){
                    binding.lockStatus.setImageResource(R.mipmap.down_lock_white_12dp);
                }else{
                    binding.lockStatus.setImageResource(R.mipmap.down_lock_12dp);
                }
            }

        }
    }

    /**
     * Receives the adapter position of a tapped chapter that is not cached.
     */
    public interface OnItemClickListener {

        void onItemClick(int position);

    }
}
