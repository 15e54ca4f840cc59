/*
 * Shows the screen reached after a book's last chapter, fed by a NoMoreChapterPresenter that this
 * activity attaches in onCreate and detaches in onDestroy. The presenter is asked for the
 * end-chapter data and a random set of recommendations, and it calls back into updateView and
 * fillRecommendMore to fill the layout. updateView stores the response, and the later actions
 * (marking a press, sharing) read that stored response. Click handling sends gifts, comments,
 * presses for updates and recommendation taps either to the presenter or to other screens, and
 * asks for login first where an action needs a token.
 */
package com.cyvora.manhua.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.cyvora.manhua.App;
import com.cyvora.manhua.GlideApp;
import com.cyvora.manhua.R;
import com.cyvora.manhua.base.BaseActivity;
import com.cyvora.manhua.databinding.ActivityNoMoreChapterBinding;
import com.cyvora.manhua.model.SendGift;
import com.cyvora.manhua.model.bean.BookBase;
import com.cyvora.manhua.model.bean.EndChapterResp;
import com.cyvora.manhua.model.bean.RecommBest;
import com.cyvora.manhua.model.bean.ShareInfo;
import com.cyvora.manhua.presenter.NoMoreChapterPresenter;
import com.cyvora.manhua.share.MobShareHelper;
import com.cyvora.manhua.util.StringUtils;

import java.util.List;

public class NoMoreChapterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created in onCreate, before super.onCreate, so the layout exists before any later method
     * touches the views.
     */
    private ActivityNoMoreChapterBinding binding;
    private NoMoreChapterPresenter presenter;

    private BookBase book;
    public int bType;
    /**
     * Null until the presenter delivers data through updateView; pressed() and share() check it
     * before use.
     */
    private EndChapterResp endChapterResp;
    public SendGift sendGift;
    /**
     * Created lazily on the first share and reused for every later share; onDestroy releases it.
     */
    private MobShareHelper mobShareHelper;

    private Animation rotateAnim;

    /**
     * Toggles the refresh icon's spin: a state of 0 clears the animation and any other value
     * starts rotateAnim, so setView must have loaded rotateAnim first.
     */
    public void setMoreAnimState(int state) {
        if (state == 0) {
            binding.likeRecommendImage.clearAnimation();
        } else {
            binding.likeRecommendImage.startAnimation(rotateAnim);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Restores the book that onSaveInstanceState stored under the same "book" key.
        if (savedInstanceState != null) {
            book = (BookBase) savedInstanceState.getSerializable("book");
        }

        if (getIntent() == null && book == null) {
            App.getApp().showToast("数据异常");
            finish();
        }
        book = (BookBase) getIntent().getSerializableExtra("book");
        bType = getIntent().getIntExtra("btype", 0);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_no_more_chapter);
        super.onCreate(savedInstanceState);

        // The presenter is attached before either request, so its callbacks can reach this
        // activity.
        presenter = new NoMoreChapterPresenter();
        presenter.onAttach(this);
        presenter.getData();
        presenter.recommendRand();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The gift and share helpers exist only if the user opened them, hence the null checks
        // before releasing each.
        presenter.onDetach();

        if (sendGift != null) {
            sendGift.destroy();
        }
        if (mobShareHelper != null) {
            mobShareHelper.destroy();
        }
    }

    public BookBase getBook() {
        return book;
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keeps the current book across recreation, to be read back in onCreate.
        outState.putSerializable("book", book);
        super.onSaveInstanceState(outState);
    }

    /**
     * Extras go under "book" and "btype", the keys that onCreate reads.
     */
    public static void start(Context context, BookBase book, int btype) {

        Intent intent = new Intent(context, NoMoreChapterActivity.class);
        intent.putExtra("book", book);
        intent.putExtra("btype", btype);

        context.startActivity(intent);
    }

    @Override
    protected void setView() {
        // Adds a linear interpolator so the spin keeps a steady speed instead of speeding up and
        // slowing down.
        rotateAnim = AnimationUtils.loadAnimation(activity, R.anim.rotate_animation);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnim.setInterpolator(lin);
    }

    @Override
    public void onError(String msg) {

    }

    /**
     * Shows the press as counted without a new fetch: the stored count plus one, so a stored
     * pressed_cnt of 7 reads "已催更8次". The button is then disabled so it cannot be pressed twice.
     */
    public void pressed() {
        if (endChapterResp != null) {
            binding.pressure.setClickable(false);
            binding.pressure.setBackgroundResource(R.drawable.shape_pressing);
            binding.pressure.setText("已催更" + (endChapterResp.getTj().getPressed_cnt() + 1) + "次");
        }
    }

    /**
     * Fills up to four recommendation slots from the list in order; a list of two shows slots 1
     * and 2 and hides the image and title of slots 3 and 4. A null or empty list leaves every slot
     * as it was.
     */
    public void fillRecommendMore(List<RecommBest> recommendRands) {

        if (recommendRands == null || recommendRands.isEmpty()) return;

        if (recommendRands.size() > 0) {
            RecommBest recommBest = recommendRands.get(0);
            GlideApp.with(activity).load(recommBest.getRecomm_img()).placeholder(R.mipmap.placeholder370x210).into(binding.likeImage1);
            binding.likeTitle1.setText(recommBest.getBook_name());
            // The tag holds the item, and onClick reads it back when the slot is tapped.
            binding.like1.setTag(recommBest);
        } else {
            binding.likeImage1.setVisibility(View.GONE);
            binding.likeTitle1.setVisibility(View.GONE);
        }

        if (recommendRands.size() > 1) {
            RecommBest recommBest = recommendRands.get(1);
            GlideApp.with(activity).load(recommBest.getRecomm_img()).placeholder(R.mipmap.placeholder370x210).into(binding.likeImage2);
            binding.likeTitle2.setText(recommBest.getBook_name());
            binding.like2.setTag(recommBest);
        } else {
            binding.likeImage2.setVisibility(View.GONE);
            binding.likeTitle2.setVisibility(View.GONE);
        }

        if (recommendRands.size() > 2) {
            RecommBest recommBest = recommendRands.get(2);
            GlideApp.with(activity).load(recommBest.getRecomm_img()).placeholder(R.mipmap.placeholder370x210).into(binding.likeImage3);
            binding.likeTitle3.setText(recommBest.getBook_name());
            binding.like3.setTag(recommBest);
        } else {
            binding.likeImage3.setVisibility(View.GONE);
            binding.likeTitle3.setVisibility(View.GONE);
        }

        if (recommendRands.size() > 3) {
            RecommBest recommBest = recommendRands.get(3);
            GlideApp.with(activity).load(recommBest.getRecomm_img()).placeholder(R.mipmap.placeholder370x210).into(binding.likeImage4);
            binding.likeTitle4.setText(recommBest.getBook_name());
            binding.like4.setTag(recommBest);
        } else {
            binding.likeImage4.setVisibility(View.GONE);
            binding.likeTitle4.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the response for later use by pressed() and share(), then renders the reward and
     * comment totals through StringUtils.toSymbol.
     */
    public void updateView(EndChapterResp endChapterResp) {
        this.endChapterResp = endChapterResp;

        binding.giftTotal.setText("送礼物" + StringUtils.toSymbol(endChapterResp.getTj().getRewards_coin()));
        binding.commentTotal.setText("评论" + StringUtils.toSymbol(endChapterResp.getTj().getPost_cnt()));

        // An isEnd of 1 marks a finished book, so there is nothing to wait for and the press
        // button and avatar row are hidden.
        if (endChapterResp.getIsEnd() == 1) {
            //结束了
            binding.bookStateImage.setImageResource(R.mipmap.nomore_chapter_end);
            binding.nomoreTips.setText("这本漫画已经完结了");
            binding.pressure.setVisibility(View.GONE);
            binding.avatars.setVisibility(View.GONE);
        } else {
            binding.bookStateImage.setImageResource(R.mipmap.nomore_chapter_wait);
            binding.nomoreTips.setText("已经是最后的章节啦，坐等更新");
            binding.pressure.setVisibility(View.VISIBLE);
            binding.avatars.setVisibility(View.VISIBLE);
            // A pressing of 1 means this user has already pressed, so the button is shown disabled
            // with the current count. Otherwise it stays clickable.
            if (endChapterResp.getPressing() == 1) {
                binding.pressure.setClickable(false);
                binding.pressure.setBackgroundResource(R.drawable.shape_pressing);
                binding.pressure.setText("已催更" + endChapterResp.getTj().getPressed_cnt() + "次");
            } else {
                binding.pressure.setClickable(true);
                binding.pressure.setBackgroundResource(R.drawable.pay_confirm_button_selector);
                binding.pressure.setText("催更" + endChapterResp.getTj().getPressed_cnt() + "次");
            }

            // Shows the avatars of at most the first five pressers; with three entries, icons 1 to
            // 3 are made visible and icons 4 and 5 keep their current visibility.
            if (endChapterResp.getPressed().size() > 0) {
                binding.userIcon1.setVisibility(View.VISIBLE);
                GlideApp.with(activity).load(endChapterResp.getPressed().get(0).getUser_avatar().getUser_img()).placeholder(R.mipmap.my_unlogin).into(binding.userIcon1);
            }

            if (endChapterResp.getPressed().size() > 1) {
                binding.userIcon2.setVisibility(View.VISIBLE);
                GlideApp.with(activity).load(endChapterResp.getPressed().get(1).getUser_avatar().getUser_img()).placeholder(R.mipmap.my_unlogin).into(binding.userIcon2);
            }
            if (endChapterResp.getPressed().size() > 2) {
                binding.userIcon3.setVisibility(View.VISIBLE);
                GlideApp.with(activity).load(endChapterResp.getPressed().get(2).getUser_avatar().getUser_img()).placeholder(R.mipmap.my_unlogin).into(binding.userIcon3);
            }
            if (endChapterResp.getPressed().size() > 3) {
                binding.userIcon4.setVisibility(View.VISIBLE);
                GlideApp.with(activity).load(endChapterResp.getPressed().get(3).getUser_avatar().getUser_img()).placeholder(R.mipmap.my_unlogin).into(binding.userIcon4);
            }
            if (endChapterResp.getPressed().size() > 4) {
                binding.userIcon5.setVisibility(View.VISIBLE);
                GlideApp.with(activity).load(endChapterResp.getPressed().get(4).getUser_avatar().getUser_img()).placeholder(R.mipmap.my_unlogin).into(binding.userIcon5);
            }
        }
    }

    /**
     * Needs the share info from the last updateView. Before that data arrives, or if it lacks
     * share info, the user gets a toast asking them to check the network.
     */
    private void share() {
        if (mobShareHelper == null) {
            mobShareHelper = new MobShareHelper(activity);
        }
        ShareInfo shareInfo = endChapterResp == null ? null : endChapterResp.getShareInfo();
        if (shareInfo == null) {
            App.getApp().showToast("请检查网络再试");
            return;
        }

        // Converts the response's share info into the share module's own ShareInfo type, then sets
        // the same content for all six channels before showing the dialog.
        com.cyvora.manhua.share.ShareInfo mobShareInfo = new com.cyvora.manhua.share.ShareInfo(shareInfo.getTitle(), shareInfo.getDesc(), shareInfo.getImg(), shareInfo.getLink());
        mobShareHelper.setCopyShareInfo(mobShareInfo);
        mobShareHelper.setQQShareInfo(mobShareInfo);
        mobShareHelper.setQzonShareInfo(mobShareInfo);
        mobShareHelper.setWeiboShareInfo(mobShareInfo);
        mobShareHelper.setWxFriendShareInfo(mobShareInfo);
        mobShareHelper.setWxMomentsShareInfo(mobShareInfo);
        mobShareHelper.showDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nomore_share:
                share();
                break;

            case R.id.gift:
                // Gifting needs a login token. Without one, the presenter's login dialog is shown
                // instead.
                if (App.getApp().hasToken()) {
                    // The SendGift is built once per activity and reused, and onDestroy releases
                    // it.
                    if (sendGift == null)
                        sendGift = new SendGift(this, presenter, book);
                    sendGift.getMyCoin();
                } else {
                    presenter.getLogin(this).showDialog();
                }
                break;

            case R.id.comment:
                CommentListActivity.start(activity, book, bType);
                break;

            case R.id.pressure:
                // Like gifting, pressing needs a token. Once the presenter's request succeeds it
                // can report back, and pressed() then updates the button.
                if (App.getApp().hasToken()) {
                    presenter.pressing();
                } else {
                    presenter.getLogin(this).showDialog();
                }
                break;

            case R.id.like_recommend_more:
            // Both the text and the icon fetch a fresh random set of recommendations.
            case R.id.like_recommend_image:
                presenter.recommendRand();
                break;

            case R.id.like_1:
            case R.id.like_2:
            case R.id.like_3:
            case R.id.like_4:


                // Opens the detail screen only when the tag that fillRecommendMore set is a
                // BookBase. An untagged slot does nothing.
                if (v.getTag() != null && v.getTag() instanceof BookBase) {
                    BookDetailActivity.start(activity, (BookBase) v.getTag());
                }
                break;


        }
    }
}
