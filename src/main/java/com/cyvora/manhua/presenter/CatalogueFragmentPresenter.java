/*
 * Loads a book's chapter catalogue and picks which chapter the fragment marks as current.
 * getChapterList fetches the comic or novel chapter list according to the view's btype and hands a
 * valid list to listChapter. listChapter stores the list, re-applies a reversed order if one is
 * active, and chooses the chapter: the view's current chapter if it is in the list, else the most
 * recent chapter from the local reading record, else the first entry.
 */
package com.cyvora.manhua.presenter;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.orhanobut.logger.Logger;
import com.cyvora.manhua.App;
import com.cyvora.manhua.Constants;
import com.cyvora.manhua.Url;
import com.cyvora.manhua.db.DBBook;
import com.cyvora.manhua.db.DBManager;
import com.cyvora.manhua.fragment.CatalogueFragment;
import com.cyvora.manhua.model.PreprocessCallBack;
import com.cyvora.manhua.model.bean.Chapter;
import com.cyvora.manhua.model.bean.ResponseWrapper;

import java.util.Collections;
import java.util.List;

public class CatalogueFragmentPresenter extends LoginListenPresenter<CatalogueFragment> {

    private List<Chapter> chapters;
    /**
     * True while the stored chapter list is held reversed; listChapter keeps it true across
     * reloads.
     */
    private boolean isReverse;


    public List<Chapter> getChapters() {
        return chapters;
    }

    public CatalogueFragmentPresenter() {
        isReverse = false;
    }

    @Override
    public void onAttach(CatalogueFragment view) {
        super.onAttach(view);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        OkGo.getInstance().cancelTag(this);
    }


    public void listChapter(List<Chapter> chapters) {
        if (chapters == null) {
            return;
        }
        this.chapters = chapters;
        // A newly fetched list arrives unreversed, so it is reversed to match. reverseData toggles
        // the flag to false on the way, and the next line sets it back to true. An empty list is
        // not reversed, but the flag still ends true.
        if (isReverse) {
            reverseData();
            isReverse = true;
        }

        if (!this.chapters.isEmpty()) {
            // A current chapter that is missing from the new list falls through to the
            // reading-record lookup.
            if (view.getChapter() != null) {
                Chapter chapter;
                for (int i = 0; i < this.chapters.size(); i++) {

                    chapter = this.chapters.get(i);
                    if (chapter.getChapterId() == view.getChapter().getChapterId()) {
                        view.setChapter(chapter);
                        return;
                    }
                }
            }
            DBManager dbManager = DBManager.getInstance();
            DBBook dbBook;
            int chapterID = 0;
            // Comic and novel reading records are looked up separately, chosen by the view's
            // btype.
            if (view.btype == Constants.type_comic)
                dbBook = dbManager.queryBook(view.getBookBase().getId());
            else
                dbBook = dbManager.queryNovel(view.getBookBase().getId());
            if (dbBook != null) {
                chapterID = dbBook.getChapter_id_recent();
                Logger.d("阅读历史纪录---" + chapterID);
                Chapter chapter;
                for (int i = 0; i < this.chapters.size(); i++) {

                    chapter = this.chapters.get(i);
                    if (chapter.getChapterId() == chapterID) {
                        view.setChapter(chapter);
                        return;
                    }
                }
            }
            // chapterID stays 0 when there is no record, so the first entry in the current order
            // is chosen; a record whose chapter is not in the list shows a toast and sets no
            // chapter.
            if (chapterID == 0) {
                view.setChapter(this.chapters.get(0));
            } else {
                App.getApp().showToast("数据异常");
            }
        } else {
            App.getApp().showToast("获取目录失败");
        }
    }

    public void getChapterList(int book_id) {
        // With FIRST_CACHE_THEN_REQUEST, OkGo serves a cached copy first when one exists and then
        // the network result; the tag lets onDetach cancel the call.
        OkGo.<ResponseWrapper<List<Chapter>>>get(view.btype == Constants.type_comic ? Url.chapter_list : Url.novel_list)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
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
                        // A response flagged illegal or carrying no data goes to view.onError with
                        // the server message instead of listChapter.
                        if (!response.isIllegal() && chapters != null) {
                            listChapter(chapters);
                        } else {
                            view.onError(response.getMsg());
                        }
                    }

                    @Override
                    protected void notLogin() {
                        view.onError("请登录再试");
                    }
                });
    }

    public void reverseData() {
        // Requires listChapter to have stored a list; an empty list leaves both the order and the
        // flag unchanged.
        if (!chapters.isEmpty()) {
            Collections.reverse(chapters);
            isReverse = !isReverse;
        }

    }
}
