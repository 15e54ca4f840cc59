/*
 * Renders one section-title row on a vLayout home page from a HomeTitleItem, which can be swapped
 * through setHomeTitleItem. The row reports view type 3, for which onCreateViewHolder inflates the
 * title binding and hands the shared OnMoreItemClick to the holder; onBindViewHolder then passes
 * the current item to that holder. The holder shows the title text and an optional bottom block.
 * For the related type it also shows a refresh icon that spins while the item is loading. Clicks
 * on the more text or the refresh control report the item's title type.
 */
package com.cyvora.manhua.adapter.vLayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.cyvora.manhua.R;
import com.cyvora.manhua.databinding.HomeTitleBinding;
import com.cyvora.manhua.model.bean.HomeTitleItem;
import com.cyvora.manhua.util.DensityUtil;

public class SubTitleAdapter extends SubAdapter {
	private LinearLayoutHelper mHelper = new LinearLayoutHelper();
	private HomeTitleItem homeTitleItem;
	private OnMoreItemClick onMoreItemClick;

	public SubTitleAdapter(Context context, HomeTitleItem homeTitleItem, OnMoreItemClick onMoreItemClick, int topMargin, int paddingTop, int paddingBottom) {
		this.homeTitleItem = homeTitleItem;
		this.onMoreItemClick = onMoreItemClick;
	}

	public SubTitleAdapter(Context context, HomeTitleItem homeTitleItem, OnMoreItemClick onMoreItemClick, int topMargin) {
		this(context, homeTitleItem, onMoreItemClick, topMargin, DensityUtil.dip2px(context, 15), DensityUtil.dip2px(context, 15));
	}

	public void setHomeTitleItem(HomeTitleItem homeTitleItem) {
		// No notify is issued here, so the row keeps showing the old item until the adapter is
		// refreshed.
		this.homeTitleItem = homeTitleItem;
	}

	public HomeTitleItem getHomeTitleItem() {
		return homeTitleItem;
	}

	@Override
	public LayoutHelper onCreateLayoutHelper() {
		return mHelper;
	}

	@Override
	public SubViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		SubViewHolder holder;
		if (viewType == 3) {
			HomeTitleBinding binding = HomeTitleBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
			holder = new SubTitleViewHolder(binding.getRoot(), onMoreItemClick);
			((SubTitleViewHolder) holder).setDataBinding(binding);
		} else {
			holder = super.onCreateViewHolder(parent, viewType);
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(SubViewHolder holder, int position) {
		if (holder instanceof SubTitleViewHolder) {
			((SubTitleViewHolder) holder).bindView(homeTitleItem);
		}
	}

	@Override
	public int getItemViewType(int position) {
		return 3;
	}

	@Override
	public int getItemCount() {
		return 1;
	}

	public interface OnMoreItemClick {
		void onClick(HomeTitleItem.TitleType type);
	}

	public static class SubTitleViewHolder extends SubViewHolder {
		private Animation rotateAnim;
		private HomeTitleBinding dataBinding;
		private HomeTitleItem titleItem;
		private OnMoreItemClick moreItemClick;

		/**
		 * Shared by the more text and refresh controls; titleItem stays null until the first
		 * bindView, so clicks before binding are dropped.
		 */
		private View.OnClickListener onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (titleItem != null && moreItemClick != null) {
					moreItemClick.onClick(titleItem.getTitleType());
				}
			}
		};

		/**
		 * Loads the rotate animation once per holder, with a linear interpolator so the spin runs
		 * at constant speed, and reuses it on every bind.
		 */
		SubTitleViewHolder(View view, OnMoreItemClick moreItemClick) {
			super(view);
			this.moreItemClick = moreItemClick;
			// 加载动画
			rotateAnim = AnimationUtils.loadAnimation(view.getContext(), R.anim.rotate_animation);

			// 设置为线性变化
			rotateAnim.setInterpolator(new LinearInterpolator());
		}

		/**
		 * Requires setDataBinding to have been called first, which onCreateViewHolder does right
		 * after construction.
		 */
		void bindView(HomeTitleItem titleItem) {
			this.titleItem = titleItem;

			dataBinding.homeTitleText.setText(titleItem.getTitleText());

			if (titleItem.isNeedBottomStuff()) {
				dataBinding.bottomBlock.setVisibility(View.VISIBLE);
			} else {
				dataBinding.bottomBlock.setVisibility(View.GONE);
			}

			// 根据类型显示刷新图标
			if (titleItem.getTitleType() == HomeTitleItem.TitleType.related) {
				// Child 1 of the switcher holds the refresh control; a holder that was spinning is
				// stopped here once the item stops loading.
				dataBinding.viewSwitcher.setDisplayedChild(1);
				if (titleItem.isLoading()) {
					dataBinding.homeTitleRefreshIcon.startAnimation(rotateAnim);
				} else {
					dataBinding.homeTitleRefreshIcon.clearAnimation();
				}
			} else {
				// Other types show child 0, and here the icon's animation is cleared only when the
				// item reports loading.
				dataBinding.viewSwitcher.setDisplayedChild(0);
				if (titleItem.isLoading()) {
					dataBinding.homeTitleRefreshIcon.clearAnimation();
				}
			}
		}

		void setDataBinding(HomeTitleBinding dataBinding) {
			this.dataBinding = dataBinding;

			// Both controls get the same listener, so either one reports the title type of the
			// last bound item.
			dataBinding.homeTitleMoreText.setOnClickListener(onClickListener);
			dataBinding.homeTitleRefresh.setOnClickListener(onClickListener);
		}

		@Override
		protected void finalize() throws Throwable {
			super.finalize();
		}
	}
}
