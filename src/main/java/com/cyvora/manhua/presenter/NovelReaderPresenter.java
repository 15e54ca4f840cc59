/*
 * Presenter for the novel reader screen: it loads a book's chapter list, chooses which chapter the
 * attached view opens, unlocks paid chapters, starts recharge and opens the share dialog.
 * getChapterList fetches the list and passes valid data to listChapter, which stores it and picks
 * the view's current chapter, the chapter saved in local reading history, or the first chapter.
 * Requests are tagged with this presenter so that onDetach can cancel them. The lazily created
 * Recharge and MobShareHelper are also destroyed there. Several network callbacks return early
 * when the view is already null.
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
import com.cyvora.manhua.Constants;
import com.cyvora.manhua.Url;
import com.cyvora.manhua.activity.NovelReaderActivity;
import com.cyvora.manhua.db.DBBook;
import com.cyvora.manhua.db.DBManager;
import com.cyvora.manhua.model.Pay;
import com.cyvora.manhua.model.PreprocessCallBack;
import com.cyvora.manhua.model.Recharge;
import com.cyvora.manhua.model.bean.Chapter;
import com.cyvora.manhua.model.bean.ResponOK;
import com.cyvora.manhua.model.bean.ResponseWrapper;
import com.cyvora.manhua.model.bean.ShareInfo;
import com.cyvora.manhua.share.MobShareHelper;

import java.util.List;

public class NovelReaderPresenter extends LoginListenPresenter<NovelReaderActivity> {

    /**
     * The last list accepted by listChapter. It is null until the first list arrives, and
     * afterwards it is replaced only by a list of a different size.
     */
    private List<Chapter> chapters;

    public List<Chapter> getChapters() {
        return chapters;
    }

    @Override
    public void onAttach(NovelReaderActivity view) {
        super.onAttach(view);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancels every request tagged with this presenter so that no callback runs against a
        // departed view. The share and recharge helpers are released only if they were ever
        // created.
        OkGo.getInstance().cancelTag(this);
        if (mobShareHelper != null) {
            mobShareHelper.destroy();
        }
        if (recharge != null) {
            recharge.destroy();
        }
    }

    private Recharge recharge;


    /**
     * One Recharge is created on first use and reused. Each call resets the book id and the novel
     * type, loads its configuration data and installs a listener that only shows a success toast.
     */
    public void recharge(int book_id) {
        if (recharge == null) {
            recharge = new Recharge(view);
        }
        recharge.setBook_id(book_id);
        recharge.setbType(Constants.type_novel);
        recharge.getConfigData();
        recharge.setPayListener(new Pay.PayListener() {
            @Override
            public void onSuccess() {
                App.getApp().showToast("充值成功");
            }
        });
    }

    public void buy(int book_id, int chapter_id, boolean checked) {
        // Unlocks one chapter, sending auto_pay as 1 when checked is true and 0 otherwise.
        // CacheMode.DEFAULT is used here, while the chapter list uses cache-then-network.
        OkGo.<ResponseWrapper<ResponOK>>get(Url.novelchapter_buy).cacheMode(CacheMode.DEFAULT)
                .params("book_id", book_id)
                .params("chapter_id", chapter_id)
                .params("auto_pay", checked ? 1 : 0)
                .tag(this)
                .execute(new PreprocessCallBack<ResponseWrapper<ResponOK>>(new TypeToken<ResponseWrapper<ResponOK>>() {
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
                        if (view == null) {
                            return;
                        }
                    }

                    @Override
                    protected void parseResponse(ResponseWrapper<ResponOK> response) {
                        super.parseResponse(response);
                        if (view == null) {
                            return;
                        }
                        ResponOK responOK = response.getData();
                        // An illegal reply or missing data shows the server message and skips the
                        // unlock handling.
                        if (response.isIllegal() || responOK == null) {
                            view.onError(response.getMsg());
                            return;
                        }
                        // A non-empty ok text counts as success: the text is shown through
                        // view.onError and view.reload fetches the chapter again. An empty ok text
                        // falls through to the failure toast.
                        if (!TextUtils.isEmpty(responOK.getOk())) {
                            view.onError(responOK.getOk());
                            view.reload();
                            return;
                        }
                        App.getApp().showToast("解锁章节失败");
                    }

                    @Override
                    protected void notLogin() {
                        Log.d("post reply", "not Login");
                        view.onError("请登录再试");
                        getLogin(view).showDialog();
                    }

                    @Override
                    protected void errorCode(int code) {
                        super.errorCode(code);
                        // Code 10007 only shows a not-found toast, and 10008 reloads the view. Any
                        // other code is handled only by the superclass.
                        switch (code) {
                            case 10007:
                                App.getApp().showToast("章节或者书籍不存在");
                                break;
                            case 10008:
                                view.reload();
                                break;
                        }
                    }
                });
    }


    private MobShareHelper mobShareHelper;

    /**
     * The share helper is created once and kept. Share data comes from the view's current chapter
     * detail, and when it is absent only a network toast appears. The single converted ShareInfo
     * is set on all six channels before the dialog opens.
     */
    public void execShare() {
        if (mobShareHelper == null) {
            mobShareHelper = new MobShareHelper(view);
        }

        ShareInfo shareInfo = view.getChapterDetail().getShareInfo();
        if (shareInfo == null) {
            App.getApp().showToast("请检查网络再试");
        } else {
            com.cyvora.manhua.share.ShareInfo mobShareInfo = new com.cyvora.manhua.share.ShareInfo(shareInfo.getTitle(),
                    shareInfo.getDesc(),
                    shareInfo.getImg(),
                    shareInfo.getLink());
            mobShareHelper.setCopyShareInfo(mobShareInfo);
            mobShareHelper.setQQShareInfo(mobShareInfo);
            mobShareHelper.setQzonShareInfo(mobShareInfo);
            mobShareHelper.setWeiboShareInfo(mobShareInfo);
            mobShareHelper.setWxFriendShareInfo(mobShareInfo);
            mobShareHelper.setWxMomentsShareInfo(mobShareInfo);
            mobShareHelper.showDialog();
        }
    }

    /**
     * Stores a new list and chooses the chapter the view shows. For example, if 30 chapters are
     * stored and another list of 30 arrives, the method returns at once and the chapter stays as
     * it is. With 31 chapters, the list is replaced and selection runs again.
     */
    public void listChapter(List<Chapter> chapters) {

        if (this.chapters != null && chapters.size() == this.chapters.size()) {
            return;
        }
        this.chapters = chapters;

        // An empty list is still stored, so a later empty list matches by size and returns at the
        // first check.
        if (this.chapters.isEmpty()) {
            App.getApp().showToast("是不是没有网络了？");
            return;
        }

        // First preference is to keep the view's current chapter id, swapping in the matching
        // object from the new list so that its fields reflect the new data.
        if (view.getChapter() != null) {
            for (int i = 0; i < this.chapters.size(); i++) {
                Chapter chapter = this.chapters.get(i);
                if (chapter.getChapterId() == view.getChapter().getChapterId()) {
                    view.setChapter(chapter);
                    return;
                }
            }
        }
        // Second preference is the most recent chapter id saved for this book in the local
        // database. The saved page is copied onto the matched chapter before it is shown.
        DBManager dbManager = DBManager.getInstance();
        DBBook dbBook = dbManager.queryNovel(view.getBookBase().getId());
        if (dbBook != null) {
            int chapterID = dbBook.getChapter_id_recent();
            Logger.d("阅读历史纪录---" + chapterID);
            for (int i = 0; i < this.chapters.size(); i++) {
                Chapter chapter = this.chapters.get(i);
                if (chapter.getChapterId() == chapterID) {
                    chapter.page = dbBook.getPage();
                    view.setChapter(chapter);
                    return;
                }
            }
            // A history entry whose chapter is not in the list shows a toast and falls back to the
            // first chapter.
            App.getApp().showToast("是不是没有网络了？");
        }
        // The first chapter is the last resort, also reached when no history exists. The list is
        // non-empty here because the empty case returned above.
        view.setChapter(this.chapters.get(0));


    }

    public void getChapterList(int book_id) {
        // With FIRST_CACHE_THEN_REQUEST, OkGo serves a cached copy first when one exists and then
        // asks the network. A list with the same size as the stored one is ignored by listChapter.
        OkGo.<ResponseWrapper<List<Chapter>>>get(Url.novel_list).cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .params("book_id", book_id)
                .tag(this)
                .execute(new PreprocessCallBack<ResponseWrapper<List<Chapter>>>(new TypeToken<ResponseWrapper<List<Chapter>>>() {
                }.getType()) {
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
                        if (view == null) {
                            return;
                        }
                    }

                    @Override
                    protected void parseResponse(ResponseWrapper<List<Chapter>> response) {
                        super.parseResponse(response);
                        if (view == null) {
                            return;
                        }
                        List<Chapter> chapters = response.getData();
                        // An illegal reply or null data shows the server message and leaves the
                        // stored chapters untouched.
                        if (response.isIllegal() || chapters == null) {
                            view.onError(response.getMsg());
                            return;
                        }

                        listChapter(chapters);

                    }

                    @Override
                    protected void notLogin() {
                        // Here a not-logged-in reply only shows an error, without the login dialog
                        // that buy opens.
                        view.onError("请登录再试");
                    }
                });

    }

}
