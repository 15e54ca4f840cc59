/*
 * Shows one novel's detail screen: a collapsing header over a two-page pager that holds a detail
 * fragment and a chapter catalogue fragment. The novel arrives as a serialized "book" extra, is
 * handed to NovelDetailPresenter, and the presenter calls back into public setters such as
 * setFollowState, setTags and setBlurBackGround to fill the header. Button taps go back to the
 * presenter for sharing, following and unfollowing, and the read button opens the reader with the
 * current shelf status. Sticky EventBus events tell the fragments to refresh, but they are
 * received only between onResume and onPause.
 */
package com.cyvora.manhua.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.cunoraz.tagview.Tag;
import com.orhanobut.logger.Logger;
import com.cyvora.manhua.App;
import com.cyvora.manhua.Constants;
import com.cyvora.manhua.R;
import com.cyvora.manhua.adapter.DetailPagerAdapter;
import com.cyvora.manhua.base.BaseActivity;
import com.cyvora.manhua.databinding.ActivityNovelDetailBinding;
import com.cyvora.manhua.fragment.CatalogueFragment;
import com.cyvora.manhua.fragment.DetailFragment;
import com.cyvora.manhua.model.CommentAction;
import com.cyvora.manhua.model.bean.BaseNovel;
import com.cyvora.manhua.model.bean.BookDownloadBean;
import com.cyvora.manhua.model.bean.DetailInfos;
import com.cyvora.manhua.model.event.CommentSubmitEvent;
import com.cyvora.manhua.model.event.DetailInfoChangeEvent;
import com.cyvora.manhua.presenter.NovelDetailPresenter;
import com.cyvora.manhua.util.DensityUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NovelDetailActivity extends BaseActivity implements View.OnClickListener {
    /*常量*/
    private static final String[] CHANNELS = {"详情", "目录"};

    /*view utils*/
    public ActivityNovelDetailBinding binding;
    /**
     * Receives the fragments and titles lists together, so index 0 is paired with the first title
     * and index 1 with the second.
     */
    private DetailPagerAdapter pagerAdapter;
    private List<Fragment> fragments = new ArrayList<>(2);
    private List<String> titles = Arrays.asList(CHANNELS);
    /**
     * Kept so that onDestroy can recycle it.
     */
    private Bitmap blurBitmap;

    /*基本-数据相关*/
    private BaseNovel book;
    public CatalogueFragment catalogueFragment;
    private DetailFragment detailFragment;
    private NovelDetailPresenter bookDetailPresenter;
    /**
     * Starts as unknown and changes only in setFollowState; its current value is passed to the
     * reader when reading starts.
     */
    public Constants.ShelfStatus shelfStatus = Constants.ShelfStatus.unknown;

    private BookDownloadBean bookDownloadBean;

    public static void start(Context context, BaseNovel book) {
        Intent intent = new Intent(context, NovelDetailActivity.class);
        intent.putExtra("book", book);
        context.startActivity(intent);
    }

    /**
     * Starts the screen with a shared-element transition on the given cover image, matched by the
     * image's transition name. Below Jelly Bean the options bundle is not passed and the screen
     * opens without the animation.
     */
    public static void startWithTransition(Activity context, BaseNovel book, ImageView sharedImageView) {
        Intent intent = new Intent(context, NovelDetailActivity.class);
        intent.putExtra("book", book);
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(context, sharedImageView, ViewCompat.getTransitionName(sharedImageView));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            context.startActivity(intent, options.toBundle());
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Passes detail data through to the presenter and ignores the call when either the presenter
     * or the data is null.
     */
    public void fillView(DetailInfos data){
        if (bookDetailPresenter!=null&&data!=null){
            bookDetailPresenter.fillView(data);
        }
    }

    public Constants.ShelfStatus getShelfStatus() {
        return shelfStatus;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The translucent status bar is set before the base class's onCreate runs.
        super.setTranslucentStatuBar();
        book = (BaseNovel) getIntent().getSerializableExtra("book");
        if (book ==null){
            App.getApp().showToast("数据异常");
            // finish() only requests that the activity close, so the presenter setup below still
            // runs.
            this.finish();
        }
        // The presenter is created, attached and given the book before super.onCreate.
        bookDetailPresenter = new NovelDetailPresenter();
        bookDetailPresenter.onAttach(this);
        bookDetailPresenter.setBookBase(book);
        super.onCreate(savedInstanceState);
    }

    public void setBlurBackGround(Bitmap bitmap){
        blurBitmap = bitmap;
        binding.detailBackground.setImageBitmap(blurBitmap);
    }

    @Override
    protected void setView() {
        binding = DataBindingUtil.setContentView(activity, R.layout.activity_novel_detail);
        setActionbar();
        // Both fragments receive the same book and the novel type. Their order in the list must
        // match the "详情" then "目录" titles.
        detailFragment = DetailFragment.newInstance(book, Constants.type_novel);
        catalogueFragment = CatalogueFragment.newInstance(book, Constants.type_novel);
        fragments.add(detailFragment);
        fragments.add(catalogueFragment);
        pagerAdapter = new DetailPagerAdapter(getSupportFragmentManager(), fragments, titles);
        binding.viewPager.setAdapter(pagerAdapter);
        binding.tabLayout.setViewPager(binding.viewPager);
    }
    /**
     * Pushes the toolbar below the status bar by the status bar height, then fades the header
     * colour in as the app bar collapses.
     */
    private void setActionbar(){
        CollapsingToolbarLayout.LayoutParams statusLayoutParams = (CollapsingToolbarLayout.LayoutParams)
                binding.statusBlank.getLayoutParams();
        statusLayoutParams.height =statusbarHeight;
        CollapsingToolbarLayout.LayoutParams layoutParams = (CollapsingToolbarLayout.LayoutParams) binding.toolbar.getLayoutParams();
        layoutParams.setMargins(0,statusbarHeight,0,0);
        final int buttonPanelHeight = DensityUtil.dip2px(activity,76);
        binding.appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                System.out.println(verticalOffset+"  "+appBarLayout.getTotalScrollRange()+" "+buttonPanelHeight);
                // The colour stays hidden until the bar has scrolled past the 76 dp button panel.
                // For example, with a total scroll range of 400 px and an offset of -300, percent
                // is 0.75 and alpha is 191, which gives an orange status strip and toolbar and a
                // title at 75 % opacity.
                if (Math.abs(verticalOffset)>buttonPanelHeight){
                    float percent = Math.abs(verticalOffset)*1.0f/appBarLayout.getTotalScrollRange();
                    int a = (int) (255*percent);
                    binding.statusBlank.setBackgroundColor(Color.argb(a,255,85,33));
                    binding.toolbar.setBackgroundColor(Color.argb(a,255,85,33));
                    binding.actionBarTitle.setAlpha(percent);
                }else {
                    binding.statusBlank.getBackground().setAlpha(0);
                    binding.toolbar.getBackground().setAlpha(0);
                    binding.actionBarTitle.setAlpha(0);
                }
            }
        });
    }

    /**
     * Stores the follow flag as a view tag keyed by the button id. getFollowState reads it back,
     * and the same call updates the label, the background and shelfStatus.
     */
    public void setFollowState(boolean isFollow){
        binding.detailBtFollow.setTag(R.id.detail_bt_follow,isFollow);
        if (isFollow){
            binding.detailBtFollow.setBackgroundResource(R.drawable.shape_bt_disable);
            binding.btFollow.setText("已收藏");
            shelfStatus = Constants.ShelfStatus.added;
        }else {
            binding.detailBtFollow.setBackgroundResource(R.drawable.detail_button_follow_selector);
            binding.btFollow.setText("收藏");
            shelfStatus = Constants.ShelfStatus.no_added;
        }
    }
    /**
     * Returns null until setFollowState has been called at least once.
     */
    public Boolean getFollowState(){
        return (Boolean) binding.detailBtFollow.getTag(R.id.detail_bt_follow);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the presenter, cancels network requests tagged "upvote", unbinds the layout and
        // recycles the blurred background bitmap.
        bookDetailPresenter.onDetach();
        CommentAction.CancelTaggedRequest("upvote");
        if (binding !=null){
            binding.unbind();
        }
        if (blurBitmap!=null){
            blurBitmap.recycle();
            blurBitmap =null;
        }
    }
    @Override
    public void onError(String message) {

    }

    /**
     * Each non-empty tag string gets its own fixed background colour.
     */
    public void setTag(String regionTag,String xtag){
        if (!TextUtils.isEmpty(regionTag)){
            addTag(regionTag,"#fb83ad");
        }
        if (!TextUtils.isEmpty(xtag)) {
            addTag(xtag, "#a29eff");
        }
    }
    /**
     * Trims the caller's list in place to its first four entries, then joins them with spaces. For
     * example, a, b, c, d, e shows as "a b c d". An empty list leaves the existing text unchanged.
     */
    public void setTags(List<String> tags){
        if (tags!=null){
            if (tags.size()>4){
                tags.subList(4,tags.size()).clear();
            }
            StringBuilder  builder = null;
            for (String tag:tags){
                if (builder==null){
                    builder = new StringBuilder(tags.size());
                    builder.append(tag);
                }else {
                    builder.append(" ").append(tag);
                }
            }
            if (builder!=null)
                binding.tags.setText(builder.toString());
        }
    }
    /**
     * On a 1080 px wide screen the image is capped at 540 px wide and 360 px high.
     */
    public void fixImageHeight(ImageView imageView){
        int width = DensityUtil.getScreenWidth(activity);
        imageView.setMaxWidth((int) (width/2f));
        imageView.setMaxHeight((int) (width/3f));
    }
    /**
     * Builds a Tag with a radius of 20 dp units, text size 10, white text and the given
     * background. Color.parseColor throws on a malformed colour string.
     */
    public void addTag(String tag, String bgColor){
        Tag tag1 = new Tag(tag);
        tag1.radius = 20f * getResources().getDimension(R.dimen.dp_unit);
        tag1.tagTextSize =10;
        tag1.layoutColor = Color.parseColor(bgColor);
        tag1.tagTextColor = Color.parseColor("#ffffff");
    }

    public void setBookDownloadBean(BookDownloadBean bookDownloadBean) {
        this.bookDownloadBean = bookDownloadBean;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_bt_back:
                onBackPressed();
                break;
            case R.id.actionbar_bt_right:
                bookDetailPresenter.share();
                break;
            // The follow toggle is optimistic: the presenter call goes out and the button flips at
            // once without waiting for a result. Nothing happens if the follow state has never
            // been set.
            case R.id.detail_bt_follow:
                Boolean isFollow = getFollowState();
                if (isFollow !=null){
                    if (isFollow){
                        bookDetailPresenter.unfollow();
                    }else {
                        bookDetailPresenter.follow();
                    }
                    setFollowState(!isFollow);
                }
                break;
            case R.id.detail_bt_open:
                Logger.d("开始阅读");
                NovelReaderActivity.start(activity, book, null,shelfStatus);
                break;
        }
    }

    /**
     * Delivered with EventBus's default posting thread mode. tab_all refreshes both fragments, and
     * the other two values refresh only their own fragment. The sticky event is then removed so it
     * is not delivered again when the activity re-registers.
     */
    @Subscribe(sticky = true)
    public void onDetailInfoChange(DetailInfoChangeEvent event){
        //书籍信息修改.
        if (event.tab_index == DetailInfoChangeEvent.tab_all){
            if (detailFragment!=null){
                detailFragment.update();
            }
            if (catalogueFragment !=null){
                catalogueFragment.updateChapterList();
            }
        }else if(event.tab_index==DetailInfoChangeEvent.tab_detail){
            if (detailFragment!=null){
                detailFragment.update();
            }
        }else if (event.tab_index==DetailInfoChangeEvent.tab_catalogue){
            if (catalogueFragment !=null){
                catalogueFragment.updateChapterList();
            }
        }
        EventBus.getDefault().removeStickyEvent(event);
    }
    /**
     * Runs on the main thread, removes the sticky event first and then refreshes only the detail
     * fragment.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onCommentSubmitEvent(CommentSubmitEvent event){
        //评论 刷新
        EventBus.getDefault().removeStickyEvent(event);
        if (detailFragment!=null){
            detailFragment.update();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because the subscribers are sticky, an event posted while the activity was paused is
        // delivered here when it registers again.
        EventBus.getDefault().register(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }
}
