/*
 * Shows a vertical list of books for one category passed in the launching intent, titling the
 * action bar from that category. MoreBooksPresenter owns the adapter and the loading; the activity
 * only wires the RecyclerView to it and asks for the next page whenever scrolling stops with the
 * last row visible.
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
import com.cyvora.manhua.adapter.MoreBooksListAdapter;
import com.cyvora.manhua.base.BaseActivity;
import com.cyvora.manhua.databinding.ActivityMoreBooksBinding;
import com.cyvora.manhua.model.bean.LoadMore;
import com.cyvora.manhua.presenter.MoreBooksPresenter;

public class MoreBooksActivity extends BaseActivity {
    private MoreBooksPresenter presenter;
    private ActivityMoreBooksBinding binding;
    public String type;

    /**
     * Accepted values for the type extra; setView maps each to an action bar title.
     */
    public final static String arg_book_hot = "hot";
    public final static String arg_book_new = "new";
    public final static String arg_book_recomm = "recomm";
    public final static String arg_book_selling = "selling";

    private final static String arg_type = "type";
    private int mLastVisibleItemPosition;

    /**
     * The type string travels in the intent under arg_type and is read back in onCreate.
     */
    public static void start(Context context, String type) {
        Intent intent = new Intent(context, MoreBooksActivity.class);
        intent.putExtra(arg_type, type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // binding and type are set before super.onCreate because setView reads both of them.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_more_books);
        type = getIntent().getStringExtra(arg_type);
        // The presenter is attached before any loading starts, since setView calls getDataList.
        presenter = new MoreBooksPresenter();
        presenter.onAttach(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void setView() {
        // An unmatched type keeps the layout's default title.
        switch (type){
            case arg_book_hot:
                binding.actionbar.actionbarTitle.setText("热门小说");
                break;
            case arg_book_new:
                binding.actionbar.actionbarTitle.setText("新书推荐");
                break;
            case arg_book_recomm:
                binding.actionbar.actionbarTitle.setText("精选推荐");
                break;
            case arg_book_selling:
                binding.actionbar.actionbarTitle.setText("畅销书单");
                break;
            default:
                break;
        }

        binding.actionbar.actionbarBtBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        MoreBooksListAdapter adapter = new MoreBooksListAdapter();
        // The presenter gets the adapter so it can append loaded pages and update the load-more
        // status itself.
        presenter.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addOnScrollListener(monScrollListener);
        // A zero add duration makes appended pages appear without an insert animation.
        binding.recyclerView.getItemAnimator().setAddDuration(0);
        // Loads the first page; later pages come from the scroll listener.
        presenter.getDataList();
    }

    private RecyclerView.OnScrollListener monScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // mLastVisibleItemPosition is only updated for a LinearLayoutManager; with another
            // manager the previous value is reused.
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                mLastVisibleItemPosition = linearManager.findLastVisibleItemPosition();
            }
            //判断是否滑动到了最后一个item，并且已停止滑动
            if (recyclerView.getAdapter() != null && newState == RecyclerView.SCROLL_STATE_IDLE && (mLastVisibleItemPosition + 1) == recyclerView.getAdapter().getItemCount()) {
                //加载更多
                Logger.d("请求更多");
                presenter.getDataList();
                // The status is switched to loading so the list footer can show that a page is
                // being fetched.
                presenter.setLoadStatus(LoadMore.Status.ING);
            }
        }
    };

    @Override
    public void onError(String message) {
        App.getApp().showToast(message);
    }
}
