/*
 * Backs the comic detail activity: it holds the current book and its share data, follows or
 * unfollows the book on the shelf, and sets a blurred cover as the background. Callers must call
 * setBookBase before follow or unfollow, and setShareInfo before share, or the share path only
 * shows a toast. The view is set in onAttach and cleared in onDetach. onDetach also cancels
 * requests tagged with this presenter and destroys the share helper.
 */
package com.cyvora.manhua.presenter;

import android.graphics.Bitmap;
import android.os.Build;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lzy.okgo.OkGo;
import com.cyvora.manhua.App;
import com.cyvora.manhua.Constants;
import com.cyvora.manhua.GlideApp;
import com.cyvora.manhua.activity.BookDetailActivity;
import com.cyvora.manhua.model.BookshelfOperate;
import com.cyvora.manhua.model.SubmitResultListener;
import com.cyvora.manhua.model.bean.BookBase;
import com.cyvora.manhua.model.bean.ShareInfo;
import com.cyvora.manhua.share.MobShareHelper;
import com.cyvora.manhua.somelib.BlurBuilder;
import com.cyvora.manhua.somelib.FastBlur;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unlike the other presenters, this one sets and clears the inherited view itself in onAttach and
 * onDetach instead of calling the superclass hooks.
 */
public class BookDetailPresenter extends LoginListenPresenter<BookDetailActivity> {
    private BookBase bookBase;
    private ShareInfo shareInfo;
    private MobShareHelper mobShareHelper;

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    /**
     * The helper is created on first use and kept until onDetach destroys it. One share model
     * built from shareInfo is given to all six channels, so every target gets the same title,
     * description, image and link.
     */
    public void share() {
        if (mobShareHelper == null) {
            mobShareHelper = new MobShareHelper(view);
        }
        // Without share data, a toast is shown and no dialog opens.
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

    public void setBookBase(BookBase bookBase) {
        this.bookBase = bookBase;
    }

    /**
     * Glide loads the image asynchronously into a SimpleTarget. The view is therefore checked
     * again when the bitmap arrives, because the activity may have detached in the meantime.
     */
    public void setBlurBackground(String url) {
        if (view!=null)  {

            SimpleTarget<Bitmap> bitmapSimpleTarget = new SimpleTarget<Bitmap>() {

                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    if (view!=null)  {
                        // Devices below SDK 17 use FastBlur with radius 70. Newer ones use
                        // BlurBuilder, which takes the activity as context.
                        if (Build.VERSION.SDK_INT < 17) {
                            view.setBlurBackGround(FastBlur.doBlur(resource, 70, true));
                        } else {
                            view.setBlurBackGround(BlurBuilder.blur(view, resource));
                        }

                    }
                }
            };
            GlideApp.with(view).asBitmap()
                    .load(url)
                    .into(bitmapSimpleTarget);


        }
    }

    @Override
    public void onAttach(BookDetailActivity view) {
        this.view = view;
    }

    @Override
    public void onDetach() {
        view = null;
        OkGo.getInstance().cancelTag(this);
        if (mobShareHelper != null) {
            mobShareHelper.destroy();
        }
    }

    /**
     * Uses the book id set by setBookBase. In the result, state 1 flips the activity's follow flag
     * when it is known, and state 0 tells the detail fragment the shelf count changed by +1.
     */
    public void follow() {
        BookshelfOperate bookshelfOperate = new BookshelfOperate(view);
        bookshelfOperate.follow(bookBase.getId(), Constants.type_comic, this, new SubmitResultListener() {
            @Override
            public void onStateReceive(int state) {
                if (1 == state && view.getFollowState() != null) {
                    view.setFollowState(!view.getFollowState());
                } else if (state == 0 && view.comicDetailFragment != null) {
                    view.comicDetailFragment.onBookshelfStateChange(1);
                }
            }
        });
    }


    /**
     * The unfollow call takes an array of {book_id, btype} objects. Here it holds exactly one
     * entry for the current book. A JSONException only logs, which leaves the array empty.
     */
    public void unfollow() {
        JSONArray jsonArray = new JSONArray();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("book_id", bookBase.getId());
            jsonObject.put("btype", Constants.type_comic);
            jsonArray.put(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        BookshelfOperate bookshelfOperate = new BookshelfOperate(view);
        bookshelfOperate.unfollow(jsonArray, this, new SubmitResultListener() {
            @Override
            public void onStateReceive(int state) {
                // Handled like follow, except that state 0 reports a shelf change of -1.
                if (1 == state && view.getFollowState() != null) {
                    view.setFollowState(!view.getFollowState());
                } else if (state == 0 && view.comicDetailFragment != null) {
                    view.comicDetailFragment.onBookshelfStateChange(-1);
                }
            }
        });
    }
}
