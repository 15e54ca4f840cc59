/*
 * Shows a paged list in a RecyclerView whose data comes from WeeklyRankingPresenter. onCreate
 * binds the layout, reads the type from the Intent and attaches the presenter. setView wires the
 * action bar, builds the adapter, hands it to the presenter and requests the first page. The
 * scroll listener asks the presenter for the next page whenever the list comes to rest with its
 * last item in view.
 */
package com.cyvora.manhua.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.cyvora.manhua.App;
import com.cyvora.manhua.R;
import com.cyvora.manhua.adapter.WeeklyRankingAdapter;
import com.cyvora.manhua.base.BaseActivity;
import com.cyvora.manhua.databinding.ActivityMoreBooksBinding;
import com.cyvora.manhua.model.bean.LoadMore;
import com.cyvora.manhua.presenter.WeeklyRankingPresenter;

public class WeeklyRankingActivity extends BaseActivity {
    private ActivityMoreBooksBinding binding;
    private WeeklyRankingPresenter presenter;
    public int bType;
    /**
     * Updated on every scroll state change, and only when the layout manager is a
     * LinearLayoutManager; otherwise it keeps its previous value.
     */
    private int mLastVisibleItemPosition = 0;
    private RecyclerView.OnScrollListener monScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                mLastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            }
            if (recyclerView.getAdapter() == null) return;
            // A new page is requested only once scrolling stops on the final item: with 20 items,
            // a last visible index of 19 gives 19 + 1 == 20.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && mLastVisibleItemPosition + 1 == recyclerView.getAdapter().getItemCount()) {
                Logger.d("请求更多");
                presenter.getDataList();
                presenter.setLoadStatus(LoadMore.Status.ING);
            }
        }
    };

    /**
     * The type travels as the "btype" extra and is read back in onCreate, where it defaults to 0
     * when absent.
     */
    public static void start(Context context, int bType) {
        Intent intent = new Intent(context, WeeklyRankingActivity.class);
        intent.putExtra("btype", bType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The binding and presenter are set before super.onCreate runs, so both fields already
        // exist when the base class code executes.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_more_books);
        bType = getIntent().getIntExtra("btype", 0);
        presenter = new WeeklyRankingPresenter();
        presenter.onAttach(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void setView() {
        binding.actionbar.actionbarTitle.setText("本周热门榜");
        binding.actionbar.actionbarBtBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed(); // 返回键
            }
        });

        WeeklyRankingAdapter adapter = new WeeklyRankingAdapter(bType);
        // The presenter keeps the adapter so that it can fill it with each page it loads.
        presenter.setAdapter(adapter);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addOnScrollListener(monScrollListener);
        // With a zero add duration, rows from a newly appended page appear at once instead of
        // fading in.
        binding.recyclerView.getItemAnimator().setAddDuration(0);

        // Requests the first page; later pages are requested from the scroll listener.
        presenter.getDataList();
    }

    @Override
    public void onError(String msg) {
        App.getApp().showToast(msg);
    }

}
