/*
 * Shows a comment thread. Position 0 is a header card for the original post, and it is followed by
 * replies, each drawn as one line of colored text. The constructor seeds the header wrapper with
 * an empty PostBean, setHeader replaces its postBean and redraws position 0, and addDataList
 * appends new unseen replies at the end, with no load-more row. Reply, report and upvote actions
 * on the header go to the OnCommentClickListener. Taps on reply rows go to the
 * OnListItemClickListener.
 */
package com.cyvora.manhua.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvora.manhua.GlideApp;
import com.cyvora.manhua.R;
import com.cyvora.manhua.databinding.CommentItemBinding;
import com.cyvora.manhua.databinding.NewReplyTextViewBinding;
import com.cyvora.manhua.model.OnCommentClickListener;
import com.cyvora.manhua.model.bean.NewReplayWrapper;
import com.cyvora.manhua.model.bean.NewReply;
import com.cyvora.manhua.model.bean.NewReplyItem;
import com.cyvora.manhua.util.VipTagUtil;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class NewReplaysListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Element 0 is the header wrapper and every later element is a reply wrapper.
     */
    private LinkedList<NewReplayWrapper<NewReplyItem.ReplyBean>> mList;

    public interface OnListItemClickListener {
        void onItemClick(NewReplyItem.ReplyBean item, int pos);
    }

    /**
     * This listener is handed to the header holder on bind and is called by its reply, report and
     * upvote buttons.
     */
    private OnCommentClickListener<NewReplyItem.PostBean> onCommentClickListener;

    public void setOnCommentClickListener(OnCommentClickListener<NewReplyItem.PostBean> onCommentClickListener) {
        this.onCommentClickListener = onCommentClickListener;
    }

    private OnListItemClickListener listClickListener;

    public void setListClickListener(OnListItemClickListener listClickListener) {
        this.listClickListener = listClickListener;
    }

    public NewReplaysListAdapter() {
        mList = new LinkedList<>();
        // The first element is built from an empty PostBean, so the header slot exists before any
        // data arrives. setHeader fills it in later.
        mList.add(new NewReplayWrapper(new NewReplyItem.PostBean()));
    }

    public void clearCache() {
        // Only item-type wrappers are removed, so the header survives. There is no notify call, so
        // the view refreshes only on a later notify.
        if (mList != null && mList.size() >1) {
            Iterator<NewReplayWrapper<NewReplyItem.ReplyBean>> iterator = mList.iterator();
            while (iterator.hasNext()) {
                NewReplayWrapper<NewReplyItem.ReplyBean> item = iterator.next();
                if (item.type == NewReplayWrapper.Type.item) {
                    iterator.remove();
                }
            }
        }
    }

    public void addDataList(List<NewReplayWrapper<NewReplyItem.ReplyBean>> list) {
        // Replies go at the end of the list. Any reply already present, as judged by the wrapper's
        // equals, is skipped.
        for (NewReplayWrapper<NewReplyItem.ReplyBean> item : list) {
            if (!mList.contains(item)) {
                mList.add(item);
            }
        }
        notifyDataSetChanged();
    }

    public void setHeader(NewReplyItem.PostBean header) {
        // The first element is updated in place, without checking its type, and only position 0 is
        // redrawn.
        if (!mList.isEmpty()) {
            NewReplayWrapper<NewReplyItem.ReplyBean> hd = mList.getFirst();
            hd.postBean = header;
            notifyItemChanged(0);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        // viewType is the wrapper type's ordinal from getItemViewType. An unmatched value returns
        // a null holder.
        if (viewType == NewReplayWrapper.Type.item.ordinal()) {
            NewReplyTextViewBinding binding = NewReplyTextViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            holder = new ItemHolder(binding);
        } else if (viewType == NewReplayWrapper.Type.header.ordinal()) {
            CommentItemBinding binding = CommentItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            holder = new HeaderHolder(binding);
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
            final NewReplyItem.ReplyBean replyBean = mList.get(position).item;
            if (replyBean != null) {
                final ItemHolder itemHolder = (ItemHolder) holder;
                itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listClickListener != null) {
                            // The position comes from getAdapterPosition at tap time, so it
                            // matches the row's current index.
                            listClickListener.onItemClick(replyBean, itemHolder.getAdapterPosition());
                        }
                    }
                });
                itemHolder.bindView(replyBean);
            }
        } else if (holder instanceof HeaderHolder) {
            NewReplyItem.PostBean headBean = mList.get(position).postBean;
            if (headBean != null) {
                HeaderHolder headerHolder = (HeaderHolder) holder;
                // The listener is passed only when it is non-null. Otherwise the holder keeps
                // whatever listener it already had, which is null on a new holder.
                if (onCommentClickListener != null) {
                    headerHolder.setOnCommentClickListener(onCommentClickListener);
                }
                headerHolder.bindView(headBean);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    private static class HeaderHolder extends RecyclerView.ViewHolder {

        public CommentItemBinding binding;
        private OnCommentClickListener<NewReplyItem.PostBean> onCommentClickListener;

        HeaderHolder(CommentItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void setOnCommentClickListener(OnCommentClickListener<NewReplyItem.PostBean> onCommentClickListener) {
            this.onCommentClickListener = onCommentClickListener;
        }

        /**
         * The avatar, VIP tag and author name are filled only when the user avatar bean exists.
         * The date, text and counts are set regardless.
         */
        void bindView(final NewReplyItem.PostBean headBean) {
            NewReply.ReplyBean.UserAvatarBean avatarBean = headBean.getUser_avatar();
            if (avatarBean != null) {
                GlideApp.with(itemView.getContext())
                        .load(avatarBean.getUser_img())
                        .placeholder(R.mipmap.me_icon_head)
                        .error(R.mipmap.me_icon_head)
                        .into(binding.commentIcon);
                // A VIP level that maps to no resource (0) hides the tag. Any other value shows
                // the matching image.
                int resId = VipTagUtil.findResByLevel(avatarBean.getVip());
                if (resId != 0) {
                    binding.vipTag.setVisibility(View.VISIBLE);
                    binding.vipTag.setImageResource(resId);
                } else {
                    binding.vipTag.setVisibility(View.GONE);
                }
                binding.commentAuthor.setText(avatarBean.getUser_name());
            }
            binding.commentDate.setText(headBean.getCreate_time());
            binding.commentText.setText(headBean.getContent());
            binding.commentItemNumberComment.setText(headBean.getReplie_count() + "");
            binding.commentItemNumberUpvote.setText(headBean.getLike_count() + "");
            binding.commentRattingBar.setVisibility(View.GONE);

            binding.commentItemComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCommentClickListener.reply(headBean);
                }
            });
            // like 0 shows the outline upvote icon, and any other value shows the filled one.
            binding.commentItemUpvote.setImageResource(headBean.getLike() == 0 ? R.mipmap.upvote_16dp : R.mipmap.upvoted_16dp);
            binding.commentItemReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCommentClickListener.report(headBean);
                }
            });

            // The upvote handler is attached only while the post is not yet liked. A tap reports
            // the upvote, switches the icon, sets like to 1, and shows like_count plus one without
            // changing like_count itself. For example, a count of 5 displays as 6.
            if (headBean.getLike() == 0) {
                binding.commentItemUpvote.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onCommentClickListener.upvote(headBean);
                        binding.commentItemUpvote.setImageResource(R.mipmap.upvoted_16dp);
                        headBean.setLike(1);
                        binding.commentItemNumberUpvote.setText((headBean.getLike_count() + 1) + "");
                    }
                });
            }
        }
    }

    private static class ItemHolder extends RecyclerView.ViewHolder {

        private NewReplyTextViewBinding binding;

        ItemHolder(NewReplyTextViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * When reply_id equals post_id, the line reads "user: content" with only the replier's
         * name colored. Otherwise it reads "user回复 target: content" and both names are colored.
         */
        void bindView(NewReplyItem.ReplyBean item) {
            SpannableStringBuilder spannable;
            if (item.getReply_id() == item.getPost_id()) {
                String content = item.getReplyUser() + ": " + item.getContent();
                spannable = new SpannableStringBuilder(content);
                spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#ff5420")), 0, item.getReplyUser().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                String content = item.getReplyUser() + "回复 " + item.getPostUser() + ": " + item.getContent();
                spannable = new SpannableStringBuilder(content);
                spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#ff5420")), 0, item.getReplyUser().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // The offset 3 skips the two characters 回复 and the following space. For example,
                // with replier "Ann" and target "Bo", the text is "Ann回复 Bo: hi" and the second
                // span covers indices 6 to 8, which is "Bo".
                spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#ff5420")), item.getReplyUser().length() + 3, item.getReplyUser().length() + 3 + item.getPostUser().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            binding.text.setText(spannable);
        }
    }
}
