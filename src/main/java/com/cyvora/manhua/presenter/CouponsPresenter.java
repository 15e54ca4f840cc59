/*
 * Lists the user's coupons page by page and lets one be bought through a shared pay dialog.
 * setAdapter starts a MyThread that, every second, counts down each coupon in mList and posts
 * message 1 to the handler, which refreshes the adapter. addList sets each fetched coupon's first
 * countdown from now to its expire time and advances the page only for network results. A
 * successful payment reloads from page 1 and refreshes user info; onDetach stops the thread,
 * clears and drops the handler, detaches Pay and cancels tagged requests.
 */
package com.cyvora.manhua.presenter;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.cyvora.manhua.App;
import com.cyvora.manhua.Url;
import com.cyvora.manhua.activity.CouponsActivity;
import com.cyvora.manhua.adapter.CouponListAdapter;
import com.cyvora.manhua.dialog.CouponDialog;
import com.cyvora.manhua.dialog.PayDialog;
import com.cyvora.manhua.model.Pay;
import com.cyvora.manhua.model.PreprocessCallBack;
import com.cyvora.manhua.model.bean.Coupon;
import com.cyvora.manhua.model.bean.ListMoreWrapper;
import com.cyvora.manhua.model.bean.LoadMore;
import com.cyvora.manhua.model.bean.ResponseWrapper;
import com.cyvora.manhua.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class CouponsPresenter extends LoginListenPresenter<CouponsActivity> {
    /**
     * Shared with MyThread, which reads it from its own thread; getList hands out this same
     * instance.
     */
    private LinkedList<ListMoreWrapper<Coupon>> mList = new LinkedList<>();

    public LinkedList<ListMoreWrapper<Coupon>> getList() {
        return mList;
    }

    private CouponListAdapter adapter;
    private int page = 1;
    private Dialog dialog;
    private Pay pay;
    // coupon the shared pay dialog currently pays for
    private Coupon payCoupon;

    private CouponDialog.OnDialogButtonClickListener couponDialogClickListener
            = new CouponDialog.OnDialogButtonClickListener() {
        @Override
        public void onConfirm(Coupon coupon) {
            showPayDialog(coupon);
        }
    };


    /**
     * The no-argument Handler binds to the looper of the thread that constructs the presenter;
     * only what 1 does anything.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    adapter.notifyData();
                    break;
            }
            super.handleMessage(msg);
        }
    };
    private MyThread myThread;

    // ticks every coupon's countdown once a second and asks the handler to refresh the list
    class MyThread implements Runnable{
        List<ListMoreWrapper<Coupon>> list;
        /**
         * Set by onDetach; the loop finishes its current pass and then exits.
         */
        boolean endThread;
        public MyThread(List<ListMoreWrapper<Coupon>> list){
            this.list =  list;
        }

        @Override
        public void run() {
            // The loop also ends once onDetach has nulled the handler; if that happens mid-pass,
            // the exception from sendEmptyMessage is caught and the next check stops the loop.
            while (!endThread&& handler != null){
                try {
                    Thread.sleep(1000);
                    for (int i = 0; i < list.size(); i++) {
                        Coupon coupon = list.get(i).item;
                        if (coupon != null){
                            // The text is formatted from the current value before it is lowered.
                            // Example: 5000 shows as 5000 and becomes 4000; a value of 1000 or
                            // less is no longer lowered and keeps showing the same text.
                            long counttime = coupon.getCountdown();
                            String formatCountdown =  DateUtil.formatCountdown(counttime);
                             coupon.setTime(formatCountdown);
                            if (counttime > 1000){
                                coupon.setCountdown(counttime -1000);
                            }
                        }
                    }
                    handler.sendEmptyMessage(1);


                }catch (Exception e){

                }

            }
        }
    }


    /**
     * Without inner coupon data only a toast is shown. The pay dialog is built once and reused;
     * its callback reads payCoupon at selection time, so it pays for the coupon last passed here.
     */
    private void showPayDialog(Coupon coupon) {
        if (coupon!=null && coupon.getCoupon()!=null){
            payCoupon = coupon;
            if (dialog == null) {
                dialog = new PayDialog(view, "", new PayDialog.PayChannel() {
                    @Override
                    public void onSelect(int channel) {

                        try {
                            // Channel 1 orders through WeChat and any other channel through
                            // Alipay; a coupon_money that is not a whole number throws
                            // NumberFormatException, which is caught, so no order is created.
                            int money = Integer.parseInt(payCoupon.getCoupon().getCoupon_money());
                            pay.createOrder(channel == 1 ? Pay.TypePay.wechat : Pay.TypePay.alipay, money, Pay.TypeAction.userCenter.ordinal()
                                    ,0, CouponsActivity.class.getSimpleName(),0, payCoupon.getId());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
            dialog.show();
        }else {
            App.getApp().showToast("优惠券参数有错误");
        }

    }

    /**
     * super.onAttach stores the view used by showPayDialog and addList, and Pay is attached to the
     * same activity.
     */
    @Override
    public void onAttach(CouponsActivity view) {
        super.onAttach(view);
        pay = new Pay();
        pay.onAttach(view);
        pay.setPayListener(new Pay.PayListener() {
            @Override
            public void onSuccess() {
                // Reloads from page 1 after a payment; existing rows are cleared when the network
                // page 1 reaches addList.
                page = 1;
                getData();
                App.getApp().refreshUserInfo();
            }
        });
    }

    /**
     * Each call starts a new thread over mList; the adapter must be set before getData, since
     * addList and the handler use it.
     */
    public void setAdapter(CouponListAdapter adapter) {
        this.adapter = adapter;
        myThread = new MyThread(mList);
        new Thread(myThread).start();
        adapter.setCouponDialogClick(couponDialogClickListener);
    }


    public void getData() {
        CacheMode mode;//读缓存限制第一页
        if (page == 1) {
            mode = CacheMode.FIRST_CACHE_THEN_REQUEST;
        } else {
            mode = CacheMode.NO_CACHE;
        }
        ((GetRequest) ((GetRequest) ((GetRequest) OkGo.<ResponseWrapper<List<Coupon>>>get(Url.coupon_list_get)
                .params("page", page))
                .cacheMode(mode))
                .tag(this))
                .execute(new PreprocessCallBack<ResponseWrapper<List<Coupon>>>(new TypeToken<ResponseWrapper<List<Coupon>>>() {
                }.getType()) {
                    @Override
                    public void onError(Response<ResponseWrapper<List<Coupon>>> response) {
                        super.onError(response);
                        if (view != null) {
                            addList(null, false);
                        }
                    }

                    @Override
                    protected void parseResponse(ResponseWrapper<List<Coupon>> response, boolean isCache) {
                        super.parseResponse(response, isCache);
                        if (view != null) {
                            if (response.isIllegal()) {
                                view.onError(response.getMsg());
                            } else {
                                addList(response.getData(), isCache);
                            }
                        }
                    }


                });
    }


    public void setLoadStatus(LoadMore.Status status) {
        adapter.changeLoadMoreStatus(status);
    }


    public void addList(List<Coupon> list, boolean isFromCache) {
        if (list == null) {
            setLoadStatus(LoadMore.Status.ERROR);
        } else if (!list.isEmpty()) {
            view.showList();
            // Only network results clear at page 1 and advance the page. Example: a cached page 1
            // is appended with page still 1, then the network page 1 clears it, re-adds fresh rows
            // and sets page to 2.
            if (!isFromCache) {
                if (page == 1) {
                    adapter.clearCache();
                }
                page++;//命中缓存不改变页码
            }

            List<ListMoreWrapper<Coupon>> wrappers = new ArrayList<>(list.size());
            for (Coupon coupon : list) {
                wrappers.add(new ListMoreWrapper<>(coupon));
                // The current time is turned into a date string and compared with expire_time; the
                // result is stored on the coupon as its countdown and shown as formatted text.
                String nowTime = DateUtil.stampToDate(new Date().getTime());//现在时间
                long countdown = DateUtil.timeDifference(nowTime,coupon.getExpire_time());//倒计时的毫秒
                coupon.setCountdown(countdown);
                String formatCountdown =  DateUtil.formatCountdown(countdown);//将倒计时格式化
                 coupon.setTime(formatCountdown);

            }

            if (list.size() < 10) {//不满一页
                adapter.changeLoadMoreStatus(LoadMore.Status.NO);
            } else {
                adapter.changeLoadMoreStatus(LoadMore.Status.END);
            }

            adapter.addDataList(wrappers);
        } else {
            setLoadStatus(LoadMore.Status.NO);
            // An empty page with fewer than 2 adapter items shows the blank state instead of the
            // list.
            if (adapter.getItemCount() < 2) {
                view.showBlank();
            }
        }
    }

    /**
     * Raises the thread's stop flag, then removes queued messages before nulling the handler, so
     * refreshes already queued do not run after detach.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        pay.onDetach();
        OkGo.getInstance().cancelTag(this);
        myThread.endThread =true;
        handler.removeCallbacksAndMessages(null);
        handler =null;
    }

}
