/*
 * Shows a list of event messages in a RecyclerView: a header row first, event rows in the middle
 * and a load-more row last, all kept in one LinkedList of wrappers tagged by type. Each wrapper's
 * type ordinal is also the RecyclerView view type, so getItemViewType, onCreateViewHolder and
 * onBindViewHolder all switch on the same enum. Pages arrive through addDataList, header content
 * is replaced through setHeader and the footer state through changeLoadMoreStatus; each edits the
 * list in place and then notifies the RecyclerView. Clicks on event rows and on the two header
 * sections go to one OnEventsListClickListener, which may be unset.
 */
package com.cyvora.manhua.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cyvora.manhua.GlideApp;
import com.cyvora.manhua.R;
import com.cyvora.manhua.adapter.viewholder.LoadMoreViewHolder;
import com.cyvora.manhua.databinding.EventListHeaderBinding;
import com.cyvora.manhua.databinding.EventListItemBinding;
import com.cyvora.manhua.model.bean.EventList;
import com.cyvora.manhua.model.bean.LoadMore;
import com.cyvora.manhua.model.bean.MyMessageItemWrapper;
import com.cyvora.manhua.util.DensityUtil;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class EventsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the head row at index 0 and the load-more row at the last index from construction on;
     * no method here removes either, so getFirst and getLast always find them.
     */
    private LinkedList<MyMessageItemWrapper<EventList.EventsBean>> mList = new LinkedList<>();

    /**
     * Seeds the list with an empty header and the footer so both rows exist before any page of
     * data arrives.
     */
    public EventsListAdapter() {
        mList.add(new MyMessageItemWrapper<EventList.EventsBean>(new EventList.HeadBean()));
        mList.add(new MyMessageItemWrapper<EventList.EventsBean>(new LoadMore()));
    }


    /**
     * Optional click receiver; every call site checks it for null, so clicks are dropped while it
     * is unset.
     */
    private OnEventsListClickListener listClickListener;
    public void setListClickListener(OnEventsListClickListener listClickListener) {
        this.listClickListener = listClickListener;
    }

    /**
     * Removes only item-type rows, so the header and footer stay in place for the next
     * addDataList.
     */
    public void clearCache() {
        if (mList != null && mList.size() > 1) {
            Iterator<MyMessageItemWrapper<EventList.EventsBean>> iterator = mList.iterator();
            MyMessageItemWrapper<EventList.EventsBean> wrapper;
            while (iterator.hasNext()) {
                wrapper = iterator.next();
                if (wrapper.type == MyMessageItemWrapper.Type.item) {
                    // Removing through the iterator keeps the loop valid; calling mList.remove
                    // here would make the next iterator step throw
                    // ConcurrentModificationException.
                    iterator.remove();
                }
            }
        }
    }

    public void updateItem(EventList.EventsBean eventsBean, int position) {

    }


    public void addDataList(List<MyMessageItemWrapper<EventList.EventsBean>> list) {

        // Takes the footer off the end so new rows land between the existing items and the footer;
        // it is appended again after the loop.
        MyMessageItemWrapper<EventList.EventsBean> loadMore = mList.pollLast();
        for (MyMessageItemWrapper<EventList.EventsBean> wrapper : list) {
            // A wrapper that equals one already in the list is not added again; contains scans the
            // whole list for each incoming wrapper.
            if (!mList.contains(wrapper))
                mList.add(wrapper);
        }
        mList.add(loadMore);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for a view type that none of the three branches below matches.
        RecyclerView.ViewHolder holder = null;
        if (viewType == MyMessageItemWrapper.Type.item.ordinal()) {
            EventListItemBinding mainItemBinding = EventListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            holder = new ItemHolder(mainItemBinding);
        } else if (viewType == MyMessageItemWrapper.Type.load_more.ordinal()) {
            holder = LoadMoreViewHolder.getLoadMoreViewHolder(parent.getContext());
        } else if (viewType == MyMessageItemWrapper.Type.head.ordinal()) {
            EventListHeaderBinding headerBinding = EventListHeaderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            holder = new HeaderHolder(headerBinding);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // The enum ordinal is the view type; onCreateViewHolder compares against the same ordinals
        // to choose a holder.
        return mList.get(position).type.ordinal();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemHolder) {
            final EventList.EventsBean eventsBean = mList.get(position).item;
            if (eventsBean != null) {
                final ItemHolder itemHolder = (ItemHolder) holder;

                // Set on each bind because holders are recycled across rows; the closure captures
                // this row's bean.
                itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listClickListener != null) {
                            // Reads the position at click time instead of the bound position,
                            // since rows can shift after binding when clearCache or addDataList
                            // change the list.
                            listClickListener.onItemClick(eventsBean, itemHolder.getAdapterPosition());
                        }
                    }
                });
                ((ItemHolder) holder).bindView(mList.get(position).item);
            }
        } else if (holder instanceof LoadMoreViewHolder) {
            ((LoadMoreViewHolder) holder).bindView(mList.get(position).loadMore);
        } else if (holder instanceof HeaderHolder) {
            final EventList.HeadBean headBean = mList.get(position).headBean;
            if (headBean != null) {

                // One listener serves both header sections and picks the callback from the clicked
                // view's id.
                View.OnClickListener headerClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            //system
                            case R.id.system_linear:
                                if (listClickListener != null) {
                                    listClickListener.onNoticeClick(headBean.getNotice());
                                }
                                break;
                            //comment
                            case R.id.comment_linear:
                                if (listClickListener != null) {
                                    listClickListener.onPostClick(headBean.getPost());
                                }
                                break;
                        }
                    }
                };


                HeaderHolder headerHolder = (HeaderHolder) holder;

                headerHolder.binding.commentLinear.setOnClickListener(headerClickListener);
                headerHolder.binding.systemLinear.setOnClickListener(headerClickListener);
                headerHolder.bindView(mList.get(position).headBean);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Writes into the first wrapper, which the constructor made the head row, and redraws only
     * position 0.
     */
    public void setHeader(EventList.HeadBean headBean) {
        if (!mList.isEmpty()) {
            MyMessageItemWrapper<EventList.EventsBean> wrapper = mList.getFirst();
            wrapper.headBean = headBean;
            notifyItemChanged(0);
        }
    }

    public void changeLoadMoreStatus(LoadMore.Status status) {
        // Acts only when the last row is the load-more row; that wrapper's LoadMore object is
        // changed in place and only its position is redrawn.
        if (mList.getLast().type == MyMessageItemWrapper.Type.load_more) {
            mList.getLast().loadMore.setStatus(status);
            notifyItemChanged(mList.size() - 1);
        }
    }

    private static class ItemHolder extends RecyclerView.ViewHolder {
        /**
         * Static, so the image size is computed once, by the first holder created, and shared by
         * all later holders; zero means it has not been computed yet.
         */
        private static int widthPixels = 0;
        private static int heightPixels = 0;
        private static int margin = 0;
        private EventListItemBinding binding;

        ItemHolder(EventListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            if (widthPixels == 0) {
                widthPixels = itemView.getResources().getDisplayMetrics().widthPixels;
                margin = DensityUtil.dip2px(itemView.getContext(), 30.0f);
                widthPixels -= margin; //left and right margins
                // Height keeps a 2.3:1 ratio to width. With a 1080px-wide screen and a 90px
                // margin: width 990, height 990 / 2.3 = 430.4, cast to 430.
                heightPixels = (int) ((1.0f * widthPixels) / 2.3f);
            }
        }

        void bindView(EventList.EventsBean item) {
            EventList.EventsBean.MessageBean message = item.getMessage();
            binding.title.setText(message.getMsg_title());
            binding.subtitle.setText(message.getMsg_short_title());
            binding.date.setText(item.getCreate_time());
            // The cast requires the image's parent in the item layout to be a LinearLayout; every
            // bound row gets the same cached size.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) binding.image.getLayoutParams();
            lp.width = widthPixels;
            lp.height = heightPixels;

            // Cancels any load still tied to this recycled ImageView, so an image requested for an
            // earlier row cannot replace the one loaded here.
            GlideApp.with(itemView.getContext()).clear(binding.image);
            GlideApp.with(itemView.getContext()).load(message.getMsg_pic())
                    .placeholder(R.mipmap.placeholder750x420)
                    .centerCrop()
                    .error(R.mipmap.placeholder750x420)
                    .into(binding.image);

            int color = Color.parseColor("#333333");
            // A msg_state of 0 shows the row in the lighter grey without the new tag; any other
            // value keeps the darker text and shows the tag.
            int status = item.getMsg_state();
            if (status == 0) {
                color = Color.parseColor("#999999");
                binding.newTag.setVisibility(View.GONE);
            } else {
                binding.newTag.setVisibility(View.VISIBLE);
            }
            binding.title.setTextColor(color);
            binding.subtitle.setTextColor(color);
            binding.date.setTextColor(color);
        }
    }

    private static class HeaderHolder extends RecyclerView.ViewHolder {
        public EventListHeaderBinding binding;

        HeaderHolder(EventListHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bindView(EventList.HeadBean headBean) {
            EventList.NoticeBean noticeBean = headBean.getNotice();
            EventList.PostBean postBean = headBean.getPost();
            // The post section is bound only inside the notice check, so a header without a notice
            // leaves both sections as they were.
            if (noticeBean != null) {
                if (noticeBean.getIs_new() == 1) {
                    binding.systemDot.setVisibility(View.VISIBLE);
                } else {
                    binding.systemDot.setVisibility(View.GONE);
                }
                binding.systemText.setText(noticeBean.getNotice_title());

                if (postBean != null) {
                    if (postBean.getIs_new() == 1) {
                        binding.conmnewsDot.setVisibility(View.VISIBLE);
                    } else {
                        binding.conmnewsDot.setVisibility(View.GONE);
                    }
                    String noticeTitle = postBean.getNotice_title();
                    // A title longer than 10 characters is cut to 10 plus "..." and written back
                    // into the bean. Rebinding gives the same result: "abcdefghijkl" becomes
                    // "abcdefghij...", and the next bind cuts that 13-character string back to the
                    // same value.
                    if (!noticeTitle.isEmpty() && noticeTitle.length() > 10) {
                        postBean.setNotice_title(noticeTitle.substring(0, 10) + "...");
                    }
                    binding.commentText.setText(postBean.getNotice_title());
                }
            }
        }

    }


    /**
     * Receives clicks from an event row, together with its adapter position at click time, and
     * from the notice and post sections of the header.
     */
    public interface OnEventsListClickListener {
        void onItemClick(EventList.EventsBean eventsBean, int position);

        void onNoticeClick(EventList.NoticeBean noticeBean);

        void onPostClick(EventList.PostBean postBean);
    }
}
