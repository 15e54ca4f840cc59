/*
 * Lists comments in a RecyclerView as CommentWrapper entries of three types, header, comment and
 * load-more, using each type's ordinal as the view type. The list starts with one load-more
 * wrapper, and addDataList keeps it last by taking it off, appending new comments and putting it
 * back. changeLoadMoreStatus and setHeaderCover change only the last or first entry, and only when
 * it has the expected type. Comment rows pass reply, report and upvote actions to the
 * OnCommentClickListener and show an upvote in place at once.
 */
package com.cyvora.manhua.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvora.manhua.App;
import com.cyvora.manhua.GlideApp;
import com.cyvora.manhua.R;
import com.cyvora.manhua.adapter.viewholder.LoadMoreViewHolder;
import com.cyvora.manhua.databinding.CommentItemBinding;
import com.cyvora.manhua.databinding.CommentListHeaderBinding;
import com.cyvora.manhua.model.OnCommentClickListener;
import com.cyvora.manhua.model.bean.BookBrif;
import com.cyvora.manhua.model.bean.Comment;
import com.cyvora.manhua.model.bean.LoadMore;
import com.cyvora.manhua.util.VipTagUtil;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class CommentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * The constructor adds a load-more entry and no method here removes it for good, so getFirst
     * and getLast never meet an empty list.
     */
    private LinkedList<CommentWrapper> list=new LinkedList<>();

    private OnCommentClickListener<Comment> onCommentClickListener;

    public CommentListAdapter(OnCommentClickListener<Comment> onCommentClickListener){
        this.onCommentClickListener=onCommentClickListener;
        list.add(new CommentWrapper(new LoadMore()));
    }

    /**
     * Duplicates are found with contains, which uses CommentWrapper.equals; adding [c1, c2] to
     * [c1, LM] gives [c1, c2, LM].
     */
    public void addDataList(List<CommentWrapper> commentWrappers){
        CommentWrapper loadMore=list.pollLast();
        for (CommentWrapper commentWrapper : commentWrappers) {
            if(!list.contains(commentWrapper)){
                list.add(commentWrapper);
            }
        }
        list.add(loadMore);
        notifyDataSetChanged();
    }

    /**
     * Header and load-more entries stay, and nothing is notified here, so the caller must refresh
     * the view.
     */
    public void removeDataList(){
        Iterator<CommentWrapper> it=list.iterator();
        while(it.hasNext()){
            CommentWrapper wrapper=it.next();
            if (wrapper.type== CommentWrapper.Type.comment){
                it.remove();
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        RecyclerView.ViewHolder holder=null;
        // The view type is the ordinal from getItemViewType, and each known type gets its own
        // holder.
        if(i== CommentWrapper.Type.header.ordinal()){
            CommentListHeaderBinding itemBinding = CommentListHeaderBinding.inflate(LayoutInflater.from(parent.getContext()),parent,false);
            HeaderViewHolder headerViewHolder = new HeaderViewHolder(itemBinding.getRoot());
            holder=headerViewHolder;
            headerViewHolder.setDataBinding(itemBinding);
        }else if(i== CommentWrapper.Type.comment.ordinal()){
            CommentItemBinding itemBinding = CommentItemBinding.inflate(LayoutInflater.from(parent.getContext()));
            CommentItemHolder viewHolder = new CommentItemHolder(itemBinding.getRoot(), onCommentClickListener);
            viewHolder.setDataBinding(itemBinding);
            holder=viewHolder;
        }else if(i== CommentWrapper.Type.load_more.ordinal()){
            holder=LoadMoreViewHolder.getLoadMoreViewHolder(parent.getContext());
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        return list.get(position).type.ordinal();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The holder class picks which wrapper field is bound: header, comment or loadMore.
        if(holder instanceof HeaderViewHolder){
            ((HeaderViewHolder)holder).bindView(list.get(i).header);
        }else if(holder instanceof CommentItemHolder){
            ((CommentItemHolder) holder).bindView(list.get(i).comment);
        }else if(holder instanceof LoadMoreViewHolder){
            ((LoadMoreViewHolder) holder).bindView(list.get(i).loadMore);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Only the last entry is changed and rebound, and only when it is the load-more wrapper.
     */
    public void changeLoadMoreStatus(LoadMore.Status status){
        if(list.getLast().type == CommentWrapper.Type.load_more){
            list.getLast().loadMore.setStatus(status);
            notifyItemChanged(list.size()-1);
        }
    }

    /**
     * The header data is set only when the first entry is a header wrapper; otherwise the call is
     * ignored.
     */
    public void setHeaderCover(BookBrif data){
        if(list.getFirst().type == CommentWrapper.Type.header){
            list.getFirst().header=data;
            notifyItemChanged(0);
        }
    }

    private static class CommentItemHolder extends RecyclerView.ViewHolder{

        private CommentItemBinding binding;
        private OnCommentClickListener<Comment> onCommentClickListener;

        CommentItemHolder(View view, OnCommentClickListener onCommentClickListener) {
            super(view);
            this.onCommentClickListener=onCommentClickListener;
        }

        void setDataBinding(CommentItemBinding itemBinding){
            this.binding=itemBinding;
        }

        void bindView(final Comment comment){

            // Avatar, VIP tag and author name are set only when user data is present.
            Comment.UserAvatarBean commentUser=comment.getUser_avatar();
            if(commentUser!=null){
                GlideApp.with(itemView.getContext()).load(commentUser.getUser_img())
                        .placeholder(R.mipmap.placeholder370x210)
                        .error(R.mipmap.placeholder370x210).into(binding.commentIcon);
                // A result of 0 means the level has no tag image, so the tag is hidden.
                int vipRes=VipTagUtil.findResByLevel(commentUser.getVip());
                if(vipRes!=0){
                    binding.vipTag.setVisibility(View.VISIBLE);
                    binding.vipTag.setImageResource(vipRes);
                }else{
                    binding.vipTag.setVisibility(View.GONE);
                }
                binding.commentAuthor.setText(commentUser.getUser_name());
            }
            binding.commentDate.setText(comment.getCreate_time());
            binding.commentText.setText(comment.getContent());
            binding.commentItemNumberComment.setText(""+comment.getReplie_count());
            // The reply button and the whole row share this handler, so either one opens a reply.
            View.OnClickListener onReplyClick=new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onCommentClickListener.reply(comment);
                }
            };
            binding.commentItemComment.setOnClickListener(onReplyClick);
            itemView.setOnClickListener(onReplyClick);
            binding.commentItemReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onCommentClickListener.report(comment);
                }
            });
            binding.commentItemNumberUpvote.setText(""+comment.getLike_count());
            float startNum=comment.getStar_num();
            binding.commentRattingBar.setRating(startNum);
            // A like value of 0 means the user has not upvoted this comment yet.
            binding.commentItemUpvote.setImageResource(comment.getLike()==0? R.mipmap.upvote_16dp: R.mipmap.upvoted_16dp);
            binding.commentItemUpvote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first tap reports the upvote and updates the row at once; with
                    // like_count 7 the count shows 8 and like becomes 1, so a second tap only
                    // shows a toast.
                    if (comment.getLike() == 0) {
                        onCommentClickListener.upvote(comment);
                        binding.commentItemUpvote.setImageResource(R.mipmap.upvoted_16dp);
                        comment.setLike(1);
                        binding.commentItemNumberUpvote.setText("" + (comment.getLike_count() + 1));
                    } else {
                        App.getApp().showToast("您已经点过赞了");
                    }
                }
            });
        }

    }

    private static class HeaderViewHolder extends RecyclerView.ViewHolder{
        private CommentListHeaderBinding itemBinding;

        void setDataBinding(CommentListHeaderBinding itemBinding){
            this.itemBinding=itemBinding;
        }

        HeaderViewHolder(View view) {
            super(view);
        }

        /**
         * The counts are filled only when the brief and its cover are present.
         */
        void bindView(BookBrif item){
            if(item!=null && item.getBook_cover()!=null){
                // The post count is followed by a fixed suffix, so 12 posts shows "12人评论".
                itemBinding.commentDivider.commentCountSmall.setText(item.getTj().getPost_cnt()+"人评论");
                itemBinding.commentDivider.commentCount.setText("网友评论");
            }
        }

    }
}
