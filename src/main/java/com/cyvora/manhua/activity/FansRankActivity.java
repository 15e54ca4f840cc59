/*
 * Ranking page for one book. The book comes in the intent, the presenter fetches the ranking once
 * attached, and updateList turns the response into rows for FansRankAdapter. The send-gift button
 * creates one SendGift for the page, and onDestroy destroys it along with the presenter.
 */
package com.cyvora.manhua.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.cyvora.manhua.App;
import com.cyvora.manhua.R;
import com.cyvora.manhua.adapter.FansRankAdapter;
import com.cyvora.manhua.base.BaseActivity;
import com.cyvora.manhua.databinding.ActivityFansRankBinding;
import com.cyvora.manhua.model.SendGift;
import com.cyvora.manhua.model.bean.BookBase;
import com.cyvora.manhua.model.bean.FansRankItem;
import com.cyvora.manhua.model.bean.FansRankItemWrapper;
import com.cyvora.manhua.model.bean.FansRankResp;
import com.cyvora.manhua.presenter.FansRankPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 粉丝榜: my own rank at the head, the three best fans in one row, then the other fans; the button
 * at the bottom opens the gift flow for the book passed in.
 */
public class FansRankActivity extends BaseActivity implements View.OnClickListener {
    private ActivityFansRankBinding binding;
    private FansRankPresenter presenter;
    private FansRankAdapter adapter;
    /**
     * The adapter holds this same list, so updateList changes it in place and then calls
     * notifyDataSetChanged.
     */
    private List<FansRankItemWrapper> rows = new ArrayList<>();
    private BookBase book;
    private SendGift sendGift;

    public static void start(Context context, BookBase book) {
        Intent intent = new Intent(context, FansRankActivity.class);
        intent.putExtra("book", book);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // book is null when the extra is missing; the send-gift button checks for that instead of
        // crashing.
        book = (BookBase) getIntent().getSerializableExtra("book");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setView() {
        binding = DataBindingUtil.setContentView(activity, R.layout.activity_fans_rank);
        binding.actionbar.actionbarTitle.setText("粉丝榜");
        binding.actionbar.actionbarBtBack.setOnClickListener(this);
        binding.btSendGift.setOnClickListener(this);
        adapter = new FansRankAdapter(rows);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        binding.recyclerView.setAdapter(adapter);
        // Attaching starts the request, so it comes after the list is ready.
        presenter = new FansRankPresenter();
        presenter.onAttach(this);
    }

    /**
     * Rows: the head with my rank, then, when anyone is ranked, the best row with the first three
     * fans (empty items fill the places nobody holds, so the row stops there), then one row per
     * fan from the fourth on.
     */
    public void updateList(FansRankResp resp) {
        rows.clear();
        // The head row is always there, so a book with no fans still shows my rank.
        rows.add(new FansRankItemWrapper(resp.getMy_rank()));
        List<FansRankItem> list = resp.getList();
        if (list != null && !list.isEmpty()) {
            // Example: two fans a, b give a best row (a, b, empty) and nothing more. Five fans a–e
            // give the rows head, (a, b, c), d, e.
            FansRankItem[] best = new FansRankItem[3];
            for (int i = 0; i < best.length; i++) {
                best[i] = i < list.size() ? list.get(i) : new FansRankItem();
            }
            rows.add(new FansRankItemWrapper(best[0], best[1], best[2]));
            for (int i = 3; i < list.size(); i++) {
                rows.add(new FansRankItemWrapper(list.get(i)));
            }
        }
        // The whole list is rebuilt, so a full refresh is needed.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_bt_back:
                onBackPressed();
                break;
            case R.id.bt_send_gift:
                if (book == null) {
                    App.getApp().showToast("数据异常");
                    return;
                }
                // Created on the first tap and reused after that, so only one SendGift exists,
                // which onDestroy destroys.
                if (sendGift == null) {
                    sendGift = new SendGift(this, presenter, book);
                }
                // Every tap starts the gift flow by fetching the user's coin balance.
                sendGift.getMyCoin();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDetach();
        if (sendGift != null) {
            sendGift.destroy();
        }
    }

    @Override
    public void onError(String message) {
        App.getApp().showToast(message);
    }
}
