/*
 * Drives one chapter page of the reader. It keeps the list of page items that the adapter shows,
 * fills it first from a downloaded-chapter record in the local database and then from the
 * chapter-detail request, and ends it with a trailing non-image item for likes and shelf state.
 * onAttach must run first because it creates the handler, reads the database and registers on
 * EventBus. initAdapter must run before a chapter result is processed, because updateList notifies
 * the adapter. getData chooses to skip, delay a preload, or load now, and sendDataRequest picks
 * the cache mode. onDetach cancels requests and pending preloads and releases the adapter and
 * share helper.
 */
package com.cyvora.manhua.presenter;

import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.orhanobut.logger.Logger;
import com.cyvora.manhua.App;
import com.cyvora.manhua.Constants;
import com.cyvora.manhua.GlideApp;
import com.cyvora.manhua.Url;
import com.cyvora.manhua.adapter.BookContentListAdapter;
import com.cyvora.manhua.db.DBDownloadChapter;
import com.cyvora.manhua.db.DBManager;
import com.cyvora.manhua.fragment.BookReaderFragment;
import com.cyvora.manhua.glide.RecyclerViewPreloader;
import com.cyvora.manhua.model.BookshelfOperate;
import com.cyvora.manhua.model.PreprocessCallBack;
import com.cyvora.manhua.model.SubmitResultListener;
import com.cyvora.manhua.model.bean.BookContentItem;
import com.cyvora.manhua.model.bean.BookDownloadBean;
import com.cyvora.manhua.model.bean.ChapterDetail;
import com.cyvora.manhua.model.bean.DetailInfo;
import com.cyvora.manhua.model.bean.ResponOK;
import com.cyvora.manhua.model.bean.ResponseWrapper;
import com.cyvora.manhua.model.bean.ShareInfo;
import com.cyvora.manhua.model.event.PageChangeEvent;
import com.cyvora.manhua.model.event.ReaderLoadingEvent;
import com.cyvora.manhua.model.event.ReloadChapterEvent;
import com.cyvora.manhua.share.MobShareHelper;
import com.cyvora.manhua.util.CustomProgress;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookReaderFragmentPresenter extends LoginListenPresenter<BookReaderFragment> {
    /**
     * Shadows the view inherited from the superclass. onAttach sets both fields, every method here
     * reads this one, and onDetach clears it so the request callbacks see null and do nothing.
     */
    private BookReaderFragment view;
    /**
     * Created in onAttach. It holds the delayed preload runnable, so cancelPreload and onDetach
     * can remove it.
     */
    private Handler handler;
    /**
     * The same list instance is handed to the adapter in initAdapter, so each change here needs a
     * matching notify call.
     */
    private ArrayList<BookContentItem> contentItems = new ArrayList<>(10);
    private BookContentListAdapter adapter;
    private ShareInfo shareInfo;
    /**
     * Holds the first chapter detail that was processed. Later responses are compared with it and
     * dropped when their JSON is identical, but the field itself is never replaced.
     */
    private ChapterDetail mChapterDetail = null;
    /**
     * Set when the chapter was found in the download database. A normal, non-preload request then
     * bypasses the HTTP cache.
     */
    private boolean isCacheed = false;//是否已经缓存过章节内容
    private MobShareHelper mobShareHelper;

    /**
     * Runs on the main thread. Only the fragment currently visible to the user reloads, so hidden
     * neighbouring pages do not each send a request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReloadChapterEvent(ReloadChapterEvent event) {
        if (view.getUserVisibleHint()) {
            getData();
        }
    }

    /**
     * Removes every pending runnable, including a delayed preload from getData, and cancels
     * in-flight requests tagged with this presenter.
     */
    public void cancelPreload() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        OkGo.getInstance().cancelTag(this);

    }

    /**
     * Rebuilt from each chapter detail in updateList and stays null until one arrives.
     */
    public BookDownloadBean bookDownloadBean;

    private BookshelfOperate bookshelfOperate;

    /**
     * Toggles the shelf state from the trailing item's isAlreadyAdded flag. A progress dialog
     * stays up until the callback dismisses it. This requires a non-empty contentItems, because an
     * empty list makes get(-1) throw.
     */
    public void putShelf() {

        if (bookshelfOperate == null) {
            bookshelfOperate = new BookshelfOperate(view.getActivity());
        }
        CustomProgress.show(view.getContext(), "", false, null);
        // For example, with 6 items, lastItem is 5, the trailing like/shelf item that
        // getImageListFromDB or updateList appended.
        final int lastItem = getContentItems().size() - 1;
        final BookContentItem bookContentItem = getContentItems().get(lastItem);
        if (bookContentItem.isAlreadyAdded) {

            JSONArray jsonArray = new JSONArray();
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("book_id", view.book.getId());
                jsonObject.put("btype", Constants.type_comic);
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            bookshelfOperate.unfollow(jsonArray, this, new SubmitResultListener() {
                @Override
                public void onStateReceive(int state) {
                    // Only state 0 flips the flag, redraws that row and passes the new status to
                    // the fragment. The progress dialog is dismissed for any state.
                    if (state == 0) {
                        getContentItems().get(lastItem).isAlreadyAdded = false;
                        getAdapter().notifyItemChanged(lastItem);
                        view.passFollowStatus(Constants.ShelfStatus.no_added);
                    }
                    CustomProgress.dismissDialog();
                }
            });
        } else {
            bookshelfOperate.follow(view.book.getId(), Constants.type_comic, this, new SubmitResultListener() {
                @Override
                public void onStateReceive(int state) {
                    if (state == 0) {
                        getContentItems().get(lastItem).isAlreadyAdded = true;
                        getAdapter().notifyItemChanged(lastItem);
                        view.passFollowStatus(Constants.ShelfStatus.added);
                    }
                    CustomProgress.dismissDialog();
                }
            });
        }
    }

    @Override
    public void onAttach(BookReaderFragment view) {
        super.onAttach(view);
        // The handler must exist before getData can post to it. The database read fills
        // contentItems before any network result, and registering on EventBus makes
        // onReloadChapterEvent reachable.
        handler = new Handler();
        this.view = view;
        getImageListFromDB();
        EventBus.getDefault().register(this);
    }

    /**
     * Sends a like for the fragment's book_id and chapter_id. Success shows a toast. An illegal
     * wrapper or a null payload shows the server message instead.
     */
    public void chapterLike() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("book_id", view.book.getId());
        httpParams.put("chapter_id", view.chapter_id);
        OkGo.<ResponseWrapper<ResponOK>>get(Url.chapter_like).params(httpParams).tag(this).execute(new PreprocessCallBack<ResponseWrapper<ResponOK>>(new TypeToken<ResponseWrapper<ResponOK>>() {
        }.getType()) {
            @Override
            public void onStart(Request<ResponseWrapper<ResponOK>, ? extends Request> request) {
                super.onStart(request);
                if (view != null) {
                    view.showListFrame();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (view == null) {

                }
            }

            @Override
            public void onError(Response<ResponseWrapper<ResponOK>> response) {
                super.onError(response);
                if (view != null) {
                    view.onError(response.message());
                    // With at least two items the list stays visible. With one or none the error
                    // frame replaces it.
                    if (contentItems.size() > 1) {
                        view.showListFrame();
                    } else {
                        view.showErrorFrame();
                    }
                }
            }

            @Override
            protected void parseResponse(ResponseWrapper<ResponOK> response) {
                super.parseResponse(response);
                if (view != null) {
                    ResponOK responOK = response.getData();
                    if (response.isIllegal() || responOK == null) {

                        view.onError(response.getMsg());
                    } else {
                        App.getApp().showToast("点赞成功");
                    }
                }
            }

        });
    }

    /**
     * 从数据库获取之前有没有记录
     */
    private void getImageListFromDB() {
        // Looks up the downloaded record by the fragment's chapter_id. When no record exists, the
        // list is left as it was.
        DBDownloadChapter dbDownloadChapter = DBManager.getInstance().queryDownloadChapter(view.chapter_id);
        if (dbDownloadChapter != null) {
            List<String> stringList = dbDownloadChapter.getImages();
            if (stringList != null) {
                for (String s : stringList) {
                    // Skips strings shorter than 4 characters, the length of "http". Duplicates,
                    // as judged by BookContentItem.equals, are not added twice.
                    if (s.length() >= "http".length()) {
                        BookContentItem item = new BookContentItem(s);
                        if (!contentItems.contains(item)) {
                            contentItems.add(item);
                        }
                    }
                }
            }
            view.chapter_name = dbDownloadChapter.getChapter_name();
            Logger.d("从下载中获取到记录");
            // Marks the chapter as cached so sendDataRequest uses NO_CACHE, and posts a
            // PageChangeEvent so listeners can update for the stored chapter.
            isCacheed = true;
            EventBus.getDefault().post(new PageChangeEvent());
        }
        BookContentItem bookContentItem = new BookContentItem(0, false);
        // Example: with 5 stored images the size is 5, the last item has an image, and a like item
        // with count 0, not liked, is appended, giving 6. If the last item had no image, it would
        // be replaced in place instead. A list of 0 or 1 item gets no trailing item.
        if (contentItems.size() > 1) {
            int lastPos = contentItems.size() - 1;
            if (contentItems.get(lastPos).image == null) {
                contentItems.set(lastPos, bookContentItem);
                adapter.notifyItemChanged(lastPos);
            } else {
                contentItems.add(bookContentItem);
            }
        }
    }

    /**
     * Clearing view first means callbacks still in flight see null. EventBus must be unregistered
     * here, because onAttach registers this instance.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        view = null;
        handler.removeCallbacksAndMessages(null);
        CustomProgress.dismissDialog();
        OkGo.getInstance().cancelTag(this);
        EventBus.getDefault().unregister(this);
        if (mobShareHelper != null) {
            mobShareHelper.destroy();
        }

        if (adapter != null) {
            adapter = null;
        }

        if (bookshelfOperate == null) {
            OkGo.getInstance().cancelTag(this);
        }
    }

    public BookContentListAdapter getAdapter() {
        return adapter;
    }

    public ArrayList<BookContentItem> getContentItems() {
        return contentItems;
    }

    /**
     * Builds the adapter over the shared contentItems and sets the book and chapter ids on it.
     * This must run before getPreloader or any chapter result, both of which use the adapter.
     */
    public BookContentListAdapter initAdapter() {
        adapter = new BookContentListAdapter(GlideApp.with(view), contentItems, view);
        adapter.setChapters(view.book.getId(), view.chapter_id);
        return adapter;
    }

    /**
     * Passes the adapter twice and a count of 3. It returns a new preloader on each call and needs
     * initAdapter to have run first.
     */
    public RecyclerViewPreloader<BookContentItem> getPreloader() {
        RecyclerViewPreloader<BookContentItem> preloader = new RecyclerViewPreloader<>(view, getAdapter(), getAdapter(), 3);
        return preloader;
    }

    /**
     * Chooses one of three paths by comparing the activity's current chapter with this fragment's
     * chapter_id. The first check also returns early when the fragment is already detached or has
     * no activity.
     */
    public void getData() {
        if (view == null || view.bookReaderActivity == null) {
            return;
        }
        int chapterID = view.bookReaderActivity.getChapter().getChapterId();
        // Skips loading when this fragment is not the current chapter, its chapter sits at index 0
        // of the chapter list, and the page has not been changed.
        if (chapterID != view.chapter_id && view.bookReaderActivity.getIndexOfChapters(view.chapter_id) == 0
                && !view.bookReaderActivity.isPageChanged) {
            Logger.d(view.getUserVisibleHint() + "return  " + view.chapter_id + "  " + chapterID);
            return;
        } else if (!view.getUserVisibleHint() && chapterID != view.chapter_id) { //不可见界面延迟预加载
            Logger.d("提前加载" + view.chapter_id);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendDataRequest(true);
                }
            }, 3000);

        } else {
            sendDataRequest(false);
            Logger.d("正常加载" + view.chapter_id);
        }
    }

    /**
     * Chooses the cache mode: FIRST_CACHE_THEN_REQUEST by default, DEFAULT with is_down=1 for a
     * preload, and NO_CACHE when the chapter came from the download database. For example, a
     * visible chapter with isCacheed true gets NO_CACHE, while a hidden preload gets DEFAULT
     * whatever isCacheed is.
     */
    private void sendDataRequest(boolean isPreload) {
        HttpParams httpParams = new HttpParams();

        httpParams.put("book_id", view.book.getId());
        httpParams.put("chapter_id", view.chapter_id);
        CacheMode cacheMode = CacheMode.FIRST_CACHE_THEN_REQUEST;
        if (isPreload) {
            cacheMode = CacheMode.DEFAULT;
            httpParams.put("is_down", 1);
        } else if (isCacheed) {
            cacheMode = CacheMode.NO_CACHE;
        }
        OkGo.<ResponseWrapper<ChapterDetail<DetailInfo>>>get(Url.chapter_detail).cacheMode(cacheMode).params(httpParams).tag(this).execute(new PreprocessCallBack<ResponseWrapper<ChapterDetail<DetailInfo>>>(new TypeToken<ResponseWrapper<ChapterDetail<DetailInfo>>>() {
        }.getType()) {
            @Override
            public void onStart(Request<ResponseWrapper<ChapterDetail<DetailInfo>>, ? extends Request> request) {
                super.onStart(request);
                if (view != null) {
                    view.showListFrame();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (view == null) {

                }
            }

            @Override
            public void onError(Response<ResponseWrapper<ChapterDetail<DetailInfo>>> response) {
                super.onError(response);
                if (view != null) {
                    view.onError(response.message());
                    // On error, ReaderLoadingEvent(-1) is posted, and the same value is posted for
                    // an illegal or empty wrapper. A successful parse posts 20.
                    if (contentItems.size() > 1) {
                        view.showListFrame();
                    } else {
                        view.showErrorFrame();
                    }
                    EventBus.getDefault().post(new ReaderLoadingEvent(-1));
                }
            }

            @Override
            protected void parseResponse(ResponseWrapper<ChapterDetail<DetailInfo>> response) {
                super.parseResponse(response);
                if (view != null) {
                    ChapterDetail<DetailInfo> chapterDetail = response.getData();
                    if (response.isIllegal() || chapterDetail == null) {

                        view.onError(response.getMsg());
                        EventBus.getDefault().post(new ReaderLoadingEvent(-1));
                    } else {
                        // With FIRST_CACHE_THEN_REQUEST this can run for the cached copy and then
                        // again for the network copy. chapterDetailProcess drops the second one
                        // when it is identical.
                        chapterDetailProcess(chapterDetail);
                        EventBus.getDefault().post(new ReaderLoadingEvent(20));
                    }
                }
            }

            // Reports the need to log in through the fragment's error display.
            @Override
            protected void notLogin() {
                view.onError("请登录再试");
            }
        });

    }

    /**
     * Opens the login dialog obtained from the superclass, using the hosting activity.
     */
    public void login() {
        getLogin(view.getActivity()).showDialog();
    }

    /**
     * The first detail is always applied. A later one is applied only when its Gson JSON differs
     * from the first, which avoids rebuilding the list for an identical cache-then-network pair.
     */
    private void chapterDetailProcess(ChapterDetail<DetailInfo> chapterDetail) {
        if (mChapterDetail == null) {
            mChapterDetail = chapterDetail;
        } else {
            Gson compareGson = new Gson();
            String oldJson = compareGson.toJson(mChapterDetail);
            if (oldJson.equals(compareGson.toJson(chapterDetail))) {
                Logger.d("chapterDetail 内容一致");
                return;
            }
        }
        // Stores the share data so execShare can use it, and exposes the detail on the fragment
        // before the list is rebuilt.
        shareInfo = chapterDetail.getShareInfo();
        view.chapterDetail = chapterDetail;
        updateList(chapterDetail);
    }

    /**
     * Same flow as the detail screen's share, but the helper is built on the hosting activity and
     * is destroyed in onDetach.
     */
    public void execShare() {
        if (mobShareHelper == null) {
            mobShareHelper = new MobShareHelper(view.getActivity());
        }
        if (shareInfo == null) {
            App.getApp().showToast("请检查网络再试");
        } else {
            com.cyvora.manhua.share.ShareInfo mobShareInfo = new com.cyvora.manhua.share.ShareInfo(shareInfo.getTitle(), shareInfo.getDesc(), shareInfo.getImg(), shareInfo.getLink());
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
     * 根据返回的章节详情信息更新列表数据
     */
    private void updateList(ChapterDetail<DetailInfo> chapterDetail) {
        // Does nothing when the detail has no DetailInfo. Otherwise contentItems is fully
        // replaced, so records loaded from the database do not survive a network result.
        DetailInfo detailInfo = chapterDetail.getDetailInfo();
        if (detailInfo != null) {
            bookDownloadBean = new BookDownloadBean(detailInfo.getBook_id(), detailInfo.getBook_name(), detailInfo.getBook_unruly(), "");
            // The fragment's chapter_id is overwritten with the id from the response, and later
            // requests and getData comparisons use it.
            view.chapter_id = detailInfo.getId();
            List<String> list = detailInfo.getContent();
            List<BookContentItem> newerList = new ArrayList<>(list.size());

            for (int i = 0; i < list.size(); i++) {
                String s = list.get(i);
                newerList.add(new BookContentItem(s));
            }
            contentItems.clear();
            contentItems.addAll(newerList);

            if (chapterDetail.getTj() != null) {
                // The trailing item carries the like count, and its liked flag is true only when
                // getLike() returns 1.
                BookContentItem bookContentItem = new BookContentItem(chapterDetail.getTj().getLike_count(), chapterDetail.getTj().getLike() == 1);


                // Follows the same replace-or-append rule as getImageListFromDB. With one page or
                // none, ReaderLoadingEvent(-1) is posted and no trailing item is added.
                if (contentItems.size() > 1) {
                    int lastPos = contentItems.size() - 1;
                    if (contentItems.get(lastPos).image == null) {
                        contentItems.set(lastPos, bookContentItem);
                        adapter.notifyItemChanged(lastPos);
                    } else {
                        contentItems.add(bookContentItem);
                    }

                } else {
                    EventBus.getDefault().post(new ReaderLoadingEvent(-1));
                }
            }

            // A full refresh covers the cleared and refilled list. Only the visible fragment posts
            // a PageChangeEvent with the detail.
            adapter.notifyDataSetChanged();
            if (view.getUserVisibleHint()) {
                Logger.d("从网络获取到数据");
                EventBus.getDefault().post(new PageChangeEvent(chapterDetail));
            }
        }
    }

}
