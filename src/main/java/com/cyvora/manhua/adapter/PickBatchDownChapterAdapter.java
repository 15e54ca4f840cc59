/*
 * Groups a chapter list into consecutive batches of 30 and shows each batch as a tile labeled with
 * its first and last chapter numbers. The batches are built once, in the constructor.
 * getChapterBatches exposes the same list object so the caller can read or change the selection
 * state and then refresh. A tap on a tile reports the tile's position to the listener, but cached
 * batches are drawn in a distinct style and do not respond to taps.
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
import com.cyvora.manhua.model.bean.ChapterBatch;

import java.util.ArrayList;
import java.util.List;

public class PickBatchDownChapterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ChapterBatch> chapterBatches;
    /**
     * This is the number of chapters per batch. The last batch holds the remainder and may be
     * shorter.
     */
    private int batchSize = 30;

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    public List<ChapterBatch> getChapterBatches() {
        return chapterBatches;
    }

    /**
     * The listener is stored before grouping, and each view holder receives it when it is created.
     */
    public PickBatchDownChapterAdapter(List<Chapter> list, OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        this.chapterBatches = new ArrayList<>();
        group(list);
    }

    // Splits the chapters into batches of batchSize; a batch is selected when all its chapters are.
    private void group(List<Chapter> list) {
        // A null or empty list produces no batches, so getItemCount returns 0.
        if (list != null && !list.isEmpty()) {
            // The number of batches is the ceiling of size divided by batchSize. For example, 65
            // chapters give ceil(2.17) = 3 batches covering indices 0-30, 30-60 and 60-65.
            int size = Double.valueOf(Math.ceil(list.size() * 1.0 / batchSize)).intValue();
            if (size == 0) {
                size = 1;
            }

            for (int i = 0; i < size; i++) {
                ChapterBatch chapterBatch = new ChapterBatch();
                int endPosition = (i + 1) * batchSize;
                if (endPosition > list.size()) {
                    endPosition = list.size();
                }
                // A batch starts as selected and becomes unselected at the first unselected
                // chapter in its slice. The loop stops there.
                boolean isSelect = true;
                List<Chapter> chaptersInBatch = list.subList(batchSize * i, endPosition);
                for (Chapter chapter : chaptersInBatch) {
                    if (!chapter.isSelected) {
                        isSelect = false;
                        break;
                    }
                }
                // subList gives a view over the caller's list for the same index range that was
                // just checked.
                chapterBatch.initChapters(list.subList(batchSize * i, endPosition));
                chapterBatch.isSelected = isSelect;
                chapterBatches.add(chapterBatch);

            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PickDownItemBinding itemBinding = PickDownItemBinding.inflate(LayoutInflater.from(parent.getContext()));
        return new ItemViewHolder(itemBinding, onItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemVH = (ItemViewHolder) holder;
        // The bound position is passed along and captured by the click listener as the batch
        // index.
        itemVH.bindView(chapterBatches.get(position), position);
    }

    @Override
    public int getItemCount() {
        if (chapterBatches == null || chapterBatches.isEmpty()) {
            return 0;
        }
        return chapterBatches.size();
    }

    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        PickDownItemBinding binding;
        private OnItemClickListener onItemClickListener;

        ItemViewHolder(PickDownItemBinding itemBinding, OnItemClickListener onItemClickListener) {
            super(itemBinding.getRoot());
            this.binding = itemBinding;
            this.onItemClickListener = onItemClickListener;
        }

        void bindView(final ChapterBatch item, final int pos) {
            // The switcher is hidden first and shown again only for cached batches, so a recycled
            // holder does not keep it visible.
            binding.viewSwitcher.setVisibility(View.GONE);

            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // pos is the index captured when the tile was bound, and it indexes into
                    // chapterBatches.
                    onItemClickListener.onItemClick(pos);

                }
            };

            // Cached batches get a null listener, which also removes any listener left from a
            // previous bind of this holder.
            if (!item.isCached) {
                itemView.setOnClickListener(clickListener);
            } else {
                itemView.setOnClickListener(null);
            }

            // The cached style takes precedence over the selected style, and the switcher then
            // shows its second child.
            if (item.isCached) {
                binding.fakeItemRoot.setBackgroundResource(R.drawable.shape_chapter_cached);
                binding.tvNumber.setTextColor(Color.parseColor("#808080"));
                binding.viewSwitcher.setVisibility(View.VISIBLE);
                binding.viewSwitcher.setDisplayedChild(1);
            } else if (item.isSelected) {
                binding.fakeItemRoot.setBackgroundResource(R.drawable.shape_chapter_selected);
                binding.tvNumber.setTextColor(Color.WHITE);
            } else {
                binding.fakeItemRoot.setBackgroundResource(R.drawable.shape_chapter_normal);
                binding.tvNumber.setTextColor(Color.parseColor("#333333"));
            }
            int start = 0;
            int end = 0;
            // The label uses the chapter_px of the batch's first and last chapters, for example
            // "31-60". A batch with no chapters shows "0-0".
            if (item.getChapters() != null && item.getChapters().size() > 0) {
                start = item.getChapters().get(0).getChapter_px();
                end = item.getChapters().get(item.getChapters().size()-1).getChapter_px();
            }
            binding.tvNumber.setText(start + "-" + end);
        }
    }
}
