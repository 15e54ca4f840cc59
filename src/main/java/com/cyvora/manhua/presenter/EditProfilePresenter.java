/*
 * Submits the profile edits held by EditProfileActivity. When the activity holds an existing image
 * file, submit uploads it first and posts the profile form only after the upload succeeds, using
 * the image URL it returns. Otherwise submit posts the form at once with the user's current image.
 * Each request shows a progress dialog and dismisses it in onFinish. Both requests are tagged with
 * this presenter, so onDetach cancels them.
 */
package com.cyvora.manhua.presenter;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.cyvora.manhua.App;
import com.cyvora.manhua.Url;
import com.cyvora.manhua.activity.EditProfileActivity;
import com.cyvora.manhua.model.PreprocessCallBack;
import com.cyvora.manhua.model.bean.ResponOK;
import com.cyvora.manhua.model.bean.ResponseWrapper;
import com.cyvora.manhua.model.bean.UploadImageResponse;
import com.cyvora.manhua.util.CustomProgress;

import java.io.File;

public class EditProfilePresenter extends LoginListenPresenter<EditProfileActivity>{
    @Override
    public void onAttach(EditProfileActivity mvpView) {
        super.onAttach(mvpView);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        OkGo.getInstance().cancelTag(this);
    }
    public void submit(){
        // isFile is false for a path that is missing or a directory; such a value falls through to
        // a submit without an upload.
        if(this.view.img!= null && this.view.img.isFile()) {
            postAvatar(this.view.img);

        }else {
            postInfo(null);
        }
    }


    /**
     * Builds the edit form from the activity's userBean and selected city. A null img_url means
     * the current avatar is kept, and a null userBean means nothing is sent. A reply with data
     * shows the ok text and calls onSubmitSuccess; an illegal or empty reply shows the server's
     * message.
     */
    private void postInfo(String img_url){
        if(this.view.userBean != null) {

            CustomProgress.show(this.view, "", true, null);
            HttpParams params = new HttpParams();
            params.put("user_name", this.view.userBean.getUser_name());
            // After an upload, the returned URL replaces user_img; on a direct submit the bean's
            // current value is sent again.
            params.put("user_img", img_url == null ? this.view.userBean.getUser_img() : img_url);
            params.put("user_sex", this.view.userBean.getUser_sex());
            params.put("birthday", this.view.userBean.getBirthday());
            // The city is sent as the selected entry's index.
            params.put("city", this.view.city.index);
            OkGo.post(Url.my_edit_info)
                    .params(params)
                    .tag(this)
                    .execute(new PreprocessCallBack<ResponseWrapper<ResponOK>>(new TypeToken<ResponseWrapper<ResponOK>>() {
                    }.getType()) {
                        @Override
                        public void onError(Response<ResponseWrapper<ResponOK>> response) {
                            super.onError(response);

                            if (view != null) {
                                view.onError("提交失败");
                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            CustomProgress.dismissDialog();
                        }

                        @Override
                        protected void parseResponse(ResponseWrapper<ResponOK> body) {
                            super.parseResponse(body);
                            if (view != null) {
                                if (body.isIllegal() || body.getData() == null) {
                                    view.onError(body.getMsg());
                                } else {
                                    App.getApp().showToast(body.getData().getOk());
                                    view.onSubmitSuccess();
                                }
                            }
                        }

                        @Override
                        protected void notLogin() {
                            view.onError("请登录再试");
                        }
                    });

        }
    }
    /**
     * Uploads the avatar as the imageFile field. A status of 0 or a missing URL counts as failure
     * and shows the server's message. Otherwise the returned URL goes to postInfo, which opens its
     * own progress dialog for the second request.
     */
    private void postAvatar(File avatar){

        CustomProgress.show(this.view,"",true,null);
        OkGo.post(Url.upload_img)
                .params("imageFile",avatar)
                .tag(this)
                .execute(new PreprocessCallBack<UploadImageResponse>(new TypeToken<UploadImageResponse>(){}.getType()){
                    @Override
                    public void onError(Response<UploadImageResponse> response) {
                        super.onError(response);
                        if(view != null){
                            view.onError("头像提交失败");
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        CustomProgress.dismissDialog();
                    }

                    @Override
                    protected void parseResponse(UploadImageResponse body) {
                        super.parseResponse(body);
                        if(view != null) {
                            if (body.getStatus() == 0 || body.getData() == null) {
                                view.onError(body.getMsg());
                            } else {
                                postInfo(body.getData());
                            }
                        }

                    }

                    @Override
                    protected void notLogin() {
                        view.onError("请登录再试");
                    }
                });
    }

}
