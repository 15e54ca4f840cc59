/*
 * Drives the detail fragment of a comic or novel by loading the book's detail record and a set of
 * random related books, then rendering both into the fragment's bound views. updateData fetches
 * the detail record and also starts recommendRand at once, without waiting for the detail reply.
 * Both requests are keyed on the id of the book passed to setBookBase, so that must be called
 * first. The fragment's btype selects the comic or novel endpoint for the detail, recommendation
 * and upvote requests. Every request is tagged with this presenter, so onDetach cancels all of
 * them at once.
 */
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
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;
import com.cyvora.manhua.App;
import com.cyvora.manhua.Constants;
import com.cyvora.manhua.GlideApp;
import com.cyvora.manhua.R;
import com.cyvora.manhua.Url;
import com.cyvora.manhua.activity.BookDetailActivity;
import com.cyvora.manhua.activity.NovelDetailActivity;
import com.cyvora.manhua.databinding.CommentItemBinding;
import com.cyvora.manhua.fragment.DetailFragment;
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

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DetailFragmentPresenter extends LoginListenPresenter<DetailFragment> {
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * Book whose id keys both the detail and the recommendation requests.
     */
    private BookBase bookBase;
    /**
     * Last detail record parsed in updateData, returned by getDetailInfos; null until the first
     * reply, cached or network, has been parsed.
     */
    private DetailInfos detailInfos;
    private LastChapter lastChapter;
    public DetailFragmentPresenter() {
    }

    public void onAttach(DetailFragment mvpView) {
        super.onAttach(mvpView);
    }

    public void onDetach() {
        super.onDetach();
        // A null token removes every pending message and callback on the handler.
        handler.removeCallbacksAndMessages(null);
        // Cancels the requests started here, which all tag themselves with this presenter.
        OkGo.getInstance().cancelTag(this);
    }

    public DetailInfos getDetailInfos() {
        return this.detailInfos;
    }

    public void setBookBase(BookBase bookBase) {
        this.bookBase = bookBase;
    }

    private void fillView(DetailInfos detailInfos) {
        if (detailInfos != null) {
            if (this.view.getActivity() instanceof NovelDetailActivity) {
                ((NovelDetailActivity)this.view.getActivity()).fillView(detailInfos);
            }

            this.view.setSummary(detailInfos.getDetailInfo().getBook_intro());
            // Cleared first because fillView can run more than once for the same fragment, e.g.
            // once for a cached reply and again for the network reply, and the comments would
            // otherwise be appended twice.
            if(this.view.binding.commentLayout.getChildCount() > 0) {
                this.view.binding.commentLayout.removeAllViews();
            }
            // The comment section is made visible only when at least one best comment exists;
            // otherwise its visibility is left as it was.
            if (null != detailInfos.getCommentBest() && detailInfos.getCommentBest().size() > 0) {
                this.view.setCommentVisible(View.VISIBLE);
                // The count comes from the stats' post_cnt, e.g. 12 gives "12人评论".
                this.view.binding.numberComments.setText(detailInfos.getDetailInfo().getTj().getPost_cnt() + "人评论");

                for(Comment commentBestBean : detailInfos.getCommentBest()){
                    // With attachToParent true, each item's root view is already added to
                    // commentLayout, in list order, before setBestComment fills it in.
                    CommentItemBinding binding = CommentItemBinding.inflate(LayoutInflater.from(this.view.getContext()), this.view.binding.commentLayout, true);
                    this.view.setBestComment(binding,commentBestBean);
                }
            }
            fillLicense(detailInfos.getDetailInfo().getCopyright());

        }

    }
    private void fillLicense(DetailInfos.DetailInfoBean.CopyrightBean copyrightBean){
        this.view.binding.bookInfo.bookCopyrights.setText(String.format("本书数字版权由“%s”提供，授权本软件使用、制作、发行、若包括不良信息，请及时告知客服！",copyrightBean.getBook_copyright()));
    }
    /**
     * Sends a comment-like request with the caller's parameters. A reply with data shows the
     * server's ok text as a toast; an illegal or empty reply goes to view.onError. A not-logged-in
     * reply only logs and shows a toast, and opens no login dialog.
     */
    public void upvote(Map<String, String> map) {
        ((GetRequest)((GetRequest)OkGo.get(this.view.btype == Constants.type_comic ? Url.comment_like : Url.novel_comment_like).params(map)).tag(this)).execute(new PreprocessCallBack<ResponseWrapper<ResponOK>>((new TypeToken<ResponseWrapper<ResponOK>>() {
        }).getType()) {
            public void onError(Response<ResponseWrapper<ResponOK>> response) {
                super.onError(response);
            }

            protected void parseResponse(ResponseWrapper<ResponOK> body) {
                super.parseResponse(body);
                // The view may be null by the time the reply arrives, in which case nothing is
                // shown.
                if (DetailFragmentPresenter.this.view != null) {
                    if (body.isIllegal() || body.getData() == null) {
                        DetailFragmentPresenter.this.view.onError(body.getMsg());
                    }else {
                        App.getApp().showToast(body.getData().getOk());
                    }
                }
            }

            protected void notLogin() {
                Log.d("post reply", "not Login");
                App.getApp().showToast("请登录再试");
            }
        });
    }
    /**
     * Rebuilds the related-books grid, turning each entry into a detail_recommend cell with a
     * title, a cover image and a click that opens the matching detail screen. A null list or a
     * null view leaves the grid as it is, while an empty list just clears it.
     */
    private void fillRecommendMore(List<PicNovel> list) {

        if (list != null && this.view != null) {
            int screenWidth = this.view.getResources().getDisplayMetrics().widthPixels;
            int pad = DensityUtil.dip2px(this.view.getContext(), 9.0F);
            // Cleared first so that a repeated call, e.g. from a later updateData, replaces the
            // cells instead of appending to them.
            if (this.view.binding.detailRelated.gridlayout.getChildCount() > 0) {
                this.view.binding.detailRelated.gridlayout.removeAllViews();
            }
            Iterator<PicNovel> iterator = list.iterator();

            while(iterator.hasNext()) {
                final PicNovel picNovel = iterator.next();
                LayoutInflater inflater = LayoutInflater.from(this.view.getContext());
                LinearLayout rec_item = (LinearLayout)inflater.inflate(R.layout.detail_recommend, this.view.binding.detailRelated.gridlayout, false);
                // -2147483648 is Integer.MIN_VALUE, GridLayout's UNDEFINED, so the grid places
                // cells in order; weight 1 on both axes, together with width 0 below, splits each
                // row's width equally.
                GridLayout.LayoutParams param = new GridLayout.LayoutParams(GridLayout.spec(-2147483648, 1.0F), GridLayout.spec(-2147483648, 1.0F));
                // Height follows screen width: on a screen 1080 px wide each cell is 1080 / 2.8 =
                // 385.7, truncated to 385 px.
                param.height = (int)((float)screenWidth / 2.8F);
                param.width = 0;
                param.setMargins(pad, 0, pad, 0);
                rec_item.setLayoutParams(param);
                TextView titleTextView = (TextView)rec_item.findViewById(R.id.like_title);
                titleTextView.setText(picNovel.getBook_name());
                // The cell is added before its image loads, so it shows the placeholder until
                // Glide delivers the cover.
                this.view.binding.detailRelated.gridlayout.addView(rec_item);
                ImageView isalesImageView = (ImageView)rec_item.findViewById(R.id.like_image);
                // Glide is bound to the fragment, so the load follows the fragment's lifecycle.
                GlideApp.with(this.view).load(picNovel.getBook_unruly()).placeholder(R.mipmap.placeholder220x290).into(isalesImageView);
                rec_item.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // btype is read when the cell is clicked, not when it is built; the novel
                        // type opens NovelDetailActivity and any other type opens
                        // BookDetailActivity.
                        if (DetailFragmentPresenter.this.view.btype == Constants.type_novel) {
                            NovelDetailActivity.start(DetailFragmentPresenter.this.view.getContext(), picNovel);
                        } else {
                            BookDetailActivity.start(DetailFragmentPresenter.this.view.getContext(), picNovel);
                        }

                    }
                });
            }

        }
    }

    /**
     * Loads the detail record with FIRST_CACHE_THEN_REQUEST and a lifetime of CACHE_TIME_10_DAY,
     * so a cached copy can render at once before the network copy replaces it. Each accepted reply
     * overwrites detailInfos and renders again.
     */
    public void updateData() {
        ((GetRequest)((GetRequest)((GetRequest)((GetRequest)OkGo.get(this.view.btype == Constants.type_comic ? Url.detail : Url.novel_detail).params("book_id", this.bookBase.getId())).cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)).cacheTime(Constants.CACHE_TIME_10_DAY)).tag(this)).execute(new PreprocessCallBack<ResponseWrapper<DetailInfos>>((new TypeToken<ResponseWrapper<DetailInfos>>() {
        }).getType()) {
            protected void parseResponse(ResponseWrapper<DetailInfos> body) {
                super.parseResponse(body);
                // A legal reply is stored even when its data is null; fillView then skips
                // rendering.
                if (body.isIllegal()) {
                    DetailFragmentPresenter.this.view.onError(body.getMsg());
                } else {
                    DetailFragmentPresenter.this.detailInfos = body.getData();
                    DetailFragmentPresenter.this.fillView(DetailFragmentPresenter.this.detailInfos);
                }

            }

            public void onError(Response<ResponseWrapper<DetailInfos>> response) {
                super.onError(response);
                // A failure only shows a toast, so content already rendered, e.g. from the cache,
                // stays on screen.
                App.getApp().showToast("网络异常");
            }
        });
        this.recommendRand();
    }

    /**
     * Fetches random related books for the current book and reads the cache only when the network
     * request fails. onStart and onFinish switch the fragment's loading animation on (1) and off
     * (0) while the request runs.
     */
    public void recommendRand() {
        ((GetRequest)((GetRequest)((GetRequest)((GetRequest)OkGo.get(this.view.btype == Constants.type_comic ? Url.rand_info : Url.novel_rand).params("book_id", this.bookBase.getId())).cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)).cacheTime(Constants.CACHE_TIME_10_DAY)).tag(this)).execute(new OKCallBack<ResponseWrapper<List<PicNovel>>>((new TypeToken<ResponseWrapper<List<PicNovel>>>() {
        }).getType()) {
            public void onStart(Request<ResponseWrapper<List<PicNovel>>, ? extends Request> request) {
                super.onStart(request);
                if (DetailFragmentPresenter.this.view != null) {
                    DetailFragmentPresenter.this.view.setMoreAnimState(1);
                }

            }

            public void onFinish() {
                super.onFinish();
                if (DetailFragmentPresenter.this.view != null) {
                    DetailFragmentPresenter.this.view.setMoreAnimState(0);
                }

            }

            public void onSuccess(Response<ResponseWrapper<List<PicNovel>>> response) {
                this.parse(response);
            }

            // Reached when the cache is read after a failed request, so stored recommendations
            // still render offline.
            public void onCacheSuccess(Response<ResponseWrapper<List<PicNovel>>> response) {
                super.onCacheSuccess(response);
                this.parse(response);
            }

            // Both the network and the cache success paths end here. An illegal reply goes to
            // view.onError; otherwise the list, which may be null, goes to fillRecommendMore.
            private void parse(Response<ResponseWrapper<List<PicNovel>>> response) {
                if (DetailFragmentPresenter.this.view != null) {
                    ResponseWrapper<List<PicNovel>> body = response.body();
                    if (body.isIllegal()) {
                        DetailFragmentPresenter.this.view.onError(body.getMsg());
                    } else {
                        DetailFragmentPresenter.this.fillRecommendMore(body.getData());
                    }
                }

            }
        });
    }
}
