/*
 * Shows a book's detail panel with the summary, one featured comment and a spinning "recommend
 * another" control, working like ComicDetailFragment but with a DetailFragmentPresenter and a
 * content type the caller chooses. newInstance stores the book and type in the arguments, and
 * onAttach reads them and attaches a presenter bound to the book. onViewCreated hides the comment
 * area, loads the spin animation and asks the presenter for data. The public setters then write
 * into the inflated binding. Button taps are dispatched in onClick.
 */
package com.cyvora.manhua.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.orhanobut.logger.Logger;
import com.cyvora.manhua.App;
import com.cyvora.manhua.GlideApp;
import com.cyvora.manhua.R;
import com.cyvora.manhua.activity.CommentListActivity;
import com.cyvora.manhua.activity.CommentSubmitActivity;
import com.cyvora.manhua.activity.ReplyActivity;
import com.cyvora.manhua.base.BaseFragment;
import com.cyvora.manhua.databinding.CommentItemBinding;
import com.cyvora.manhua.databinding.FragmentDetailBinding;
import com.cyvora.manhua.dialog.CommentReportDialog;
import com.cyvora.manhua.model.CommentAction;
import com.cyvora.manhua.model.bean.BookBase;
import com.cyvora.manhua.model.bean.BookDownloadBean;
import com.cyvora.manhua.model.bean.Comment;
import com.cyvora.manhua.presenter.DetailFragmentPresenter;
import com.cyvora.manhua.util.StringUtils;
import com.cyvora.manhua.util.VipTagUtil;

import java.util.HashMap;
import java.util.Map;

public class DetailFragment extends BaseFragment implements View.OnClickListener {
    private Context context;
    public FragmentDetailBinding binding;
    private BookBase book;
    /**
     * Replaced in onAttach by the type given to newInstance and forwarded to the reply, report and
     * comment-list screens.
     */
    public int btype = 0;
    private DetailFragmentPresenter presenter;
    private BookDownloadBean bookDownloadBean;

    public static DetailFragment newInstance(BookBase book,int btype) {
        Bundle args = new Bundle();
        args.putSerializable("book", book);
        // Unlike the comic variant, the caller supplies the type, so one fragment class serves
        // different content types.
        args.putInt("btype", btype);
        DetailFragment fragment = new DetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Assumes the fragment was created with arguments, as newInstance does; otherwise
        // getArguments() returns null.
        book = (BookBase) getArguments().getSerializable("book");
        btype = getArguments().getInt("btype");
        presenter = new DetailFragmentPresenter();
        presenter.onAttach(this);
        presenter.setBookBase(book);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the presenter created in onAttach; a later attach builds a new one.
        presenter.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentDetailBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hidden until a caller passes View.VISIBLE to setCommentVisible.
        setCommentVisible(View.GONE);

        // Created before updateData so setMoreAnimState can start it during the first load; linear
        // timing keeps the rotation speed even.
        rotateAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_animation);
        rotateAnim.setInterpolator(new LinearInterpolator());

        presenter.updateData();

        binding.writeComment.setOnClickListener(this);
        binding.moreComment.setOnClickListener(this);
        binding.detailRelated.likeRecommendMore.setOnClickListener(this);
        binding.detailRelated.likeRecommendImage.setOnClickListener(this);
    }

    public void update() {
        // Skips the reload when called before onAttach has set up the presenter.
        if(presenter != null) {
            presenter.updateData();
        }
    }

    public void setMoreAnimState(int i) {
        // 0 clears the spin; any other value starts it.
        if(i == 0) {
            binding.detailRelated.likeRecommendImage.clearAnimation();
        }else {
            binding.detailRelated.likeRecommendImage.startAnimation(rotateAnim);
        }
    }

    private Animation rotateAnim;

    /**
     * Returns early, leaving the row as it was, when the comment or its avatar is missing; the
     * binding parameter here is the comment row, not the fragment's field.
     */
    public void setBestComment(final CommentItemBinding binding, final Comment comment) {
        if (comment == null) {
            return;
        }
        Comment.UserAvatarBean userAvatarBean = comment.getUser_avatar();
        if(userAvatarBean == null) {
            return;
        }
        GlideApp.with(getContext())
                .load(userAvatarBean.getUser_img())
                .placeholder(R.mipmap.placeholder750x420)
                .error(R.mipmap.placeholder750x420)
                .into(binding.commentIcon);
        int vipRes = VipTagUtil.findResByLevel(userAvatarBean.getVip());
        // 0 from findResByLevel means no badge, so the badge view is hidden rather than left with
        // an old image.
        if (vipRes != 0) {
            binding.vipTag.setVisibility(View.VISIBLE);
            binding.vipTag.setImageResource(vipRes);
        } else {
            binding.vipTag.setVisibility(View.GONE);
        }
        binding.commentAuthor.setText(userAvatarBean.getUser_name());
        binding.commentDate.setText(comment.getCreate_time());
        binding.commentText.setText(comment.getContent());
        binding.commentItemNumberComment.setText(StringUtils.toSymbol(comment.getReplie_count()));
        binding.commentItemNumberUpvote.setText(StringUtils.toSymbol(comment.getLike_count()));
        binding.commentRattingBar.setRating(comment.getStar_num());
        // Listeners are rebound on each call so every click handler refers to the comment just
        // shown.
        setUpvoteButton(binding, comment);
        setReportButton(binding, comment);
        setSubCommentButton(binding, comment);
    }

    private void setSubCommentButton(final CommentItemBinding binding, final Comment comment) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both the reply icon and the row itself open the reply screen for this comment.
                ReplyActivity.start(context,comment,book,btype);
            }
        };
        binding.commentItemComment.setOnClickListener(listener);
        binding.commentRoot.setOnClickListener(listener);
    }

    private void setReportButton(final CommentItemBinding binding, final Comment comment) {
        binding.commentItemReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommentReportDialog dialog = new CommentReportDialog(context);
                dialog.setCommentInfo(comment.getUser_avatar().getUser_name(), comment.getContent());
                dialog.setListener(new CommentReportDialog.CommentReportDialogListener() {
                    @Override
                    public void onReportClick(int category, String tag) {
                        Logger.d(category);
                        // Sends the report with this fragment's btype, the book id, the comment id
                        // and the category and tag picked in the dialog.
                        CommentAction.report(btype,book.getId(),comment.getId(),category,tag,context);
                    }
                });
                dialog.show();
            }
        });
    }

    private void setUpvoteButton(final CommentItemBinding binding, final Comment comment) {
        // The icon reflects whether like is 0 (not yet liked) or anything else (liked).
        binding.commentItemUpvote.setImageResource(comment.getLike() == 0 ? R.mipmap.upvote_16dp : R.mipmap.upvoted_16dp);
        binding.commentItemUpvote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The vote request, icon change and setLike(1) happen together on the first tap;
                // further taps only show the toast.
                if (comment.getLike() == 0) {
                    Map<String, String> params = new HashMap<>(2);
                    params.put("book_id", "" + book.getId());
                    params.put("reply_id", "" + comment.getId());
                    presenter.upvote(params);
                    binding.commentItemUpvote.setImageResource(R.mipmap.upvoted_16dp);
                    comment.setLike(1);
                    // Displays like_count + 1 without toSymbol formatting, e.g. 99 becomes 100,
                    // while the stored like_count stays 99.
                    binding.commentItemNumberUpvote.setText("" + (comment.getLike_count() + 1));
                } else {
                    App.getApp().showToast("您已经点过赞了");
                }
            }
        });
    }

    public void setCommentVisible(int v){
        // Shows or hides the comment list, divider and "more comments" link as one unit.
        binding.commentLayout.setVisibility(v);
        binding.commentBottomLine.setVisibility(v);
        binding.moreComment.setVisibility(v);
    }

    public void setSummary(String summary) {
        // Null or empty input keeps the current summary text.
        if (!TextUtils.isEmpty(summary)) {
            binding.summaryExpanded.setText(summary);
        }
    }

    public void setBookDownloadBean(BookDownloadBean bookDownloadBean) {
        this.bookDownloadBean = bookDownloadBean;
    }

    @Override
    public void onError(String message) {
        App.getApp().showToast(message);
    }

    @Override
    public void onClick(View v) {
        // Both recommendation views ask the presenter for a random recommendation; the comment
        // links start the list or submit screens for this book.
        switch (v.getId()) {
            case R.id.like_recommend_more:
            case R.id.like_recommend_image:
                presenter.recommendRand();
                break;
            case R.id.more_comment:{
                Logger.d("更多评论");
                CommentListActivity.start(context, book, btype);
                break;
            }
            case R.id.write_comment: {
                Logger.d("写评论");
                CommentSubmitActivity.start(context,book);
                break;
            }
            default:
                break;
        }
    }
}
