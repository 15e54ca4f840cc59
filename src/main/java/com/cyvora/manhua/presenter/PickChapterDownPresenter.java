/*
 * Drives a screen where the user picks chapters of a book to download. getCategoryList loads the
 * chapter list, using the cached copy first and still sending the request; updateList marks
 * chapters already in the download database as cached and preselects free ones, and every
 * selection change runs recalculate to rebuild selectedList and lockedList. downSelected then goes
 * one of two ways: with locked chapters it runs getBalance, calcTotal and showUnlockTips, and from
 * the dialog either Recharge or buyBatch; without them, or after buying, getChapterBatch fetches
 * chapter details and addToDownloadList queues them and opens the downloader screen. setBook must
 * be called before onAttach, and every request is tagged with this presenter so onDetach can
 * cancel it.
 */
package com.cyvora.manhua.presenter;

import android.graphics.Paint;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.cyvora.manhua.App;
import com.cyvora.manhua.R;
import com.cyvora.manhua.Url;
import com.cyvora.manhua.activity.ChapterDownloaderActivity;
import com.cyvora.manhua.activity.PickChapterDownActivity;
import com.cyvora.manhua.adapter.PickDownChapterAdapter;
import com.cyvora.manhua.db.DBDownloadChapter;
import com.cyvora.manhua.db.DBManager;
import com.cyvora.manhua.model.Pay;
import com.cyvora.manhua.model.PicDownloader;
import com.cyvora.manhua.model.PreprocessCallBack;
import com.cyvora.manhua.model.Recharge;
import com.cyvora.manhua.model.bean.AccountIndex;
import com.cyvora.manhua.model.bean.BookDownloadBean;
import com.cyvora.manhua.model.bean.BuyTotalResp;
import com.cyvora.manhua.model.bean.Chapter;
import com.cyvora.manhua.model.bean.DetailBatchItem;
import com.cyvora.manhua.model.bean.ResponOK;
import com.cyvora.manhua.model.bean.ResponseWrapper;
import com.cyvora.manhua.util.CustomProgress;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * name: pick chapter to download
 */

public class PickChapterDownPresenter extends LoginListenPresenter<PickChapterDownActivity> implements PickDownChapterAdapter.OnItemClickListener {
    /**
     * Full chapter list shown on screen; the adapter is built on this same instance, so it is only
     * cleared and refilled, never reassigned.
     */
    public List<Chapter> list = new ArrayList<>();
    /**
     * Selected chapters that are not cached yet; rebuilt from the isSelected flags by recalculate.
     */
    private List<Chapter> selectedList = new ArrayList<>();
    /**
     * The part of selectedList whose buy state is 1; when it is not empty, downSelected takes the
     * payment path.
     */
    public List<Chapter> lockedList = new ArrayList<>();

    private PickDownChapterAdapter adapter;
    private BookDownloadBean book;

    /**
     * Created on the first recharge click, reused on later ones, and destroyed in onDetach.
     */
    private Recharge recharge;
    private AlertDialog unlockTipsDialog;


    /**
     * Replaces the contents of both lists in place. When chapters is null or empty, only
     * selectedList is cleared and lockedList keeps its old contents. Otherwise lockedList must be
     * non-null, because addAll is called on it.
     */
    public void resetSelectList(List<Chapter> chapters, List<Chapter> lockedList) {
        if (!selectedList.isEmpty()) {
            selectedList.clear();
        }
        if (chapters == null || chapters.isEmpty()) return;
        selectedList.addAll(chapters);

        if (!this.lockedList.isEmpty()) {
            this.lockedList.clear();
        }

        this.lockedList.addAll(lockedList);
        adapter.notifyDataSetChanged();
    }


    public void setBook(BookDownloadBean book) {
        this.book = book;
    }

    public PickDownChapterAdapter getAdapter() {
        return adapter;
    }

    /**
     * The adapter is built only when a book has already been set; with no book, getAdapter returns
     * null.
     */
    @Override
    public void onAttach(PickChapterDownActivity view) {
        super.onAttach(view);

        if (book == null) {
            App.getApp().showToast("book数据异常");
        } else {
            adapter = new PickDownChapterAdapter(list, this);
        }
    }

    /**
     * Cancelling by this tag stops every pending chapter, balance, price, buy and detail request,
     * so none of their callbacks run after the view is gone.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        CustomProgress.dismissDialog();
        OkGo.getInstance().cancelTag(this);
        if (recharge != null) {
            recharge.destroy();
        }
        if (unlockTipsDialog != null && unlockTipsDialog.isShowing()) {
            unlockTipsDialog.dismiss();
            unlockTipsDialog = null;
        }
    }

    public void getCategoryList() {
        CustomProgress.show(view, "", true, null);

        // FIRST_CACHE_THEN_REQUEST delivers the stored list first and then fetches a fresh one;
        // updateList ignores a result whose size matches what is already shown.
        OkGo.<ResponseWrapper<List<Chapter>>>get(Url.chapter_list)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .params("book_id", book.getId())
                .tag(this)
                .execute(new PreprocessCallBack<ResponseWrapper<List<Chapter>>>(new TypeToken<ResponseWrapper<List<Chapter>>>() {
                }.getType()) {
                    @Override
                    public void onStart(Request<ResponseWrapper<List<Chapter>>, ? extends Request> request) {
                        super.onStart(request);

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        CustomProgress.dismissDialog();
                    }

                    @Override
                    public void onError(Response<ResponseWrapper<List<Chapter>>> response) {
                        super.onError(response);
                        if (view != null) {
                            view.onError("网络异常");
                        }
                    }

                    @Override
                    protected void parseResponse(ResponseWrapper<List<Chapter>> response) {
                        super.parseResponse(response);
                        // A response that arrives after detach is dropped, because view is null
                        // then.
                        if (view == null) return;

                        List<Chapter> chapters = response.getData();
                        // An illegal response or missing data shows the server message and leaves
                        // the list unchanged.
                        if (response.isIllegal() || chapters == null) {
                            view.onError(response.getMsg());
                            return;
                        }
                        updateList(response.getData());
                    }

                    // The server reports that the user is not signed in, so the presenter shows a
                    // message and opens the login dialog.
                    @Override
                    protected void notLogin() {
                        Log.d("post reply", "not Login");
                        view.onError("请登录再试");
                        getLogin(view).showDialog();
                    }
                });
    }

    /**
     * Rebuilds only when nothing is loaded or the chapter count differs. For example, with 20
     * chapters shown, a response of 20 changes nothing, while 21 replaces every item and so resets
     * the selections to the defaults below.
     */
    private void updateList(List<Chapter> chapters) {
        if (list.isEmpty() || chapters.size() != list.size()) { // data changed
            list.clear();
            // An empty response leaves the list cleared and returns without notifying the adapter
            // or running recalculate.
            if (chapters.isEmpty()) return;

            // Marks a chapter as cached when its id matches a downloaded chapter of this book; the
            // inner loop stops at the first match.
            List<DBDownloadChapter> downlist = DBManager.getInstance().queryDownloadChapters(book.getId());
            if (!downlist.isEmpty()) {
                for (DBDownloadChapter dbchapter : downlist) {
                    for (Chapter chapter : chapters) {
                        if (dbchapter.getChapter_id() == chapter.getChapterId()) {
                            chapter.isCached = true;
                            break;
                        }
                    }
                }
            }
            list.addAll(chapters);

            // judge the default selected
            for (Chapter chapter : list) {
                if (chapter.getChapterBuyState() == 0 && !chapter.isCached) {
                    chapter.isSelected = true;
                }
            }
            adapter.notifyDataSetChanged();
            recalculate();
        }
    }

    /**
     * Recomputes both lists from the flags alone. Cached chapters are skipped even when selected.
     * For example, 5 selected with 1 cached and 2 at buy state 1 gives 4 selected and 2 locked. It
     * writes to view without a null check, so it has to run while a view is attached.
     */
    public void recalculate() {
        if (!lockedList.isEmpty()) {
            lockedList.clear();
        }
        if (!selectedList.isEmpty()) {
            selectedList.clear();
        }

        for (Chapter chapter : list) {
            if (chapter.isSelected && !chapter.isCached) {
                selectedList.add(chapter);

                if (chapter.getChapterBuyState() == 1) {
                    lockedList.add(chapter);
                }
            }
        }
        // chapter selected num
        view.setBottomTips("您已选" + selectedList.size() + "集, " +
                "包括" + lockedList.size() + "集收费章节，需支付开通");
    }

    /**
     * Toggles one chapter, redraws only that row, and then recomputes the lists and the tip text.
     */
    @Override
    public void onItemClick(int pos) {
        list.get(pos).isSelected = !list.get(pos).isSelected;
        adapter.notifyItemChanged(pos);
        recalculate();
        view.hideTopTips();
    }

    /**
     * The count includes cached chapters. For example, with 10 chapters and 9 selected, every
     * chapter is selected; only when all 10 are selected are they all cleared. Cached chapters can
     * carry the flag, but recalculate leaves them out.
     */
    public void selectAll() {
        if (list.isEmpty()) return;
        int selectTotal = 0;
        for (Chapter chapter : list) {
            if (chapter.isSelected) {
                selectTotal++;
            }
        }
        if (list.size() == selectTotal) { // select of all
            for (Chapter chapter : list) {
                chapter.isSelected = false;
            }
            view.setSelectAllText("全选");
        } else {
            for (Chapter chapter : list) {
                chapter.isSelected = true;
            }
            view.setSelectAllText("取消全选");
        }
        adapter.notifyDataSetChanged();
        recalculate();
    }

    /**
     * bottom btn: load click
     */
    public void downSelected() {
        // locked chapters need the balance checked and unlocking first
        if (lockedList.size() > 0) {
            getBalance();
        } else {
            // With nothing locked, it goes straight to the detail fetch; if nothing is selected at
            // all, getChapterBatch just opens the downloader.
            getChapterBatch();
        }
    }

    /**
     * Joins the ids of the locked chapters with commas; for example, ids 12, 15 and 20 give
     * "12,15,20", and an empty list gives an empty string.
     */
    private String getChapter_ids() {
        StringBuilder chapter_ids = new StringBuilder(lockedList.size());
        for (int i = 0; i < lockedList.size(); i++) {
            if (i == 0) {
                chapter_ids.append(lockedList.get(i).getChapterId());
            } else {
                chapter_ids.append(",").append(lockedList.get(i).getChapterId());
            }
        }
        return chapter_ids.toString();
    }

    /**
     * Same join over selectedList; an empty result tells getChapterBatch that there is nothing to
     * request.
     */
    private String getSelected_ids() {
        StringBuilder chapter_ids = new StringBuilder(selectedList.size());
        for (int i = 0; i < selectedList.size(); i++) {
            if (i == 0) {
                chapter_ids.append(selectedList.get(i).getChapterId());
            } else {
                chapter_ids.append(",").append(selectedList.get(i).getChapterId());
            }
        }
        return chapter_ids.toString();
    }

    /**
     * NO_CACHE forces a fresh balance. The result is passed on to calcTotal, and this method runs
     * again after a successful recharge so the dialog shows the new balance.
     */
    private void getBalance() {
        CustomProgress.show(view, "", true, null);

        OkGo.<ResponseWrapper<AccountIndex>>get(Url.account_index)
                .cacheMode(CacheMode.NO_CACHE)
                .tag(this)
                .execute(new PreprocessCallBack<ResponseWrapper<AccountIndex>>(new TypeToken<ResponseWrapper<AccountIndex>>() {
                }.getType()) {
                    @Override
                    public void onError(Response<ResponseWrapper<AccountIndex>> response) {
                        super.onError(response);

                        if (view != null) {
                            view.onError("网络异常");
                        }
                    }

                    @Override
                    protected void parseResponse(ResponseWrapper<AccountIndex> response) {
                        super.parseResponse(response);
                        if (view == null) return;

                        if (response.isIllegal() || response.getData() == null) {
                            view.onError(response.getMsg());
                            return;
                        }
                        calcTotal(response.getData());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        CustomProgress.dismissDialog();
                    }
                });
    }

    /**
     * Asks the server for the price of the locked chapter ids. accountIndex is final so the
     * callback can show it in the dialog next to that price.
     */
    private void calcTotal(final AccountIndex accountIndex) {
        CustomProgress.show(view, "", true, null);

        final String chapter_ids = getChapter_ids();
        OkGo.<ResponseWrapper<BuyTotalResp>>get(Url.chapter_buy_total)
                .cacheMode(CacheMode.DEFAULT)
                .params("book_id", book.getId())
                .params("chapter_ids", chapter_ids)
                .tag(this)
                .execute(new PreprocessCallBack<ResponseWrapper<BuyTotalResp>>(new TypeToken<ResponseWrapper<BuyTotalResp>>() {
                }.getType()) {
                    @Override
                    public void onStart(Request<ResponseWrapper<BuyTotalResp>, ? extends Request> request) {
                        super.onStart(request);

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        CustomProgress.dismissDialog();
                    }

                    @Override
                    public void onError(Response<ResponseWrapper<BuyTotalResp>> response) {
                        super.onError(response);
                        if (view != null) {
                            view.onError("网络异常");
                        }
                    }

                    @Override
                    protected void parseResponse(ResponseWrapper<BuyTotalResp> response) {
                        super.parseResponse(response);
                        if (view == null) return;

                        BuyTotalResp buyTotalResp = response.getData();
                        if (response.isIllegal() || buyTotalResp == null) {
                            view.onError(response.getMsg());
                            return;
                        }

                        showUnlockTips(buyTotalResp, accountIndex);
                    }

                    // Unlike the chapter list request, this only opens the login dialog and passes
                    // no message to the view.
                    @Override
                    protected void notLogin() {
                        Log.d("post reply", "not Login");
                        getLogin(view).showDialog();
                    }
                });
    }

    /**
     * Builds and shows the dialog that compares the price with the balance and offers either
     * recharge or unlock.
     */
    private void showUnlockTips(BuyTotalResp total, AccountIndex accountIndex) {
        if (total == null || accountIndex == null) {
            App.getApp().showToast("数据异常");
            return;
        }

        // A dialog that is already showing is kept, so repeated taps do not stack dialogs.
        if (unlockTipsDialog != null && unlockTipsDialog.isShowing()) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(view, R.style.CustomDialog);
        View dialogView = LayoutInflater.from(view).inflate(R.layout.dialog_unlock_tips, null);
        // Each call inflates a new dialog and replaces the field, so onDetach and the click
        // listener act on the latest one.
        unlockTipsDialog = builder.setView(dialogView).create();

        View.OnClickListener clickListener = new View.OnClickListener() { //放购买和充值
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.dialog_confirm: {
                        // The tag is set further down, before the listener is attached: 0 means
                        // the balance is too low, 1 means the user can pay now.
                        int recharge = (int) v.getTag(R.id.dialog_confirm);
                        if (recharge == 0) { //充值
                            if (PickChapterDownPresenter.this.recharge == null) {
                                PickChapterDownPresenter.this.recharge = new Recharge(view);
                            }
                            // The book id is set again on every click because the Recharge
                            // instance is reused. The pay listener runs getBalance again, so after
                            // a successful payment the dialog comes back with fresh numbers.
                            PickChapterDownPresenter.this.recharge.setBook_id(book.getId());
                            PickChapterDownPresenter.this.recharge.getConfigData();
                            PickChapterDownPresenter.this.recharge.setPayListener(new Pay.PayListener() {
                                @Override
                                public void onSuccess() {
                                    getBalance();
                                }
                            });
                        } else { // 购买, 看是否需要支付
                            buyBatch();
                        }
                    }
                    break;
                }
                // The dialog closes after either branch, even while the recharge or the purchase
                // is still in progress.
                unlockTipsDialog.dismiss();
            }
        };

        TextView tvTotal = dialogView.findViewById(R.id.total);
        TextView tvBalance = dialogView.findViewById(R.id.balance);
        TextView tvTips = dialogView.findViewById(R.id.tips);
        TextView tvVipTip = dialogView.findViewById(R.id.vip_tip);
        TextView tvOriginalPrice = dialogView.findViewById(R.id.original_price);

        // Counts are taken from the lists as they were when the dialog opened.
        String format = "您本次下载共%d话，其中需解锁%d话";
        tvTips.setText(String.format(Locale.CHINA, format,
                selectedList.size(), lockedList.size()));

        AccountIndex.BalanceBean balanceBean = accountIndex.getBalance();
        // Without balance data the method returns; the dialog has already been created and stored
        // but is never shown.
        if (balanceBean == null) {
            App.getApp().showToast("数据异常");
            return;
        } else {
            //balance
            String sBalance = String.format(Locale.getDefault(),
                    "<font color=#ff5539>%.1f</font>金币  <font color=#ff5539>%.1f</font>金豆",
                    balanceBean.getCoin(), balanceBean.getBean());
            tvBalance.setText(Html.fromHtml("账户余额：" + sBalance));

            //老司机 or vip
            int vip = total.vip;
            // A discount strictly between 0 and 100 is divided by 10 to be shown as 折. For
            // example, 85 becomes "尊享8.5折优惠". A discount of 0, or of 100 or more, hides the VIP
            // line.
            float discount = total.discount;
            if (discount > 0 && discount < 100) {
                discount /= 10;
                tvVipTip.setVisibility(View.VISIBLE);
                tvVipTip.setText(Html.fromHtml(String.format(Locale.getDefault(),
                        "您是<font color=#ff5420>VIP%d</font>，尊享%.1f折优惠", vip, discount)));
            } else {
                tvVipTip.setVisibility(View.GONE);
            }

            //价格
            String cost = String.format(Locale.getDefault(),
                    "解锁所需：<font color=#ff5539>%.1f</font>",
                    total.getDiscountPrice());
            tvTotal.setText(Html.fromHtml(cost));

            //原价
            if (total.getDiscountPrice() < total.getTotal_gold()) {
                // The full price is shown struck through only when the discounted price is lower.
                tvOriginalPrice.setVisibility(View.VISIBLE);
                tvOriginalPrice.setText(total.getTotal_gold() + "");
                tvOriginalPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                tvOriginalPrice.setVisibility(View.GONE);
            }


            Button btConfirm = dialogView.findViewById(R.id.dialog_confirm);
            // Coin and bean together count as the balance. For example, a price of 30 with 10 coin
            // and 15 bean gives 30 > 25, so the button offers recharge. An equal amount is enough
            // to unlock.
            if (total.discountPrice > balanceBean.getBean() + balanceBean.getCoin()) { // 需要充值
                btConfirm.setText("充值并解锁");
                btConfirm.setTag(R.id.dialog_confirm, 0);
            } else {
                btConfirm.setText("解锁并下载");
                btConfirm.setTag(R.id.dialog_confirm, 1);
            }
            btConfirm.setOnClickListener(clickListener);
            unlockTipsDialog.show();

        }
    }


    /**
     * Buys the locked chapters. On success, the server's ok text is shown through view.onError,
     * and then details for every selected chapter are fetched, paid chapters included.
     */
    private void buyBatch() {
        CustomProgress.show(view, "", true, null);

        final String chapter_ids = getChapter_ids();
        OkGo.<ResponseWrapper<ResponOK>>get(Url.chapter_buy_batch)
                .cacheMode(CacheMode.DEFAULT)
                .params("book_id", book.getId())
                .params("chapter_ids", chapter_ids)
                .tag(this)
                .execute(new PreprocessCallBack<ResponseWrapper<ResponOK>>(new TypeToken<ResponseWrapper<ResponOK>>() {
                }.getType()) {
                    @Override
                    public void onStart(Request<ResponseWrapper<ResponOK>, ? extends Request> request) {
                        super.onStart(request);

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        CustomProgress.dismissDialog();
                    }

                    @Override
                    public void onError(Response<ResponseWrapper<ResponOK>> response) {
                        super.onError(response);
                        if (view != null) {
                            view.onError("网络异常");
                        }
                    }

                    @Override
                    protected void parseResponse(ResponseWrapper<ResponOK> response) {
                        super.parseResponse(response);
                        if (view == null) return;

                        ResponOK responOK = response.getData();
                        if (response.isIllegal() || responOK == null) {
                            view.onError(response.getMsg());
                            return;
                        }
                        view.onError(responOK.getOk());
                        // step two: get chapter details
                        getChapterBatch();
                    }

                    @Override
                    protected void notLogin() {
                        Log.d("post reply", "not Login");
                        getLogin(view).showDialog();
                    }
                });
    }

    /**
     * add item to download queue
     */
    private void addToDownloadList(List<DetailBatchItem> detailBatchItems) {
        // The toast appears only when items came back, but the database call runs in both cases.
        if (!detailBatchItems.isEmpty()) {
            App.getApp().showToast("正在添加到下载队列");
        }
        DBManager.getInstance().addToDownloadList(detailBatchItems, book);
        // The selection is emptied so that a second tap does not queue the same chapters again.
        selectedList.clear();
        if (!lockedList.isEmpty()) {
            // After a purchase, the chapter list is requested again; because updateList rebuilds
            // only when the count changes, a list of the same length keeps its current items and
            // flags.
            getCategoryList();
            lockedList.clear();
        }
        // Starts the picture download for this book and then opens the downloader screen.
        PicDownloader.start(view, book.getId(), 1);
        ChapterDownloaderActivity.start(view, book);
    }

    private void getChapterBatch() {
        final String chapter_ids = getSelected_ids();
        // With nothing selected, no request is made; the downloader is started and its screen
        // opened anyway.
        if (TextUtils.isEmpty(chapter_ids)) {
            PicDownloader.start(view, book.getId(), 1);
            ChapterDownloaderActivity.start(view, book);
            return;
        }
        CustomProgress.show(view, "", true, null);

        // Requests details for all selected ids in one call; on success the results are passed to
        // addToDownloadList.
        OkGo.<ResponseWrapper<List<DetailBatchItem>>>get(Url.chapter_detail_batch)
                .cacheMode(CacheMode.DEFAULT)
                .params("book_id", book.getId())
                .params("chapter_ids", chapter_ids)
                .tag(this)
                .execute(new PreprocessCallBack<ResponseWrapper<List<DetailBatchItem>>>(new TypeToken<ResponseWrapper<List<DetailBatchItem>>>() {
                }.getType()) {
                    @Override
                    public void onStart(Request<ResponseWrapper<List<DetailBatchItem>>, ? extends Request> request) {
                        super.onStart(request);

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        CustomProgress.dismissDialog();
                    }

                    @Override
                    public void onError(Response<ResponseWrapper<List<DetailBatchItem>>> response) {
                        super.onError(response);
                        if (view != null) {
                        }
                    }

                    @Override
                    protected void parseResponse(ResponseWrapper<List<DetailBatchItem>> response) {
                        super.parseResponse(response);
                        if (view == null) return;

                        List<DetailBatchItem> chapterDetails = response.getData();
                        if (response.isIllegal() || chapterDetails == null) {
                            view.onError(response.getMsg());
                            return;
                        }
                        addToDownloadList(chapterDetails);
                    }

                    // Opens the login dialog when the server reports that the user is not signed
                    // in.
                    @Override
                    protected void notLogin() {
                        Log.d("post reply", "not Login");
                        getLogin(view).showDialog();
                    }
                });
    }

    /**
     * recheck the chapters from the requested response list
     */
    public void recheckCache() {
        // Does nothing until a chapter list has been loaded.
        if (list.isEmpty()) return;

        // update the list cached
        for (Chapter chapter : list) {
            // Every flag is reset first, so chapters that were removed from the download database
            // become selectable again.
            chapter.isCached = false;
        }
        // Marks chapters as cached again by matching their ids against the downloaded chapters of
        // this book.
        List<DBDownloadChapter> downlist = DBManager.getInstance().queryDownloadChapters(book.getId());
        if (!downlist.isEmpty()) {
            for (DBDownloadChapter dbchapter : downlist) {
                for (Chapter chapter : list) {
                    if (dbchapter.getChapter_id() == chapter.getChapterId()) {
                        chapter.isCached = true;
                        break;
                    }
                }
            }
        }
        // Only redraws the list; selectedList and lockedList stay as they were until the next call
        // to recalculate.
        adapter.notifyDataSetChanged();
    }
}
