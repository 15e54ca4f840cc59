/*
 * Shows one comment and its replies in a single list, with the root comment as the first row.
 * Replies load page by page, and each row can be liked, reported or replied to. The page counter
 * and the loading flag are shared by the scroll listener, sendDataRequest, addList and onError:
 * each request sets loading, and addList or onError clears it. The field reply holds the target of
 * the next post; it starts as the root comment and switches when a row's reply action is tapped.
 * After a successful post, the root's reply count goes up, the list reloads from page one and a
 * sticky CommentSubmitEvent is posted.
 */
package com.cyvora.manhua.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.lzy.okgo.model.HttpParams;
import com.orhanobut.logger.Logger;
import com.cyvora.manhua.App;
import com.cyvora.manhua.R;
import com.cyvora.manhua.adapter.ReplyListAdapter;
import com.cyvora.manhua.base.BaseActivity;
import com.cyvora.manhua.databinding.ActivityReplyBinding;
import com.cyvora.manhua.dialog.CommentReportDialog;
import com.cyvora.manhua.model.CommentAction;
import com.cyvora.manhua.model.OnCommentClickListener;
import com.cyvora.manhua.model.bean.BookBase;
import com.cyvora.manhua.model.bean.Comment;
import com.cyvora.manhua.model.bean.CommentReply;
import com.cyvora.manhua.model.bean.LoadMore;
import com.cyvora.manhua.model.bean.ReplyWrapper;
import com.cyvora.manhua.model.event.CommentSubmitEvent;
import com.cyvora.manhua.presenter.ReplyPresenter;

import java.util.ArrayList;
import java.util.List;

import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil;

import org.greenrobot.eventbus.EventBus;

public class ReplyActivity extends BaseActivity implements View.OnClickListener {
    //target of the reply
    public Comment reply;
    /**
     * This is passed as the first argument to every like and report call, and it is taken only
     * from the intent, defaulting to 0.
     */
    public int bType;
    private ActivityReplyBinding binding;
    private ReplyPresenter presenter;
    private Comment comment;
    public BookBase book;
    /**
     * This is the next page to request: it starts at 1, is reset to 1 by refresh, and goes up only
     * when a non-empty page arrives.
     */
    private int page = 1;
    /**
     * While this is true, the scroll listener sends no further page request.
     */
    private boolean loading;

    private int mLastVisibleItemPosition;//最后一个可见的位置
    private RecyclerView.OnScrollListener monScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                mLastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            }
            // Fires only when scrolling goes idle with the last item visible; each such stop sends
            // a request for the current page unless one is still pending.
            if (!loading && recyclerView.getAdapter() != null && newState == RecyclerView.SCROLL_STATE_IDLE
                    && mLastVisibleItemPosition + 1 == recyclerView.getAdapter().getItemCount()) {
                // 滚动到底部时加载下一页
                sendDataRequest();
                Logger.d("请求更多");
            }
        }
    };

    public static void start(Context context, Comment comment, BookBase book, int btype) {
        Intent intent = new Intent(context, ReplyActivity.class);
        intent.putExtra("comment", comment);
        intent.putExtra("book", book);
        intent.putExtra("btype", btype);
        context.startActivity(intent);
    }

    public BookBase getBook() {
        return book;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Saved values are read first, and the intent's extras read below then overwrite comment
        // and book.
        if(savedInstanceState != null){
            comment = (Comment) savedInstanceState.getSerializable("comment");
            book = (BookBase) savedInstanceState.getSerializable("book");
        }
        if (getIntent() == null && comment == null && book == null) {
            App.getApp().showToast("数据异常");
            finish();
        }
        comment = (Comment) getIntent().getSerializableExtra("comment");
        book = (BookBase) getIntent().getSerializableExtra("book");
        bType = getIntent().getIntExtra("btype",0);

        // The presenter is attached before super.onCreate.
        presenter = new ReplyPresenter();
        presenter.onAttach(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The keyboard is hidden while the activity and its views still exist.
        UIUtil.hideKeyboard(activity);
        super.onDestroy();
        presenter.onDetach();
        // Pending requests tagged "upvote" are cancelled, so that likes still in flight do not
        // outlive the screen.
        CommentAction.CancelTaggedRequest("upvote");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("comment", comment);
        outState.putSerializable("book", book);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void setView() {
        binding = DataBindingUtil.setContentView(activity, R.layout.activity_reply);
        binding.actionbar.actionbarTitle.setText("回复评论");
        binding.actionbar.actionbarBtBack.setOnClickListener(this);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity);
        binding.recyclerView.setLayoutManager(layoutManager);
        // Each callback receives the row's CommentReply, and the root comment is handled the same
        // way as any reply.
        replyListAdapter = new ReplyListAdapter(new OnCommentClickListener<CommentReply>() {
            @Override
            public void upvote(CommentReply reply) {
                // A like of the root comment updates its row at position 0, optimistically before
                // the request returns.
                if (reply.getId() == comment.getId()) {
                    comment.setLike(1);
                    comment.setLike_count(comment.getLike_count() + 1);
                    replyListAdapter.updateComment(comment);
                    replyListAdapter.notifyItemChanged(0);
                }
                // A like request is sent for every row, whether it is the root or not; only the
                // root's row is updated locally.
                CommentAction.upvote(bType, book.getId(), reply.getId(),activity);
            }

            @Override
            public void report(final CommentReply replyBase) {
                CommentReportDialog dialog = new CommentReportDialog(activity);
                // The report dialog shows the author's name and the text being reported.
                dialog.setCommentInfo(replyBase.getUser_avatar().getUser_name(), replyBase.getContent());
                dialog.setListener(new CommentReportDialog.CommentReportDialogListener() {
                    @Override
                    public void onReportClick(int reportType, String reportInfo) {
                        Logger.d(reportType);
                        CommentAction.report(bType,book.getId(), replyBase.getId(), reportType, reportInfo, activity);
                    }
                });
                dialog.show();
            }

            @Override
            public void reply(CommentReply t) {
                // Later posts now reply to this row, and the hint and keyboard point the user at
                // it.
                reply = t;
                binding.etReply.setHint("回复 " + t.getUser_avatar().getUser_name() + ":");
                binding.etReply.requestFocus();
                UIUtil.showKeyboard(activity,binding.etReply);
            }
        });
        // The root comment is wrapped as the single first row, before any replies are loaded.
        List<ReplyWrapper> commentReplyList = new ArrayList<>(1);
        commentReplyList.add(new ReplyWrapper(comment));
        replyListAdapter.addReplies(commentReplyList);
        binding.recyclerView.setAdapter(replyListAdapter);
        binding.recyclerView.addOnScrollListener(monScrollListener);
        binding.recyclerView.getItemAnimator().setAddDuration(0);
        binding.recyclerView.getItemAnimator().setChangeDuration(0);
        // By default, a post replies to the root comment.
        reply = comment;
        if(comment == null){
            App.getApp().showToast("参数异常");
            onBackPressed();
        }else {
            binding.etReply.setHint("回复 " + comment.getUser_avatar().getUser_name() + ":");
            // The first page of replies is requested only once the root comment is known.
            sendDataRequest();
        }
    }

    public void sendDataRequest() {
        HttpParams params = new HttpParams();
        // Replies are fetched by the root comment's id, with the current page sent as a string.
        params.put("post_id", comment.getId());
        params.put("page", "" + page);
        // Loading is set before the request, so a scroll stop during the call does not send a
        // duplicate.
        loading = true;
        presenter.sendDataRequest(params);
        setLoadStatus(LoadMore.Status.ING);
    }

    public void refresh() {
        // With page back at 1, addList clears the old replies when the fresh first page arrives.
        page = 1;
        sendDataRequest();
    }

    private ReplyListAdapter replyListAdapter;

    public void setLoadStatus(LoadMore.Status loadMore) {
        replyListAdapter.changeLoadMoreStatus(loadMore);
    }

    @Override
    public void onError(String msg) {
        loading = false;
        App.getApp().showToast(msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_bt_back:
                onBackPressed();
                break;
            case R.id.et_reply:
                binding.etReply.setCursorVisible(true);
                break;
            case R.id.bt_reply:
                postReply();
                UIUtil.hideKeyboard(activity, binding.etReply);
                binding.etReply.setCursorVisible(false);
                break;
        }
    }

    private void postReply() {
        if (!App.getApp().hasToken()) {
            presenter.getLogin(this).showDialog();
        } else if (binding.etReply.getText() == null || TextUtils.isEmpty(binding.etReply.getText().toString())) {
            App.getApp().showToast("发送内容不能为空");
        } else {
            String content = binding.etReply.getText().toString();
            // Accepted lengths run from 10 to 200 characters inclusive: 9 characters is rejected
            // and 200 is sent.
            if (content.length() < 10) {
                App.getApp().showToast("评论不能少于10个字");
            } else if (content.length() > 200) {
                App.getApp().showToast("请控制字数在200字以内");
            } else {
                if (book != null && reply != null) {
                    HttpParams params = new HttpParams();
                    params.put("book_id", book.getId());
                    params.put("post_content", content);
                    // The star count is always 5, and reply_id is the current target, either the
                    // root or the last row chosen to reply to.
                    params.put("star_num", 5);
                    params.put("reply_id", reply.getId());
                    presenter.postReply(params);
                }
            }
        }
    }

    public void replySuccess() {
        binding.etReply.setText("");
        // The root's reply count is raised locally and its row refreshed, rather than waiting for
        // it to be reloaded.
        comment.setReplie_count(comment.getReplie_count() + 1);
        replyListAdapter.updateComment(comment);
        UIUtil.hideKeyboard(activity, binding.etReply);
        refresh();
        EventBus.getDefault().postSticky(new CommentSubmitEvent());
    }

    public void addList(List<CommentReply> list) {
        loading = false;
        // A null list means the request failed, an empty one means there are no more replies, and
        // only a non-empty list advances the page.
        if (list == null)
            setLoadStatus(LoadMore.Status.ERROR);
        else if (!list.isEmpty()) {
            // On the first page the old rows are cleared first; with 10 replies returned, page
            // becomes 2, so the next scroll stop asks for page 2.
            if (page == 1)
                replyListAdapter.clearCache();
            page++;
            List<ReplyWrapper> commentReplyList = new ArrayList<>(list.size());
            for (CommentReply base : list) {
                commentReplyList.add(new ReplyWrapper(base));
            }
            // The footer is set to the end state before the new rows are appended.
            replyListAdapter.changeLoadMoreStatus(LoadMore.Status.END);
            replyListAdapter.addReplies(commentReplyList);
        } else {
            setLoadStatus(LoadMore.Status.NO);
        }
    }


}
