/*
 * Drives an auto-rotating banner at the top of the bookshelf, built from a BookShelfRecomm: an
 * optional sign-in card first, then one card per recommendation. bindView rebuilds the wrapper
 * list, one indicator dot per wrapper and the pager adapter. It then starts an RxJava timer that
 * advances the page every three seconds on the main thread. Page changes, whether from the timer
 * or a swipe, move the highlighted dot and restart the timer. mCurrentIndex, wrappers and
 * disposable are the state shared by the binding, timer and dot code, and stopLoop lets the owner
 * halt the timer.
 */
package com.cyvora.manhua.adapter.viewholder;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvora.manhua.GlideApp;
import com.cyvora.manhua.R;
import com.cyvora.manhua.databinding.BookshelfBannerBinding;
import com.cyvora.manhua.model.bean.BookShelfRecomm;
import com.cyvora.manhua.model.bean.BookShelfRecommWrapper;
import com.cyvora.manhua.util.DensityUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class BookshelfBanner extends RecyclerView.ViewHolder {
	public BookshelfBannerBinding binding;
	private List<BookShelfRecommWrapper> wrappers;
	private BookshelfBannerAdapter bookshelfBannerAdapter;
	/**
	 * Index of the highlighted dot, or -1 when no dot is highlighted yet, as after a rebind.
	 */
	private int mCurrentIndex = -1;
	private Disposable disposable;
	private OnBannerClickListener onBannerClickListener;

	public BookshelfBanner(BookshelfBannerBinding binding) {
		super(binding.getRoot());
		this.binding = binding;
		bookshelfBannerAdapter = new BookshelfBannerAdapter();
	}

	public void setOnBannerClickListener(OnBannerClickListener onBannerClickListener) {
		this.onBannerClickListener = onBannerClickListener;
	}

	public void bindView(BookShelfRecomm recomm) {
		if (recomm != null) {
			// Reset before rebuilding so that setCurrentDot does not try to dim a dot from the old
			// list.
			mCurrentIndex = -1;
			stopLoop();
			if (wrappers == null) {
				wrappers = new ArrayList<>();
			} else {
				// The list is reused and the adapter reads it directly, so it must be complete
				// before setAdapter below.
				wrappers.clear();
			}
			BookShelfRecomm.SignInfoBean signInfoBean = recomm.getSign_info();//添加签到信息
			if (signInfoBean != null) {
				wrappers.add(new BookShelfRecommWrapper(signInfoBean));
			}
			for (BookShelfRecomm.RecommsBean recommsBean : recomm.getRecomms()) {//添加推荐信息
				wrappers.add(new BookShelfRecommWrapper(recommsBean));
			}
			// Dots are rebuilt to match wrappers one to one, since setCurrentDot looks them up by
			// page index.
			binding.indicator.removeAllViews();
			for (int i = 0; i < wrappers.size(); i++) {
				addPoint();
			}
			binding.viewPager.setAdapter(bookshelfBannerAdapter);
			if (wrappers.size() > 0) {
				setCurrentDot(0);
			}
			// Clearing first keeps repeated binds from stacking listeners that would each restart
			// the timer.
			binding.viewPager.clearOnPageChangeListeners();
			binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

				@Override
				public void onPageSelected(int position) {
					setCurrentDot(position);
					// Restarting the timer after every selection gives a manually swiped page a
					// full three seconds.
					startLoop();
				}
			});
			startLoop();
		}
	}

	private void addPoint() {
		View pointImageView = new View(itemView.getContext());
		int dp_5 = DensityUtil.dip2px(itemView.getContext(), 5);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dp_5, dp_5);
		int margin = DensityUtil.dip2px(itemView.getContext(), 3);
		layoutParams.setMargins(margin, 0, margin, 0);
		pointImageView.setLayoutParams(layoutParams);
		pointImageView.setBackgroundResource(R.drawable.selector_point);
		GradientDrawable gradientDrawable2 = (GradientDrawable) pointImageView.getBackground();
		// Unselected dots use the selected color at alpha 0x1a, so they show as a faint tint of
		// it.
		gradientDrawable2.setColor(Color.parseColor("#1aff5221"));
		binding.indicator.addView(pointImageView);
	}

	private void setCurrentDot(int position) {
		// Highlights the new dot first, then dims the previous one if its index is still valid;
		// moving from page 2 to page 0 colors dot 0 and fades dot 2.
		GradientDrawable gradientDrawable = (GradientDrawable) binding.indicator.getChildAt(position).getBackground();
		gradientDrawable.setColor(Color.parseColor("#ff5221"));
		if (mCurrentIndex > -1 && mCurrentIndex < wrappers.size()) {
			GradientDrawable gradientDrawable2 = (GradientDrawable) binding.indicator.getChildAt(mCurrentIndex).getBackground();
			gradientDrawable2.setColor(Color.parseColor("#1aff5221"));
		}
		mCurrentIndex = position;
	}

	private void startLoop() {
		stopLoop();
		// Emits every three seconds on an io thread, and observeOn moves each tick to the main
		// thread where the pager may be touched.
		disposable = Observable.interval(3, TimeUnit.SECONDS, Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<Long>() {
					@Override
					public void accept(Long aLong) throws Exception {
						if (!disposable.isDisposed()) {
							// Wraps to the first page: with three wrappers, index 2 gives pos 3,
							// which becomes 0. When the page actually changes, setCurrentItem
							// fires onPageSelected, which updates mCurrentIndex and restarts this
							// timer.
							int pos = mCurrentIndex + 1;
							if (pos >= wrappers.size()) {
								pos = 0;
							}
							binding.viewPager.setCurrentItem(pos);
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						throwable.printStackTrace();
					}
				});
	}

	public void stopLoop() {
		if (disposable != null && !disposable.isDisposed()) {
			disposable.dispose();
			// Nulling the field lets later startLoop and stopLoop calls treat the loop as idle.
			disposable = null;
		}
	}

	public class BookshelfBannerAdapter extends PagerAdapter {
		/**
		 * The format has two %d slots, filled with the remaining days and the reward amount,
		 * wrapped in font tags that Html.fromHtml renders in color.
		 */
		static final String signTip = "再签<font color=#ff682d>%d</font>天奖励<font color=#ff682d>%d</font>金豆";

		@Override
		public int getCount() {
			return wrappers.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as the key, so an identity comparison
			// is enough.
			return view == object;
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			View view = null;
			final BookShelfRecommWrapper wrapper = wrappers.get(position);
			BookShelfRecomm.SignInfoBean signInfoBean = wrapper.signInfoBean;
			BookShelfRecomm.RecommsBean recommsBean = wrapper.recommsBean;
			if (signInfoBean != null) {//显示签到
				view = LayoutInflater.from(container.getContext()).inflate(R.layout.bookshelf_banner_sign, container, false);
				TextView textView = (TextView) view.findViewById(R.id.name);
				// Remaining days count down from seven, so a sign_count of 3 shows 4; the reward
				// figure is fixed at 50.
				int remainDays = 7 - signInfoBean.getSign_count();
				String resultTips = String.format(Locale.getDefault(), signTip, remainDays, 50);
				textView.setText(Html.fromHtml(resultTips));
				int is_sign = signInfoBean.getIs_sign();//当前是否签到
				Button btSign = (Button) view.findViewById(R.id.bt_sign);
				// An is_sign of 1 means already signed; any other value offers the sign button.
				if (is_sign == 1) {
					btSign.setClickable(false);
					btSign.setText("已签到");
					btSign.setOnClickListener(null);
				} else {
					btSign.setClickable(true);
					btSign.setText("立即签到");
				}
				if (onBannerClickListener != null) {
					btSign.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							onBannerClickListener.onClick(wrapper);
						}
					});
				}
			} else if (recommsBean != null) {//显示推荐书籍信息
				view = LayoutInflater.from(container.getContext()).inflate(R.layout.bookshelf_banner_item, container, false);
				TextView textView = (TextView) view.findViewById(R.id.name);
				textView.setText(recommsBean.getBook_name());
				TextView tips = (TextView) view.findViewById(R.id.tips);
				tips.setText(recommsBean.getRecomm_title());
				ImageView imageView = (ImageView) view.findViewById(R.id.cover);
				// Glide shows the placeholder while the image loads and again if the load fails.
				GlideApp.with(container.getContext()).load(recommsBean.getRecomm_img())
						.placeholder(R.mipmap.placeholder220x290)
						.error(R.mipmap.placeholder220x290)
						.into(imageView);
				if (onBannerClickListener != null) {
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							onBannerClickListener.onClick(wrapper);
						}
					});
				}
			}
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			if (object != null) {
				View view = (View) object;
				// A fresh view is inflated on each instantiateItem call, so removing it from the
				// container is the only cleanup.
				container.removeView(view);
			}
		}
	}

	public interface OnBannerClickListener {
		void onClick(BookShelfRecommWrapper wrapper);
	}
}
