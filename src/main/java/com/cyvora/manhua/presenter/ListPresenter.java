/*
 * Fetches one page of a ranking list by rank type and hands it to the list activity. Each call
 * cancels requests tagged with this presenter before sending a new one, and the first page is
 * shown from cache before the network copy. The callback checks the view, so results arriving
 * after onDetach are dropped.
 */
package com.cyvora.manhua.presenter;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.cyvora.manhua.App;
import com.cyvora.manhua.Url;
import com.cyvora.manhua.activity.ListActivity;
import com.cyvora.manhua.base.BasePresenter;
import com.cyvora.manhua.model.PreprocessCallBack;
import com.cyvora.manhua.model.bean.ListItem;
import com.cyvora.manhua.model.bean.ResponseWrapper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class ListPresenter implements BasePresenter<ListActivity> {
    private ListActivity view;

    @Override
    public void onAttach(ListActivity view) {
        this.view = view;
    }

    @Override
    public void onDetach() {
        view = null;
    }

    public void getRankList(String rank_type, int page) {
        HttpParams params = new HttpParams();
        params.put("rank_type",rank_type);
        params.put("page",page);

        // Cancelling by tag first stops requests this presenter started earlier, such as one for
        // the previous rank type.
        OkGo.getInstance().cancelTag(this);
        CacheMode cacheMode = CacheMode.NO_CACHE;
        //如果是第一页，优先显示缓存
        if(page == 1) cacheMode = CacheMode.FIRST_CACHE_THEN_REQUEST;
        OkGo.<ResponseWrapper<List<ListItem>>>get(Url.v3_rank_top)
                .params(params)
                .cacheMode(cacheMode)
                .tag(this)
                .execute(new PreprocessCallBack<ResponseWrapper<List<ListItem>>>(new TypeToken<ResponseWrapper<List<ListItem>>>() {}.getType()) {
                    @Override
                    public void onError(Response<ResponseWrapper<List<ListItem>>> response) {
                        super.onError(response);
                        if (view != null) {
                            // Failure is passed on as a null list with isFromCache false.
                            view.setRankList(null,false);
                        }
                    }

                    @Override
                    protected void parseResponse(ResponseWrapper<List<ListItem>> responseWrapperT, boolean isFromCache) {
                        if (view != null) {
                            if (responseWrapperT.isIllegal()) {
                                view.onError(responseWrapperT.getMsg());
                            } else {
                                try {
                                    List<ListItem> list = responseWrapperT.getData();
                                    // A null data list is ignored without telling the view.
                                    if (list != null)
                                        view.setRankList(list,isFromCache);
                                } catch (ClassCastException e) {
                                    App.getApp().showToast("数据异常，请稍后重新进入本页");
                                }
                            }
                        }
                    }
                });

    }


    /**
     * Adds one day to the current date through Calendar, so month and year rollover are handled:
     * December 31 gives "01-01". Only month and day are returned.
     */
    private String getNextDayDate() {
        Date date = new Date();
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, +1);
        date = calendar.getTime();
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd", Locale.CHINESE);
        String str = formatter.format(date);
        return str;

    }
}
