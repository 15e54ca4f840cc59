/*
 * Keeps the local reading history and the server's reading list in step, in both directions.
 * upload collects the locally read books from DBManager and packs them into one JSON object keyed
 * by book id. It URL-encodes that object into the "reads" GET parameter and reports the outcome as
 * a state code: 0 for success, 1 for failure, 2 for nothing to send. down fetches page 0 of the
 * server list and hands it to saveReadList, which writes each entry back to the database. delete
 * sends a caller-built JSON array of records to remove. Every network callback checks baseView
 * first, so once release() has run no listener or toast is triggered.
 */
package com.cyvora.manhua.model;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;
import com.orhanobut.logger.Logger;
import com.cyvora.manhua.App;
import com.cyvora.manhua.Constants;
import com.cyvora.manhua.Url;
import com.cyvora.manhua.base.BaseView;
import com.cyvora.manhua.db.DBBook;
import com.cyvora.manhua.db.DBManager;
import com.cyvora.manhua.model.bean.BookshelfItem;
import com.cyvora.manhua.model.bean.ResponOK;
import com.cyvora.manhua.model.bean.ResponseWrapper;

import java.net.URLEncoder;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 阅读记录
 * 本地阅读记录 和 服务器阅读记录进行同步
 */
public class ReadingListOperate {
    /**
     * Only tested for null in the callbacks, as a sign that the owning view is still alive; no
     * method is called on it here.
     */
    private BaseView baseView;

    public ReadingListOperate(BaseView view) {
        this.baseView = view;
    }

    /**
     * Call when the view goes away: later callbacks then skip the listener, and the pending sync
     * and list requests are cancelled. Requests started by delete use the caller's tag and are not
     * cancelled here.
     */
    public void release(){
        this.baseView = null;
        dbManager = null;
        OkGo.getInstance().cancelTag(Url.my_sync_read);
        OkGo.getInstance().cancelTag(Url.my_user_read_list_get);
    }

    //region 上传阅读历史

    /**
     * 上传阅读记录
     */
    private DBManager dbManager;
    /**
     * Reports 2 without any request when there is nothing to send, and 1 on a JSON error, a
     * network error, an illegal response or a reply without an "ok" value.
     */
    public void upload(SubmitResultListener listener) {
        // Created lazily because release() clears it, so the same instance can be reused after a
        // release.
        if (dbManager == null)
            dbManager = DBManager.getInstance();
        List<DBBook> readBooks = dbManager.queryReadingBooks();
        JSONObject params = new JSONObject();
        for (DBBook item : readBooks) {
            try {
                JSONObject book = new JSONObject();
                book.put("cid", item.getChapter_id_recent());
                book.put("btype", item.getBtype());
                book.put("ctime", item.getOpened_last_time());
                // Keyed by the book id as a string, e.g. book 42 gives
                // {"42":{"cid":…,"btype":…,"ctime":…}}; a second record with the same id replaces
                // the first.
                params.put("" + item.getBook_id(), book);
            } catch (JSONException e) {
                e.printStackTrace();
                // A single bad record aborts the whole upload with state 1, and nothing is sent.
                listener.onStateReceive(1);
                return;
            }
        }
        if (params.length() == 0) {
            listener.onStateReceive(2);
            return;
        }
        // Cancels any upload still in flight so that only the latest one can call the listener.
        OkGo.getInstance().cancelTag(Url.my_sync_read);
        ((GetRequest) ((GetRequest) ((GetRequest) OkGo.get(Url.my_sync_read).tag(Url.my_sync_read)).cacheMode(CacheMode.NO_CACHE)).params("reads", URLEncoder.encode(params.toString()))).execute(new PreprocessCallBack<ResponseWrapper<ResponOK>>(new TypeToken<ResponseWrapper<ResponOK>>() {
        }.getType()) {

            @Override
            public void onStart(Request<ResponseWrapper<ResponOK>, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onError(Response<ResponseWrapper<ResponOK>> response) {
                super.onError(response);
                if (baseView != null) listener.onStateReceive(1);
            }

            @Override
            protected void parseResponse(ResponseWrapper<ResponOK> response) {
                super.parseResponse(response);
                if (baseView != null) {
                    ResponOK data = response.getData();
                    // An illegal wrapper or missing data counts as failure, and the server's own
                    // message is shown.
                    if (response.isIllegal() || data == null) {
                        App.getApp().showToast(response.getMsg());
                        listener.onStateReceive(1);
                    } else {
                        // Success needs a non-empty "ok" field; an empty one is still a failure
                        // with a local message.
                        if (!TextUtils.isEmpty(data.getOk())) {
                            listener.onStateReceive(0);
                            Logger.d("阅读记录上传成功");
                        } else {
                            App.getApp().showToast("阅读记录上传失败");
                            listener.onStateReceive(1);
                        }
                    }
                }
            }
        });

    }

    //endregion

    //region 下载阅读历史

    /**
     * 下载阅读记录
     */
    public void down() {
        // Cancels an earlier download so two responses cannot both write into the database.
        OkGo.getInstance().cancelTag(Url.my_user_read_list_get);
        ((GetRequest) ((GetRequest) ((GetRequest) OkGo.get(Url.my_user_read_list_get).params("page", 0)).cacheMode(CacheMode.NO_CACHE)).tag(Url.my_user_read_list_get)).execute(new PreprocessCallBack<ResponseWrapper<List<BookshelfItem>>>(new TypeToken<ResponseWrapper<List<BookshelfItem>>>() {
        }.getType()) {

            @Override
            public void onSuccess(Response<ResponseWrapper<List<BookshelfItem>>> response) {
                super.onSuccess(response);
                // Errors and illegal bodies are dropped silently here; down has no listener to
                // report them to.
                if (baseView != null) {
                    ResponseWrapper<List<BookshelfItem>> body = response.body();
                    if (!body.isIllegal()) {
                        List<BookshelfItem> bookReadBeans = body.getData();
                        saveReadList(bookReadBeans);
                    }
                }
            }

            @Override
            protected void parseResponse(ResponseWrapper<List<BookshelfItem>> response) {
                super.parseResponse(response);
            }
        });
    }

    /**
     * Each server entry becomes a DBBook from its book info and last-read chapter, with its
     * last-open time set to 0. Comic types go through resetBookLastTime and every other type
     * through resetNovelLastTime. A null or empty list does nothing.
     */
    public void saveReadList(List<BookshelfItem> bookReadBeans) {
        if (bookReadBeans == null || bookReadBeans.isEmpty())
            return;
        if (dbManager == null)
            dbManager = DBManager.getInstance();

        for (BookshelfItem book : bookReadBeans) {
            DBBook dbBook = new DBBook(book.getBookInfo().getId(),
                    book.getBookInfo().getBook_name(),
                    book.getLastReadChapter().getId(), 0L,
                    book.getBtype(),
                    0);
            dbBook.setOpened_last_time(0L);
            if (book.getBtype() == Constants.type_comic) {
                dbManager.resetBookLastTime(dbBook);
            } else {
                dbManager.resetNovelLastTime(dbBook);
            }
        }
    }
//endregion


    public void delete(JSONArray jsonArray, Object tag, SubmitResultListener listener) {
        // With no records this only logs and returns, so the listener is never called and the
        // caller gets no state.
        if (jsonArray == null || jsonArray.length() == 0) {
            Logger.e("jsonArray 参数有误");
            return;
        }
        // Sent as the plain JSON text, without the URLEncoder step used by upload.
        String array = jsonArray.toString();
        ((GetRequest) OkGo.get(Url.my_user_read_delete).tag(tag)).params("reads", array).execute(new PreprocessCallBack<ResponseWrapper<ResponOK>>(new TypeToken<ResponseWrapper<ResponOK>>() {
        }.getType()) {

            @Override
            public void onStart(Request<ResponseWrapper<ResponOK>, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onError(Response<ResponseWrapper<ResponOK>> response) {
                super.onError(response);
                if (baseView != null) listener.onStateReceive(1);
            }

            @Override
            protected void parseResponse(ResponseWrapper<ResponOK> response) {
                super.parseResponse(response);
                if (baseView != null) {
                    ResponOK data = response.getData();
                    if (response.isIllegal() || data == null) {
                        App.getApp().showToast(response.getMsg());
                        listener.onStateReceive(1);
                    } else {
                        if (!TextUtils.isEmpty(data.getOk())) {
                            listener.onStateReceive(0);
                            Logger.d("已经从记录移除");
                        } else {
                            App.getApp().showToast("移除操作失败");
                            listener.onStateReceive(1);
                        }
                    }
                }
            }
        });
    }

}
