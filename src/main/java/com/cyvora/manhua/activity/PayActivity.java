/*
 * Runs a recharge screen that offers four fixed top-up packages and two payment channels. Recharge
 * config is requested in setView and handed to fillItems, which labels the four
 * CheckableFrameLayout items and checks the first. The checked-change callback keeps exactly one
 * item selected and records its index in pos. The recharge button then places an order through Pay
 * for the fee at pos on the chosen channel. When Pay reports success, the config is reloaded and
 * the user's info is refreshed.
 */
package com.cyvora.manhua.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyvora.manhua.App;
import com.cyvora.manhua.R;
import com.cyvora.manhua.base.BaseActivity;
import com.cyvora.manhua.databinding.ActivityPayBinding;
import com.cyvora.manhua.dialog.PayMethodSwitchDialog;
import com.cyvora.manhua.model.Pay;
import com.cyvora.manhua.model.bean.Wares;
import com.cyvora.manhua.presenter.PayActivityPresenter;
import com.cyvora.manhua.util.AppHelper;
import com.cyvora.manhua.util.StringUtils;
import com.cyvora.manhua.view.CheckableFrameLayout;

import java.util.List;

public class PayActivity extends BaseActivity implements CheckableFrameLayout.OnCheckedChangeListener,
        View.OnClickListener{
    private ActivityPayBinding binding;
    /**
     * The three arrays are filled in setView and are parallel: index i in each refers to the same
     * package slot.
     */
    private CheckableFrameLayout[] items = new CheckableFrameLayout[4];
    private TextView[] textViews = new TextView[4];
    private TextView[] textFaceValue = new TextView[4];
    /**
     * Overwritten by fillItems, which checks item 0 and so sets this to 0 through
     * onCheckedChanged.
     */
    private int pos = 1;
    /**
     * Label image for packages that carry a bonus. fillItems switches it to the first-recharge
     * label when is_first is 1.
     */
    private int tagRes = R.mipmap.pay_label_jiang;

    private PayActivityPresenter presenter;
    private Pay pay;
    private Wares wares;
    private Dialog dialog;
    /**
     * Channel 1 means WeChat and any other value means Alipay, both in the order call and in
     * switchPayMethod.
     */
    private int channelOfPay = 1;

    public static void start(Context context){
        Intent intent = new Intent(context,PayActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter and pay are built before the base class's onCreate, because setView calls
        // presenter.getConfigData().
        presenter = new PayActivityPresenter();
        presenter.onAttach(this);
        pay = new Pay();
        pay.onAttach(this);
        pay.setPayListener(new Pay.PayListener() {
            @Override
            public void onSuccess() {
                // The presenter is nulled in onDestroy, so a success callback that arrives after
                // destruction does nothing.
                if (presenter!=null){
                    presenter.getConfigData();
                    App.getApp().refreshUserInfo();
                    App.getApp().showToast("恭喜您，充值成功");
                }
            }
        });
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Detaches both collaborators and clears the presenter, then dismisses the method dialog
        // if it was ever created.
        super.onDestroy();
        pay.onDetach();
        presenter.onDetach();
        presenter = null;
        if (dialog!=null){
            dialog.dismiss();
        }
    }

    @Override
    protected void setView() {
        binding = DataBindingUtil.setContentView(activity, R.layout.activity_pay);
        binding.actionbar.actionbarBtBack.setOnClickListener(this);
        binding.actionbar.actionbarTitle.setText("充值");
        binding.qqBt.setOnClickListener(this);
        binding.qqTv.setOnClickListener(this);
        presenter.getConfigData();
        items[0] = (CheckableFrameLayout) findViewById(R.id.toggle_item_1);
        items[1] = (CheckableFrameLayout) findViewById(R.id.toggle_item_2);
        items[2] = (CheckableFrameLayout) findViewById(R.id.toggle_item_3);
        items[3] = (CheckableFrameLayout) findViewById(R.id.toggle_item_4);

        textViews[0] = (TextView) findViewById(R.id.reward1);
        textViews[1] = (TextView) findViewById(R.id.reward2);
        textViews[2] = (TextView) findViewById(R.id.reward3);
        textViews[3] = (TextView) findViewById(R.id.reward4);

        textFaceValue[0] = (TextView) findViewById(R.id.fee1);
        textFaceValue[1] = (TextView) findViewById(R.id.fee2);
        textFaceValue[2] = (TextView) findViewById(R.id.fee3);
        textFaceValue[3] = (TextView) findViewById(R.id.fee4);

    }

    @Override
    public void onError(String message) {
        App.getApp().showToast(message);
    }

    /**
     * Requires at least four packages. With fewer it shows a toast and leaves the screen without
     * storing wares, so the recharge and method buttons stay inert.
     */
    public void fillItems(Wares wares){
        List<Wares.WaresBean> rechargeItems = wares.getWares();
        if (rechargeItems.size()<4){
            App.getApp().showToast("充值配置失败");
            this.onBackPressed();
            return;
        }
        this.wares = wares;
        if (wares.getIs_first()==1){
            tagRes = R.mipmap.pay_label_fir;
            binding.tips.setVisibility(View.VISIBLE);
        }else {
            tagRes = R.mipmap.pay_label_jiang;
            binding.tips.setVisibility(View.GONE);
        }
        // Listeners are attached before item 0 is checked, so that checking it runs
        // onCheckedChanged and sets pos and the highlight.
        for (int i=0;i<items.length;i++){
            items[i].setOnCheckedChangeListener(this);
            setFeeText(i,rechargeItems.get(i));
            items[i].setOnClickListener(this);
        }
        items[0].setChecked(true);
    }
    /**
     * Builds the coin text from fee × 100, and intValue drops any fraction, so a 6 yuan package
     * reads "600金币". When the bean bonus is positive, bean × 100 gold beans are appended, and the
     * "(多送…元)" line and the tag image are shown. Otherwise both are hidden.
     */
    private void setFeeText(int index,Wares.WaresBean rechargeItem){
        String text = Float.valueOf(rechargeItem.getFee()*100).intValue()+"金币";
        if (rechargeItem.getBean()>0){
            text +="+"+(rechargeItem.getBean()*100)+"金豆";
        }
        String text2 = "(多送"+rechargeItem.getBean()+"元)";
        switch (index){
            case 0:
                binding.fee1.setText(StringUtils.formatFloat(rechargeItem.getFee())+"元");
                binding.coin1.setText(text);
                if (rechargeItem.getBean()>0){
                    binding.reward1.setText(text2);
                    binding.reward1.setVisibility(View.VISIBLE);
                    binding.toggleTag1.setVisibility(View.VISIBLE);
                    binding.toggleTag1.setImageResource(tagRes);
                }else {
                    binding.reward1.setVisibility(View.GONE);
                    binding.toggleTag1.setVisibility(View.GONE);
                }
                break;
            case 1:
                binding.fee2.setText(StringUtils.formatFloat(rechargeItem.getFee())+"元");
                binding.coin2.setText(text);
                if (rechargeItem.getBean()>0){
                    binding.reward2.setText(text2);
                    binding.reward2.setVisibility(View.VISIBLE);
                    binding.toggleTag2.setVisibility(View.VISIBLE);
                    binding.toggleTag2.setImageResource(tagRes);
                }else {
                    binding.reward2.setVisibility(View.GONE);
                    binding.toggleTag2.setVisibility(View.GONE);
                }
                break;
            case 2:
                binding.fee3.setText(StringUtils.formatFloat(rechargeItem.getFee())+"元");
                binding.coin3.setText(text);
                if (rechargeItem.getBean()>0){
                    binding.reward3.setText(text2);
                    binding.reward3.setVisibility(View.VISIBLE);
                    binding.toggleTag3.setVisibility(View.VISIBLE);
                    binding.toggleTag3.setImageResource(tagRes);
                }else {
                    binding.reward3.setVisibility(View.GONE);
                    binding.toggleTag3.setVisibility(View.GONE);
                }
                break;
            case 3:
                binding.fee4.setText(StringUtils.formatFloat(rechargeItem.getFee())+"元");
                binding.coin4.setText(text);
                if (rechargeItem.getBean()>0){
                    binding.reward4.setText(text2);
                    binding.reward4.setVisibility(View.VISIBLE);
                    binding.toggleTag4.setVisibility(View.VISIBLE);
                    binding.toggleTag4.setImageResource(tagRes);
                }else {
                    binding.reward4.setVisibility(View.GONE);
                    binding.toggleTag4.setVisibility(View.GONE);
                }
                break;
        }
    }
    @Override
    public void onClick(View v) {
        if (v instanceof CheckableFrameLayout){
            CheckableFrameLayout checkableFrameLayout = (CheckableFrameLayout) v;
            // Tapping an already checked item does nothing, so the items behave like radio buttons
            // that cannot be cleared by tapping.
            if (!checkableFrameLayout.isChecked()){
                checkableFrameLayout.setChecked(true);
            }
        }else {
            switch (v.getId()){
                case R.id.actionbar_bt_back:
                    onBackPressed();
                    break;
                case R.id.bt_recharge:
                    if (wares!=null){
                        // The order is placed for the fee of the package at pos, on the channel
                        // chosen in the dialog.
                        pay.createOrder(channelOfPay ==1?Pay.TypePay.wechat: Pay.TypePay.alipay,
                                wares.getWares().get(pos).getFee(),1,0,PayActivity.class.getSimpleName());
                    }
                    break;
                case R.id.qq_bt:
                case R.id.qq_tv:
                    AppHelper.launchQQ(this);
                    break;
                case R.id.selector_pay_method:
                    if (wares!=null){
                        // The dialog is created once, with the channel current at that moment, and
                        // reused on later taps. Its onSelect callback updates channelOfPay and the
                        // method icon and name.
                        if (dialog==null){
                            dialog = new PayMethodSwitchDialog(activity, channelOfPay,
                                    new PayMethodSwitchDialog.PayChannel() {
                                        @Override
                                        public void onSelect(int channel) {
                                            channelOfPay = channel;
                                            switchPayMethod(channelOfPay);
                                        }
                                    });
                        }
                        dialog.show();
                    }

                    break;
            }
        }

    }

    private void switchPayMethod(int channel){
        if (channel==1){
            binding.payMethodIcon.setImageResource(R.mipmap.pay_icon_wechat);
            binding.payMethodName.setText("微信支付");
        }else {
            binding.payMethodIcon.setImageResource(R.mipmap.pay_icon_zfb);
            binding.payMethodName.setText("支付宝支付");
        }
    }

    @Override
    public void onCheckedChanged(CheckableFrameLayout checkableView, boolean isChecked) {
        if (isChecked) {
            switch (checkableView.getId()) {
                case R.id.toggle_item_1:
                    pos = 0;
                    textViews[0].setTextColor(Color.parseColor("#ff730b"));
                    textFaceValue[0].setTextColor(Color.parseColor("#ff730b"));
                    break;
                case R.id.toggle_item_2:
                    pos = 1;
                    textViews[1].setTextColor(Color.parseColor("#ff730b"));
                    textFaceValue[1].setTextColor(Color.parseColor("#ff730b"));
                    break;
                case R.id.toggle_item_3:
                    pos = 2;
                    textViews[2].setTextColor(Color.parseColor("#ff730b"));
                    textFaceValue[2].setTextColor(Color.parseColor("#ff730b"));
                    break;
                case R.id.toggle_item_4:
                    pos = 3;
                    textViews[3].setTextColor(Color.parseColor("#ff730b"));
                    textFaceValue[3].setTextColor(Color.parseColor("#ff730b"));
                    break;
                default:
                    return;
            }
            for (int i = 0; i < items.length; i++) {
                if (i != pos && items[i].isChecked()) {
                    items[i].setChecked(false);
                    textViews[i].setTextColor(Color.parseColor("#999999"));
                    textFaceValue[i].setTextColor(Color.parseColor("#999999"));
                }
            }
        }
    }
}
