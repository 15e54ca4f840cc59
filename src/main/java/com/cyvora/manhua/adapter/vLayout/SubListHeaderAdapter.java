/*
 * Shows a single header row whose background image is a drawable resource chosen at construction.
 * It reuses the layout helper setup of SubRankHeaderAdapter but swaps in its own header layout and
 * binding. The row always reports view type 1, so onCreateViewHolder inflates the background-image
 * layout and onBindViewHolder paints the stored resource onto it.
 */
package com.cyvora.manhua.adapter.vLayout;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvora.manhua.R;
import com.cyvora.manhua.databinding.HeaderListBinding;

public class SubListHeaderAdapter extends SubRankHeaderAdapter {
	private int bgRes = R.mipmap.paihang_pic_popu;

	public SubListHeaderAdapter(Context context, @DrawableRes int res) {
		super(context);
		// The field default is replaced here, so the constructor argument is the image that gets
		// shown.
		bgRes = res;
	}

	@Override
	public SubListAdapter.SubViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		SubListAdapter.SubViewHolder holder;
		if (viewType == 1) {
			HeaderListBinding dataBinding = HeaderListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
			holder = new HeaderViewHolder(dataBinding.getRoot());
			((HeaderViewHolder) holder).setDataBinding(dataBinding);
		} else {
			holder = super.onCreateViewHolder(parent, viewType);
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(SubListAdapter.SubViewHolder holder, int position) {
		// Only this class's holder is painted; the parent's publish-time text is never bound here.
		if (holder instanceof HeaderViewHolder) {
			((HeaderViewHolder) holder).bindView(bgRes);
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
		private HeaderListBinding dataBinding;

		HeaderViewHolder(View view) {
			super(view);
		}

		public void bindView(@DrawableRes int res) {
			dataBinding.headerListBg.setImageResource(res);
		}

		void setDataBinding(HeaderListBinding dataBinding) {
			this.dataBinding = dataBinding;
		}
	}
}
