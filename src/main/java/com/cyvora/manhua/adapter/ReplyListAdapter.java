/*
 * Shows a comment header, its replies and a load-more footer in one list. The list starts with
 * only the footer; addReplies inserts new entries, the header wrapper among them, before it, and
 * clearCache drops the replies but keeps the other entries. updateComment and clearCache change
 * the data without notifying, so the caller must trigger a refresh. The header and each reply send
 * reply, upvote and report taps to one OnCommentClickListener typed on CommentReply, so the header
 * comment is wrapped in a CommentReply before it is passed on.
 */
package com.cyvora.manhua.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvora.manhua.GlideApp;
import com.cyvora.manhua.R;
import com.cyvora.manhua.adapter.viewholder.LoadMoreViewHolder;
import com.cyvora.manhua.databinding.CommentHeaderBinding;
import com.cyvora.manhua.databinding.CommentItemBinding;
import com.cyvora.manhua.model.OnCommentClickListener;
import com.cyvora.manhua.model.bean.Comment;
import com.cyvora.manhua.model.bean.CommentReply;
import com.cyvora.manhua.model.bean.LoadMore;
import com.cyvora.manhua.model.bean.ReplyWrapper;
import com.cyvora.manhua.util.VipTagUtil;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ReplyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Entries in display order; the footer stays last, and a comment-type entry, when present, is
     * expected at index 0.
     */
    private LinkedList<ReplyWrapper> replyWrappers = new LinkedList<>();

    private OnCommentClickListener<CommentReply> onCommentClickListener;

    public ReplyListAdapter(OnCommentClickListener<CommentReply> onCommentClickListener){
        replyWrappers.add(new ReplyWrapper(new LoadMore()));
        this.onCommentClickListener = onCommentClickListener;
    }

    /**
     * Swaps the comment inside the first entry only when that entry is the header; the row is not
     * redrawn here, so the new data appears on the next bind.
     */
    public void updateComment(Comment comment){
        if(!replyWrappers.isEmpty()){
            ReplyWrapper replyWrapper = replyWrappers.get(0);
            if(replyWrapper.type == ReplyWrapper.Type.comment){
                replyWrapper.comment = comment;
            }
        }
    }

    public void addReplies(List<ReplyWrapper> replies){

        // As in the purchased list, the footer is removed so new entries go before it, entries
        // already present by equals are skipped, and the footer is added again.
        ReplyWrapper loadMore = replyWrappers.pollLast();

        for(ReplyWrapper replyWrapper : replies){
            if(!replyWrappers.contains(replyWrapper)){
                replyWrappers.add(replyWrapper);
            }
        }
        replyWrappers.add(loadMore);

        notifyDataSetChanged();
    }

    public void clearCache(){

        // A list of one entry holds only the footer, so the scan is skipped.
        if(replyWrappers !=null && replyWrappers.size() > 1){

            // The iterator's remove lets entries be deleted during the walk without a
            // ConcurrentModificationException; for example [header, r1, r2, footer] becomes
            // [header, footer]. No notify call follows.
            Iterator<ReplyWrapper> iterator = replyWrappers.iterator();

            while(iterator.hasNext()){
                ReplyWrapper replyWrapper = iterator.next();
                if(replyWrapper.type == ReplyWrapper.Type.reply){
                    iterator.remove();
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;

        // Each holder gets its binding through setDataBinding right after it is built; bindView
        // reads that binding, so this call must come before any bind.
        if(viewType == ReplyWrapper.Type.reply.ordinal()){
            CommentItemBinding itemBinding = CommentItemBinding.inflate(LayoutInflater.from(parent.getContext()));
            holder = new ReplyListAdapter.ItemViewHolder(itemBinding.getRoot(), onCommentClickListener);
            ((ItemViewHolder)holder).setDataBinding(itemBinding);
        }else if(viewType == ReplyWrapper.Type.comment.ordinal()){
            CommentHeaderBinding binding = CommentHeaderBinding.inflate(LayoutInflater.from(parent.getContext()));
            holder = new ReplyListAdapter.ReplyHeader(binding.getRoot(), onCommentClickListener);
            ((ReplyHeader)holder).setDataBinding(binding);
        }else if(viewType == ReplyWrapper.Type.load_more.ordinal()){
            holder = LoadMoreViewHolder.getLoadMoreViewHolder(parent.getContext());
        }

        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        return replyWrappers.get(position).type.ordinal();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Dispatch goes by holder class, and each branch reads only the wrapper field that matches
        // that type.
        if(holder instanceof ItemViewHolder){
            ((ItemViewHolder) holder).bindView(replyWrappers.get(position).reply);
        }else if(holder instanceof ReplyHeader){
            ((ReplyHeader) holder).bindView(replyWrappers.get(position).comment);
        }else if(holder instanceof LoadMoreViewHolder){
            ((LoadMoreViewHolder) holder).bindView(replyWrappers.get(position).loadMore);
        }
    }

    @Override
    public int getItemCount() {
        return replyWrappers.size();
    }

    public void changeLoadMoreStatus(LoadMore.Status status){
        // Acts only when the last entry is the footer, and redraws that single position.
        if(replyWrappers.getLast().type == ReplyWrapper.Type.load_more){
            replyWrappers.getLast().loadMore.setStatus(status);
            notifyItemChanged(replyWrappers.size()-1);
        }
    }

    /**
     * Shows the parent comment at the top, with its rating, reply count and like count.
     */
    private static class ReplyHeader extends RecyclerView.ViewHolder {

        private CommentHeaderBinding binding;

        private OnCommentClickListener<CommentReply> onCommentClickListener;

        ReplyHeader(View view, OnCommentClickListener<CommentReply>onClickListener) {
            super(view);
            this.onCommentClickListener = onClickListener;
        }

        public void setDataBinding(CommentHeaderBinding binding){
            this.binding = binding;
        }

        void bindView(final Comment comment){
            Comment.UserAvatarBean user = comment.getUser_avatar();
            if(user != null){
                GlideApp.with(itemView.getContext()).load(user.getUser_img()).placeholder(R.mipmap.me_icon_head).error(R.mipmap.me_icon_head).into(binding.commentItem.commentIcon);
                int resId = VipTagUtil.findResByLevel(user.getVip());
                // VIP tag visibility is set in both branches because holders are reused; a
                // resource id of 0 from VipTagUtil means no tag is shown.
                if(resId != 0){
                    binding.commentItem.vipTag.setVisibility(View.VISIBLE);
                    binding.commentItem.vipTag.setImageResource(resId);
                }else{
                    binding.commentItem.vipTag.setVisibility(View.GONE);
                }
                binding.commentItem.commentAuthor.setText(user.getUser_name());
            }
            binding.commentItem.commentDate.setText(comment.getCreate_time());
            binding.commentItem.commentText.setText(comment.getContent());
            binding.commentItem.commentItemNumberComment.setText("" + comment.getReplie_count());
            binding.commentItem.commentItemNumberUpvote.setText("" + comment.getLike_count());
            binding.commentItem.commentRattingBar.setRating(comment.getStar_num());
            binding.commentDivider.commentCountSmall.setText(comment.getReplie_count() + "人回复");
            // The listener methods take a CommentReply, so the comment's content, id and avatar
            // are copied into one; that single object is shared by the reply, upvote and report
            // taps.
            final CommentReply reply = new CommentReply();
            reply.setContent(comment.getContent());
            reply.setId(comment.getId());
            reply.setUser_avatar(comment.getUser_avatar());
            binding.commentItem.commentItemComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCommentClickListener.reply(reply);
                }
            });
            binding.commentItem.commentItemUpvote.setImageResource(comment.getLike() == 0 ? R.mipmap.upvote_16dp : R.mipmap.upvoted_16dp);
            // Upvoting is wired only while like is 0. A tap reports the upvote, switches the icon,
            // marks the comment liked and shows like_count plus one, so 5 becomes 6; the stored
            // like_count is left as it is.
            if(comment.getLike() == 0){
                binding.commentItem.commentItemUpvote.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onCommentClickListener.upvote(reply);
                        binding.commentItem.commentItemUpvote.setImageResource(R.mipmap.upvoted_16dp);
                        comment.setLike(1);
                        binding.commentItem.commentItemNumberUpvote.setText("" + (comment.getLike_count() + 1));
                    }
                });
            }else{
                // Clearing the listener keeps a reused view from carrying an earlier comment's
                // upvote action.
                binding.commentItem.commentItemUpvote.setOnClickListener(null);
            }
            binding.commentItem.commentItemReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCommentClickListener.report(reply);
                }
            });
        }
    }

    /**
     * Shows one reply; unlike the header it hides the rating bar, puts the addressed user before
     * the text and takes upvote taps on the whole upvote layout instead of the icon.
     */
    private static class ItemViewHolder extends RecyclerView.ViewHolder {

        private CommentItemBinding binding;
        private OnCommentClickListener<CommentReply> onCommentClickListener;

        public void setDataBinding(CommentItemBinding binding){
            this.binding = binding;
        }

        ItemViewHolder(View view, OnCommentClickListener<CommentReply> onClickListener) {
            super(view);
            this.onCommentClickListener = onClickListener;
        }

        void bindView(final CommentReply reply){
            Comment.UserAvatarBean user = reply.getUser_avatar();
            if(user != null){
                GlideApp.with(itemView.getContext()).load(user.getUser_img()).placeholder(R.mipmap.me_icon_head).error(R.mipmap.me_icon_head).into(binding.commentIcon);

                int resId = VipTagUtil.findResByLevel(user.getVip());
                if(resId != 0){
                    binding.vipTag.setVisibility(View.VISIBLE);
                    binding.vipTag.setImageResource(resId);
                }else{
                    binding.vipTag.setVisibility(View.GONE);
                }
                binding.commentAuthor.setText(user.getUser_name());
            }
            binding.commentDate.setText(reply.getCreate_time());
            // The prefix "@" + atwho + ": " is atwho.length() + 3 characters long; for atwho "abc"
            // the text "@abc: hi" gets the first color over its first 6 characters and the second
            // color over the rest. INCLUSIVE_EXCLUSIVE spans grow with text inserted at their
            // start but not at their end.
            String text = "@" + reply.getAtwho() + ": " + reply.getContent();
            SpannableStringBuilder spanAtwho = new SpannableStringBuilder(text);
            spanAtwho.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, reply.getAtwho().length() + 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spanAtwho.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), reply.getAtwho().length() + 3, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            binding.commentText.setText(spanAtwho);
            binding.commentItemNumberComment.setText("" + reply.getReplie_count());
            // Tapping anywhere on the reply row starts a reply to this reply.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCommentClickListener.reply(reply);
                }
            });

            binding.commentItemNumberUpvote.setText("" + reply.getLike_count());
            binding.commentRattingBar.setVisibility(View.GONE);
            binding.commentItemUpvote.setImageResource(reply.getLike() == 0 ? R.mipmap.upvote_16dp : R.mipmap.upvoted_16dp);
            binding.commentItemReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCommentClickListener.report(reply);
                }
            });

            // Same pattern as the header: while like is 0, a tap reports the upvote and shows
            // like_count plus one locally; otherwise the listener is cleared so a reused row keeps
            // no stale action.
            if(reply.getLike() == 0){
                binding.commentUpvoteLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onCommentClickListener.upvote(reply);
                        binding.commentItemUpvote.setImageResource(R.mipmap.upvoted_16dp);
                        reply.setLike(1);
                        binding.commentItemNumberUpvote.setText("" + (reply.getLike_count() + 1));
                    }
                });
            }else{
                binding.commentUpvoteLayout.setOnClickListener(null);
            }
        }
    }
}
