/*
 * Drives the user's own bookshelf screen: the shelf list, a recommendation banner, deleting
 * checked books and daily sign-in. getDataList runs only when the app holds a token and no shelf
 * request is in flight. It sends the shelf request and the banner request together. A bookshelf
 * switch event or a successful login forces an update that goes to the network first. Results are
 * wrapped in BookshelfWrapper objects and handed to the fragment as a full replacement. The
 * presenter is registered on EventBus between onAttach and onDetach, and onDetach also cancels
 * every request tagged with it.
 */
package com.cyvora.manhua.presenter;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;
import com.cyvora.manhua.App;
import com.cyvora.manhua.Url;
import com.cyvora.manhua.fragment.BookshelfSub1;
import com.cyvora.manhua.model.BookshelfOperate;
import com.cyvora.manhua.model.PreprocessCallBack;
import com.cyvora.manhua.model.SubmitResultListener;
import com.cyvora.manhua.model.bean.BookShelfRecomm;
import com.cyvora.manhua.model.bean.BookshelfItem;
import com.cyvora.manhua.model.bean.BookshelfWrapper;
import com.cyvora.manhua.model.bean.LoginResp;
import com.cyvora.manhua.model.bean.ResponseWrapper;
import com.cyvora.manhua.model.bean.SignInResponse;
import com.cyvora.manhua.model.bean.SwitchBookshelfEvent;
import com.cyvora.manhua.util.CustomProgress;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookshelfSub1Presenter extends LoginListenPresenter<BookshelfSub1> {
    /**
     * Set by getDataList and cleared only in the shelf request's onFinish; the banner request does
     * not affect it.
     */
    private boolean isLoading = false;

    @Override
    public void onAttach(BookshelfSub1 fragment) {
        super.onAttach(fragment);
        // Must be paired with the unregister in onDetach, because EventBus throws on a second
        // register of the same subscriber.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        OkGo.getInstance().cancelTag(this);
        EventBus.getDefault().unregister(this);
    }


    /**
     * 切换漫画小说触发更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchEvent(SwitchBookshelfEvent e) {
        // A switch forces an update, so the network is tried before the cache.
        if (view != null) getDataList(true);
    }

    @Override
    protected void onLoginSuccess(LoginResp user) {
        super.onLoginSuccess(user);
        // The token now exists, so the hasToken check in getDataList passes and the shelf is
        // refetched.
        getDataList(true);
    }

    public void getDataList(boolean isUpdate) {
        // The in-flight check runs before the token check; without a token nothing is sent and
        // isLoading stays false, so a later call can still proceed.
        if (isLoading) {
            Logger.e("当前正在请求数据");
            return;
        } else if (!App.getApp().hasToken()) {
            Logger.e("还没登录");
            return;
        }
        isLoading = true;
        sendDataRequest(isUpdate);
        // The banner is requested each time the shelf is, with no guard of its own against
        // overlap.
        getBannerList();
    }

    public void getBannerList() {
        OkGo.<ResponseWrapper<BookShelfRecomm>>get(Url.shelf_recomm)
                .tag(this)
                .execute(new PreprocessCallBack<ResponseWrapper<BookShelfRecomm>>(new TypeToken<ResponseWrapper<BookShelfRecomm>>() {
                }.getType()) {

                    @Override
                    public void onError(Response<ResponseWrapper<BookShelfRecomm>> response) {
                        super.onError(response);
                        if (view == null) return;
                    }

                    @Override
                    protected void parseResponse(ResponseWrapper<BookShelfRecomm> response) {
                        super.parseResponse(response);
                        // An illegal banner response is dropped silently and the old banner stays.
                        if (response.isIllegal()) {
                            return;
                        }

                        BookShelfRecomm bannerSet = response.getData();
                        if (view != null && bannerSet != null) {
                            view.setBanner(bannerSet);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * Sends one unfollow request for every wrapper that has a book and is checked, each as a
     * {book_id, btype} object. The progress dialog opened here is closed when the result arrives.
     * If nothing is checked, an empty array is still sent.
     */
    public void deleteChecked(List<BookshelfWrapper> dateSet) {
        CustomProgress.show(view.getContext(), "正在删除", true, null);
        JSONArray jsonArray = new JSONArray();
        for (BookshelfWrapper wrapper : dateSet) {
            if (wrapper.book != null && wrapper.isChecked) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("book_id", wrapper.book.getBookInfo().getId());
                    jsonObject.put("btype", wrapper.book.getBtype());
                    jsonArray.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                    CustomProgress.dismissDialog();
                }
            }
        }
        BookshelfOperate operate = new BookshelfOperate(view.getActivity());
        operate.unfollow(jsonArray, this, new SubmitResultListener() {
            @Override
            public void onStateReceive(int code) {
                CustomProgress.dismissDialog();
                // Only result code 0 counts as success and lets the fragment drop the deleted
                // rows; any other code shows a failure toast.
                if (code == 0) {
                    view.hasDeleted();
                } else {
                    App.getApp().showToast("删除操作失败");
                }
            }
        });
    }

    protected void sendDataRequest(boolean isUpdate) {
        // Forced updates use REQUEST_FAILED_READ_CACHE, which goes to the network and falls back
        // to the cache only on failure. Normal loads show the cache first and then the network
        // reply.
        CacheMode mode = CacheMode.FIRST_CACHE_THEN_REQUEST;
        if (isUpdate) {
            mode = CacheMode.REQUEST_FAILED_READ_CACHE;
        }
        // The cache key is the fixed endpoint URL, so both cache modes read and write the same
        // entry; the page parameter is always 0.
        OkGo.<ResponseWrapper<List<BookshelfItem>>>get(Url.my_user_shelf_list_get)
                .params("page", 0)
                .cacheMode(mode)
                .cacheKey(Url.my_user_shelf_list_get)
                .tag(this)
                .execute(new PreprocessCallBack<ResponseWrapper<List<BookshelfItem>>>(new TypeToken<ResponseWrapper<List<BookshelfItem>>>() {
                }.getType()) {

                    @Override
                    public void onError(Response<ResponseWrapper<List<BookshelfItem>>> response) {
                        super.onError(response);
                        if (view != null) updateList(null, true);
                    }

                    @Override
                    protected void parseResponse(ResponseWrapper<List<BookshelfItem>> response, boolean isCache) {
                        if (view == null || response == null) {
                            return;
                        }

                        if (response.isIllegal()) {
                            view.onError(response.getMsg());
                            return;
                        }
                        updateList(response.getData(), isCache);
                    }

                    @Override
                    public void onFinish() {
                        // Cleared before the view check so the guard reopens even when the
                        // presenter has been detached.
                        isLoading = false;
                        super.onFinish();
                        // Runs after isLoading is reset. The view may already be cleared if the
                        // presenter was detached.
                        if (view != null) view.setRefreshing(false);
                    }
                });
    }

    private void updateList(List<BookshelfItem> list, boolean isCache) {
        // A null list or a detached view leaves the current rows on screen.
        if (list == null || view == null) return;
        List<BookshelfWrapper> dataSet = new ArrayList<>(list.size());
        for (BookshelfItem item : list) {
            dataSet.add(new BookshelfWrapper(item));
        }
        // The fragment receives a full replacement list; isCache does not change what is shown.
        view.setList(dataSet);
    }

    /**
     * A sign-in reply with legal data opens the sign-in dialog; an illegal one shows the server
     * message.
     */
    public void signIn() {
        OkGo.<ResponseWrapper<SignInResponse>>get(Url.sign_in)
                .tag(this)
                .execute(new PreprocessCallBack<ResponseWrapper<SignInResponse>>(new TypeToken<ResponseWrapper<SignInResponse>>() {
                }.getType()) {

                    @Override
                    public void onError(Response<ResponseWrapper<SignInResponse>> response) {
                        super.onError(response);
                    }

                    @Override
                    protected void parseResponse(ResponseWrapper<SignInResponse> response) {
                        super.parseResponse(response);
                        if (view == null) {
                            return;
                        }

                        if (response.isIllegal()) {
                            view.onError(response.getMsg());
                            return;
                        }
                        SignInResponse data = response.getData();
                        // A legal reply without data shows nothing.
                        if (data != null) {
                            view.showSignInDialog(data);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }
}
