/*
 * Bottom-anchored picker for one of four gifts and a quantity, reporting the choice to an
 * OnGiftConfirmListener. The two-argument constructor builds the view through create(), which
 * binds the four panels and selects panel 0. The four-argument constructor then stores the
 * balance, gift list and listener and fills the panels with refreshView. The fields index and size
 * hold the current selection and are shared by check, the quantity buttons, the text watcher on
 * the quantity field and the confirm handler.
 */
package com.cyvora.manhua.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvora.manhua.GlideApp;
import com.cyvora.manhua.R;
import com.cyvora.manhua.databinding.DialogGiftBinding;
import com.cyvora.manhua.model.bean.GiftItem;

import java.util.List;

public class GiftDialog extends Dialog implements View.OnClickListener {
    /**
     * Callbacks fired from onClick; each call is followed by dismiss().
     */
    static public interface OnGiftConfirmListener {
        /**
         * Receives the gift at the selected index and the current quantity; the minus button never
         * takes size below 0.
         */
        void onConfirm(GiftItem item, int size);

        void jumpToRank();
    }

    private float balance;
    private OnGiftConfirmListener listener;
    /**
     * Selected panel, 0 to 3; it indexes images, linearLayouts, numberGift and giftItems alike.
     */
    private int index = 0;
    /**
     * The three arrays are filled in initView in panel order, so slot i of each belongs to panel
     * i+1 of the layout.
     */
    private ImageView[] images = new ImageView[4];
    private LinearLayout[] linearLayouts = new LinearLayout[4];
    private TextView[] numberGift = new TextView[4];
    /**
     * Quantity for the selected gift; check resets it to 1, and the giftSize field and its watcher
     * keep it in step.
     */
    private int size = 1;
    private DialogGiftBinding binding;
    private List<GiftItem> giftItems;

    public GiftDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Runs the overridden create() at construction time, so binding exists before the
        // four-argument constructor calls refreshView.
        create();
    }

    public GiftDialog(@NonNull Context context, float balance, List<GiftItem> giftItems, OnGiftConfirmListener listener) {
        this(context, R.style.BottomDialog);
        this.balance = balance;
        this.giftItems = giftItems;
        this.listener = listener;
        refreshView();
    }

    @Override
    public void create() {
        binding = DialogGiftBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
        // Selects the first panel by default; initView must run first because check walks the
        // arrays it fills.
        check(index);
    }

    private void initView() {
        images[0] = binding.imageCheck1;
        images[1] = binding.imageCheck2;
        images[2] = binding.imageCheck3;
        images[3] = binding.imageCheck4;
        linearLayouts[0] = binding.indicatorBg1;
        linearLayouts[1] = binding.indicatorBg2;
        linearLayouts[2] = binding.indicatorBg3;
        linearLayouts[3] = binding.indicatorBg4;
        numberGift[0] = binding.numberGift1;
        numberGift[1] = binding.numberGift2;
        numberGift[2] = binding.numberGift3;
        numberGift[3] = binding.numberGift4;

        binding.giftPanel1.setOnClickListener(this);
        binding.giftPanel2.setOnClickListener(this);
        binding.giftPanel3.setOnClickListener(this);
        binding.giftPanel4.setOnClickListener(this);
        binding.giftSizeDown.setOnClickListener(this);
        binding.giftSizeUp.setOnClickListener(this);
        binding.giftConfirm.setOnClickListener(this);
        binding.rankMe.setOnClickListener(this);

        // Typing a quantity updates size and the badge on the selected panel; the same path runs
        // whenever code calls giftSize.setText.
        binding.giftSize.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field leaves size unchanged, so clearing the text does not reset the
                // count.
                if (s.length() > 0) {
                    size = Integer.parseInt(s.toString());
                    numberGift[index].setText("x" + size);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Needs at least four entries in giftItems, one per panel; a null entry dismisses the dialog,
     * but the remaining panels are still filled.
     */
    private void refreshView() {
        // balance is a float, so a balance of 30 prints as 30.0.
        binding.coinBalance.setText("金币余额：" + balance);
        GiftItem giftItem = giftItems.get(0);
        if (giftItem != null) {
            GlideApp.with(getContext()).load(giftItem.getGift_img()).into(binding.imageGift1);
            binding.giftName1.setText(giftItem.getGift_name());
            binding.giftPrice1.setText(giftItem.getGift_coin() + "金币");
        } else {
            dismiss();
        }
        GiftItem gift2 = giftItems.get(1);
        if (gift2 != null) {
            GlideApp.with(getContext()).load(gift2.getGift_img()).into(binding.imageGift2);
            binding.giftName2.setText(gift2.getGift_name());
            binding.giftPrice2.setText(gift2.getGift_coin() + "金币");
        } else {
            dismiss();
        }
        GiftItem gift3 = giftItems.get(2);
        if (gift3 != null) {
            GlideApp.with(getContext()).load(gift3.getGift_img()).into(binding.imageGift3);
            binding.giftName3.setText(gift3.getGift_name());
            binding.giftPrice3.setText(gift3.getGift_coin() + "金币");
        } else {
            dismiss();
        }
        GiftItem gift4 = giftItems.get(3);
        if (gift4 != null) {
            GlideApp.with(getContext()).load(gift4.getGift_img()).into(binding.imageGift4);
            binding.giftName4.setText(gift4.getGift_name());
            binding.giftPrice4.setText(gift4.getGift_coin() + "金币");
        } else {
            dismiss();
        }
    }

    // 选中礼物
    private void check(@IntRange(from = 0, to = 3) int index) {
        size = 1;
        // index is assigned before the field text is set, so the text watcher writes the "x1"
        // badge to the new panel rather than the old one.
        this.index = index;
        binding.giftSize.setText("" + size);
        // Clears every panel first so that only the chosen one shows its check mark, badge and
        // highlight.
        for (int i = 0; i < images.length; i++) {
            images[i].setVisibility(View.INVISIBLE);
            numberGift[i].setVisibility(View.GONE);
            linearLayouts[i].setBackgroundColor(Color.WHITE);
        }
        images[index].setVisibility(View.VISIBLE);
        numberGift[index].setVisibility(View.VISIBLE);
        numberGift[index].setText("x" + size);
        linearLayouts[index].setBackgroundColor(Color.parseColor("#ededed"));
    }

    @Override
    public void show() {
        // The layout params are changed after super.show(), once the window has its attributes,
        // making the dialog full width and anchored to the bottom of the screen.
        super.show();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gift_confirm:
                // Reports before dismissing; giftItems is read at the current index, so the list
                // must still hold that entry.
                listener.onConfirm(giftItems.get(index), size);
                dismiss();
                break;
            case R.id.gift_size_up:
                size++;
                numberGift[index].setText("x" + size);
                // Setting the field fires the watcher, which parses the same value again and
                // rewrites the badge a second time.
                binding.giftSize.setText("" + size);
                break;
            case R.id.gift_size_down:
                // Stops at 0, so this button never makes size negative.
                if (size > 0) {
                    size--;
                }
                numberGift[index].setText("x" + size);
                break;
            case R.id.rank_me:
                listener.jumpToRank();
                dismiss();
                break;
            // Each panel click reselects through check, which also resets the quantity to 1.
            case R.id.gift_panel_1:
                check(0);
                break;
            case R.id.gift_panel_2:
                check(1);
                break;
            case R.id.gift_panel_3:
                check(2);
                break;
            case R.id.gift_panel_4:
                check(3);
                break;
        }
    }
}
