/*
 * Shows book search results in a RecyclerView as a fixed header row, then book rows, then an
 * optional load-more row, with an optional marker row that titles a suggestions section. The list
 * holds only wrapped rows and the header lives outside it, so every adapter position is shifted by
 * one when reading the list. Callers append pages through addItems, which keeps the load-more row
 * last, set the header text with changeHeaderText and update the paging row with
 * changeLoadMoreStatus. Clicks on a book row go to the OnItemClickListener together with the book
 * type given to the constructor.
 */
package com.cyvora.manhua.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvora.manhua.GlideApp;
import com.cyvora.manhua.R;
import com.cyvora.manhua.adapter.viewholder.LoadMoreViewHolder;
import com.cyvora.manhua.databinding.SearchResultHeaderBinding;
import com.cyvora.manhua.databinding.SearchResultItemBinding;
import com.cyvora.manhua.model.bean.ListMoreWrapper;
import com.cyvora.manhua.model.bean.LoadMore;
import com.cyvora.manhua.model.bean.SearchResultList;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class SearchResultListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Book name used as a marker: addLikeTitle stores it in a placeholder BookBean, and
     * ItemViewHolder.bindView compares against it to show the section title instead of a book row.
     */
    public static final String maybeLikeTitle=" 这些是不是您想找的";
    /**
     * Wrapped rows in display order. When present, the load-more wrapper is kept as the last
     * element so new items go in before it; adapter position p reads index p - 1 because position
     * 0 is the header.
     */
    private LinkedList<ListMoreWrapper<SearchResultList.BookBean>> list = new LinkedList<>();
    private OnItemClickListener onClickListener;
    /**
     * One shared load-more wrapper; addLoadMoreView re-adds this same instance, so its LoadMore
     * status carries over.
     */
    private ListMoreWrapper<SearchResultList.BookBean> listMoreWrapper = new ListMoreWrapper(new LoadMore());
    /**
     * View type for the header row at position 0; it has to differ from every ListMoreWrapper.Type
     * ordinal so onCreateViewHolder can tell the header apart.
     */
    private int item_header_type = 10086;
    private CharSequence charSequenceHeader;
    /**
     * Passed unchanged to each ItemViewHolder and back to the listener in onItemClick.
     */
    private int btype;

    public interface OnItemClickListener {
        void onItemClick(SearchResultList.BookBean item, int btype);
    }

    public SearchResultListAdapter(OnItemClickListener onClickListener, int btype) {
        // Starts the list with the load-more row, so a fresh adapter reports two positions: header
        // and load-more.
        addLoadMoreView();
        this.onClickListener = onClickListener;
        this.btype = btype;
    }

    /**
     * Appends the shared load-more wrapper unless the last element is already a load-more row, so
     * repeated calls add at most one. It does not notify the RecyclerView.
     */
    public void addLoadMoreView() {
        if (list.size() > 0) {
            if (list.getLast().type == ListMoreWrapper.Type.load_more) {
            } else {
                list.add(listMoreWrapper);
            }
        } else {
            list.add(listMoreWrapper);
        }
    }

    public void addItems(List<SearchResultList.BookBean> replies) {
        // Detaches a trailing load-more row, appends each new book not already in the list (by the
        // wrapper's equals), then re-attaches the row so it stays last. Example: [A, more] plus
        // [A, B] gives [A, B, more] when the new wrapper for A equals the stored one.
        ListMoreWrapper<SearchResultList.BookBean> loadMore = null;
        if (list.size() > 0) {
            if (list.getLast().type == ListMoreWrapper.Type.load_more) {
                loadMore = list.pollLast();
            }
        }
        for (SearchResultList.BookBean item : replies) {
            ListMoreWrapper<SearchResultList.BookBean> wrapper = new ListMoreWrapper(item);
            if (!list.contains(wrapper)) {
                list.add(wrapper);
            }
        }
        if (loadMore != null) {
            list.add(loadMore);
        }
        // A full refresh covers both the inserted rows and the load-more row that moved to the
        // end.
        notifyDataSetChanged();
    }


    /**
     * Drops a trailing load-more row and appends the marker book, so the title row becomes last
     * and no load-more row is put back. Nothing is notified here; the next notify call, such as
     * the one in addItems, shows the change.
     */
    public void addLikeTitle() {
        if (!list.isEmpty()) {
            ListMoreWrapper<SearchResultList.BookBean> loadMore = list.getLast();
            if (loadMore.type == ListMoreWrapper.Type.load_more) {
                list.pollLast();
            }
        }
        SearchResultList.BookBean bookBean = new SearchResultList.BookBean();
        bookBean.setBook_name(maybeLikeTitle);
        ListMoreWrapper<SearchResultList.BookBean> wrapper = new ListMoreWrapper<SearchResultList.BookBean>(bookBean);
        list.add(wrapper);
    }

    /**
     * Removes every row of item type and keeps the load-more row; it runs only when more than one
     * element exists and does not notify the RecyclerView.
     */
    public void clearCache() {
        if (list != null && list.size() > 1) {
            Iterator<ListMoreWrapper<SearchResultList.BookBean>> iterator = list.iterator();
            while (iterator.hasNext()) {
                ListMoreWrapper<SearchResultList.BookBean> wrapper = iterator.next();
                if (wrapper.type == ListMoreWrapper.Type.item) {
                    iterator.remove();
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == ListMoreWrapper.Type.item.ordinal()) {
            SearchResultItemBinding itemBinding = SearchResultItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            holder = new ItemViewHolder(itemBinding, btype);
        } else if (viewType == ListMoreWrapper.Type.load_more.ordinal()) {
            holder = LoadMoreViewHolder.getLoadMoreViewHolder(parent.getContext());
        } else if (viewType == item_header_type) {
            SearchResultHeaderBinding itemBinding = SearchResultHeaderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            holder = new HeaderViewHolder(itemBinding);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with list [A, more], position 0 gives the header type, 1 gives A's type ordinal
        // and 2 gives the load-more ordinal.
        return position == 0 ? item_header_type : list.get(position - 1).type.ordinal();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders are matched by class rather than view type; item and load-more rows read list
        // index position - 1, and the header shows the text last set by changeHeaderText.
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).bindView(list.get(position - 1).item, onClickListener);
        } else if (holder instanceof LoadMoreViewHolder) {
            ((LoadMoreViewHolder) holder).bindView(list.get(position - 1).loadMore);
        } else if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).binding.searchResultTextCount.setText(charSequenceHeader);
        }
    }

    @Override
    public int getItemCount() {
        // One extra position for the header, which is not stored in the list.
        return list.size()+1;
    }

    /**
     * Stores the header text and rebinds only position 0.
     */
    public void changeHeaderText(CharSequence cs) {
        charSequenceHeader = cs;
        notifyItemChanged(0);
    }

    /**
     * Updates the status in place on a trailing load-more row. Its adapter position is list.size()
     * rather than list.size() - 1 because of the header: list [A, B, more] has size 3 and the
     * load-more row sits at position 3.
     */
    public void changeLoadMoreStatus(LoadMore.Status status) {
        if (!list.isEmpty() && list.getLast().type == ListMoreWrapper.Type.load_more) {
            list.getLast().loadMore.setStatus(status);
            notifyItemChanged(list.size());
        }
    }

    private static class HeaderViewHolder extends RecyclerView.ViewHolder {
        SearchResultHeaderBinding binding;

        public HeaderViewHolder(SearchResultHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bindView(String text) {
            binding.searchResultTextCount.setText(text);
        }
    }

    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        private SearchResultItemBinding binding;
        private int bType;

        ItemViewHolder(SearchResultItemBinding binding, int bType) {
            super(binding.getRoot());
            this.binding = binding;
            this.bType = bType;
        }

        /**
         * The marker book from addLikeTitle shows the viewSwitcher's second child and removes any
         * click listener left from a recycled book row; other books show the first child with
         * cover, texts and click handling.
         */
        void bindView(SearchResultList.BookBean item, OnItemClickListener onClickListener) {
            if (item != null) {
                if(item.getBook_name().equals(maybeLikeTitle)){
                    binding.viewSwitcher.setDisplayedChild(1);
                    itemView.setOnClickListener(null);
                }else{
                    binding.viewSwitcher.setDisplayedChild(0);
                    // Cancels any cover load still pending for a recycled view before starting a
                    // new one, so an older image cannot land on this row; the placeholder covers
                    // both loading and failure.
                    GlideApp.with(itemView.getContext()).clear(binding.classIcon);
                    GlideApp.with(itemView.getContext())
                            .load(item.getBook_unruly())
                            .placeholder(R.mipmap.placeholder220x290)
                            .error(R.mipmap.placeholder220x290)
                            .into(binding.classIcon);

                    // One listener serves the whole row and the open button; either click reports
                    // the book and the holder's type.
                    View.OnClickListener oc=new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (v == itemView || v == binding.open) {
                                onClickListener.onItemClick(item, bType);
                            }
                        }
                    };
                    itemView.setOnClickListener(oc);
                    binding.open.setOnClickListener(oc);
                    binding.classItemAuthor.setText(item.getBook_author());
                    binding.classItemTitle.setText(item.getBook_name());
                    binding.lastChapterName.setText(item.getShort_title());
                    // Chapter count wrapped in fixed prefix and suffix text.
                    binding.lastChapter.setText("更新至" + item.getChapter_px() + "章节");
                }
            }
        }
    }
}
