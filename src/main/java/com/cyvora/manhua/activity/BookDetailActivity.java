/*
 * Shows one comic's detail screen: a collapsing header with cover, blurred background, title, tags
 * and read count, above a two-tab pager holding a detail fragment and a chapter catalogue
 * fragment. The BookBase from the intent is handed to a BookDetailPresenter, and loaded data
 * reaches the screen through public methods such as fillView, setOpenChapter and
 * setBlurBackGround. A follow tap flips the shelf state on screen while the presenter follows or
 * unfollows. The open button starts the reader with the book, the chosen chapter and that shelf
 * state. Sticky EventBus events, received only between onResume and onPause, tell the fragments to
 * refresh.
 */
package com.cyvora.manhua.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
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
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.cyvora.manhua.App;
import com.cyvora.manhua.Constants;
import com.cyvora.manhua.GlideApp;
import com.cyvora.manhua.R;
import com.cyvora.manhua.adapter.DetailPagerAdapter;
import com.cyvora.manhua.base.BaseActivity;
import com.cyvora.manhua.databinding.ActivityBookDetailBinding;
import com.cyvora.manhua.fragment.CatalogueFragment;
import com.cyvora.manhua.fragment.ComicDetailFragment;
import com.cyvora.manhua.model.CommentAction;
import com.cyvora.manhua.model.bean.BookBase;
import com.cyvora.manhua.model.bean.Chapter;
import com.cyvora.manhua.model.bean.DetailInfos;
import com.cyvora.manhua.model.event.CommentSubmitEvent;
import com.cyvora.manhua.model.event.DetailInfoChangeEvent;
import com.cyvora.manhua.presenter.BookDetailPresenter;
import com.cyvora.manhua.util.DensityUtil;
import com.cyvora.manhua.util.StringUtils;
import com.cyvora.manhua.view.OnClickFastListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tab titles; their order must match the fragments added in setView, detail first and
     * catalogue second.
     */
    private static final String[] CHANNELS = {"详情", "选集"};
    public ActivityBookDetailBinding binding;
    private List<Fragment> fragments = new ArrayList<>(2);
    private BookDetailPresenter bookDetailPresenter;
    private BookBase book;
    private Chapter chapter;
    public Constants.ShelfStatus shelfStatus = Constants.ShelfStatus.unknown;
    private DetailPagerAdapter pagerAdapter;
    private List<String> titles = Arrays.asList(CHANNELS);
    public ComicDetailFragment comicDetailFragment;
    public CatalogueFragment catalogueFragment;
    private DetailInfos data;

    /**
     * The book travels as a Serializable extra under the key "book", which onCreate reads back
     * with the same key.
     */
    public static void start(Context context, BookBase book) {
        Intent intent = new Intent(context, BookDetailActivity.class);
        intent.putExtra("book", book);
        context.startActivity(intent);
    }

    public static void startWithTransition(Activity context, BookBase book, ImageView sharedImageView) {
        Intent intent = new Intent(context, BookDetailActivity.class);
        intent.putExtra("book", book);
        // The cover animates into the new screen only if a view there carries the same transition
        // name as sharedImageView.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(context, sharedImageView, ViewCompat.getTransitionName(sharedImageView));
        // startActivity with an options bundle exists only from API 16, so older devices open the
        // screen without the transition.
        if (Build.VERSION.SDK_INT >= 16) {
            context.startActivity(intent, options.toBundle());
        } else {
            context.startActivity(intent);
        }
    }

    public Constants.ShelfStatus getShelfStatus() {
        return shelfStatus;
    }

    /**
     * Stores data even when it is null, then returns. Every later step dereferences
     * getDetailInfo() without a check, so non-null data must carry detail info.
     */
    public void fillView(DetailInfos data) {
        this.data = data;
        if (data == null) return;
        if (catalogueFragment != null)
            catalogueFragment.setData(data);
        final String imageUrl = data.getDetailInfo().getBook_cover();

        // Takes the name from the detail only when the intent supplied none. This keeps the book
        // passed later to the reader from carrying an empty name.
        if (TextUtils.isEmpty(book.getBook_name())) {
            book.setBook_name(data.getDetailInfo().getBook_name());
            binding.classItemTitle.setText(book.getBook_name());
        }

        if (!TextUtils.isEmpty(imageUrl)) {
            bookDetailPresenter.setBlurBackground(imageUrl);
            GlideApp.with(this).load(imageUrl).placeholder(R.mipmap.placeholder750x420).error(R.mipmap.placeholder750x420).into(binding.detailCoverIcon);
        }
        // 标签

        setTags(data.getDetailInfo().getTags());

        binding.actionBarTitle.setText(data.getDetailInfo().getBook_name());
        binding.classItemTitle.setText(data.getDetailInfo().getBook_name());
        binding.hot.setText("热度 " + StringUtils.toSymbol(data.getDetailInfo().getTj().getRead_cnt()));
        // A shelf value of exactly 1 counts as followed; any other value sets the unfollowed
        // state.
        setFollowState(data.getDetailInfo().getShelf() == 1 ? true : false);
        bookDetailPresenter.setShareInfo(data.getShareInfo());
    }

    /**
     * Remembers the chapter the open button starts from. Until this runs, chapter is null and that
     * null is what reaches the reader.
     */
    public void setOpenChapter(Chapter chapter) {
        this.chapter = chapter;
        binding.chapterName.setText(chapter.getChapterName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The translucent status bar is requested before super.onCreate. The book is read before
        // it too, because setView builds both fragments from the book field.
        super.setTranslucentStatuBar();
        book = (BookBase) getIntent().getSerializableExtra("book");
        // Without a book the screen finishes and onCreate returns once super.onCreate has run.
        if (book == null) {
            App.getApp().showToast("数据异常");
            finish();
            super.onCreate(savedInstanceState);
            return;
        }
        // Created only on the path that has a book, which is why onDestroy checks the presenter
        // for null.
        bookDetailPresenter = new BookDetailPresenter();
        bookDetailPresenter.onAttach(this);
        bookDetailPresenter.setBookBase(book);
        super.onCreate(savedInstanceState);
    }

    public void setBlurBackGround(Bitmap resource) {
        binding.detailBackground.setImageBitmap(resource);
    }

    @Override
    protected void setView() {
        binding = DataBindingUtil.setContentView(activity, R.layout.activity_book_detail);
        setActionbar();
        comicDetailFragment = ComicDetailFragment.newInstance(book);
        catalogueFragment = CatalogueFragment.newInstance(book, Constants.type_comic);
        fragments.add(comicDetailFragment);
        fragments.add(catalogueFragment);
        pagerAdapter = new DetailPagerAdapter(getSupportFragmentManager(), fragments, titles);
        binding.viewPager.setAdapter(pagerAdapter);
        binding.tabLayout.setViewPager(binding.viewPager);
    }

    private void setActionbar() {
        CollapsingToolbarLayout.LayoutParams statusLayoutParams = (CollapsingToolbarLayout.LayoutParams) binding.statusBlank.getLayoutParams();
        statusLayoutParams.height = statusbarHeight;
        CollapsingToolbarLayout.LayoutParams layoutParams = (CollapsingToolbarLayout.LayoutParams) binding.toolbar.getLayoutParams();
        layoutParams.setMargins(0, statusbarHeight, 0, 0);
        binding.appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset runs from 0 when expanded to minus the total scroll range when
                // collapsed, so offset goes from 0 to 1. With a range of 300 and an offset of
                // -150, the title and background both sit at alpha 0.5 and fade in as the header
                // collapses.
                float offset = verticalOffset * -1.0f / appBarLayout.getTotalScrollRange();
                binding.actionBarTitle.setAlpha(offset);
                binding.detailBackground.setAlpha(offset);
            }
        });
    }

    public void setFollowState(boolean isFollow) {
        // The state is kept as a tag keyed by the button's own id. getFollowState returns null
        // until this first runs, and follow clicks are ignored until then.
        binding.detailBtFollow.setTag(R.id.detail_bt_follow, isFollow);
        if (isFollow){
            binding.detailBtFollow.setChecked(true);
            shelfStatus = Constants.ShelfStatus.added;
        }else {
            binding.detailBtFollow.setChecked(false);
            shelfStatus = Constants.ShelfStatus.no_added;
        }
    }

    public Boolean getFollowState() {
        return (Boolean) binding.detailBtFollow.getTag(R.id.detail_bt_follow);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bookDetailPresenter != null)
            bookDetailPresenter.onDetach();
        // Drops pending requests tagged "upvote" together with the screen.
        CommentAction.CancelTaggedRequest("upvote");
        if (binding != null)
            binding.unbind();
    }

    @Override
    public void onClick(View v) {
        // A click that comes too soon after the previous one is dropped, whichever button it is
        // on.
        if (!OnClickFastListener.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.detail_bt_follow:
                    Boolean isFollow = getFollowState();
                    if (isFollow != null) {
                        if (isFollow) {
                            bookDetailPresenter.unfollow();
                        } else {
                            bookDetailPresenter.follow();
                        }
                        // The button and shelfStatus flip right after the presenter call, without
                        // waiting here for any result.
                        setFollowState(!isFollow);
                    }
                    break;
                case R.id.detail_bt_open:
                    Logger.d("开始阅读");
                    // shelfStatus is still unknown if setFollowState has not run yet, and chapter
                    // may still be null.
                    BookReaderActivity.start(activity, book, chapter, shelfStatus);
                    break;
                case R.id.actionbar_bt_back:
                    onBackPressed();
                    break;
                case R.id.actionbar_bt_right:
                    bookDetailPresenter.share();
                    break;
            }
        }
    }

    @Override
    public void onError(String message) {

    }

    /**
     * Sticky, so an event posted while the screen was paused is delivered when onResume registers
     * again. Removing it afterwards stops it being redelivered at every later resume. tab_all
     * refreshes both fragments; the other two values refresh only their own fragment.
     */
    @Subscribe(sticky = true)
    public void onDetailInfoChange(DetailInfoChangeEvent event) {
        if (event.tab_index == DetailInfoChangeEvent.tab_all) {
            if (comicDetailFragment != null)
                comicDetailFragment.update();
            if (catalogueFragment != null)
                catalogueFragment.updateChapterList();
        } else if (event.tab_index == DetailInfoChangeEvent.tab_detail) {
            if (comicDetailFragment != null)
                comicDetailFragment.update();
        } else if (event.tab_index == DetailInfoChangeEvent.tab_catalogue) {
            if (catalogueFragment != null)
                catalogueFragment.updateChapterList();
        }
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onCommentSubmitEvent(CommentSubmitEvent event) {
        // Removed before the refresh, so one comment submission triggers a single update rather
        // than one per resume.
        EventBus.getDefault().removeStickyEvent(event);
        if (comicDetailFragment != null)
            comicDetailFragment.update();
    }

    public void setTags(List<String> tags) {
        Logger.d(tags);
        if (tags != null){
            // Fills at most as many tag views as the layout holds. With 5 tags and 3 child views
            // only the first 3 show, and views beyond the tag count are left as they were.
            for (int i = 0; i < tags.size() && i < binding.tags.getChildCount(); i++) {
                TextView textView = ((TextView) binding.tags.getChildAt(i));
                textView.setText(tags.get(i));
                textView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void fixImageHeight(ImageView imageView) {
        int screenWidth = DensityUtil.getScreenWidth(activity);
        // Caps the image at half the screen width and a third of it in height, for example 540 by
        // 360 on a screen 1080 pixels wide. These caps take effect only when the ImageView adjusts
        // its view bounds.
        imageView.setMaxWidth((int) (screenWidth / 2.0f));
        imageView.setMaxHeight((int) (screenWidth / 3.0f));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so events arrive only while the screen is in
        // front; sticky ones wait for the next resume.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }
}
