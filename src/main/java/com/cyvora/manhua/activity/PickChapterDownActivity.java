/*
 * Lets the user pick chapters of one book to download, where the book comes from the launch intent
 * or, failing that, from saved state. A presenter built around that book supplies the grid
 * adapter, the category list, cache checks and the download actions, and this screen only wires
 * views to it. onCreate attaches the presenter before super.onCreate, and setView, onResume and
 * the click handlers all go through that presenter. The batch dialog works on the presenter's
 * list, and its callbacks make the presenter recompute the selection or start the download.
 */
package com.cyvora.manhua.activity;

import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.cyvora.manhua.App;
import com.cyvora.manhua.R;
import com.cyvora.manhua.base.BaseActivity;
import com.cyvora.manhua.databinding.ActivityPickChapterDownBinding;
import com.cyvora.manhua.dialog.ChapterBatchChooseDialog;
import com.cyvora.manhua.model.bean.BookDownloadBean;
import com.cyvora.manhua.presenter.PickChapterDownPresenter;
import com.cyvora.manhua.view.GridSpacingItemDecoration;

public class PickChapterDownActivity extends BaseActivity implements View.OnClickListener {
    ActivityPickChapterDownBinding binding;
    PickChapterDownPresenter presenter;
    BookDownloadBean bookBase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent() != null) {
            // The book arrives as a Serializable extra under the same "book" key that start() and
            // onSaveInstanceState use.
            bookBase = (BookDownloadBean) getIntent().getSerializableExtra("book");
        }
        // When the intent carries no book, fall back to the saved state; savedInstanceState is
        // null on a fresh launch, so it is only read for a restored instance.
        if (bookBase == null && savedInstanceState != null)
            bookBase = (BookDownloadBean) savedInstanceState.getSerializable("book");
        // Without a book no presenter or view is set up and the screen finishes, so every later
        // callback must tolerate a null presenter and binding.
        if (bookBase == null) {
            Logger.e("book is null");
            super.onCreate(savedInstanceState);
            finish();
        } else {
            // The presenter is created, given the book and attached before super.onCreate rather
            // than after it.
            this.presenter = new PickChapterDownPresenter();
            presenter.setBook(bookBase);
            presenter.onAttach(this);
            super.onCreate(savedInstanceState);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            // Cache state is checked again on every resume, for example after coming back from
            // another screen; it is skipped when the screen is finishing for lack of a book.
            presenter.recheckCache();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Storing the book lets a recreated instance restore it when the intent no longer has it.
        outState.putSerializable("book", bookBase);
        super.onSaveInstanceState(outState);
    }

    public static void start(Context context, BookDownloadBean book) {
        Intent intent = new Intent(context, PickChapterDownActivity.class);
        intent.putExtra("book", book);
        // CLEAR_TOP reuses an existing instance of this screen in the task and removes any
        // activities above it, instead of stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void setView() {
        // With no presenter, the screen is already finishing, so no layout is inflated and binding
        // stays null.
        if (presenter == null) {
            return;
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pick_chapter_down);
        binding.actionbar.actionbarTitle.setText("选择下载章节");
        binding.actionbar.actionbarBtBack.setOnClickListener(this);
        binding.recyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
        //设置竖向间隔
        binding.recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, getResources().getDimensionPixelSize(R.dimen.padding_middle), true));
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setAdapter(presenter.getAdapter());
        //设置如果只是isSelect的营销，则动画无效
        binding.recyclerView.getItemAnimator().setChangeDuration(0);
        // Categories are requested only after the adapter is attached, so their results have a
        // list to land in.
        presenter.getCategoryList();
    }

    public void setBottomTips(String string) {
        // This relies on setView having created the binding.
        binding.bottomTips.setText(string);
    }

    @Override
    public void onError(String msg) {
        App.getApp().showToast(msg);
    }

    /**
     * 底部分类选择弹窗的对象
     */
    private ChapterBatchChooseDialog bottomSheetDialog;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_bt_back:
                onBackPressed();
                break;
            case R.id.bt_down_selected:
                // Downloading needs a login token; without one the presenter's login dialog is
                // shown and nothing is downloaded.
                if (!App.getApp().hasToken()) {
                    presenter.getLogin(activity).showDialog();
                } else {
                    presenter.downSelected();
                }
                break;
            case R.id.bt_pick_batch:
                // 初始化分类选择弹窗对象
                if (bottomSheetDialog != null && bottomSheetDialog.isShowing())
                    break;
                // A new dialog is built whenever none is showing, and it gets the presenter's
                // current list before it is shown.
                bottomSheetDialog = new ChapterBatchChooseDialog(this);
                bottomSheetDialog.setList(presenter.list);
                bottomSheetDialog.show();
                bottomSheetDialog.setOnButtonClickListener(new ChapterBatchChooseDialog.OnButtonClickListener() {
                    @Override
                    public void onConfirm() {
                        presenter.downSelected();
                    }

                    @Override
                    public void onBatchItemClick() {
                        // After a batch item is picked, the presenter recomputes the selection and
                        // the whole grid is redrawn, because any number of cells may have changed.
                        presenter.recalculate();
                        presenter.getAdapter().notifyDataSetChanged();
                    }
                });
                break;
        }
    }

    public void setSelectAllText(final String text) {
        binding.pickBatch.setText(text);
        hideTopTips();
    }

    public void hideTopTips() {
        // The 1..20 values are never read; only the animation fraction over 300 ms is used. On
        // each frame the tip's height moves from its current value toward 1 by that fraction: with
        // height 60 at fraction 0.5, 60 + 0.5 × (1 − 60) = 30.5, truncated to 30. Because the
        // start point is the already-shrunk height, it collapses faster than linearly and reaches
        // 1 when the fraction is 1.
        final ValueAnimator valueAnimator = ValueAnimator.ofInt(1, 20);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private IntEvaluator mEvaluator = new IntEvaluator();

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // 计算当前进度占整个动画过程的比例，以此作为刷新百分比
                float fraction = animation.getAnimatedFraction();
                // 直接调用整型估值器通过比例计算出高度，然后再设给顶部提示
                binding.topTip.getLayoutParams().height = mEvaluator.evaluate(fraction, binding.topTip.getLayoutParams().height, 1);
                binding.topTip.requestLayout();
            }
        });
        valueAnimator.setDuration(300);
        valueAnimator.start();
    }
}
