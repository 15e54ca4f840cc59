/*
 * Lets a signed-in user rate a book and write a review, then hands the form to
 * CommentSubmitPresenter. The book comes from the intent, and the presenter is attached before the
 * base setup. The comment field shows its cursor only while the soft keyboard is open. Tapping the
 * submit button validates the rating and the text in order, sends a request only when every check
 * passes, and hides the keyboard afterwards.
 */
package com.cyvora.manhua.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.lzy.okgo.model.HttpParams;
import com.cyvora.manhua.App;
import com.cyvora.manhua.R;
import com.cyvora.manhua.base.BaseActivity;
import com.cyvora.manhua.databinding.ActivityCommentSubmitBinding;
import com.cyvora.manhua.model.bean.BookBase;
import com.cyvora.manhua.presenter.CommentSubmitPresenter;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;
import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil;

public class CommentSubmitActivity extends BaseActivity implements View.OnClickListener {

	public BookBase book;
	private CommentSubmitPresenter presenter;
	private ActivityCommentSubmitBinding binding;

	public static void start(Context context,BookBase book) {
		Intent intent = new Intent(context, CommentSubmitActivity.class);
		intent.putExtra("book",book);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			//页面回收后会读取这里数据
			book = (BookBase) savedInstanceState.getSerializable("book");
		}
		if (getIntent() == null && book == null) {
			App.getApp().showToast("数据异常");
			finish();
		}
		book = (BookBase) getIntent().getSerializableExtra("book");
		presenter = new CommentSubmitPresenter();
		presenter.onAttach(this);
		super.onCreate(savedInstanceState);

		// Cursor visibility follows the keyboard, so the blinking cursor appears only while the
		// user is typing.
		KeyboardVisibilityEvent.setEventListener(activity, new KeyboardVisibilityEventListener() {
			@Override
			public void onVisibilityChanged(boolean isOpen) {
				if (isOpen) {
					binding.etComment.setCursorVisible(true);
				} else {
					binding.etComment.setCursorVisible(false);
				}
			}
		});
	}


	@Override
	protected void onSaveInstanceState(Bundle outState) {
		//处理一些异常情况下的数据
		outState.putSerializable("book", book);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		UIUtil.hideKeyboard(activity);
		super.onDestroy();
		presenter.onDetach();
	}

	@Override
	protected void setView() {
		binding = DataBindingUtil.setContentView(activity, R.layout.activity_comment_submit);
		binding.actionbar.actionbarTitle.setText("发表评论");
		binding.actionbar.actionbarBtBack.setOnClickListener(this);
	}



	@Override
	public void onError(String message) {
		App.getApp().showToast(message);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.actionbar_bt_back:
				onBackPressed();
				break;
			case R.id.bt_comment:
				submit();
				UIUtil.hideKeyboard(activity);
				break;
		}
	}

	private void submit() {
		// Without a token, the presenter's login dialog is shown and nothing is sent.
		if (!App.getApp().hasToken()) {
			presenter.getLogin(this).showDialog();
			return;
		}
		// The checks run in order and each one stops at its first failure with an immediate toast:
		// a rating above 0, non-empty text, then a length of 10 to 800 characters inclusive. For
		// example, 9 characters is refused and 10 is accepted.
		float star = binding.commentRattingBar.getRating();
		if (star <= 0) {
			App.getApp().showToastWithoutDelay("还没打分呢");
			return;
		}
		if (binding.etComment.getText() == null) {
			App.getApp().showToastWithoutDelay("写点儿什么吧");
			return;
		}
		String text = binding.etComment.getText().toString();
		if (TextUtils.isEmpty(text)) {

			App.getApp().showToastWithoutDelay("写点儿什么吧");
			return;
		}
		if (text.length() < 10) {

			App.getApp().showToastWithoutDelay("评论不能少于10个字");
			return;
		}
		if (text.length() > 800) {

			App.getApp().showToastWithoutDelay("请控制字数在800字以内");
			return;
		}
		if (book == null) return;
		HttpParams params = new HttpParams();
		params.put("book_id", book.getId());
		params.put("post_content", text);
		// The rating is truncated to an int, so 3.5 stars is sent as 3.
		params.put("star_num", (int) star);
		presenter.submit(params);
	}
}
