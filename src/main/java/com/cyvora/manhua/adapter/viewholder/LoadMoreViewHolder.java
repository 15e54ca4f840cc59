/*
 * Holds the footer row that shows a load-more message, with a factory that inflates the layout and
 * attaches its binding.
 */
package com.cyvora.manhua.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.cyvora.manhua.databinding.LoadMoreItemBinding;
import com.cyvora.manhua.model.bean.LoadMore;

public class LoadMoreViewHolder extends RecyclerView.ViewHolder {
	private LoadMoreItemBinding binding;

	public static LoadMoreViewHolder getLoadMoreViewHolder(Context context) {
		LoadMoreItemBinding binding = LoadMoreItemBinding.inflate(LayoutInflater.from(context));
		LoadMoreViewHolder loadMoreViewHolder = new LoadMoreViewHolder(binding.getRoot());
		loadMoreViewHolder.setDataBinding(binding);
		return loadMoreViewHolder;
	}

	public LoadMoreViewHolder(View itemView) {
		super(itemView);
	}

	public void setDataBinding(LoadMoreItemBinding binding) {
		this.binding = binding;
	}

	/**
	 * Needs the binding to be set first, as getLoadMoreViewHolder does; a holder built with the
	 * bare constructor must call setDataBinding before this.
	 */
	public void bindView(LoadMore loadMore) {
		binding.text.setText(loadMore.text);
	}
}
