/*
 * Base presenter that holds the attached view and can mark a message as read on the server.
 * markRead sends a GET tagged "sync_read". Its result is only logged, or shown as a toast when the
 * server rejects it or returns no data. onDetach cancels that request once a tag has been set.
 */
package com.cyvora.manhua.presenter;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;
import com.cyvora.manhua.App;
import com.cyvora.manhua.Url;
import com.cyvora.manhua.base.BasePresenter;
import com.cyvora.manhua.base.BaseView;
import com.cyvora.manhua.model.PreprocessCallBack;
import com.cyvora.manhua.model.bean.ResponOK;
import com.cyvora.manhua.model.bean.ResponseWrapper;

public class MsgMarkPresenter<T extends BaseView> implements BasePresenter<T> {
	protected T view;
	private String tag;

	@Override
	public void onAttach(T view) {
		this.view = view;
	}

	@Override
	public void onDetach() {
		// tag stays null until markRead first runs, so detaching before any mark-read call cancels
		// nothing.
		if (!TextUtils.isEmpty(tag)) {
			OkGo.getInstance().cancelTag(tag);
		}
	}

	protected void markRead(int message_id) {
		// Every call reuses the same tag, so one cancelTag stops all pending mark-read requests.
		tag = "sync_read";
		OkGo.<ResponseWrapper<ResponOK>>get(Url.message_sync_read).tag(tag)
				.params("message_id", message_id)
				.execute(new PreprocessCallBack<ResponseWrapper<ResponOK>>(new TypeToken<ResponseWrapper<ResponOK>>() {
				}.getType()) {

					@Override
					public void onError(Response<ResponseWrapper<ResponOK>> response) {
						super.onError(response);
					}

					@Override
					protected void parseResponse(ResponseWrapper<ResponOK> warpResponse) {
						super.parseResponse(warpResponse);
						if (view != null) {
							ResponOK ok = warpResponse.getData();
							// The toast shows the server's message for both a rejected wrapper and
							// a missing payload.
							if (warpResponse.isIllegal() || ok == null) {
								App.getApp().showToast(warpResponse.getMsg());
							} else {
								if (!TextUtils.isEmpty(ok.getOk())) {
									Logger.d(ok.getOk());
								}
							}
						}
					}
				});
	}
}
