/*
 * Fetches the chapter list of a book for CategoryChapterActivity, choosing the comic or novel
 * endpoint by the activity's bType, and shows a progress dialog while the request runs. A valid
 * list goes to view.updateList and a bad one to view.onError; a not-logged-in result also opens
 * the login dialog. onDetach cancels the request through its tag.
 */
package com.cyvora.manhua.presenter;

import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.cyvora.manhua.Constants;
import com.cyvora.manhua.Url;
import com.cyvora.manhua.activity.CategoryChapterActivity;
import com.cyvora.manhua.model.PreprocessCallBack;
import com.cyvora.manhua.model.bean.Chapter;
import com.cyvora.manhua.model.bean.ResponseWrapper;
import com.cyvora.manhua.util.CustomProgress;

import java.util.List;

public class CategoryChapterPresenter extends LoginListenPresenter<CategoryChapterActivity> {

    /**
     * Set in onAttach; parseResponse checks it for null before touching the view.
     */
    private CategoryChapterActivity view;

    @Override
    public void onAttach(CategoryChapterActivity view) {
        this.view = view;
    }

    @Override
    public void onDetach() {
        OkGo.getInstance().cancelTag(this);
    }

    public void getCategoryList(int book_id) {
        // Cache-first mode can deliver a stored list before the network result; the tag is what
        // onDetach cancels.
        OkGo.<ResponseWrapper<List<Chapter>>>get(view.bType == Constants.type_comic ? Url.chapter_list : Url.novel_list)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .params("book_id", book_id)
                .tag(this)
                .execute(new PreprocessCallBack<ResponseWrapper<List<Chapter>>>(new TypeToken<ResponseWrapper<List<Chapter>>>() {
                }.getType()) {
                    @Override
                    public void onStart(Request<ResponseWrapper<List<Chapter>>, ? extends Request> request) {
                        super.onStart(request);
                        // The dialog opened here is closed in onFinish, which OkGo calls after
                        // success or error.
                        CustomProgress.show(view, "", true, null);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        CustomProgress.dismissDialog();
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
                        // Illegal responses and null data both go to view.onError with the server
                        // message.
                        if (!response.isIllegal() && chapters != null) {
                            view.updateList(response.getData());
                        } else {
                            view.onError(response.getMsg());
                        }
                    }

                    @Override
                    protected void notLogin() {
                        Log.d("post reply", "not Login");
                        view.onError("请登录再试");
                        // After the error is reported, the login dialog from getLogin is shown so
                        // the user can sign in and retry.
                        getLogin(view).showDialog();
                    }
                });
    }


}
