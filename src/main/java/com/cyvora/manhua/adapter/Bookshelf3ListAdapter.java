/*
 * Backs the bookshelf download list, kept as a LinkedList of download wrappers. Each row's view
 * type is its wrapper's type ordinal, which yields either a download row or a load-more row. A
 * count text is rebuilt when the whole list is replaced or an item is removed. Edit mode swaps
 * each row's status button for a check mark, and entering it clears every check. Row clicks are
 * forwarded to BookshelfClickListener together with the wrapper and its current adapter position.
 */
package com.cyvora.manhua.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvora.manhua.GlideApp;
import com.cyvora.manhua.R;
import com.cyvora.manhua.adapter.viewholder.LoadMoreViewHolder;
import com.cyvora.manhua.databinding.BookshelfDownloadItemBinding;
import com.cyvora.manhua.model.bean.BookDownloadBean;
import com.cyvora.manhua.model.bean.BookDownloadBeanWrapper;
import com.cyvora.manhua.model.bean.BookshelfWrapper;

import java.util.LinkedList;
import java.util.List;

public class Bookshelf3ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LinkedList<BookDownloadBeanWrapper> list = new LinkedList<>();
    private String count;
    private boolean isEditMode = false;
    private String suffix = "书架记录";
    BookshelfClickListener onClickListener;

    public Bookshelf3ListAdapter(BookshelfClickListener onClickListener) {
        // The seed wrapper is built from count before setCountText runs, so it receives the
        // field's initial null.
        list.add(new BookDownloadBeanWrapper(count));
        this.onClickListener = onClickListener;
        setCountText(0);
    }

    public void setCountText(int size) {
        // One entry is left out of the count, and the result is clamped at zero: 5 entries give
        // "共4条书架记录", and 0 or 1 entries give 0.
        size = size - 1;
        if (size < 0) size = 0;
        count = "共" + size + "条" + suffix;
    }

    public void updateList(List<BookDownloadBeanWrapper> replies) {
        // The list is replaced wholesale, and a full refresh redraws every row.
        list.clear();
        list.addAll(replies);
        setCountText(list.size());
        notifyDataSetChanged();
    }

    public void insert(BookDownloadBeanWrapper bookDownloadBeanWrapper) {
        // Matching relies on BookDownloadBeanWrapper.equals, and an existing match is replaced in
        // place at its index.
        if (list.contains(bookDownloadBeanWrapper)) {
            int i = list.indexOf(bookDownloadBeanWrapper);
            list.set(i, bookDownloadBeanWrapper);
            notifyItemChanged(i);
        } else {
            list.add(bookDownloadBeanWrapper);
            // notifyItemInserted is given the new item's index, the last one after the add.
            notifyItemInserted(list.size() - 1);
        }
    }

    public void removeItem(BookDownloadBeanWrapper bookDownloadBean) {
        BookDownloadBeanWrapper item = null;
        for (int i = 0; i < list.size(); i++) {
            item = list.get(i);
            // A null argument matches nothing, so the list is left unchanged. remove(item) drops
            // the first element equal to item, which is the one at i.
            if (bookDownloadBean != null && item.equals(bookDownloadBean)) {
                list.remove(item);
                setCountText(list.size());
                // Only the first match is removed.
                notifyItemRemoved(i);
                break;
            }
        }
    }

    public boolean isEditMode() {
        return isEditMode;
    }

    public void toggleEditMode() {
        // Entering edit mode clears every check, while leaving it keeps them. The full refresh
        // makes each row switch its visible control.
        isEditMode = !isEditMode;
        if (isEditMode()) {
            for (BookDownloadBeanWrapper bookshelfWrapper : list) {
                if (bookshelfWrapper.isChecked) {
                    bookshelfWrapper.isChecked = false;
                }
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == BookshelfWrapper.Type.item.ordinal()) {
            BookshelfDownloadItemBinding itemBinding = BookshelfDownloadItemBinding.inflate(LayoutInflater.from(parent.getContext()));
            viewHolder = new ItemViewHolder(itemBinding);
        } else if (viewType == BookshelfWrapper.Type.load_more.ordinal()) {
            viewHolder = LoadMoreViewHolder.getLoadMoreViewHolder(parent.getContext());
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // The ordinal of the wrapper's type is the view type compared in onCreateViewHolder.
        return list.get(position).type.ordinal();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Load-more rows are created ready to show and need no binding.
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).bindView(list.get(position), onClickListener, isEditMode);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        private BookshelfDownloadItemBinding binding;

        ItemViewHolder(BookshelfDownloadItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bindView(final BookDownloadBeanWrapper item, final BookshelfClickListener onClickListener, boolean isEditMode) {
            final BookDownloadBean bookDownloadBean = item.bookDownloadBean;

            // The placeholder image is shown both while the cover loads and when it fails.
            GlideApp.with(itemView.getContext())
                    .load(bookDownloadBean.getBook_image())
                    .placeholder(R.mipmap.placeholder220x290)
                    .error(R.mipmap.placeholder220x290)
                    .into(binding.classIcon);

            // The position is read when a click arrives, so it reflects the current adapter state.
            final View.OnClickListener oc = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v == itemView) {
                        onClickListener.onItemClick(item);
                    } else if (v == binding.btState) {
                        onClickListener.onBTStatusClick(item, getAdapterPosition());
                    } else if (v == binding.editCheck) {
                        onClickListener.onEditCheck(item, getAdapterPosition());
                    }
                }
            };

            itemView.setOnClickListener(oc);

            // Child 1 holds the check mark and child 0 the status button; the listener is attached
            // only to the control that is shown.
            if (isEditMode) {
                binding.viewSwitcher.setDisplayedChild(1);
                binding.editCheck.setOnClickListener(oc);
                if (item.isChecked) {
                    binding.editCheck.setImageResource(R.mipmap.radio_button_on);
                } else {
                    binding.editCheck.setImageResource(R.mipmap.radio_button_off);
                }
            } else {
                binding.viewSwitcher.setDisplayedChild(0);
                binding.btState.setOnClickListener(oc);
            }

            // The progress bar always shows progress out of total. Status 3 uses the green "已完成"
            // label and every other status a gray one; for example, status 4 with 7 of 10 reads
            // "已暂停 (7/10)".
            if (item.downloadStatus == 3) {
                binding.progress.setMax(item.total);
                binding.progress.setProgress(item.progress);
                binding.bookDownStatus.setTextColor(Color.parseColor("#54b574"));
                binding.bookDownStatus.setText("已完成(" + item.progress + "/" + item.total + ")");
            } else {
                binding.progress.setMax(item.total);
                binding.progress.setProgress(item.progress);
                binding.bookDownStatus.setTextColor(Color.parseColor("#888888"));
                if (item.downloadStatus == 4) {
                    binding.bookDownStatus.setText("已暂停 (" + item.progress + "/" + item.total + ")");
                } else {
                    binding.bookDownStatus.setText("下载中 (" + item.progress + "/" + item.total + ")");
                }
            }

            // Statuses 1 and 2 show the pause button, 3 the read button, and 4 the continue button
            // in green.
            switch (item.downloadStatus) {
                case 1:
                case 2:
                    binding.btState.setText("暂停");
                    binding.btState.setBackgroundResource(R.drawable.shape_bookshelf_bt_pause);
                    binding.btState.setTextColor(Color.parseColor("#999999"));
                    break;
                case 3:
                    binding.btState.setText("阅读");
                    binding.btState.setBackgroundResource(R.drawable.shape_bookshelf_bt_pause);
                    binding.btState.setTextColor(Color.parseColor("#999999"));
                    break;
                case 4:
                    binding.btState.setText("继续");
                    binding.btState.setBackgroundResource(R.drawable.shape_bookshelf_bt_continue);
                    binding.btState.setTextColor(Color.parseColor("#54b574"));
                    break;
            }

            binding.classItemTitle.setText(bookDownloadBean.getBook_name());
        }
    }

    /**
     * The position given to the status and check callbacks comes from getAdapterPosition at click
     * time, which can be RecyclerView.NO_POSITION while the row is being changed.
     */
    public interface BookshelfClickListener {
        void onItemClick(BookDownloadBeanWrapper item);

        void onBTStatusClick(BookDownloadBeanWrapper item, int position);

        void onEditCheck(BookDownloadBeanWrapper item, int position);
    }
}
