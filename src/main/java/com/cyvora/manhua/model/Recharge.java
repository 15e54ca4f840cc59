/*
 * Drives the top-up flow for the current activity. getConfigData shows a progress dialog and loads
 * the ware list; on success a RechargeDialog opens, and a tap on one of its items opens a
 * PayDialog for that ware. Picking a channel asks Pay to create an order with the "unlock" action,
 * the stored book id and type, and the activity's simple class name. actionPay skips the ware list
 * and opens the PayDialog for a given price with the "jscall" action. The constructor attaches
 * both this presenter and its Pay to the activity, and destroy() must be called to undo that and
 * close any open dialogs.
 */
package com.cyvora.manhua.model;

import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.cyvora.manhua.App;
import com.cyvora.manhua.R;
import com.cyvora.manhua.Url;
import com.cyvora.manhua.base.BaseActivity;
import com.cyvora.manhua.dialog.PayDialog;
import com.cyvora.manhua.dialog.RechargeDialog;
import com.cyvora.manhua.model.bean.ResponseWrapper;
import com.cyvora.manhua.model.bean.Wares;
import com.cyvora.manhua.presenter.LoginListenPresenter;
import com.cyvora.manhua.util.CustomProgress;
import com.cyvora.manhua.util.StringUtils;

import java.util.List;

/**
 * 充值
 */
public class Recharge extends LoginListenPresenter<BaseActivity> {
    private BaseActivity baseActivity;
    private int book_id;
    private RechargeDialog rechargeDialog;
    private PayDialog payDialog;
    private Pay pay;
    private int bType;

    /**
     * Attach order is Pay first and then this presenter; destroy() detaches them in the same
     * order.
     */
    public Recharge(BaseActivity activity) {
        this.baseActivity = activity;
        pay = new Pay();
        pay.onAttach(activity);
        this.onAttach(activity);
    }

    /**
     * Read only when a channel is picked, so a value set while a dialog is open still reaches the
     * order.
     */
    public void setBook_id(int book_id) {
        this.book_id = book_id;
    }

    public void setbType(int bType) {
        this.bType = bType;
    }

    public void setPayListener(Pay.PayListener listener) {
        pay.setPayListener(listener);
    }

    /**
     * Tagged with this instance so destroy() can cancel it; the progress dialog is closed in
     * onFinish whatever the outcome.
     */
    public void getConfigData() {
        CustomProgress.show(baseActivity, "", true, null);
        ((GetRequest) OkGo.get(Url.rank_wares).tag(this)).execute(new PreprocessCallBack<ResponseWrapper<Wares>>(new TypeToken<ResponseWrapper<Wares>>() {
        }.getType()) {
            @Override
            public void onError(Response<ResponseWrapper<Wares>> response) {
                super.onError(response);
                if (baseActivity != null)
                    baseActivity.onError("网络异常");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                CustomProgress.dismissDialog();
            }

            @Override
            protected void parseResponse(ResponseWrapper<Wares> response) {
                super.parseResponse(response);
                if (baseActivity != null) {
                    if (response.isIllegal() || response.getData() == null) {
                        baseActivity.onError(response.getMsg());
                    } else {
                        createRechargeDialog(response.getData());
                    }
                }
            }

            // A not-logged-in reply opens the login dialog instead of the error path.
            @Override
            protected void notLogin() {
                getLogin(baseActivity).showDialog();
            }
        });
    }

    private void createRechargeDialog(Wares wares) {
        // Fewer than four wares is treated as a broken configuration: only a toast is shown and no
        // dialog opens.
        if (wares.getWares().size() < 4) {
            App.getApp().showToast("充值配置失败");
            return;
        }
        rechargeDialog = new RechargeDialog(baseActivity, wares);
        rechargeDialog.show();
        rechargeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped item's index is stored on the view under the R.id.bt_recharge key.
                int clickPosition = (int) v.getTag(R.id.bt_recharge);
                createPayDialog(clickPosition, wares.getWares());
            }
        });
    }

    private void createPayDialog(int clickPosition, List<Wares.WaresBean> wares) {
        // Out-of-range indexes are ignored and no pay dialog opens.
        if (clickPosition < 0 || clickPosition >= wares.size())
            return;
        Wares.WaresBean rechargeItem = wares.get(clickPosition);
        // Fee is shown in yuan and as coins at 100 per yuan, e.g. a fee of 6 gives "…元=600金币"; the
        // coin count is truncated to an int.
        String price = StringUtils.formatFloat(rechargeItem.getFee()) + "元=" + Float.valueOf(rechargeItem.getFee() * 100).intValue() + "金币";
        // A bean value of 2 gives a reward of 200, shown as "(+200金豆)"; a reward of 0 or less adds
        // nothing.
        int reward = rechargeItem.getBean() * 100;
        if (reward > 0)
            price += "(+" + reward + "金豆)";
        payDialog = new PayDialog(baseActivity, price, new PayDialog.PayChannel() {
            @Override
            public void onSelect(int channel) {
                // Channel 1 selects WeChat Pay; any other value falls through to Alipay.
                pay.createOrder(channel == 1 ? Pay.TypePay.wechat : Pay.TypePay.alipay,
                        rechargeItem.getFee(),
                        Pay.TypeAction.unlock.ordinal(),
                        book_id,
                        baseActivity.getClass().getSimpleName(),
                        bType, 0);
            }
        });
        // Leaves no payment channel preselected, so the user has to pick one.
        payDialog.setNoDefaultChecked();
        payDialog.show();
    }

    /**
     * Pays an amount chosen by the caller; priceTag is the text the dialog shows, and price is
     * what the order uses.
     */
    public void actionPay(float price, String priceTag) {
        payDialog = new PayDialog(baseActivity, priceTag, new PayDialog.PayChannel() {
            @Override
            public void onSelect(int channel) {
                pay.createOrder(channel == 1 ? Pay.TypePay.wechat : Pay.TypePay.alipay,
                        price,
                        Pay.TypeAction.jscall.ordinal(),
                        book_id,
                        baseActivity.getClass().getSimpleName(),
                        bType, 0);
            }
        });
        payDialog.setNoDefaultChecked();
        payDialog.show();
    }

    /**
     * baseActivity is cleared first so any callback still running skips its UI work; then requests
     * tagged with this instance are cancelled, open dialogs are closed and both presenters are
     * detached.
     */
    public void destroy() {
        this.baseActivity = null;
        CustomProgress.dismissDialog();
        OkGo.getInstance().cancelTag(this);
        if (rechargeDialog != null && rechargeDialog.isShowing())
            rechargeDialog.dismiss();
        if (payDialog != null && payDialog.isShowing())
            payDialog.dismiss();
        if (pay != null)
            pay.onDetach();
        this.onDetach();
    }
}
