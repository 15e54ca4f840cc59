/*
 * Runs the search screen: paged keyword search, hot words, keyword suggestions as the user types,
 * and the local search history. loadData sends a search for the current page; the first page
 * replaces the result list and sets the count text, and later pages are appended, with the page
 * counter advancing after each response that has data. Suggestion requests use their own static
 * tag, so a new suggestion or a real search can cancel pending suggestions without affecting other
 * requests. onAttach creates the history helper from the view, so saveHistory and loadHistory
 * require the presenter to be attached first. Novel and comic content are kept apart through the
 * view's bType.
 */
package com.cyvora.manhua.presenter;

import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.cyvora.manhua.Constants;
import com.cyvora.manhua.Url;
import com.cyvora.manhua.activity.SearchKeywordsActivity;
import com.cyvora.manhua.db.DBHistory;
import com.cyvora.manhua.model.PreprocessCallBack;
import com.cyvora.manhua.model.bean.BookBase;
import com.cyvora.manhua.model.bean.HotWordsResp;
import com.cyvora.manhua.model.bean.ResponseWrapper;
import com.cyvora.manhua.model.bean.SearchResultList;
import com.cyvora.manhua.search.HistoryHelper;
import com.cyvora.manhua.util.CustomProgress;

import java.util.ArrayList;
import java.util.List;

public class SearchKeywordsPresenter extends LoginListenPresenter<SearchKeywordsActivity> {
    /**
     * Shared tag for suggestion requests only, so they can be cancelled apart from requests tagged
     * with the presenter.
     */
    private static String KeywordGuessRequestTag = "keyword_guess_request_tag";
    private HistoryHelper mHistoryHelper;
    /**
     * Page of search results to request next; resetPageNumber sets it back to 1 for a new search.
     */
    private int page = 1;

    public SearchKeywordsPresenter() {
        super();
    }

    @Override
    public void onAttach(SearchKeywordsActivity view) {
        super.onAttach(view);
        // A new history helper is built on each attach, bound to the current view.
        mHistoryHelper = new HistoryHelper(view);
    }

    public HistoryHelper getHistoryHelper() {
        return mHistoryHelper;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancels requests tagged with this presenter: searches and hot-word requests.
        OkGo.getInstance().cancelTag(this);
    }

    public void loadData(String search) {
        // Starting a search drops any pending suggestion, so late suggestions do not appear over
        // the results.
        OkGo.getInstance().cancelTag(KeywordGuessRequestTag);
        if (search == null) {
            // A null argument reuses the view's current search name; if that is also null, no
            // request is sent.
            search = view.mSearchName;
            if (search == null) {
                return;
            }
        }
        HttpParams params = new HttpParams();
        params.put("client", "and");
        params.put("search_key", search);
        params.put("page", page);
        String url = "";
        if(view.bType== Constants.type_novel){
            url = Url.novel_search_list_get;
        }else{
            url = Url.book_search_list_get;
        }
        OkGo.<ResponseWrapper<SearchResultList>>get(url)
                .cacheMode(CacheMode.NO_CACHE)
                .params(params).tag(this)
                .execute(new PreprocessCallBack<ResponseWrapper<SearchResultList>>(new TypeToken<ResponseWrapper<SearchResultList>>() {}.getType()) {
                    @Override
                    public void onStart(Request<ResponseWrapper<SearchResultList>, ? extends Request> request) {
                        super.onStart(request);
                        if (view != null) {
                            // The blocking progress dialog appears only for the first page, not
                            // for load-more pages.
                            if (page == 1) {
                                CustomProgress.show(view, "", true, null);
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (view != null) {
                            CustomProgress.dismissDialog();
                            // The history view is refreshed after every search, whether it
                            // succeeded or failed.
                            view.updateHistoryView();
                        }
                    }

                    @Override
                    public void onError(Response<ResponseWrapper<SearchResultList>> response) {
                        super.onError(response);
                        if (view != null) {
                        }
                    }

                    @Override
                    protected void parseResponse(ResponseWrapper<SearchResultList> response) {
                        super.parseResponse(response);
                            if (page == 1) {
                                // The first page replaces the result list even when data is null;
                                // in that case the method returns before the count text is set and
                                // before page is advanced.
                                view.fragment.setResultList(response.getData());
                                if(response.getData()==null){
                                    return;
                                }
                                view.fragment.setCountText(view.mSearchName, response.getData().getItem_count());
                            } else {
                                view.fragment.addResultList(response.getData());
                            }
                        // For example, page 1 with data makes the next loadData request page 2. A
                        // response with no data leaves page unchanged, so the same page is
                        // requested again.
                        if(response.getData()!=null){
                            page++;
                            view.setSearchResultVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    public void resetPageNumber() {
        this.page = 1;
    }


    /**
     * 获取热搜
     */
    public void getHotWords(){
        String  url = "";
        // Novel searches get novel hot words; any other bType gets comic hot words.
        if(view.bType== Constants.type_novel){
            url = Url.novel_hot_words;
        }else{
            url = Url.book_hot_words;
        }
        // Network first, with cached hot words used only when the request fails.
        OkGo.<ResponseWrapper<List<HotWordsResp>>>get(url).cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE).tag(this)
                .execute(new PreprocessCallBack<ResponseWrapper<List<HotWordsResp>>>(new TypeToken<ResponseWrapper<List<HotWordsResp>>>() {
                }.getType()) {

                    @Override
                    public void onStart(Request<ResponseWrapper<List<HotWordsResp>>, ? extends Request> request) {
                        super.onStart(request);
                        if (view != null) {
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (view != null) {
                        }
                    }

                    @Override
                    public void onError(Response<ResponseWrapper<List<HotWordsResp>>> response) {
                        super.onError(response);
                        if (view != null) {
                        }
                    }

                    @Override
                    protected void parseResponse(ResponseWrapper<List<HotWordsResp>> response) {
                        super.parseResponse(response);
                        if (view != null) {
                            List<HotWordsResp> list = response.getData();
                            // A null list is treated like a server error and reported with the
                            // response message.
                            if (response.isIllegal()||list==null) {
                                view.onError(response.getMsg());
                            } else {
                                view.updateHotWords(response.getData());
                            }
                        }
                    }
                });
    }

    /**
     * 关键字联想
     */
    public void guessKeyword(String param){
        // Each keystroke-driven call cancels the previous suggestion request, so only the latest
        // input gets a result.
        OkGo.getInstance().cancelTag(KeywordGuessRequestTag);
        HttpParams params = new HttpParams("search_book", param);
        OkGo.<ResponseWrapper<ArrayList<BookBase>>>get(Url.v3_index_search_book)
                .cacheMode(CacheMode.NO_CACHE)
                .params(params).tag(KeywordGuessRequestTag)
                .execute(new PreprocessCallBack<ResponseWrapper<ArrayList<BookBase>>>(new TypeToken<ResponseWrapper<ArrayList<BookBase>>>(){}.getType()) {
                    @Override
                    public void onStart(Request<ResponseWrapper<ArrayList<BookBase>>, ? extends Request> request) {
                        super.onStart(request);
                        if (view != null) {

                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (view != null) {
                        }
                    }

                    @Override
                    public void onError(Response<ResponseWrapper<ArrayList<BookBase>>> response) {
                        super.onError(response);
                        if (view != null) {

                        }
                    }

                    @Override
                    protected void parseResponse(ResponseWrapper<ArrayList<BookBase>> response) {
                        super.parseResponse(response);
                        // The response itself is null-checked here as well as the view.
                        if (view != null&&response!=null) {
                            ArrayList<BookBase> list = response.getData();
                            if (response.isIllegal()||list==null) {
                                view.onError(response.getMsg());
                            } else {
                                view.setGuessViewData(response.getData());
                            }
                        }
                    }
                });
    }

    /**
     * 添加到历史
     */
    public void saveHistory(String name) {
        //添加到历史
        DBHistory history = new DBHistory();
        history.setContent(name);
        // Each entry is stored with the current bType, so novel and comic histories are kept
        // separate.
        history.setBType(view.bType);
        mHistoryHelper.addHistory(history);
    }

    /**
     * 加载历史数据
     */
    public List<DBHistory> loadHistory() {
        // Returns only the entries for the current view's bType.
        List<DBHistory> list = mHistoryHelper.getHistories(view.bType);
        return list;
    }
}
