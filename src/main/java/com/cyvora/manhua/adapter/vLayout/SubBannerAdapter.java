/*
 * Supplies a single vLayout row holding a BGABanner carousel of Banner slides, reusing
 * SubAdapter's holder type so it can sit among the other sections. setBannerItems copies the
 * slides in. On bind, BannerViewHolder builds the list of image URLs, hands it to the banner view
 * and registers itself as both the page filler and the click delegate. A tap maps the slide
 * position back to the Banner at the same index and opens a web, comic or novel screen according
 * to the slide's page type.
 */
package com.cyvora.manhua.adapter.vLayout;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.orhanobut.logger.Logger;
import com.cyvora.manhua.GlideApp;
import com.cyvora.manhua.R;
import com.cyvora.manhua.activity.BookDetailActivity;
import com.cyvora.manhua.activity.BookReaderActivity;
import com.cyvora.manhua.activity.NovelDetailActivity;
import com.cyvora.manhua.activity.NovelReaderActivity;
import com.cyvora.manhua.activity.WebDetailActivity;
import com.cyvora.manhua.databinding.HomeBannerBinding;
import com.cyvora.manhua.model.bean.Banner;
import com.cyvora.manhua.model.bean.BaseNovel;
import com.cyvora.manhua.model.bean.BookBase;

import java.util.ArrayList;
import java.util.List;

public class SubBannerAdapter extends SubAdapter {

    private static final int TYPE_BANNER = 1;

    private ArrayList<Banner> banners = new ArrayList<>(5);
    /**
     * Shadows the parent's helper; the overridden onCreateLayoutHelper returns this one.
     */
    private LinearLayoutHelper mHelper;

    /**
     * A ratio of 2.14 makes the banner's height follow its width, e.g. 1070 px wide gives 500 px
     * tall.
     */
    public SubBannerAdapter() {
        super();
        mHelper = new LinearLayoutHelper();
        mHelper.setAspectRatio(2.14f);
    }

    public SubBannerAdapter(float aspectRatio) {
        super();
        mHelper = new LinearLayoutHelper();
        mHelper.setAspectRatio(aspectRatio);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mHelper;
    }

    @Override
    public SubViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SubViewHolder holder;
        switch (viewType) {
            case TYPE_BANNER:
                HomeBannerBinding dataBinding = HomeBannerBinding.inflate(LayoutInflater.from(parent.getContext()));
                BannerViewHolder bvh = new BannerViewHolder(dataBinding.getRoot());
                bvh.setDataBinding(dataBinding);
                holder = bvh;
                break;
            default:
                holder = super.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(SubViewHolder holder, int position) {
        // Nothing is bound while the slide list is empty, so the banner keeps what it last showed.
        if (holder instanceof BannerViewHolder && !banners.isEmpty())
            ((BannerViewHolder) holder).bindView(banners);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the banner type. With a single item, the default branch of
        // onCreateViewHolder is not reached through this adapter.
        return TYPE_BANNER;
    }

    @Override
    public int getItemCount() {
        return 1;
    }


    /**
     * Clears the slides, then copies the new ones in. The holder keeps a reference to this same
     * list, so the next bind and later clicks see the new content. A null argument makes addAll
     * throw after the clear.
     */
    public void setBannerItems(List<Banner> banners) {

        if (!this.banners.isEmpty()) {
            this.banners.clear();
        }

        this.banners.addAll(banners);

    }

    /**
     * Returns the live list, not a copy; edits made through it change what the banner binds next.
     */
    public ArrayList<Banner> getBanners() {
        return banners;
    }


    private static class BannerViewHolder extends SubViewHolder implements BGABanner.Adapter<ImageView, String>, BGABanner.Delegate<ImageView, String> {


        /**
         * Separate from the parent holder's binding field, which stays unset for this holder.
         */
        private HomeBannerBinding dataBinding;
        private ArrayList<Banner> banners;

        BannerViewHolder(View itemView) {
            super(itemView);
        }

        void bindView(@NonNull ArrayList<Banner> lists) {
            // Keeps the adapter's own list rather than a copy, so click positions resolve against
            // the slides as they are at the time of the tap.
            this.banners = lists;
            if (banners.isEmpty()) return;
            // Built in list order, so banner position i maps back to banners[i] in
            // onBannerItemClick.
            ArrayList<String> data = new ArrayList<>(lists.size());
            for (Banner banner : lists) {
                data.add(banner.getSlide_img());
            }

            dataBinding.bannerMain.setData(data, data);//第一个参数为数据源，第二个参数为数据源关联的标题
            dataBinding.bannerMain.setAdapter(BannerViewHolder.this);
            dataBinding.bannerMain.setDelegate(BannerViewHolder.this);
        }

        void setDataBinding(HomeBannerBinding dataBinding) {
            this.dataBinding = dataBinding;
        }


        @Override
        protected void finalize() throws Throwable {
            super.finalize();
        }

        //bind with bgabanner
        @Override
        public void fillBannerItem(BGABanner bgaBanner, ImageView itemView, String model, int position) {

            // Cancels any pending load on the reused page view before starting the new one.
            GlideApp.with(itemView.getContext()).clear(itemView);

            GlideApp.with(bgaBanner.getContext()).load(model)
                    .placeholder(R.mipmap.placeholder750x420)
                    .centerCrop()
                    .error(R.mipmap.placeholder750x420)
                    .into(itemView);

        }

        @Override
        public void onBannerItemClick(BGABanner bgaBanner, ImageView itemView, String model, int position) {
            Banner banner = banners.get(position);
            // Types 0 and 10 open a web page only when a URL is present. Types 1 and 2 open the
            // comic detail and reader screens, and 11 and 12 the novel detail and reader screens,
            // each only when the slide id is not 1. Any other type does nothing.
            switch (banner.getSlide_page_type()) {
                case 0:
                case 10:
                    Logger.d("打开网页");
                    if (!TextUtils.isEmpty(banner.getSlide_url()))
                        WebDetailActivity.start(itemView.getContext(), banner.getSlide_url(), banner.getSlide_title());
                    break;
                case 1:
                    Logger.d("进入书籍详情页面");
                    if(banner.getSlide_tid()!=1)
                    {
                        BookBase bookBase = new BookBase(banner.getSlide_tid(),banner.getSlide_title());
                        BookDetailActivity.start(bgaBanner.getContext(),bookBase);
                    }
                    break;
                case 2:
                    Logger.d("打开阅读页");
                    if(banner.getSlide_tid()!=1)
                    {
                        BookBase bookBase = new BookBase(banner.getSlide_tid(),banner.getSlide_title());
                        BookReaderActivity.start(bgaBanner.getContext(),bookBase,null);
                    }
                    break;
                case 11:
                    // novel detail page
                    if(banner.getSlide_tid()!=1)
                    {
                        BaseNovel novel = new BaseNovel(banner.getSlide_tid(),banner.getSlide_title());
                        NovelDetailActivity.start(bgaBanner.getContext(),novel);
                    }
                    break;
                case 12:
                    Logger.d("打开小说阅读页");
                    if(banner.getSlide_tid()!=1)
                    {
                        BaseNovel novel = new BaseNovel(banner.getSlide_tid(),banner.getSlide_title());
                        NovelReaderActivity.start(bgaBanner.getContext(),novel,null);
                    }
                    break;
                default:

            }

        }
    }

}
