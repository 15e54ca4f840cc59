package com.cyvora.manhua.presenter;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.cyvora.manhua.App;
import com.cyvora.manhua.Constants;
import com.cyvora.manhua.GlideApp;
import com.cyvora.manhua.R;
import com.cyvora.manhua.Url;
import com.cyvora.manhua.activity.BookDetailActivity;
import com.cyvora.manhua.activity.NovelDetailActivity;
import com.cyvora.manhua.databinding.CommentItemBinding;
import com.cyvora.manhua.fragment.ComicDetailFragment;
import com.cyvora.manhua.model.OKCallBack;
import com.cyvora.manhua.model.PreprocessCallBack;
import com.cyvora.manhua.model.bean.BookBase;
import com.cyvora.manhua.model.bean.Comment;
import com.cyvora.manhua.model.bean.DetailInfos;
import com.cyvora.manhua.model.bean.LastChapter;
import com.cyvora.manhua.model.bean.PicNovel;
import com.cyvora.manhua.model.bean.ResponOK;
import com.cyvora.manhua.model.bean.ResponseWrapper;
import com.cyvora.manhua.util.DensityUtil;

import java.util.List;
import java.util.Map;

public class ComicDetailFragmentPresenter extends LoginListenPresenter<ComicDetailFragment> {


    /**
     * Passes every message to the base Handler; onDetach is the only place that touches it.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    private LastChapter lastChapter;
    private BookBase bookBase;

    private DetailInfos detailInfos;

    @Override
    public void onAttach(ComicDetailFragment view) {
        super.onAttach(view);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // A null token removes every pending callback and message.
        handler.removeCallbacksAndMessages(null);
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * Holds the latest detail record from updateData, or null before the first reply.
     */
    public DetailInfos getDetailInfos() {
        return detailInfos;
    }

    public void setBookBase(BookBase bookBase) {
        this.bookBase = bookBase;
    }

    private void fillView(DetailInfos data){
        if (data != null) {
            if(view.getActivity() instanceof BookDetailActivity) {
                BookDetailActivity bookDetailActivity = (BookDetailActivity) view.getActivity();
                bookDetailActivity.fillView(data);
            }
            view.setSummary(data.getDetailInfo().getBook_intro());
            view.setAuthor(data.getDetailInfo().getBook_author());
            view.setStatisticalData(data.getDetailInfo().getTj());

            // Clearing first stops a cache reply followed by a network reply from showing each
            // comment twice.
            if(view.binding.commentLayout.getChildCount() > 0){
                view.binding.commentLayout.removeAllViews();
            }
            if (data.getCommentBest()!=null && data.getCommentBest().size()>0) {
                view.setCommentVisible(View.VISIBLE);
                view.binding.numberComments.setText(data.getDetailInfo().getTj().getPost_cnt()+"人评论");
                for (Comment commentBestBean : data.getCommentBest()) {
                    // Passing true attaches each inflated comment row to commentLayout at once, in
                    // list order.
                    CommentItemBinding commentItemBinding = CommentItemBinding.inflate(LayoutInflater.from(view.getContext()), view.binding.commentLayout, true);
                    view.setBestComment(commentItemBinding, commentBestBean);
                }
            }
            fillLicense(data.getDetailInfo().getCopyright());
        }
    }

    private void fillLicense(DetailInfos.DetailInfoBean.CopyrightBean copyrightBean){
        view.binding.bookInfo.bookCopyrights.setText(String.format("本书数字版权由“%s”提供，授权本软件使用、制作、发行、若包括不良信息，请及时告知客服！", copyrightBean.getBook_copyright()));
    }

    /**
     * Sends the like to the comic or novel URL chosen by view.btype, passing map through as the
     * request parameters.
     */
    public void upvote (Map<String, String> map){
        OkGo.<ResponseWrapper<ResponOK>>get(view.btype == Constants.type_comic ? Url.comment_like : Url.novel_comment_like)
                .params(map)
            .tag(this).execute(new PreprocessCallBack<ResponseWrapper<ResponOK>>(new TypeToken<ResponseWrapper<ResponOK>>(){}.getType()) {
                @Override
                public void onError(Response<ResponseWrapper<ResponOK>> response) {
                    super.onError(response);
                }

                @Override
                protected void parseResponse(ResponseWrapper<ResponOK> response) {
                    super.parseResponse(response);
                    if (view!=null){//重要,用户解除绑定
                        // A reply with no data is treated as an error, the same as an illegal
                        // wrapper.
                        if (response.isIllegal() || response.getData()==null){
                            view.onError(response.getMsg());
                        }else {
                            App.getApp().showToast(response.getData().getOk());
                        }
                    }
                }

                // Shows a login prompt in place of an error when the callback signals that the
                // user is not logged in.
                @Override
                protected void notLogin() {
                    Log.d("post reply", "not Login");
                    App.getApp().showToast("请登录再试");
                }
            });

    }

    private void fillRecommendMore(List<PicNovel> recommendRands){
        if (recommendRands != null && view!=null) {
            // size is the screen width in pixels, and the card height below is derived from it.
            int size = view.getResources().getDisplayMetrics().widthPixels;
            int paddingSize = DensityUtil.dip2px(view.getContext(), 9);
            if(view.binding.detailRelated.gridlayout.getChildCount() > 0){
                view.binding.detailRelated.gridlayout.removeAllViews();
            }

            for (final PicNovel picNovel : recommendRands){
                LinearLayout inflate = (LinearLayout) LayoutInflater.from(view.getContext()).inflate(R.layout.detail_recommend, view.binding.detailRelated.gridlayout, false);
                // Each card gets weight 1 in both the row and column specs and a width of 0, so
                // the columns split the grid width evenly.
                GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED, 1f), GridLayout.spec(GridLayout.UNDEFINED, 1f));
                // Height is the screen width divided by 2.8: on a 1080-pixel screen, 1080 / 2.8 =
                // 385.7, truncated to 385.
                layoutParams.height = (int) (size / 2.8f);
                layoutParams.width = 0;
                // The 9dp spacing is converted to pixels once above and applied only on the left
                // and right.
                layoutParams.setMargins(paddingSize, 0, paddingSize, 0);
                inflate.setLayoutParams(layoutParams);

                TextView likeTitle = inflate.findViewById(R.id.like_title);
                likeTitle.setText(picNovel.getBook_name());
                view.binding.detailRelated.gridlayout.addView(inflate);

                ImageView likeImage = inflate.findViewById(R.id.like_image);

                // The placeholder shows until the cover image loads.
                GlideApp.with(view).load(picNovel.getBook_unruly())
                        .placeholder(R.mipmap.placeholder220x290).into(likeImage);

                inflate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tapped book opens in the novel or comic detail screen, according to
                        // the view's btype.
                        if (view.btype==Constants.type_novel) {
                            NovelDetailActivity.start(view.getContext(), picNovel);
                        }else {
                            BookDetailActivity.start(view.getContext(), picNovel);
                        }

                    }
                });
            }
        }
    }


    public void updateData(){

        // FIRST_CACHE_THEN_REQUEST can call parseResponse twice, first with cached data and then
        // with the network reply. Each call replaces detailInfos and refills the views.
        OkGo.<ResponseWrapper<DetailInfos>>get(view.btype == Constants.type_comic?Url.detail:Url.novel_detail).params("book_id", bookBase.getId()).cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST).cacheTime(Constants.CACHE_TIME_10_DAY).tag(this)
                .execute(new PreprocessCallBack<ResponseWrapper<DetailInfos>>(new TypeToken<ResponseWrapper<DetailInfos>>() {}.getType()){
                    @Override
                    protected void parseResponse(ResponseWrapper<DetailInfos> response) {
                        super.parseResponse(response);
                        if (response.isIllegal()) {
                            view.onError(response.getMsg());
                        } else if(view != null) {
                            detailInfos = response.getData();
                            fillView(detailInfos);
                        }
                    }

                    @Override
                    public void onError(Response<ResponseWrapper<DetailInfos>> response) {
                        super.onError(response);
                        App.getApp().showToast("网络异常");
                    }
                });

        // Recommendations are requested at once, alongside the detail request rather than after
        // it.
        recommendRand();

    }

    public void recommendRand(){
        // The network is tried first, and the cached list is used only when the request fails.
        OkGo.<ResponseWrapper<List<PicNovel>>>get(view.btype == Constants.type_comic?Url.rand_info:Url.novel_rand).params("book_id", bookBase.getId()).cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE).cacheTime(Constants.CACHE_TIME_10_DAY).tag(this)
                .execute(new OKCallBack<ResponseWrapper<List<PicNovel>>>(new TypeToken<ResponseWrapper<List<PicNovel>>>(){}.getType()) {
                    @Override
                    public void onStart(Request<ResponseWrapper<List<PicNovel>>, ? extends Request> request) {
                        super.onStart(request);
                        if (view!=null) {
                            // The state is set to 1 when the request starts and back to 0 in
                            // onFinish.
                            view.setMoreAnimState(1);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (view!=null) {
                            view.setMoreAnimState(0);
                        }
                    }

                    @Override
                    public void onSuccess(Response<ResponseWrapper<List<PicNovel>>> response) {
                        parse(response);
                    }

                    @Override
                    public void onCacheSuccess(Response<ResponseWrapper<List<PicNovel>>> response) {
                        super.onCacheSuccess(response);
                        parse(response);
                    }

                    private void parse(Response<ResponseWrapper<List<PicNovel>>> response){
                        if (view!=null) {
                            ResponseWrapper<List<PicNovel>> responseWrapper = response.body();
                            if (responseWrapper.isIllegal()){
                                view.onError(responseWrapper.getMsg());
                            }else {
                                // fillRecommendMore ignores a null data list, so any earlier cards
                                // stay in place.
                                fillRecommendMore(responseWrapper.getData());
                            }
                        }
                    }
                });
    }

}
