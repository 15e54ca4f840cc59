/*
 * Drives the novel detail screen: fillView copies a DetailInfos response into the attached
 * activity, loads the cover both directly and as a blurred background, and keeps the share
 * payload. follow and unfollow send bookshelf requests for bookBase's id and flip the shown follow
 * state when the result state is 1. share hands one payload to every channel of a lazily created
 * share helper. setBookBase must run before fillView, follow or unfollow, because they read
 * bookBase. onDetach clears the view, cancels requests tagged with this presenter and destroys the
 * share helper.
 */
package com.cyvora.manhua.presenter;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lzy.okgo.OkGo;
import com.cyvora.manhua.App;
import com.cyvora.manhua.Constants;
import com.cyvora.manhua.GlideApp;
import com.cyvora.manhua.R;
import com.cyvora.manhua.activity.NovelDetailActivity;
import com.cyvora.manhua.model.BookshelfOperate;
import com.cyvora.manhua.model.SubmitResultListener;
import com.cyvora.manhua.model.bean.BaseNovel;
import com.cyvora.manhua.model.bean.DetailInfos;
import com.cyvora.manhua.model.bean.ShareInfo;
import com.cyvora.manhua.share.MobShareHelper;
import com.cyvora.manhua.util.BitmapHelper;
import com.cyvora.manhua.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NovelDetailPresenter extends LoginListenPresenter<NovelDetailActivity> {
    /**
     * Set through setBookBase; fillView fills in its name from the detail data only when that name
     * is empty.
     */
    private BaseNovel bookBase;

    public void fillView(DetailInfos data) {
        if (data != null) {
            // With an empty cover URL, neither the cover nor the blurred background is loaded, so
            // both views keep whatever they already show.
            String imageUrl = data.getDetailInfo().getBook_unruly();
            if (!TextUtils.isEmpty(imageUrl)) {
                setBlurBackground(imageUrl);
                GlideApp.with(view).load(imageUrl).placeholder(R.mipmap
                        .placeholder750x420).error(R.mipmap.placeholder750x420).into(view.binding.detailCoverIcon);
            }
            view.setTags(data.getDetailInfo().getTags());

            // A name already present on the book passed in wins over the name from the server.
            if (TextUtils.isEmpty(bookBase.getBook_name())) {
                bookBase.setBook_name(data.getDetailInfo().getBook_name());
            }
            view.binding.actionBarTitle.setText(data.getDetailInfo().getBook_name());
            view.binding.classItemTitle.setText(data.getDetailInfo().getBook_name());
            view.binding.classItemAuthor.setText(data.getDetailInfo().getBook_author());
            // The read count is shortened by StringUtils.toSymbol and then gets a fixed suffix.
            view.binding.classItemReadingAmount.setText(StringUtils.toSymbol
                    (data.getDetailInfo().getTj().getRead_cnt()) + "次点击");
            // A shelf value of 1 shows the book as followed; any other value shows it as not
            // followed.
            view.setFollowState(data.getDetailInfo().getShelf() == 1);

            // Kept for share(); it stays null until a detail response has been filled, and share()
            // then only shows a toast.
            shareInfo=data.getShareInfo();
        }
    }

    public void setBookBase(BaseNovel bookBase) {
        this.bookBase = bookBase;
    }


    /**
     * Glide decodes the URL into a Bitmap, and the target blurs it. The view is checked again
     * inside the callback because the load finishes later, and onDetach may have set the view to
     * null by then.
     */
    private void setBlurBackground(String imageUrl) {
        if (view != null) {
            SimpleTarget<Bitmap> bitmapSimpleTarget = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap>
                        transition) {
                    if (view != null) {
                        view.setBlurBackGround(BitmapHelper.createBlur(view, resource));
                    }
                }
            };
            GlideApp.with(view).asBitmap().load(imageUrl).into(bitmapSimpleTarget);
        }
    }

    @Override
    public void onAttach(NovelDetailActivity view) {
        this.view = view;
    }

    @Override
    public void onDetach() {
        view = null;
        // Cancels pending OkGo requests whose tag is this presenter.
        OkGo.getInstance().cancelTag(this);
        if (mobShareHelper != null) {
            mobShareHelper.destroy();
        }
    }

    public void follow() {
        new BookshelfOperate(view).follow(bookBase.getId(), Constants.type_novel, this, new
                SubmitResultListener() {
                    @Override
                    public void onStateReceive(int state) {// 1成功
                        // The state is toggled, not set to followed. If getFollowState returns
                        // null, the shown state is left unchanged.
                        if (1 == state && view.getFollowState() != null) {
                            view.setFollowState(!view.getFollowState());
                        }
                    }
                });
    }

    public void unfollow() {
        // The book is sent as a one-element JSON array of book_id/btype objects. A JSONException
        // is only printed, and the request is still sent with whatever the array holds.
        JSONArray jsonArray = new JSONArray();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("book_id", bookBase.getId());
            jsonObject.put("btype", Constants.type_novel);
            jsonArray.put(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new BookshelfOperate(view).unfollow(jsonArray, this, new SubmitResultListener() {
            @Override
            public void onStateReceive(int state) {// 1成功
                if (1 == state && view.getFollowState() != null) {
                    view.setFollowState(!view.getFollowState());
                }
            }
        });
    }

    private MobShareHelper mobShareHelper;
    private ShareInfo shareInfo;
    public void share(){
        // Created on the first share and tied to the view current at that time; later shares reuse
        // the same helper.
        if(mobShareHelper==null){
            mobShareHelper=new MobShareHelper(view);
        }
        if(shareInfo==null){
            App.getApp().showToast("请检查网络再试");
        }else {
            // The bean from the response is copied into the share package's own ShareInfo type,
            // and that one object is given to all six channels.
            com.cyvora.manhua.share.ShareInfo mobShareInfo = new com.cyvora.manhua
                    .share.ShareInfo(shareInfo.getTitle(), shareInfo.getDesc(), shareInfo
                    .getImg(), shareInfo.getLink());
            mobShareHelper.setCopyShareInfo(mobShareInfo);
            mobShareHelper.setQQShareInfo(mobShareInfo);
            mobShareHelper.setQzonShareInfo(mobShareInfo);
            mobShareHelper.setWeiboShareInfo(mobShareInfo);
            mobShareHelper.setWxFriendShareInfo(mobShareInfo);
            mobShareHelper.setWxMomentsShareInfo(mobShareInfo);
            mobShareHelper.showDialog();
        }
    }
}
