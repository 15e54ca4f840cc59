/*
 * Loads a paged list of financial records, either recharge or award entries chosen at
 * construction, and feeds them into a list adapter. getData requests the current page, and the
 * callback hands the result to addList. addList resets the adapter on page one, advances the page
 * counter after a non-empty network result and sets the adapter's load-more status. setAdapter
 * must be called before any result arrives, because addList and setLoadStatus use the adapter
 * without a null check.
 */
package com.cyvora.manhua.presenter;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.cyvora.manhua.Url;
import com.cyvora.manhua.adapter.FinancialListAdapter;
import com.cyvora.manhua.fragment.FinancialListFragment;
import com.cyvora.manhua.model.PreprocessCallBack;
import com.cyvora.manhua.model.bean.FinancialBean;
import com.cyvora.manhua.model.bean.ListMoreWrapper;
import com.cyvora.manhua.model.bean.LoadMore;
import com.cyvora.manhua.model.bean.ResponseWrapper;

import java.util.ArrayList;
import java.util.List;

public class FinancialFragmentPresenter extends LoginListenPresenter<FinancialListFragment>
{
    FinancialListAdapter adapter;
    String url=Url.recharge_list_get;


    /**
     * ctl 0 selects the recharge list; any other value selects the award list.
     */
    public FinancialFragmentPresenter(int ctl){
        if(ctl == 0) url=Url.recharge_list_get;
        else url=Url.award_list_get;
    }

    public void setAdapter(FinancialListAdapter adapter) {
        this.adapter = adapter;
    }

    public void refresh(){
        page=1;
        getData();
    }

    private int page=1;

    public void getData() {
        CacheMode cacheMode;
        //如果是第一页，优先显示缓存
        if(page==1)
            cacheMode = CacheMode.FIRST_CACHE_THEN_REQUEST;
        else
            cacheMode = CacheMode.NO_CACHE;

        OkGo.<ResponseWrapper<List<FinancialBean>>>get(url)
                .params("page",page)
                .cacheMode(cacheMode)
                .tag(this)
                .execute(new PreprocessCallBack<ResponseWrapper<List<FinancialBean>>>(new TypeToken<ResponseWrapper<List<FinancialBean>>>() {}.getType()) {

                    @Override
                    public void onError(Response<ResponseWrapper<List<FinancialBean>>> response) {
                        super.onError(response);
                        if (view != null) {
                            // A network failure reaches addList as a null list, which only marks
                            // the load-more footer as ERROR.
                            addList(null,false);
                        }
                    }

                    @Override
                    protected void parseResponse(ResponseWrapper<List<FinancialBean>> responseWrapperT, boolean isFromCache) {
                        super.parseResponse(responseWrapperT, isFromCache);
                        if (view != null) {
                            if (responseWrapperT.isIllegal()) {
                                view.onError(responseWrapperT.getMsg());
                            } else {
                                addList(responseWrapperT.getData(),isFromCache);
                            }
                        }
                    }
                });
    }

    public void setLoadStatus(LoadMore.Status status){
        adapter.changeLoadMoreStatus(status);
    }

    public void addList(List<FinancialBean> list,boolean isCache) {
        if (list == null) {
            setLoadStatus(LoadMore.Status.ERROR);
        } else {
            // Page one replaces the adapter contents, so a cached first page shown earlier is
            // cleared when the network copy of that page arrives.
            if (page == 1) {
                adapter.clearCache();
            }

            // Only network results move the page forward or call onLoaded; 20 items on page 1 set
            // page to 2, while an empty page leaves it at 1 so the next load asks again.
            if(!isCache){
                if (list.size() > 0)
                    page++;
                view.onLoaded();
            }

            List<ListMoreWrapper<FinancialBean>> resultList = new ArrayList<>(list.size());
            for (FinancialBean recordBean : list) {
                ListMoreWrapper<FinancialBean> resultsBeenId = new ListMoreWrapper<>(recordBean);
                resultList.add(resultsBeenId);
            }

            adapter.addDataList(resultList);
            // More than ten network items gives END; ten or fewer, or any cached result, gives NO.
            // For example, 15 items from the network give END and 15 from cache give NO.
            if (list.size() > 10 && !isCache) {
                setLoadStatus(LoadMore.Status.END);
            } else {
                setLoadStatus(LoadMore.Status.NO);
            }
        }
    }


    @Override
    public void onAttach(FinancialListFragment view) {
        super.onAttach(view);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        OkGo.getInstance().cancelTag(this);
    }
}
