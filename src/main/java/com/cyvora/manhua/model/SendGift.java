/*
 * Runs the gift-giving flow for one book: getMyCoin() is the entry point and loads the user's coin
 * balance. It then chains to getGifts(), which passes that balance through to the gift picker
 * dialog, and the chosen gift goes to giftSubmit(). A low balance, found locally or by server code
 * 10008, opens a dialog that can start recharge(). Every request is tagged with this instance, so
 * destroy() cancels all pending ones. chapter_id is optional state set beforehand and sent only
 * when positive.
 */
package com.cyvora.manhua.model;

import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;
import com.orhanobut.logger.Logger;
import com.cyvora.manhua.App;
import com.cyvora.manhua.GlideApp;
import com.cyvora.manhua.R;
import com.cyvora.manhua.Url;
import com.cyvora.manhua.activity.FansRankActivity;
import com.cyvora.manhua.base.BaseActivity;
import com.cyvora.manhua.dialog.GiftDialog;
import com.cyvora.manhua.model.bean.BookBase;
import com.cyvora.manhua.model.bean.GiftItem;
import com.cyvora.manhua.model.bean.MyCoinResp;
import com.cyvora.manhua.model.bean.ResponseWrapper;
import com.cyvora.manhua.model.bean.RewardResponse;
import com.cyvora.manhua.presenter.LoginListenPresenter;
import com.cyvora.manhua.util.CustomProgress;

import java.util.List;

//发送礼物的类
public class SendGift {
    /**
     * Host activity; it shows progress dialogs, reports errors, inflates the custom dialogs and is
     * null-checked in every parse callback.
     */
    private BaseActivity view;
    private BookBase bookBase;
    /**
     * Created lazily by recharge() and reused on later calls; destroy() releases it only if it was
     * ever created.
     */
    private Recharge recharge;
    private LoginListenPresenter loginListenPresenter;
    /**
     * Defaults to 0, which means no chapter is attached; only values above 0 are added to the
     * submit parameters.
     */
    private int chapter_id;

    public SendGift(BaseActivity view, LoginListenPresenter loginListenPresenter, BookBase bookBase) {
        this.view = view;
        this.loginListenPresenter = loginListenPresenter;
        this.bookBase = bookBase;
    }

    public void setChapter_id(int chapter_id) {
        this.chapter_id = chapter_id;
    }

    /**
     * Call when the host goes away; cancelTag(this) drops the balance, gift list and submit
     * requests, because all three use tag(this).
     */
    public void destroy() {
        OkGo.getInstance().cancelTag(this);
        if (this.recharge != null) {
            recharge.destroy();
        }
    }

    /**
     * Called only from the successful balance response; the balance is threaded through unchanged
     * so the dialog and the later affordability check use the same value.
     */
    private void getGifts(final float balance) {
        CustomProgress.show(view, "", true, null);
        OkGo.<ResponseWrapper<List<GiftItem>>>get(Url.rewards_gift)
                .tag(this)
                .execute(new PreprocessCallBack<ResponseWrapper<List<GiftItem>>>(
                        new TypeToken<ResponseWrapper<List<GiftItem>>>() {
                        }.getType()
                ) {
                    @Override
                    public void onStart(Request<ResponseWrapper<List<GiftItem>>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        CustomProgress.dismissDialog();
                    }

                    @Override
                    public void onError(Response<ResponseWrapper<List<GiftItem>>> response) {
                        super.onError(response);
                        if (view == null) return;
                    }

                    @Override
                    protected void parseResponse(ResponseWrapper<List<GiftItem>> response) {
                        super.parseResponse(response);
                        if (view == null) return;
                        List<GiftItem> giftItems = response.getData();
                        // A response flagged illegal, or one without a list, shows the server
                        // message through the host and opens no dialog.
                        if (response.isIllegal() || giftItems == null) {
                            view.onError(response.getMsg());
                            return;
                        }
                        showGiftDialog(balance, giftItems);
                    }

                    // Unlike the balance request's handler, this one also shows an error message
                    // before opening the login dialog.
                    @Override
                    protected void notLogin() {
                        Log.d("post reply", "not Login");
                        view.onError("请登录再试");
                        loginListenPresenter.getLogin(view).showDialog();
                    }
                });
    }

    /**
     * Entry point of the flow; on success it parses the balance and starts the gift list request,
     * so nothing else needs to be called first.
     */
    public void getMyCoin() {
        CustomProgress.show(view, "", true, null);
        OkGo.<ResponseWrapper<MyCoinResp>>get(Url.my_coin)
                .cacheMode(CacheMode.DEFAULT)
                .tag(this)
                .execute(new PreprocessCallBack<ResponseWrapper<MyCoinResp>>(
                        new TypeToken<ResponseWrapper<MyCoinResp>>() {
                        }.getType()
                ) {
                    @Override
                    public void onStart(Request<ResponseWrapper<MyCoinResp>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        CustomProgress.dismissDialog();
                    }

                    @Override
                    public void onError(Response<ResponseWrapper<MyCoinResp>> response) {
                        super.onError(response);
                        if (view == null) return;
                    }

                    @Override
                    protected void parseResponse(ResponseWrapper<MyCoinResp> response) {
                        super.parseResponse(response);
                        if (view == null) return;
                        MyCoinResp myCoinResp = response.getData();
                        if (response.isIllegal() || myCoinResp == null) {
                            view.onError(response.getMsg());
                            return;
                        }
                        Logger.d("用户余额" + myCoinResp.coin_balance);
                        // Closes this request's progress dialog before getGifts opens its own.
                        CustomProgress.dismissDialog();
                        // coin_balance arrives as a string and is parsed here, e.g. "120.5"
                        // becomes 120.5f; a non-numeric value makes parseFloat throw
                        // NumberFormatException.
                        getGifts(Float.parseFloat(myCoinResp.coin_balance));
                    }

                    @Override
                    protected void notLogin() {
                        Log.d("post reply", "not Login");
                        loginListenPresenter.getLogin(view).showDialog();
                    }


                });
    }

    /**
     * Needs at least four gifts; with three or fewer it only shows a toast and no dialog. The
     * confirm callback forwards the same balance to giftSubmit, and the rank link opens the fans
     * ranking for this book.
     */
    private void showGiftDialog(final float balance, List<GiftItem> giftItems) {
        if (giftItems.size() < 4) {
            App.getApp().showToast("数据异常");
        } else {
            new GiftDialog(view, balance, giftItems, new GiftDialog.OnGiftConfirmListener() {
                @Override
                public void onConfirm(GiftItem giftItem, int num) {
                    giftSubmit(balance, giftItem, num);
                }

                @Override
                public void jumpToRank() {
                    FansRankActivity.start(view, bookBase);
                }
            }).show();
        }
    }

    /**
     * Checks affordability locally before any request: with a balance of 50, gift_coin 20 and num
     * 3 the cost is 60 > 50, so the low-balance dialog opens and nothing is sent. Otherwise it
     * sends book_id, gift_id, gift_num and the optional chapter_id as GET parameters.
     */
    private void giftSubmit(final float balance, final GiftItem giftItem, final int num) {
        if (balance < giftItem.getGift_coin() * num) {
            balanceNotEnough();
            return;
        }
        CustomProgress.show(view, "", true, null);
        HttpParams params = new HttpParams();
        params.put("book_id", bookBase.getId());
        params.put("gift_id", giftItem.getId());
        params.put("gift_num", num);
        // The chapter is sent only after setChapter_id was given a positive value; with the
        // default 0 the reward applies to the book alone.
        if (chapter_id > 0) {
            params.put("chapter_id", chapter_id);
        }
        OkGo.<ResponseWrapper<RewardResponse>>get(Url.rewards_add)
                .tag(this)
                .params(params)
                .execute(new PreprocessCallBack<ResponseWrapper<RewardResponse>>(
                        new TypeToken<ResponseWrapper<RewardResponse>>() {
                        }.getType()
                ) {
                    @Override
                    public void onStart(Request<ResponseWrapper<RewardResponse>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        CustomProgress.dismissDialog();
                    }

                    @Override
                    public void onError(Response<ResponseWrapper<RewardResponse>> response) {
                        super.onError(response);
                        if (view == null) return;
                    }

                    @Override
                    protected void parseResponse(ResponseWrapper<RewardResponse> response) {
                        super.parseResponse(response);
                        if (view == null) return;
                        RewardResponse rewardResponse = response.getData();
                        // Failures here appear as a toast rather than through the host's onError,
                        // as the other two requests do.
                        if (response.isIllegal() || rewardResponse == null) {
                            App.getApp().showToast(response.getMsg());
                            return;
                        }
                        // Success is signalled by a non-empty ok field; the result dialog then
                        // shows the author, the gift's image and the number sent. An empty ok
                        // field is only logged.
                        if (!TextUtils.isEmpty(rewardResponse.getOk())) {
                            Logger.d("打赏成功" + rewardResponse.getAuthor());
                            rewardResultOK(rewardResponse.getAuthor(), giftItem.getGift_img(), num);
                        } else {
                            Logger.d("打赏失败");
                        }
                    }

                    @Override
                    protected void errorCode(int code) {
                        if (code == 10008) {
                            balanceNotEnough();
                        }
                    }
                });


    }

    /**
     * Both buttons dismiss the dialog first; only the recharge button then starts recharge().
     */
    private void balanceNotEnough() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(view, R.style.CustomDialog);
        // This local view shadows the field, so the activity must be reached as this.view from
        // here on.
        View view = this.view.getLayoutInflater().inflate(R.layout.reward_balance_not_enough, null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                switch (v.getId()) {
                    case R.id.bt_recharge:
                        recharge();
                        break;
                    case R.id.bt_cancel:
                        break;
                }
            }
        };
        view.findViewById(R.id.bt_recharge).setOnClickListener(onClickListener);
        view.findViewById(R.id.bt_cancel).setOnClickListener(onClickListener);
        dialog.show();
    }

    /**
     * Reuses one Recharge, refreshes its book id, loads its configuration and registers a listener
     * that only toasts on a successful payment.
     */
    public void recharge() {
        if (recharge == null) {
            recharge = new Recharge(this.view);
        }
        recharge.setBook_id(bookBase.getId());
        recharge.getConfigData();
        recharge.setPayListener(new Pay.PayListener() {
            @Override
            public void onSuccess() {
                App.getApp().showToast("充值成功");
            }
        });
    }

    /**
     * The author is wrapped in quotes only when non-empty: author "A" gives 感谢你对作者“A”的支持, while an
     * empty author gives 感谢你对作者的支持. The OK button is wired after show() and only dismisses the
     * dialog.
     */
    private void rewardResultOK(String author, String imageurl, int size) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(view, R.style.CustomDialog);
        View view = this.view.getLayoutInflater().inflate(R.layout.reward_ok, null);
        ImageView imageView = view.findViewById(R.id.image_gift);
        GlideApp.with(view).load(imageurl).into(imageView);
        TextView giftSize = view.findViewById(R.id.gift_size);
        giftSize.setText("礼物数量: " + size);
        TextView thinks = view.findViewById(R.id.thanks);
        String s = "“" + author + "”";
        thinks.setText("感谢你对作者" + (TextUtils.isEmpty(author) ? "" : s) + "的支持");
        builder.setView(view);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        Button okButton = view.findViewById(R.id.bt_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }
}
