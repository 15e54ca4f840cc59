/*
 * Shows the system notice list with paging driven by scrolling. onCreate binds the layout and
 * attaches the presenter before super.onCreate; setView then hands the adapter to the presenter
 * and requests the first page. Each time scrolling stops on the last row, the next page is
 * requested and the load state is set to in-progress. The presenter switches between the list and
 * the empty notice through showList and showBlank.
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
import com.cyvora.manhua.R;
import com.cyvora.manhua.adapter.SystemNoticesAdapter;
import com.cyvora.manhua.base.BaseActivity;
import com.cyvora.manhua.databinding.ActivitySystemNoticeBinding;
import com.cyvora.manhua.model.bean.LoadMore;
import com.cyvora.manhua.presenter.SystemNoticePresenter;

public class SystemNoticeActivity extends BaseActivity {
    private SystemNoticePresenter presenter;
    private ActivitySystemNoticeBinding binding;
    public static void start(Context context){
        Intent intent =new Intent(context,SystemNoticeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onError(String message) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding and presenter are set up before super.onCreate because setView uses both.
        binding = DataBindingUtil.setContentView(this,R.layout.activity_system_notice);
        presenter =new SystemNoticePresenter();
        presenter.onAttach(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDetach();
    }

    /** 切换成显示list*/
    public void showList(){
        // Child 1 of viewSwitcher is the list and child 0 is the empty-state notice.
        binding.viewSwitcher.setDisplayedChild(1);
    }
    /** 切换成暂无消息提示*/
    public void showBlank(){
        binding.viewSwitcher.setDisplayedChild(0);
    }

    @Override
    protected void setView() {
        binding.actionbar.actionbarTitle.setText("系统公告");
        binding.actionbar.actionbarBtBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        SystemNoticesAdapter adapter = new SystemNoticesAdapter();
        presenter.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addOnScrollListener(monScrollListener);
        // Zero add and change durations make appended pages and updated rows appear without
        // animation.
        binding.recyclerView.getItemAnimator().setAddDuration(0);
        binding.recyclerView.getItemAnimator().setChangeDuration(0);
        presenter.getDataList();
    }

    /*RecyclerView 最后一条展示的内容位置*/
    private int mLastVisibleItemPosition;

    private RecyclerView.OnScrollListener monScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                mLastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            }
            // More is requested only when scrolling settles with the last item visible: with 20
            // items, position 19 gives 19 + 1 == 20 and triggers a load.
            if (recyclerView.getAdapter() != null &&
                    newState == RecyclerView.SCROLL_STATE_IDLE &&
                    (mLastVisibleItemPosition + 1) == recyclerView.getAdapter().getItemCount()) {
                Logger.d("请求更多");
                presenter.getDataList();
                presenter.setLoadStatus(LoadMore.Status.ING);
            }
        }
    };
}
