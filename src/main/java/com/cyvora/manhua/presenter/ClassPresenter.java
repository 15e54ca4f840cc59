package com.cyvora.manhua.presenter;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.cyvora.manhua.Constants;
import com.cyvora.manhua.Url;
import com.cyvora.manhua.base.BasePresenter;
import com.cyvora.manhua.fragment.HomeClassFragment;
import com.cyvora.manhua.model.OKCallBack;
import com.cyvora.manhua.model.PreprocessCallBack;
import com.cyvora.manhua.model.bean.BookCate;
import com.cyvora.manhua.model.bean.ClassItem;
import com.cyvora.manhua.model.bean.ResponseWrapper;

import java.util.List;
import java.util.Map;

public class ClassPresenter implements BasePresenter<HomeClassFragment> {

    private HomeClassFragment view;
    /**
     * This URL is also the request tag, so cancelTag in getCateList cancels only list requests for
     * the current URL.
     */
    private String urlList = Url.list_get;
    private String urlCate = Url.cate;

    @Override
    public void onAttach(HomeClassFragment view) {
        this.view = view;
    }

    @Override
    public void onDetach() {
        view = null;
    }

    public void setUrlList(String url){
        urlList = url;
    }

    public void setUrlCate(String urlCate) {
        this.urlCate = urlCate;
    }

    /**
     * With needCache the network is tried first, and the cached copy, kept for CACHE_TIME_10_DAY,
     * is used only if the request fails. Without it no cache is read or written.
     */
    public void getCateList(Map<String, String> map, boolean needCache){
        CacheMode mode = needCache?CacheMode.REQUEST_FAILED_READ_CACHE:CacheMode.NO_CACHE;
        // Cancelling first keeps a slower reply for an earlier filter or page from landing after
        // the new one.
        OkGo.getInstance().cancelTag(urlList);
        OkGo.<ResponseWrapper<List<ClassItem>>>get(urlList).params(map)
            .cacheMode(mode).cacheTime(Constants.CACHE_TIME_10_DAY).tag(urlList)
            .execute(new PreprocessCallBack<ResponseWrapper<List<ClassItem>>>(new TypeToken<ResponseWrapper<List<ClassItem>>>(){}.getType()) {

                @Override
                public void onError(Response<ResponseWrapper<List<ClassItem>>> response) {
                    super.onError(response);
                    // A failure reaches the fragment as a null list with isCache set to false.
                    if (view!=null) {
                        view.setBookCateList(null, false);
                    }
                }

                @Override
                protected void parseResponse(ResponseWrapper<List<ClassItem>> data, boolean isCache) {
                    if (view!=null){//重要,用户解除绑定
                        if (data.isIllegal()){
                            view.onError(data.getMsg());
                        }else {
                            // isCache tells the fragment whether the list came from the cache
                            // fallback.
                            view.setBookCateList(data.getData(), isCache);
                        }
                    }
                }

            });
    }

    /**
     * FIRST_CACHE_THEN_REQUEST can deliver twice, first from the cache and then from the network.
     * Both callbacks go through parse, so the fragment's title list may be set twice.
     */
    public void getCateData(){
        OkGo.<ResponseWrapper<List<BookCate>>>get(urlCate).cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST).tag(this)
            .execute(new OKCallBack<ResponseWrapper<List<BookCate>>>(new TypeToken<ResponseWrapper<List<BookCate>>>(){}.getType()) {

                @Override
                public void onSuccess(Response<ResponseWrapper<List<BookCate>>> response) {
                    parse(response);
                }

                @Override
                public void onCacheSuccess(Response<ResponseWrapper<List<BookCate>>> response) {
                    super.onCacheSuccess(response);
                    parse(response);
                }

                private void parse(Response<ResponseWrapper<List<BookCate>>> response){
                    if (view!=null && response!=null) {
                        ResponseWrapper<List<BookCate>> responseWrapper = response.body();
                        // A missing body falls back to the HTTP response message as the error
                        // text.
                        if (responseWrapper==null){
                            view.onError(response.message());
                        }else if (responseWrapper.isIllegal()){
                            view.onError(responseWrapper.getMsg());
                        }else {
                            view.setBookCateTitleList(responseWrapper.getData());
                        }
                    }
                }

            });
    }

}
