/*
 * Loads the home screen's banner slides and content modules from one endpoint and pushes them into
 * the fragment. updateData asks for a cached copy first and then the network, and both results go
 * through parse into fillView. fillView skips an index identical to the first one it stored.
 * delayRefresh and the network callbacks check the view first, and onDetach drops the view,
 * pending handler posts and tagged requests.
 */
package com.cyvora.manhua.presenter;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;
import com.cyvora.manhua.Url;
import com.cyvora.manhua.base.BasePresenter;
import com.cyvora.manhua.fragment.HomeContentFragment;
import com.cyvora.manhua.model.OKCallBack;
import com.cyvora.manhua.model.bean.IndexModule;
import com.cyvora.manhua.model.bean.IndexModules;
import com.cyvora.manhua.model.bean.ResponseWrapper;
import com.cyvora.manhua.util.CustomProgress;

public class HomeContentPresenter implements BasePresenter<HomeContentFragment> {

    private HomeContentFragment view;
    /**
     * Created without a looper argument, so it posts to the looper of the thread that constructs
     * the presenter; it handles no messages itself and serves only delayed runnables.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Waits one second, then reloads and ends the fragment's refresh indicator; after onDetach the
     * handler is null and nothing is posted.
     */
    public void delayRefresh(){
        if(handler != null)
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (view != null)
                    {
                        updateData();
                        view.stopRefresh();
                    }
                }
            },1000);
    }

    public void updateData(){
        OkGo.<ResponseWrapper<IndexModules>>get(Url.modules_index)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .tag(this)
                .execute(new OKCallBack<ResponseWrapper<IndexModules>>(new TypeToken<ResponseWrapper<IndexModules>>(){}.getType()) {
                    @Override
                    public void onSuccess(Response<ResponseWrapper<IndexModules>> response) {
                        if (view != null) {
                            parse(response);
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (view != null) {
                            super.onFinish();
                            CustomProgress.dismissDialog();
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<ResponseWrapper<IndexModules>> response) {
                        super.onCacheSuccess(response);
                        if (view != null) {
                            parse(response);
                        }
                    }

                    private void parse(Response<ResponseWrapper<IndexModules>> response){
                        if (view != null) {
                            ResponseWrapper<IndexModules> responseWrapper = response.body();
                            if (responseWrapper.isIllegal()) {
                                view.onError(responseWrapper.getMsg());
                            } else {
                                fillView(responseWrapper.getData());
                            }
                        }
                    }

                    @Override
                    public void onError(Response<ResponseWrapper<IndexModules>> response) {
                        if (view != null) {
                            super.onError(response);
                            view.onError("网络异常");
                        }
                    }


                });
    }

    private IndexModules mIndex;

    private void fillView(IndexModules index) {
        if(view == null || index == null
                || index.getSlide() == null )
            return;

        // Only the first accepted index is stored; each later one is compared with it through its
        // Gson JSON form, and an identical one returns before touching the view. For example, a
        // cached index followed by an equal network index draws the screen once.
        if(mIndex == null) mIndex = index;
        else {
            Gson gson = new Gson();
            String json1 = gson.toJson(mIndex);
            String json2 = gson.toJson(index);

            if (json1.equals(json2)) {
                Logger.d("index 内容一致");
                return;
            }
        }

        view.setBannerItems(index.getSlide());

        // Without modules the banners are still updated, but the modules already shown stay in
        // place.
        if(index.getModules() == null || index.getModules().isEmpty()) return;

        // Modules are cleared and re-added in server order, then the fragment is told to redraw
        // once.
        view.clearModules();
        for(IndexModule indexModule : index.getModules()){
            view.addModule(indexModule);
        }
        view.notifyDataSetChanged();
    }

    @Override
    public void onAttach(HomeContentFragment view) {
        this.view = view;
    }


    @Override
    public void onDetach() {
        view = null;
        // Removing posted callbacks and nulling the handler stops a pending delayRefresh and makes
        // later delayRefresh calls do nothing.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        OkGo.getInstance().cancelTag(this);
    }
}
