/*
 * Dialog offering four recharge packages from a Wares object; the chosen package is tracked in pos
 * and stored as a tag on the recharge button. The constructor inflates the binding and runs
 * findView, which fills the four items through setFeeText and checks the first one. Item clicks
 * check an item, and onCheckedChanged unchecks the rest and updates pos and the tag. Tapping close
 * or recharge dismisses the dialog. Recharge is then forwarded to the listener given to
 * setOnClickListener, which can read the chosen index from the tag.
 */
package com.cyvora.manhua.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cyvora.manhua.App;
import com.cyvora.manhua.R;
import com.cyvora.manhua.databinding.DialogRechargeBinding;
import com.cyvora.manhua.model.bean.Wares;
import com.cyvora.manhua.view.CheckableFrameLayout;

import java.util.List;

public class RechargeDialog extends Dialog implements CheckableFrameLayout.OnCheckedChangeListener, View.OnClickListener {

    private DialogRechargeBinding databinding;
    private ImageButton btClose;
    private Button btRecharge;
    /**
     * Slot i of items and textViews belongs to the i-th package in wares.getWares().
     */
    private CheckableFrameLayout[] items = new CheckableFrameLayout[4];
    private TextView[] textViews = new TextView[4];
    private View.OnClickListener listener;
    /**
     * Index of the checked package, 0 to 3; onCheckedChanged overwrites it whenever an item
     * becomes checked.
     */
    private int pos = 1;
    /**
     * Badge drawn on packages that carry a bonus; findView chooses it from the first-recharge
     * flag.
     */
    private int tagRes = R.mipmap.pay_icon_jiang_popup;
    private Context context;
    private Wares wares;

    public RechargeDialog(@NonNull Context context, Wares wares) {
        super(context, R.style.RechargeDialog);
        this.context = context;
        this.wares = wares;
        // Builds the view right away, so findView can read wares, which is assigned just above.
        create();
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void create() {
        databinding = DialogRechargeBinding.inflate(LayoutInflater.from(context));
        setContentView(databinding.getRoot());
        findView();
    }

    @Override
    public void show() {
        super.show();
        // Applied after super.show() so it starts from the window's live attributes; the width
        // becomes the full screen and the height fits the content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    private void findView() {
        items[0] = findViewById(R.id.toggle_item_1);
        items[1] = findViewById(R.id.toggle_item_2);
        items[2] = findViewById(R.id.toggle_item_3);
        items[3] = findViewById(R.id.toggle_item_4);
        textViews[0] = findViewById(R.id.reward1);
        textViews[1] = findViewById(R.id.reward2);
        textViews[2] = findViewById(R.id.reward3);
        textViews[3] = findViewById(R.id.reward4);
        btClose = findViewById(R.id.dialog_close);
        btClose.setOnClickListener(this);
        btRecharge = findViewById(R.id.bt_recharge);
        btRecharge.setOnClickListener(this);
        List<Wares.WaresBean> rechargeItems = wares.getWares();
        // With fewer than four packages only a toast is shown: the items get no listeners or
        // texts, and none is checked. Packages beyond the fourth are ignored.
        if (rechargeItems.size() < items.length) {
            App.getApp().showToast("参数有误");
        } else {
            // tagRes is set before the loop because setFeeText reads it for each package.
            if (wares.getIs_first() == 1) {
                tagRes = R.mipmap.pay_icon_first_popup;
                databinding.tips.setVisibility(View.VISIBLE);
            } else {
                tagRes = R.mipmap.pay_icon_jiang_popup;
                databinding.tips.setVisibility(View.GONE);
            }
            for (int i = 0; i < items.length; i++) {
                items[i].setOnCheckedChangeListener(this);
                setFeeText(i, rechargeItems.get(i));
                items[i].setOnClickListener(this);
            }
            // The first item is checked after the listeners are attached, so the default selection
            // goes through onCheckedChanged like a tap.
            items[0].setChecked(true);
        }
    }

    /**
     * Fills one package's fee, coin and bonus views. For an integer fee of 6 and bean of 2, it
     * gives "6元", "600.0金币+200金豆" and "(多送2元)".
     */
    private void setFeeText(int index, Wares.WaresBean rechargeItem) {
        String coinText = rechargeItem.getFee() * 100.0F + "金币";
        if (rechargeItem.getBean() > 0) {
            coinText += "+" + rechargeItem.getBean() * 100 + "金豆";
        }
        // Built even when there is no bonus, but shown only when getBean() is positive.
        String rewardText = "(多送" + (rechargeItem.getBean()) + "元)";
        switch (index) {
            case 0:
                databinding.fee1.setText(rechargeItem.getFee() + "元");
                databinding.coin1.setText(coinText);
                // A package without a bonus hides its reward text and badge instead of leaving
                // them empty.
                if (rechargeItem.getBean() > 0) {
                    databinding.reward1.setText(rewardText);
                    databinding.toggleTag1.setImageResource(tagRes);
                } else {
                    databinding.reward1.setVisibility(View.GONE);
                    databinding.toggleTag1.setVisibility(View.GONE);
                }
                break;
            case 1:
                databinding.fee2.setText(rechargeItem.getFee() + "元");
                databinding.coin2.setText(coinText);
                if (rechargeItem.getBean() > 0) {
                    databinding.reward2.setText(rewardText);
                    databinding.toggleTag2.setImageResource(tagRes);
                } else {
                    databinding.reward2.setVisibility(View.GONE);
                    databinding.toggleTag2.setVisibility(View.GONE);
                }
                break;
            case 2:
                databinding.fee3.setText(rechargeItem.getFee() + "元");
                databinding.coin3.setText(coinText);
                if (rechargeItem.getBean() > 0) {
                    databinding.reward3.setText(rewardText);
                    databinding.toggleTag3.setImageResource(tagRes);
                } else {
                    databinding.reward3.setVisibility(View.GONE);
                    databinding.toggleTag3.setVisibility(View.GONE);
                }
                break;
            case 3:
                databinding.fee4.setText(rechargeItem.getFee() + "元");
                databinding.coin4.setText(coinText);
                if (rechargeItem.getBean() > 0) {
                    databinding.reward4.setText(rewardText);
                    databinding.toggleTag4.setImageResource(tagRes);
                } else {
                    databinding.reward4.setVisibility(View.GONE);
                    databinding.toggleTag4.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(CheckableFrameLayout buttonView, boolean isChecked) {
        if (isChecked) {
            // Matches by view id; an unknown id returns without touching pos or the other items.
            switch (buttonView.getId()) {
                case R.id.toggle_item_1:
                    pos = 0;
                    textViews[0].setTextColor(Color.parseColor("#ff730b"));
                    break;
                case R.id.toggle_item_2:
                    pos = 1;
                    textViews[1].setTextColor(Color.parseColor("#ff730b"));
                    break;
                case R.id.toggle_item_3:
                    pos = 2;
                    textViews[2].setTextColor(Color.parseColor("#ff730b"));
                    break;
                case R.id.toggle_item_4:
                    pos = 3;
                    textViews[3].setTextColor(Color.parseColor("#ff730b"));
                    break;
                default:
                    return;
            }
            // Unchecks and greys every other checked item, so at most one stays checked; any false
            // change this causes is ignored by the isChecked guard.
            for (int i = 0; i < items.length; i++) {
                if (i != pos && items[i].isChecked()) {
                    items[i].setChecked(false);
                    textViews[i].setTextColor(Color.parseColor("#999999"));
                }
            }
            // Stored under the key R.id.bt_recharge, so the click listener reads it with
            // getTag(R.id.bt_recharge).
            btRecharge.setTag(R.id.bt_recharge, pos);
        }
    }

    @Override
    public void onClick(View v) {
        // Item clicks only check the item; an item that is already checked is left as is, and
        // nothing is dismissed.
        if (v instanceof CheckableFrameLayout) {
            CheckableFrameLayout frameLayout = (CheckableFrameLayout) v;
            if (!frameLayout.isChecked()) {
                frameLayout.setChecked(true);
            }
        } else {
            // Close and recharge both dismiss first; only recharge then calls listener, which must
            // have been set by that point.
            dismiss();
            if (v == btRecharge) {
                listener.onClick(v);
            }
        }
    }
}
