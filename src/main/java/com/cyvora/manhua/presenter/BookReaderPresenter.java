/*
 * Loads a book's chapter list and decides which chapter the reader activity opens, and handles
 * buying chapters and recharging. onAttach stores the activity and builds the pager adapter.
 * initData then calls getCategoryList, which reads the cache first and then the network, and a
 * valid list reaches listChapter. listChapter chooses the chapter in this order: the one passed to
 * the activity, then the last-read chapter stored in the local database, then the first chapter. A
 * chapter purchase, a successful recharge and a login each post a ReloadChapterEvent. onDetach
 * clears the activity, cancels every request tagged with this presenter and destroys the recharge
 * helper.
 */
package com.cyvora.manhua.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.orhanobut.logger.Logger;
import com.cyvora.manhua.App;
import com.cyvora.manhua.Url;
import com.cyvora.manhua.activity.BookReaderActivity;
import com.cyvora.manhua.adapter.BookReaderFragmentAdapter;
import com.cyvora.manhua.db.DBBook;
import com.cyvora.manhua.db.DBManager;
import com.cyvora.manhua.model.Pay;
import com.cyvora.manhua.model.PreprocessCallBack;
import com.cyvora.manhua.model.Recharge;
import com.cyvora.manhua.model.bean.Chapter;
import com.cyvora.manhua.model.bean.LoginResp;
import com.cyvora.manhua.model.bean.ResponOK;
import com.cyvora.manhua.model.bean.ResponseWrapper;
import com.cyvora.manhua.model.event.ReaderLoadingEvent;
import com.cyvora.manhua.model.event.ReloadChapterEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BookReaderPresenter extends LoginListenPresenter <BookReaderActivity>{
    /**
     * Set in onAttach and set to null in onDetach; the network callbacks check it so a late reply
     * after detach does nothing.
     */
    private BookReaderActivity activity;
    private Recharge recharge;
    /**
     * Last accepted chapter list; listChapter compares a new list's size against it to decide
     * whether to redo the selection.
     */
    private List<Chapter> chapters;
    /**
     * Built in onAttach from the activity's fragment manager and book, and set to null in
     * onDetach, so listChapter must only run while attached.
     */
    private BookReaderFragmentAdapter adapter;

    public List<Chapter> getChapters() {
        return chapters;
    }

    /**
     * 读取章节列表完成，在这里获取章节信息
     */
    public void listChapter(List<Chapter> chapter_new) {
        // A new list is applied only if none is held yet or its size differs. For example, 30
        // cached chapters followed by 30 from the network leaves the first selection in place,
        // while 31 from the network redoes it. chapter_new must not be null; getCategoryList only
        // passes non-null lists.
        if(chapters == null || chapter_new.size() != chapters.size()) {
            // The error paths in getCategoryList post -1 instead of this 10.
            EventBus.getDefault().post(new ReaderLoadingEvent(10));
            chapters = chapter_new;
            if (!chapters.isEmpty()) {
                // Matching is by chapter id, so the activity's chapter is replaced with the list's
                // own instance at index i.
                if(activity.getChapter() != null) {//优先读取传入的章节
                    for (int i = 0; i < chapters.size(); i++) {
                        Chapter chapter = chapters.get(i);
                        if (chapter.getChapterId() == activity.getChapter().getChapterId()) {
                            activity.setChapter(chapter);
                            // The adapter gets the new list before setCurrentItem, so index i
                            // exists in the pager when it moves there.
                            adapter.setDateSet(chapter_new);
                            activity.setCurrentItem(i);
                            return;
                        }
                    }
                }
                DBManager dbManager = DBManager.getInstance();
                // queryBook returns null when the book has no stored record; chapterID then stays
                // 0 and the first chapter is opened without the error toast.
                DBBook dbBook = dbManager.queryBook(activity.getBookBase().getId());
                // 0 means "no reading history"; the fallback below uses it to decide whether to
                // show the error toast.
                int chapterID = 0;
                if(dbBook != null) {
                    chapterID = dbBook.getChapter_id_recent();
                    Logger.d("阅读历史纪录---" + chapterID);
                    for (int i = 0; i < chapters.size(); i++) {
                        Chapter chapter = chapters.get(i);
                        if (chapter.getChapterId() == chapterID) {
                            activity.setChapter(chapter);
                            adapter.setDateSet(chapter_new);
                            activity.setCurrentItem(i);
                            return;
                        }
                    }
                }
                // The last fallback is chapter 0. A stored id that no longer appears in the list
                // also shows an error before falling back.
                if(chapterID != 0) {
                    App.getApp().showToast("数据异常");
                }
                activity.setChapter(chapters.get(0));
                adapter.setDateSet(chapter_new);
                activity.setCurrentItem(0);
            } else {
                // An empty list is still stored in chapters, so any later non-empty list differs
                // in size and triggers the selection.
                App.getApp().showToast("是不是没有网络了？");
            }
        }
    }

    /**
     * 充值
     */
    public void recharge(int book_id) {
        // Created once on first use and reused for later recharges of any book; onDetach destroys
        // it.
        if(recharge == null) recharge = new Recharge(activity);
        recharge.setBook_id(book_id);
        recharge.getConfigData();
        // On success the listener posts ReloadChapterEvent, so subscribers refetch the chapter
        // that was blocked by payment.
        recharge.setPayListener(new Pay.PayListener() {
            @Override
            public void onSuccess() {
                App.getApp().showToast("充值成功");
                EventBus.getDefault().post(new ReloadChapterEvent());
            }
        });
    }

    /**
     *
     * @param auto_pay 自动付费
     */
    public void buy(int book_id, int chapter_id, final boolean auto_pay) {
        // Unlocks one chapter; auto_pay is sent as 1 or 0, and the request is tagged with this
        // presenter so onDetach can cancel it.
        OkGo.<ResponseWrapper<ResponOK>>get(Url.chapter_buy)
                .cacheMode(CacheMode.DEFAULT)
                .params("book_id", book_id)
                .params("chapter_id", chapter_id)
                .params("auto_pay", auto_pay ? 1 : 0)
                .tag(this)
                .execute(new PreprocessCallBack<ResponseWrapper<ResponOK>>(new TypeToken<ResponseWrapper<ResponOK>>() {}.getType()) {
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
                        // A transport error changes nothing on screen beyond what the base
                        // callback does.
                        if(activity == null) return;
                    }

                    @Override
                    protected void parseResponse(ResponseWrapper<ResponOK> response) {
                        super.parseResponse(response);
                        if(activity == null) return;
                        ResponOK responOK = response.getData();
                        // An illegal wrapper or a missing data object shows the server's message
                        // and skips the reload.
                        if(response.isIllegal() || responOK == null) {
                            activity.onError(response.getMsg());
                            return;
                        }

                        // An empty ok text counts as an unlock failure.
                        if(TextUtils.isEmpty(responOK.getOk())) {
                            App.getApp().showToast("解锁章节失败");
                            return;
                        }

                        // The ok text is shown through the activity's onError, and then the
                        // chapter is reloaded.
                        activity.onError(responOK.getOk());

                        EventBus.getDefault().post(new ReloadChapterEvent());
                    }

                    @Override
                    protected void notLogin() {
                        Log.d("post reply", "not Login");
                        activity.onError("请登录再试");
                        // After a successful login, onLoginSuccess posts a reload so the purchase
                        // can be retried on the refreshed chapter.
                        getLogin(activity).showDialog();
                    }

                    @Override
                    protected void errorCode(int code) {
                        super.errorCode(code);
                        // Code 10007 shows a not-found toast and 10008 posts a chapter reload; any
                        // other code gets only the base handling.
                        switch (code) {
                            case 10007:
                                App.getApp().showToast("章节或者书籍不存在");
                                break;
                            case 10008:
                                EventBus.getDefault().post(new ReloadChapterEvent());
                                break;
                        }
                    }
                });
    }


    @Override
    public void onAttach(BookReaderActivity activity) {
        super.onAttach(activity);
        this.activity = activity;
        adapter = new BookReaderFragmentAdapter(activity.getSupportFragmentManager(), activity.getBookBase());
    }

    /**
     * Requires onAttach to have run, since it reads the book id from the activity.
     */
    public void initData() {
        getCategoryList(activity.getBookBase().getId());
    }

    public BookReaderFragmentAdapter getAdapter() {
        return adapter;
    }

    //获取章节列表
    private void getCategoryList(int book_id){
        // FIRST_CACHE_THEN_REQUEST serves any cached list before the network reply; the size check
        // in listChapter keeps a same-size second list from resetting the chosen chapter.
        OkGo.<ResponseWrapper<List<Chapter>>>get(Url.chapter_list)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)//先缓存，再网络请求
                .params("book_id", book_id)
                .tag(this)
                .execute(new PreprocessCallBack<ResponseWrapper<List<Chapter>>>(new TypeToken<ResponseWrapper<List<Chapter>>>() {}.getType()){

                    @Override
                    public void onStart(Request<ResponseWrapper<List<Chapter>>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onError(Response<ResponseWrapper<List<Chapter>>> response) {
                        super.onError(response);
                        if (activity == null) {
                            return;
                        }
                        // ReaderLoadingEvent(-1) reports the failed load to its subscribers.
                        EventBus.getDefault().post(new ReaderLoadingEvent(-1));
                    }

                    @Override
                    protected void parseResponse(ResponseWrapper<List<Chapter>> response) {
                        super.parseResponse(response);
                        if (activity == null) {
                            return;
                        }
                        List<Chapter> chapters = response.getData();
                        // Only a legal response with non-null data reaches listChapter; otherwise
                        // the server message is shown and -1 is posted.
                        if (!response.isIllegal() && chapters != null) {
                            listChapter(chapters);
                        } else {
                            activity.onError(response.getMsg());
                            EventBus.getDefault().post(new ReaderLoadingEvent(-1));
                        }
                    }

                    @Override
                    protected void notLogin() {
                        Log.d("post reply", "not Login");
                        activity.onError("请登录再试");
                        getLogin(activity).showDialog();
                    }

                });
    }

    @Override
    protected void onLoginSuccess(LoginResp loginResp) {
        super.onLoginSuccess(loginResp);
        // Subscribers reload the current chapter under the new login.
        EventBus.getDefault().post(new ReloadChapterEvent());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The activity is cleared first so any callback still running sees null and returns; then
        // tagged requests are cancelled and the recharge helper is released.
        activity = null;
        OkGo.getInstance().cancelTag(this);
        if(recharge != null) recharge.destroy();
        if(adapter != null) {
            adapter = null;
        }
    }
}
