/*
 * Sends upvotes and reports for comments. When btype is 0 it uses Url.comment_like or
 * Url.comment_report; any other value uses the novel_ variant. Each action has a String overload
 * that checks and parses the reply id before calling the int version. Results appear only as
 * toasts. Both actions share TAG_ACTION_UPVOTE, so CancelTaggedRequest with that tag cancels
 * pending upvotes and reports together.
 */
package com.cyvora.manhua.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;
import com.cyvora.manhua.App;
import com.cyvora.manhua.Url;
import com.cyvora.manhua.model.bean.PostCommentRep;
import com.cyvora.manhua.model.bean.ResponOK;
import com.cyvora.manhua.model.bean.ResponseWrapper;

import java.util.HashMap;
import java.util.Map;

public class CommentAction {
    /**
     * Attached to both upvote and report requests, not only upvotes.
     */
    public static final String TAG_ACTION_UPVOTE = "upvote";//点赞任务tag

    public static void upvote(int btype, int book_id, String reply_id, final Context context) {
        // An empty or null reply_id only logs and returns. A non-numeric one makes
        // Integer.parseInt throw NumberFormatException, which is not caught here.
        if (TextUtils.isEmpty(reply_id)) {
            Logger.e("回复id异常");
            return;
        }
        int rid = Integer.parseInt(reply_id);
        upvote(btype, book_id,rid, context);
    }

    public static void upvote(int btype,int book_id, int reply_id, final Context context) {
        // The map is typed String to String, so the ints are turned into text first; the capacity
        // of 2 matches its two entries.
        Map<String, String> mapParam = new HashMap<>(2);
        mapParam.put("book_id", "" + book_id);
        mapParam.put("reply_id", "" + reply_id);
        final int type = btype;
        // For example, btype 0 goes to Url.comment_like, while btype 1 or -1 goes to
        // Url.novel_comment_like.
        OkGo.<ResponseWrapper<PostCommentRep>>get(type == 0 ? Url.comment_like : Url.novel_comment_like)
                .params(mapParam)
                .tag(TAG_ACTION_UPVOTE)
                .execute(new PreprocessCallBack<ResponseWrapper<PostCommentRep>>(new TypeToken<ResponseWrapper<PostCommentRep>>() {
                }.getType()) {

                    @Override
                    public void onError(Response<ResponseWrapper<PostCommentRep>> response) {
                        super.onError(response);
                    }

                    @Override
                    protected void parseResponse(ResponseWrapper<PostCommentRep> response) {
                        super.parseResponse(response);
                        // Success gives no feedback. Only an illegal response shows the server's
                        // msg, and only when the caller passed a non-null context.
                        if (context != null) {
                            if (response.isIllegal()) {
                                App.getApp().showToast(response.getMsg());
                                return;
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

    public static void report(int btype, int book_id, String reply_id, int report_type, String report_cause, final Context context) {
        if (TextUtils.isEmpty(reply_id)) {
            Logger.e("回复id异常");
            return;
        }
        int rid = Integer.parseInt(reply_id);
        report(btype, book_id,rid,report_type, report_cause, context);
    }

    /**
     * 举报
     * @param book_id     作品id
     * @param report_cause   举报原因
     * @param report_type    举报类型
     * @param reply_id      回复id
     */
    public static void report(int btype, int book_id, int reply_id, int report_type, String report_cause, final Context context) {
        // HttpParams keeps the values typed; because the request is a GET, OkGo appends them to
        // the URL as query parameters.
        HttpParams postParam = new HttpParams();
        postParam.put("book_id", book_id);
        postParam.put("reply_id", reply_id);
        postParam.put("report_type", report_type);
        postParam.put("report_cause", report_cause);

        final int type = btype;
        OkGo.<ResponseWrapper<ResponOK>>get(type == 0 ? Url.comment_report : Url.novel_comment_report)
                .params(postParam)
                .tag(TAG_ACTION_UPVOTE)
                .execute(new PreprocessCallBack<ResponseWrapper<ResponOK>>(new TypeToken<ResponseWrapper<ResponOK>>() {
                }.getType()) {

                    @Override
                    public void onError(Response<ResponseWrapper<ResponOK>> response) {
                        super.onError(response);
                    }

                    @Override
                    protected void parseResponse(ResponseWrapper<ResponOK> response) {
                        super.parseResponse(response);
                        if (context != null) {
                            ResponOK responData = response.getData();
                            // Missing data is treated like an illegal response and shows the
                            // server's msg; only a non-empty ok counts as a successful report.
                            if (response.isIllegal() || responData == null) {
                                App.getApp().showToast(response.getMsg());
                                return;
                            }
                            //判断举报信息是否成功
                            String ok = responData.getOk();
                            if (!TextUtils.isEmpty(ok)) {
                                App.getApp().showToast("举报成功");
                            } else {
                                App.getApp().showToast("举报失败");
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

    /**
     * Cancels every OkGo request with this tag; passing TAG_ACTION_UPVOTE drops both pending
     * upvotes and pending reports.
     */
    public static void CancelTaggedRequest(String tag){
        OkGo.getInstance().cancelTag(tag);
    }
}
