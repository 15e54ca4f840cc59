/*
 * Supplies a one-row header for a vLayout list that shows the next ranking publish time, laid out
 * by a LinearLayoutHelper. Callers push the time through updatePublishTime, which stores it and
 * refreshes the row. onCreateViewHolder inflates the rank-header binding for view type 1, and
 * onBindViewHolder writes the fixed label prefix plus the stored time into it.
 */
package com.cyvora.manhua.adapter.vLayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.cyvora.manhua.databinding.HeaderRankBinding;

public class SubRankHeaderAdapter extends SubListAdapter {
	private LinearLayoutHelper mHelper;
	private String publishTime = "";

	public SubRankHeaderAdapter(Context context) {
		super(context);
	}

	@Override
	protected void initLayoutHelper(Context context) {
		// mHelper is only assigned in this hook, so onCreateLayoutHelper returns null until it has
		// run.
		mHelper = new LinearLayoutHelper();
	}

	public void updatePublishTime(String time) {
		// Refreshes only on a change: calling with "10:00" twice triggers one
		// notifyDataSetChanged, and because the field starts as an empty string, passing an empty
		// string first triggers none.
		if (!publishTime.equals(time)) {
			publishTime = time;
			notifyDataSetChanged();
		}
	}

	@Override
	public LayoutHelper onCreateLayoutHelper() {
		return mHelper;
	}

	@Override
	public SubListAdapter.SubViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		SubListAdapter.SubViewHolder holder;
		if (viewType == 1) {
			HeaderRankBinding dataBinding = HeaderRankBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
			holder = new HeaderViewHolder(dataBinding.getRoot());
			((HeaderViewHolder) holder).setDataBinding(dataBinding);
		} else {
			holder = super.onCreateViewHolder(parent, viewType);
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(SubListAdapter.SubViewHolder holder, int position) {
		if (holder instanceof HeaderViewHolder) {
			((HeaderViewHolder) holder).bindView(publishTime);
		}
	}

	@Override
	public int getItemViewType(int position) {
		return 1;
	}

	@Override
	public int getItemCount() {
		return 1;
	}

	private static class HeaderViewHolder extends SubListAdapter.SubViewHolder {
		private HeaderRankBinding dataBinding;

		HeaderViewHolder(View view) {
			super(view);
		}

		/**
		 * The label prefix is fixed and the stored time is appended as given, so an empty time
		 * leaves just the prefix.
		 */
		void bindView(String pubTime) {
			dataBinding.headerRankUpdateTime.setText("下次出榜时间: " + pubTime);
		}

		void setDataBinding(HeaderRankBinding dataBinding) {
			this.dataBinding = dataBinding;
		}
	}
}
