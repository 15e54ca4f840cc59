/*
 * Shows one message's comment thread, with the original post as a header and its replies as rows,
 * and lets the user reply, upvote or report. getDataList fetches the thread by the activity's
 * message id. Its response sets the comment type, book id, reply target and author name from the
 * post, fills the header, and passes the replies to addList. Tapping a row or the post's reply
 * action changes reply_id and name and puts the name into the reply box. postReply sends the
 * comment to the endpoint chosen by type and, on success, reloads the thread. page is only ever
 * set to 1 here, so each load reads the cache first and a network result clears the list.
 */
package com.cyvora.manhua.presenter;

import android.util.Log;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.orhanobut.logger.Logger;
import com.cyvora.manhua.App;
import com.cyvora.manhua.Url;
import com.cyvora.manhua.activity.NewReplaysActivity;
import com.cyvora.manhua.adapter.NewReplaysListAdapter;
import com.cyvora.manhua.dialog.CommentReportDialog;
import com.cyvora.manhua.model.CommentAction;
import com.cyvora.manhua.model.OnCommentClickListener;
import com.cyvora.manhua.model.PreprocessCallBack;
import com.cyvora.manhua.model.bean.NewReplayWrapper;
import com.cyvora.manhua.model.bean.NewReplyItem;
import com.cyvora.manhua.model.bean.ResponOK;
import com.cyvora.manhua.model.bean.ResponseWrapper;
import com.cyvora.manhua.util.CustomProgress;

import java.util.ArrayList;
import java.util.List;

public class NewReplaysPresenter extends MsgMarkPresenter<NewReplaysActivity> {
	private NewReplaysListAdapter adapter;
	private int page = 1;
	/**
	 * book_id and reply_id stay 0 until a load finds a post, and postReply sends nothing while
	 * either is 0.
	 */
	private int book_id;
	private int reply_id;
	private String name;

	//dialog报告评论的参数
	private int type;

	@Override
	public void onAttach(NewReplaysActivity view) {
		super.onAttach(view);
	}

	public void setAdapter(NewReplaysListAdapter adapter) {
		if (adapter != null) {
			this.adapter = adapter;
			this.adapter.setListClickListener(new NewReplaysListAdapter.OnListItemClickListener() {
				// When the tapped reply was written by the current user, the reply goes to its
				// post_id and post user. Otherwise it goes to the reply's own id and its author.
				// Either way the name is placed in the reply box.
				@Override
				public void onItemClick(NewReplyItem.ReplyBean item, int position) {
					//回复被回复人
					if (item.getUserid() == App.getApp().USER_ID) {
						reply_id = item.getPost_id();
						name = item.getPostUser();
						view.setETReply(name);
					} else {
						reply_id = item.getId();
						name = item.getReplyUser();
						view.setETReply(name);
					}
				}
			});
			this.adapter.setOnCommentClickListener(new OnCommentClickListener<NewReplyItem.PostBean>() {
				@Override
				public void upvote(NewReplyItem.PostBean item) {
					// Uses the type taken from the last loaded post; it is 0 before any load.
					CommentAction.upvote(type, item.getBook_id(), item.getId(), view);
				}

				@Override
				public void report(NewReplyItem.PostBean t) {
					CommentReportDialog dialog = new CommentReportDialog(view);
					dialog.setCommentInfo(t.getUser_avatar().getUser_name(), t.getContent());
					dialog.setListener(new CommentReportDialog.CommentReportDialogListener() {
						@Override
						public void onReportClick(int type, String reason) {
							// The dialog's type parameter hides the field. The qualified
							// NewReplaysPresenter.this.type therefore carries the comment type,
							// while the parameter carries the report reason type chosen in the
							// dialog.
							Logger.d(type);
							CommentAction.report(NewReplaysPresenter.this.type, t.getBook_id(), t.getId(), type, reason, view);
						}
					});
					dialog.show();
				}

				// Sets the reply target back to the post itself, using its id and its author's
				// name.
				@Override
				public void reply(NewReplyItem.PostBean item) {
					Logger.d("回复自己");
					//回复自己
					name = item.getUser_avatar().getUser_name();
					reply_id = item.getId();
					view.setETReply(name);
				}
			});
		}
	}

	public void refresh() {
		page = 1;
		getDataList();
	}

	public void getDataList() {
		CacheMode mode = page == 1 ? CacheMode.FIRST_CACHE_THEN_REQUEST : CacheMode.NO_CACHE;
		// The request is keyed only by message id and sends no page number, so each call fetches
		// the whole thread.
		OkGo.<ResponseWrapper<NewReplyItem>>get(Url.message_reply_get)
				.params("message_id", view.getMessage_id())
				.cacheMode(mode)
				.tag(this)
				.execute(new PreprocessCallBack<ResponseWrapper<NewReplyItem>>(new TypeToken<ResponseWrapper<NewReplyItem>>() {
				}.getType()) {
					@Override
					public void onStart(Request<ResponseWrapper<NewReplyItem>, ? extends Request> request) {
						super.onStart(request);
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// onLoaded is only called while a view is attached.
						if (view != null) {
							view.onLoaded();
						}
					}

					@Override
					public void onError(Response<ResponseWrapper<NewReplyItem>> response) {
						super.onError(response);
						if (view != null) {
							addList(null, false);
						}
					}

					@Override
					protected void parseResponse(ResponseWrapper<NewReplyItem> warpResponse, boolean isFromCache) {
						super.parseResponse(warpResponse, isFromCache);
						if (view != null) {
							if (warpResponse.isIllegal()) {
								view.onError(warpResponse.getMsg());
							} else {
								NewReplyItem replyItem = warpResponse.getData();
								if (replyItem != null) {
									NewReplyItem.PostBean postBean = replyItem.getPost();
									// Without a post, nothing is updated: no header, no reply
									// panel and no replies.
									if (postBean != null) {
										type = postBean.getBtype();
										book_id = postBean.getBook_id();
										// Each load sets the reply target back to the post and
										// drops any row chosen earlier by a tap.
										reply_id = postBean.getId();
										name = postBean.getUser_avatar().getUser_name();
										view.binding.bottomReplyPanel.setVisibility(View.VISIBLE);
										view.binding.etReply.setHint(name);
										adapter.setHeader(postBean);
										addList(replyItem.getReply(), isFromCache);
									}
								}
							}
						}
					}
				});
	}

	public void addList(List<NewReplyItem.ReplyBean> list, boolean isFromCache) {
		if (list != null) {
			if (!list.isEmpty()) {
				view.showList();
				// Only a network result for page 1 clears the adapter. A cached result is added
				// without clearing, and the network copy that follows then replaces it.
				if (!isFromCache && page == 1) {
					adapter.clearCache();
				}
				List<NewReplayWrapper<NewReplyItem.ReplyBean>> childList = new ArrayList<>(list.size());
				for (NewReplyItem.ReplyBean replyBean : list) {
					childList.add(new NewReplayWrapper<>(replyBean));
				}
				adapter.addDataList(childList);
			} else if (adapter.getItemCount() < 2) {
				view.showBlank();
			}
		}
	}

	public void postReply(String comment) {
		// Before a load has set both ids, the comment is dropped and the user gets no feedback.
		if (book_id != 0 && reply_id != 0) {
			HttpParams params = new HttpParams();
			params.put("book_id", book_id);
			params.put("post_content", comment);
			// 评分，此处固定为5星
			params.put("star_num", 5);
			params.put("reply_id", reply_id);

			// Type 1 selects the novel comment endpoint, and any other value selects the general
			// comment endpoint.
			String url = type == 1 ? Url.novel_comment_add : Url.comment_add;
			OkGo.<ResponseWrapper<ResponOK>>get(url)
					.params(params)
					.tag(this)
					.execute(new PreprocessCallBack<ResponseWrapper<ResponOK>>(new TypeToken<ResponseWrapper<ResponOK>>() {
					}.getType()) {
						@Override
						public void onStart(Request<ResponseWrapper<ResponOK>, ? extends Request> request) {
							super.onStart(request);
							// The dialog opened here is closed in onFinish, after both success and
							// error.
							CustomProgress.show(view, "", false, null);
						}

						@Override
						public void onError(Response<ResponseWrapper<ResponOK>> response) {
							super.onError(response);
							if (view != null) {
								App.getApp().showToast("提交失败");
							}
						}

						@Override
						public void onFinish() {
							super.onFinish();
							CustomProgress.dismissDialog();
						}

						@Override
						protected void parseResponse(ResponseWrapper<ResponOK> warpResponse) {
							super.parseResponse(warpResponse);
							if (view != null) {
								// Success needs a legal wrapper with non-null data. refresh then
								// reloads the thread from page 1 so the new reply appears, and
								// inputDone is called next.
								if (warpResponse.isIllegal() || warpResponse.getData() == null) {
									view.onError(warpResponse.getMsg());
								} else {
									//提交成功
									refresh();
									view.inputDone();
								}
							}
						}

						@Override
						protected void notLogin() {
							Log.d("post reply", "not Login");
							App.getApp().showToast("请登录再试");
						}
					});
		}
	}

	@Override
	public void onDetach() {
		// The view is set to null before the requests are cancelled, so a late callback skips its
		// view updates.
		view = null;
		super.onDetach();
		OkGo.getInstance().cancelTag(this);
	}
}
