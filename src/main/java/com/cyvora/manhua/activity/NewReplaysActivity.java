/*
 * Shows the replies under one message, given by the message_id extra, and lets the user post a new
 * reply. onCreate reads the id and attaches a NewReplaysPresenter, and setView wires up the list
 * and loads it through refresh, which pull-to-refresh also calls. The presenter can read the id
 * through getMessage_id. The public screen methods switch between the empty and list views, stop
 * the spinner, aim the input box at someone and clear it. postReply checks the text length before
 * handing it to the presenter.
 */
package com.cyvora.manhua.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.cyvora.manhua.App;
import com.cyvora.manhua.R;
import com.cyvora.manhua.adapter.NewReplaysListAdapter;
import com.cyvora.manhua.base.BaseActivity;
import com.cyvora.manhua.databinding.ActivityEventlistBinding;
import com.cyvora.manhua.presenter.NewReplaysPresenter;

import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil;

//话题评论
public class NewReplaysActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Id of the message whose replies are shown, or 0 when the extra is missing.
     */
    private int message_id;
    private NewReplaysPresenter presenter;
    public ActivityEventlistBinding binding;

    public int getMessage_id() {
        return message_id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The binding, id and presenter are all set before super.onCreate, so they exist if the
        // base class runs setView from there.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_eventlist);
        message_id = getIntent().getIntExtra("message_id", 0);
        presenter = new NewReplaysPresenter();
        presenter.onAttach(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDetach();
        // Hides the soft keyboard that setETReply may have opened.
        UIUtil.hideKeyboard(activity);
    }

    public static void start(Context context, int messageID) {
        Intent intent = new Intent(context, NewReplaysActivity.class);
        intent.putExtra("message_id", messageID);
        context.startActivity(intent);
    }

    public void showList() {
        binding.viewSwitcher.setDisplayedChild(1);
    }

    public void showBlank() {
        binding.viewSwitcher.setDisplayedChild(0);
    }

    @Override
    protected void setView() {
        binding.actionbar.actionbarTitle.setText("话题评论");
        binding.actionbar.actionbarBtBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        NewReplaysListAdapter adapter = new NewReplaysListAdapter();
        presenter.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.getItemAnimator().setAddDuration(0);
        binding.recyclerView.getItemAnimator().setChangeDuration(0);
        // The first load uses refresh, the same call that pull-to-refresh makes.
        presenter.refresh();
        // Both the input box and the button use this listener, but onClick acts only on bt_reply,
        // so a tap on the box falls through the switch.
        binding.etReply.setOnClickListener(this);
        binding.btReply.setOnClickListener(this);

        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refresh();
            }
        });

    }

    public void onLoaded() {
        if (binding.swipeRefresh.isRefreshing()) {
            binding.swipeRefresh.setRefreshing(false);
        }
    }


    @Override
    public void onError(String msg) {

    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Sets the hint to "回复 <name>:", makes the box focusable by touch, focuses it and opens the
     * keyboard on it.
     */
    public void setETReply(String replyTo) {
        binding.etReply.setHint("回复 " + replyTo + ":");
        binding.etReply.setFocusableInTouchMode(true);
        binding.etReply.requestFocus();
        UIUtil.showKeyboard(activity, binding.etReply);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_reply:
                postReply();
                break;
        }
    }

    private void postReply() {
        // Checks run in order: empty text, fewer than 10 characters, then more than 200. Each
        // failure shows a toast and sends nothing. A 9-character text is refused, and texts of 10
        // to 200 characters are sent.
        if (binding.etReply.getText() == null || TextUtils.isEmpty(binding.etReply.getText().toString())) {
            App.getApp().showToast("发送内容不能为空");
            return;
        }
        String text = binding.etReply.getText().toString();
        if (text.length() < 10) {
            App.getApp().showToast("评论不能少于10个字");
            return;
        }
        if (text.length() > 200) {
            App.getApp().showToast("请控制字数在200字以内");
            return;
        }
        presenter.postReply(text);
    }

    /**
     * Clears the reply box and hides the keyboard from it.
     */
    public void inputDone() {
        binding.etReply.setText("");
        UIUtil.hideKeyboard(activity, binding.etReply);
    }
}
