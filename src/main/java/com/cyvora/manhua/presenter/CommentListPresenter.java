/*
 * Drives a paged comment list for a comic or a novel, chosen by the view's bType. initAdapter
 * builds the adapter with click callbacks that upvote, open a report dialog or start the reply
 * screen. getBookCoverData fills the header, and getCommentList fetches one page and hands it to
 * addList. The page field is shared state: getCommentList sends it, and addList advances it only
 * for network results, clearing earlier rows when a network page 1 arrives. After onDetach nulls
 * the view, network callbacks skip their UI work.
 */
package com.cyvora.manhua.presenter;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.orhanobut.logger.Logger;
import com.cyvora.manhua.Constants;
import com.cyvora.manhua.Url;
import com.cyvora.manhua.activity.CommentListActivity;
import com.cyvora.manhua.activity.ReplyActivity;
import com.cyvora.manhua.adapter.CommentListAdapter;
import com.cyvora.manhua.adapter.CommentWrapper;
import com.cyvora.manhua.base.BasePresenter;
import com.cyvora.manhua.dialog.CommentReportDialog;
import com.cyvora.manhua.model.CommentAction;
import com.cyvora.manhua.model.OnCommentClickListener;
import com.cyvora.manhua.model.PreprocessCallBack;
import com.cyvora.manhua.model.bean.BookBrif;
import com.cyvora.manhua.model.bean.Comment;
import com.cyvora.manhua.model.bean.LoadMore;
import com.cyvora.manhua.model.bean.ResponseWrapper;
import com.cyvora.manhua.util.CustomProgress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentListPresenter implements BasePresenter<CommentListActivity> {
    private CommentListActivity view;
    private CommentListAdapter adapter;
    /**
     * Next page to request, starting at 1; only addList advances it, while resetPage and
     * removeCommentData put it back to 1.
     */
    private int page = 1;

    @Override
    public void onAttach(CommentListActivity view) {
        this.view = view;
    }


    public void setAdapter(CommentListAdapter adapter) {
        this.adapter = adapter;
    }


    /**
     * Rewinds the page only; the current rows stay until a network page 1 reaches addList, which
     * clears them first.
     */
    public void resetPage() {
        page = 1;

    }

    /**
     * Does nothing before an adapter is set; otherwise it rewinds the page and empties the
     * adapter.
     */
    public void removeCommentData() {
        if (adapter!=null){
            page = 1;
            adapter.removeDataList();
        }
    }

    /**
     * Creates and stores the adapter; its callbacks read view.bType and view.book when clicked,
     * not when built, so they rely on an attached view.
     */
    public CommentListAdapter initAdapter() {
        adapter = new CommentListAdapter(new OnCommentClickListener<Comment>() {
            @Override
            public void upvote(Comment t) {
                com.cyvora.manhua.model.CommentAction.upvote(view.bType,view.book.getId(), t.getId(), view);
            }

            @Override
            public void report(Comment comment) {
                CommentReportDialog dialog = new CommentReportDialog(view);
                // The dialog shows the commenter's name and text; the reason number and free text
                // chosen in it are passed to CommentAction.report with the comment id.
                dialog.setCommentInfo(comment.getUser_avatar().getUser_name(), comment.getContent());
                dialog.setListener(new CommentReportDialog.CommentReportDialogListener() {
                    @Override
                    public void onReportClick(int number, String otherReport) {
                        Logger.d(number);

                        com.cyvora.manhua.model.CommentAction.report(view.bType,view.book.getId(), comment.getId(), number, otherReport, view);
                    }
                });
                dialog.show();
            }

            @Override
            public void reply(Comment t) {
                ReplyActivity.start(view, t, view.book,view.bType);
            }
        });
        return adapter;
    }


    /**
     * Shows a progress dialog, then requests the book or novel info, falling back to cache if the
     * request fails; onFinish dismisses the progress after success or error.
     */
    public void getBookCoverData(int book_id) {
        CustomProgress.show(view, "正在加载", true, null);
        ((GetRequest) ((GetRequest) ((GetRequest) OkGo.<ResponseWrapper<BookBrif>>get( view.bType == Constants.type_novel?Url.novel_info:Url.book_info)
                .params("book_id", book_id))
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE))
                .tag(this))
                .execute(new PreprocessCallBack<ResponseWrapper<BookBrif>>(new TypeToken<ResponseWrapper<BookBrif>>() {
                }.getType()) {
                    @Override
                    public void onError(Response<ResponseWrapper<BookBrif>> response) {
                        super.onError(response);
                        if (view == null) {
                            return;
                        }

                    }

                    @Override
                    protected void parseResponse(ResponseWrapper<BookBrif> response) {
                        super.parseResponse(response);
                        if (view != null){
                            if (response.isIllegal()) {
                                view.onError(response.getMsg());
                            } else {
                                if (response.getData() != null) {
                                    view.setHeaderCover(response.getData());
                                    // The adapter must already be set through initAdapter or
                                    // setAdapter, since it receives the same header data as the
                                    // view.
                                    adapter.setHeaderCover(response.getData());
                                }

                            }
                        }


                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        CustomProgress.dismissDialog();
                    }
                });

    }


    /**
     * Sends book_id and the current page; with no view attached nothing is requested.
     */
    public void getCommentList(int bookId) {
        if (view != null) {
            Map<String, String> map = new HashMap<>(2);
            map.put("book_id", "" + bookId);
            map.put("page", "" + page);
            String url;
            if (view.bType == Constants.type_novel){
                url = Url.novel_comment_list;
            }else {
                url = Url.comment_list;
            }
            // Only page 1 may fall back to cache; later pages come from the network alone, so a
            // failed page 3 ends in the ERROR status instead of appending cached rows.
            CacheMode mode;//读缓存限制第一页
            if (page==1){
                mode = CacheMode.REQUEST_FAILED_READ_CACHE;
            }else {
                mode = CacheMode.NO_CACHE;
            }

            ((GetRequest) ((GetRequest) ((GetRequest) OkGo.<ResponseWrapper<List<Comment>>>get(url)
                    .params(map))
                    .cacheMode(mode))
                    .tag(this))
                    .execute(new PreprocessCallBack<ResponseWrapper<List<Comment>>>(new TypeToken<ResponseWrapper<List<Comment>>>() {
                    }.getType()) {

                        @Override
                        public void onError(Response<ResponseWrapper<List<Comment>>> response) {
                            super.onError(response);
                            if (view != null) {
                                addList(null, false);
                            }
                        }

                        @Override
                        protected void parseResponse(ResponseWrapper<List<Comment>> response, boolean isCache) {
                            super.parseResponse(response);
                            if (view != null) {
                                if (response.isIllegal()) {
                                    view.onError(response.getMsg());
                                } else {
                                    // isCache is passed on so that cached rows are shown without
                                    // moving the page forward.
                                    addList(response.getData(), isCache);
                                }
                            }
                        }

                    });

        }

    }


    public void setLoadStatus(LoadMore.Status status) {
        adapter.changeLoadMoreStatus(status);
    }


    /**
     * A null list means failure (ERROR), an empty one means nothing more (NO), and any other list
     * is wrapped and appended. Example: a network page 1 with 15 comments clears old rows,
     * removeCommentData sets page to 1 and the increment makes it 2; a cached page 1 is appended
     * and page stays 1, so the next request asks for page 1 again.
     */
    public void addList(List<Comment> list, boolean isCache) {
        if (list == null) {
            setLoadStatus(LoadMore.Status.ERROR);
        } else if (!list.isEmpty()) {
            if (!isCache){
                if (page == 1) {
                    removeCommentData();
                }
                page++;
            }
            List<CommentWrapper> wrappers = new ArrayList<>(list.size());
            for (Comment comment : list) {
                wrappers.add(new CommentWrapper(comment));
            }

            // Every non-empty page sets END whatever its size; only an empty page sets NO.
            adapter.changeLoadMoreStatus(LoadMore.Status.END);
            adapter.addDataList(wrappers);
        } else {
            setLoadStatus(LoadMore.Status.NO);
        }
    }


    /**
     * Only requests tagged "upvote" are cancelled; requests tagged with this presenter may still
     * finish, and their callbacks then see a null view.
     */
    @Override
    public void onDetach() {
        view = null;
        com.cyvora.manhua.model.CommentAction.CancelTaggedRequest("upvote");
    }


}
