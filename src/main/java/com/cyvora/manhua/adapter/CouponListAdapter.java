/*
 * Adapter for a coupon list that works directly on the caller's LinkedList and appends a load-more
 * footer in its constructor. Tapping a usable coupon row opens a CouponDialog for that coupon and
 * dismisses any dialog already showing. Bound item holders are remembered so that notifyData can
 * rewrite countdown text in place and flag coupons whose countdown dropped below 1000. destroy
 * dismisses the dialog and nulls the holder list, so notifyData and onBindViewHolder cannot run
 * after it.
 */
package com.cyvora.manhua.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvora.manhua.R;
import com.cyvora.manhua.adapter.viewholder.LoadMoreViewHolder;
import com.cyvora.manhua.databinding.CouponItemBinding;
import com.cyvora.manhua.dialog.CouponDialog;
import com.cyvora.manhua.model.bean.ConsumptionWrapper;
import com.cyvora.manhua.model.bean.Coupon;
import com.cyvora.manhua.model.bean.ListMoreWrapper;
import com.cyvora.manhua.model.bean.LoadMore;
import com.cyvora.manhua.model.bean.PurchasedWrapper;
import com.cyvora.manhua.util.DateUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 优惠券列表
 */

public class CouponListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private CouponDialog.OnDialogButtonClickListener couponDialogClick;
    /**
     * This is the same list object the caller passed in, and rows are added and removed on it
     * directly. Its last row is expected to be the footer.
     */
    private LinkedList<ListMoreWrapper<Coupon>> mList;
    private CouponDialog dialog;
    private Context mContext;
    private OnItemClickListener onItemClickListener;
    /**
     * Holds each holder seen in onBindViewHolder once. notifyData reads their stored positions to
     * find which coupon to refresh.
     */
    private List<ItemHolder> itemHolders = new ArrayList<>();

    public CouponListAdapter(Context context, LinkedList<ListMoreWrapper<Coupon>> list) {
        mContext = context;
        this.mList = list;

        //添加footer
        ListMoreWrapper<Coupon> footer = new ListMoreWrapper<>(new LoadMore());
        mList.add(footer);
        onItemClickListener = new OnItemClickListener() {

            @Override
            public void onClick(int position) {
                // The position comes from the holder's last bind, not from a live adapter
                // position.
                ListMoreWrapper<Coupon> wrapper = mList.get(position);
                Coupon coupon = wrapper.item;
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog = new CouponDialog(mContext, coupon);
                dialog.setListener(couponDialogClick);
                dialog.show();
            }

        };
    }

    public void clearCache() {
        // Removes only item rows and keeps the footer. It is skipped when the list has one row or
        // fewer, and it does not notify.
        if (mList != null && mList.size() > 1) {
            Iterator<ListMoreWrapper<Coupon>> iterator = mList.iterator();
            while (iterator.hasNext()) {
                ListMoreWrapper<Coupon> wrapper = iterator.next();
                if (wrapper.type == ListMoreWrapper.Type.item) {
                    iterator.remove();
                }
            }
        }
        if (itemHolders != null && !itemHolders.isEmpty()) itemHolders.clear();
    }

    public void setCouponDialogClick(CouponDialog.OnDialogButtonClickListener couponDialogClick) {
        this.couponDialogClick = couponDialogClick;
    }

    public void destroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        itemHolders.clear();
        // After this, notifyData and onBindViewHolder would dereference a null list, so destroy
        // has to be the last call.
        itemHolders = null;
    }

    public void addDataList(List<ListMoreWrapper<Coupon>> list) {
        // Takes the footer off the end, appends only wrappers the list does not already contain
        // (judged by ListMoreWrapper.equals), then puts the footer back. This skips duplicates
        // when a page is reloaded.
        ListMoreWrapper<Coupon> loadMore = mList.pollLast();
        for (ListMoreWrapper<Coupon> wrapper : list) {
            if (!mList.contains(wrapper)) {
                mList.add(wrapper);
            }
        }
        mList.add(loadMore);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == PurchasedWrapper.Type.item.ordinal()) {
            // Inflating with the parent but without attaching gives the row RecyclerView layout
            // params.
            CouponItemBinding binding = CouponItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            viewHolder = new ItemHolder(binding, onItemClickListener);
        } else if (viewType == ConsumptionWrapper.Type.load_more.ordinal()) {
            LoadMoreViewHolder holder = LoadMoreViewHolder.getLoadMoreViewHolder(parent.getContext());
            // Only the coupon footer gets the grey #f2f2f2 background, while the shared holder
            // itself is unchanged.
            holder.itemView.setBackgroundColor(Color.parseColor("#f2f2f2"));
            viewHolder = holder;
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        return mList.get(position).type.ordinal();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemHolder) {
            ItemHolder itemHolder = (ItemHolder) holder;
            itemHolder.bindView(mList.get(position).item, position);
            // Recycled holders are rebound many times, and the contains check keeps each one in
            // the list only once.
            if (!itemHolders.contains(itemHolder)) {
                itemHolders.add(itemHolder);
            }
        } else if (holder instanceof LoadMoreViewHolder) {
            ((LoadMoreViewHolder) holder).bindView(mList.get(position).loadMore);
        }

    }

    /**
     * 实时更新一次
     */
    public void notifyData() {
        // For each remembered holder, looks up the coupon at its last bound position. Coupons with
        // is_exirped >= 1 have their countdown text rewritten, and the open dialog is refreshed if
        // it shows the same coupon id.
        boolean needUpdate = false;
        for (int i = 0; i < itemHolders.size(); i++) {
            ListMoreWrapper<Coupon> listMoreWrapper = mList.get(itemHolders.get(i).position);
            Coupon coupon = listMoreWrapper.item;
            if (coupon != null && coupon.getIs_exirped() >= 1) {
                // Setting is_exirped to -1 makes the next bindView take the expired branch,
                // because that branch needs is_exirped >= 1 to show the coupon as usable.
                if (coupon.getCountdown() < 1000) {
                    coupon.setIs_exirped(-1);
                    needUpdate = true;
                }
                //更新弹窗信息
                if (dialog != null && dialog.isShowing()) {
                    if (coupon.getId() == dialog.couponID) {
                        dialog.setView(coupon);
                    }
                }
                //更新列表显示
                itemHolders.get(i).binding.countdown.setText(coupon.getTime());
            }
        }

        // A full refresh happens only when some coupon flipped to expired, since that changes
        // colours, icons and whether the row is clickable.
        if (needUpdate) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void changeLoadMoreStatus(LoadMore.Status status) {
        if (mList.size() > 0) {
            if (mList.getLast().type == ListMoreWrapper.Type.load_more) {
                mList.getLast().loadMore.setStatus(status);
                notifyItemChanged(mList.size() - 1);
            }
        }
    }

    private static class ItemHolder extends RecyclerView.ViewHolder {
        /**
         * Shared colour constants are parsed once for all holders.
         */
        private static int colorNormal = Color.parseColor("#333333");
        private static int colorOrange = Color.parseColor("#ff542b");
        private static int colorDark = Color.parseColor("#c4c4c4");
        public CouponItemBinding binding;
        private View.OnClickListener clickListener;
        private String subtitle;
        private int textColor = colorNormal;
        private int textValue = colorOrange;
        private int resRightTag = R.mipmap.coupon_icon_notused;
        private int resWave = R.mipmap.coupon_wave_n;
        /**
         * The click listener is created once per holder and reads this field, so it always reports
         * the most recent bound position.
         */
        private int position = 0;

        ItemHolder(CouponItemBinding binding, final OnItemClickListener listener) {
            super(binding.getRoot());
            this.binding = binding;
            //点击事件, 未过期才允许弹窗
            clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(position);
                }
            };

        }

        void bindView(Coupon item, int position) {
            this.position = position;

            subtitle = "";
            // Long.MIN_VALUE keeps startTime <= -999 true if expire_time fails to parse, so a
            // parse error alone does not mark the coupon expired.
            long startTime = Long.MIN_VALUE;
            try {
                Date parse = DateUtil.parse(item.getExpire_time().trim());
                Date now = new Date();
                // startTime is now minus expiry in milliseconds. For example, an expiry 5000 ms
                // ahead gives -5000, which passes the <= -999 test; an expiry 500 ms ahead gives
                // -500 and the row shows as expired.
                startTime = now.getTime() - parse.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Cleared first so that a recycled holder previously bound to a usable coupon does not
            // stay clickable.
            itemView.setOnClickListener(null);
            if (item.getIs_exirped() >= 1 && startTime <= -999) {
                // An is_used below 1 renders as 已使用. Only is_used >= 1 gives the normal colours
                // and a click listener.
                if (item.getIs_used() < 1) {
                    textColor = colorDark;
                    resRightTag = R.mipmap.coupon_icon_use;
                    textValue = colorDark;
                    subtitle = "已使用";
                    resWave = R.mipmap.coupon_wave_dis;
                } else {
                    textColor = colorNormal;
                    resRightTag = R.mipmap.coupon_icon_notused;
                    textValue = colorOrange;
                    resWave = R.mipmap.coupon_wave_n;
                    itemView.setOnClickListener(clickListener);
                }
            } else {
                textColor = colorDark;
                resRightTag = R.mipmap.coupon_icon_overdue;
                textValue = colorDark;
                subtitle = "已过期";
                resWave = R.mipmap.coupon_wave_dis;
            }

            // A non-empty subtitle means the coupon is used or expired, so the countdown is hidden
            // and the status text is shown instead.
            if (!TextUtils.isEmpty(subtitle)) {
                binding.subtitle.setText(subtitle);
                binding.countdown.setVisibility(View.GONE);
            } else {
                // coupon_type "2" shows the live countdown. Any other type shows the first ten
                // characters of the start and end values joined by 至.
                if (item.getCoupon().getCoupon_type().equals("2")) {
                    binding.countdown.setVisibility(View.VISIBLE);
                    binding.countdown.setText(item.getTime());
                    subtitle = "有效期：";
                    binding.subtitle.setText(subtitle);
                } else {
                    binding.countdown.setVisibility(View.GONE);
                    String begin = item.getCoupon().getCoupon_start();
                    String end = item.getCoupon().getCoupon_end();
                    begin = begin.substring(0, 10);
                    end = end.substring(0, 10);
                    subtitle = begin + "至" + end;
                    binding.subtitle.setText(subtitle);
                }
            }

            //赋值
            binding.title.setText(item.getCoupon().getCoupon_name());
            binding.faceValue.setText(item.getCoupon().getCoupon_money());
            // Colours and icons were picked in the branches above and are applied together here.
            binding.title.setTextColor(textColor);
            binding.subtitle.setTextColor(textColor);
            binding.yuan.setTextColor(textValue);
            binding.faceValue.setTextColor(textValue);
            binding.status.setImageResource(resRightTag);
            binding.wave.setImageResource(resWave);
        }
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

}
