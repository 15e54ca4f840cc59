/*
 * Shows a comic's detail panel: the summary, author line, popularity counts, one featured comment
 * and a spinning "recommend another" control. newInstance packs the book and type into the
 * arguments, and onAttach reads them back and creates a ComicDetailFragmentPresenter tied to this
 * fragment and that book. onViewCreated hides the comment area, prepares the spin animation and
 * asks the presenter for data. The public setters fill the views once data is available; they all
 * write through binding, so they only work after onCreateView has run. The four clickable controls
 * wired in onViewCreated share one dispatch in onClick.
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
import com.cyvora.manhua.Constants;
import com.cyvora.manhua.GlideApp;
import com.cyvora.manhua.R;
import com.cyvora.manhua.activity.CommentListActivity;
import com.cyvora.manhua.activity.CommentSubmitActivity;
import com.cyvora.manhua.activity.ReplyActivity;
import com.cyvora.manhua.base.BaseFragment;
import com.cyvora.manhua.databinding.CommentItemBinding;
import com.cyvora.manhua.databinding.FragmentDetailComicBinding;
import com.cyvora.manhua.dialog.CommentReportDialog;
import com.cyvora.manhua.model.CommentAction;
import com.cyvora.manhua.model.bean.BookBase;
import com.cyvora.manhua.model.bean.BookDownloadBean;
import com.cyvora.manhua.model.bean.Comment;
import com.cyvora.manhua.model.bean.DetailInfos;
import com.cyvora.manhua.presenter.ComicDetailFragmentPresenter;
import com.cyvora.manhua.util.StringUtils;
import com.cyvora.manhua.util.VipTagUtil;

import java.util.HashMap;
import java.util.Map;

public class ComicDetailFragment extends BaseFragment implements View.OnClickListener {
    private Context context;
    public FragmentDetailComicBinding binding;
    private BookBase book;
    /**
     * Overwritten in onAttach from the arguments; on the newInstance path it always holds
     * Constants.type_comic, and it is forwarded to the reply, report and comment-list screens.
     */
    public int btype = 0;
    private ComicDetailFragmentPresenter presenter;
    private BookDownloadBean bookDownloadBean;

    public static ComicDetailFragment newInstance(BookBase book) {
        Bundle args = new Bundle();
        // Passing the book through the argument Bundle rather than a field lets the framework hand
        // it back when it recreates the fragment.
        args.putSerializable("book", book);
        args.putInt("btype", Constants.type_comic);
        ComicDetailFragment fragment = new ComicDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // getArguments() is non-null only when the fragment was built through newInstance or given
        // arguments some other way.
        book = (BookBase) getArguments().getSerializable("book");
        btype = getArguments().getInt("btype");
        // A fresh presenter is made on every attach and released in onDetach, so each attach cycle
        // has its own.
        presenter = new ComicDetailFragmentPresenter();
        presenter.onAttach(this);
        presenter.setBookBase(book);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        presenter.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentDetailComicBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The comment area starts hidden and stays so until some caller passes View.VISIBLE to
        // setCommentVisible.
        setCommentVisible(View.GONE);

        // Loaded before updateData so rotateAnim is ready for any setMoreAnimState call the load
        // leads to; the linear interpolator keeps the spin at constant speed instead of easing at
        // each cycle.
        rotateAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_animation);
        rotateAnim.setInterpolator(new LinearInterpolator());

        presenter.updateData();

        binding.writeComment.setOnClickListener(this);
        binding.moreComment.setOnClickListener(this);
        binding.detailRelated.likeRecommendMore.setOnClickListener(this);
        binding.detailRelated.likeRecommendImage.setOnClickListener(this);
    }

    public void update() {
        // Guards calls made before onAttach has created the presenter.
        if(presenter != null) {
            presenter.updateData();
        }
    }

    public void setMoreAnimState(int i) {
        // 0 stops the spin; any other value, such as 1 or -1, starts it.
        if(i == 0) {
            binding.detailRelated.likeRecommendImage.clearAnimation();
        }else {
            binding.detailRelated.likeRecommendImage.startAnimation(rotateAnim);
        }
    }

    private Animation rotateAnim;

    /**
     * Fills the given comment row, whose parameter name hides the fragment's own binding field. It
     * returns with the row untouched when the comment or its avatar is null, so earlier content
     * stays on screen.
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
        // A result of 0 means no badge; the badge is hidden explicitly so a reused row does not
        // keep a previous badge.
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
        // The listeners are attached on every call so they capture this comment rather than one
        // shown earlier.
        setUpvoteButton(binding, comment);
        setReportButton(binding, comment);
        setSubCommentButton(binding, comment);
    }

    private void setSubCommentButton(final CommentItemBinding binding, final Comment comment) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReplyActivity.start(context,comment,book,btype);
            }
        };
        // Tapping the reply icon or anywhere on the row opens the same reply screen.
        binding.commentItemComment.setOnClickListener(listener);
        binding.commentRoot.setOnClickListener(listener);
    }

    private void setReportButton(final CommentItemBinding binding, final Comment comment) {
        binding.commentItemReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommentReportDialog dialog = new CommentReportDialog(context);
                // The author name and text are read when the report icon is tapped, not when the
                // row is bound.
                dialog.setCommentInfo(comment.getUser_avatar().getUser_name(), comment.getContent());
                dialog.setListener(new CommentReportDialog.CommentReportDialogListener() {
                    @Override
                    public void onReportClick(int category, String tag) {
                        Logger.d(category);
                        // The report carries the content type, book id, comment id and the
                        // category and tag chosen in the dialog.
                        CommentAction.report(btype,book.getId(),comment.getId(),category,tag,context);
                    }
                });
                dialog.show();
            }
        });
    }

    private void setUpvoteButton(final CommentItemBinding binding, final Comment comment) {
        // A like value of 0 shows the empty icon; any other value shows the filled one.
        binding.commentItemUpvote.setImageResource(comment.getLike() == 0 ? R.mipmap.upvote_16dp : R.mipmap.upvoted_16dp);
        binding.commentItemUpvote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen is updated right after presenter.upvote is called, without waiting
                // for any result. setLike(1) makes a second tap show the toast instead of voting
                // again.
                if (comment.getLike() == 0) {
                    Map<String, String> params = new HashMap<>(2);
                    params.put("book_id", "" + book.getId());
                    params.put("reply_id", "" + comment.getId());
                    presenter.upvote(params);
                    binding.commentItemUpvote.setImageResource(R.mipmap.upvoted_16dp);
                    comment.setLike(1);
                    // Shows like_count + 1 as plain digits, not through toSymbol: a count of 12
                    // shows 13. like_count itself is left unchanged.
                    binding.commentItemNumberUpvote.setText("" + (comment.getLike_count() + 1));
                } else {
                    App.getApp().showToast("您已经点过赞了");
                }
            }
        });
    }

    /**
     * One visibility value applies to the comment list, its divider line and the "more comments"
     * link together.
     */
    public void setCommentVisible(int v){
        binding.commentLayout.setVisibility(v);
        binding.commentBottomLine.setVisibility(v);
        binding.moreComment.setVisibility(v);
    }

    public void setSummary(String summary) {
        // A null or empty summary leaves whatever text the view already shows; setAuthor behaves
        // the same way and adds a label in front.
        if (!TextUtils.isEmpty(summary)) {
            binding.summaryExpanded.setText(summary);
        }
    }

    public void setAuthor(String author) {
        if (!TextUtils.isEmpty(author)) {
            binding.author.setText("作者：" + author);
        }
    }

    public void setStatisticalData(DetailInfos.DetailInfoBean.TjBean tj) {
        // tj must not be null; each count is formatted through StringUtils.toSymbol.
        binding.readCnt.setText("人气值 " + StringUtils.toSymbol(tj.getRead_cnt()));
        binding.likeCnt.setText(StringUtils.toSymbol(tj.getLike_cnt()) + "人点赞");
        binding.shelfCnt.setText(StringUtils.toSymbol(tj.getShelf_cnt()) + "人收藏");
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
        // The two recommendation controls share one action; the comment links open the list or
        // submit screen with the book.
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

    /**
     * i is the shelf-change direction, added to the stored shelf count; the change is skipped only
     * when the count is 0 and i is negative. The presenter's cached DetailInfos
     * is updated in place, so a later redraw keeps the new number.
     */
    public void onBookshelfStateChange(int i) {
        DetailInfos detailInfos=presenter.getDetailInfos();
        if (detailInfos != null) {
            DetailInfos.DetailInfoBean.TjBean tjBean = detailInfos.getDetailInfo().getTj();
            if(tjBean!=null) {
                // Example: with a shelf count of 5 and i = -1 the count becomes 4 and is redrawn;
                // with a count of 0 and i = -1 nothing changes.
                if (tjBean.getShelf_cnt() != 0 || i >= 0) {
                    tjBean.setShelf_cnt(tjBean.getShelf_cnt() + i);
                    setStatisticalData(tjBean);
                }
            }
        }
    }
}
