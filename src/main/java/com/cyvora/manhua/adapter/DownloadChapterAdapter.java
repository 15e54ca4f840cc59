/*
 * Lists downloaded chapters, giving each row a status label, a progress bar and either a
 * start/read button or, in edit mode, a selection toggle. Holders do not change any state
 * themselves. Every tap is passed to the OnItemClickListener as a ButtonType plus the row
 * position. setEditMode rebinds every row so the switcher flips between the two buttons.
 */
package com.cyvora.manhua.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvora.manhua.R;
import com.cyvora.manhua.databinding.DownloadChapterItemBinding;
import com.cyvora.manhua.db.DBDownloadChapter;
import com.cyvora.manhua.model.bean.DBDownloadChapterWrapper;

import java.util.List;

public class DownloadChapterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * May be null, in which case getItemCount reports 0 rows.
     */
    private List<DBDownloadChapterWrapper> list;
    private OnItemClickListener onItemClickListener;
    private boolean isEditMode = false;

    public DownloadChapterAdapter(List<DBDownloadChapterWrapper> list, OnItemClickListener onItemClickListener) {
        this.list = list;
        this.onItemClickListener = onItemClickListener;
    }

    public void setEditMode(boolean editMode) {
        isEditMode = editMode;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the row's root layout params are not taken from the
        // RecyclerView.
        DownloadChapterItemBinding inflate = DownloadChapterItemBinding.inflate(LayoutInflater.from(parent.getContext()));
        ItemViewHolder itemViewHolder = new ItemViewHolder(inflate, onItemClickListener);
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder) holder).bindView(list.get(position), position, isEditMode);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        private DownloadChapterItemBinding binding;
        private OnItemClickListener onItemClickListener;

        ItemViewHolder(DownloadChapterItemBinding itemBinding, OnItemClickListener onItemClickListener) {
            super(itemBinding.getRoot());
            this.binding = itemBinding;
            this.onItemClickListener = onItemClickListener;
        }

        void bindView(final DBDownloadChapterWrapper item, final int pos, final boolean isEditMode) {
            // A new listener is made on each bind and attached to the row, the start button and
            // the check button. It decides what to report by the id of the tapped view.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.bt_start: { //重新下载或、播放、暂停
                            onItemClickListener.onItemClick(ButtonType.type_start, pos);
                        }
                        break;
                        case R.id.bt_check: { //选择
                            onItemClickListener.onItemClick(ButtonType.type_check, pos);
                        }
                        break;
                        // A tap on the row itself follows the mode: it reports check in edit mode
                        // and start otherwise.
                        default: {
                            if(isEditMode){ //check
                                onItemClickListener.onItemClick(ButtonType.type_check, pos);
                            }else { //start
                                onItemClickListener.onItemClick(ButtonType.type_start, pos);
                            }
                        }
                    }

                }
            };
            itemView.setOnClickListener(onClickListener);
            binding.btStart.setOnClickListener(onClickListener);
            binding.btCheck.setOnClickListener(onClickListener);

            DBDownloadChapter chapter = item.chapter;
            if (chapter != null) {
                binding.chapterTitle.setText(chapter.getChapter_name());
                // Statuses 1 and 2 both show 下载中 with the pause icon, 3 shows 已完成 with the read
                // icon, and 4 shows 已暂停 with the play icon. Any other value keeps whatever text
                // and icon the recycled binding last had.
                switch (chapter.getStatus()) {
                    case 4://重新下载
                        binding.btStart.setImageResource(R.mipmap.mark_icon_play);
                        binding.status.setText("已暂停");
                        break;
                    case 1://暂停
                        binding.btStart.setImageResource(R.mipmap.mark_icon_sus);
                        binding.status.setText("下载中");
                        break;
                    case 3://阅读
                        binding.btStart.setImageResource(R.mipmap.my_icon_read);
                        binding.status.setText("已完成");
                        break;
                    case 2://暂停
                        binding.btStart.setImageResource(R.mipmap.mark_icon_sus);
                        binding.status.setText("下载中");
                        break;
                }
                if (isEditMode) {
                    // Edit mode shows switcher child 1 and sets the check icon from isSelect;
                    // normal mode shows child 0.
                    binding.btViewSwitcher.setDisplayedChild(1);
                    if(item.isSelect){
                        binding.btCheck.setImageResource(R.mipmap.radio_button_on);
                    }else {
                        binding.btCheck.setImageResource(R.mipmap.radio_button_off);

                    }
                }else {
                    binding.btViewSwitcher.setDisplayedChild(0);
                }

                // When images exist, max is their count and a positive index_down is shown plus
                // one. For example, index_down 4 with 10 images shows (5/10), while index_down 0
                // shows (0/10). Without images, max stays 0 and the raw index is shown.
                int max = 0;
                int progress = chapter.getIndex_down();
                if (chapter.getImages() != null) {
                    max = chapter.getImages().size();
                    if (progress > 0) {
                        progress++;
                    }
                }
                binding.progress.setMax(max);
                binding.progress.setProgress(progress);
                binding.progressText.setText("(" + progress + "/" + max + ")");
            }
        }
    }

    /**
     * Tells the listener which action a tap asked for.
     */
    public enum ButtonType {
        type_start, type_check
    }

    /**
     * Receives every tap as an action plus the row position, and is expected to do the work and
     * refresh the list.
     */
    public interface OnItemClickListener {
        void onItemClick(ButtonType type, int pos);
    }

}
