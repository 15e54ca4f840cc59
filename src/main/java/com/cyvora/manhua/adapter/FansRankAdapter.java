/*
 * Shows a fan reward ranking built from a list of wrappers, each typed as the header, the best row
 * or a normal row. The wrapper type's ordinal is the view type, and onCreateViewHolder turns it
 * back into the enum to pick one of three holders. The header shows the viewer's own coin total
 * and rank, the best row shows three entries side by side, and each normal row shows one entry
 * with a number worked out from its position. Coin amounts go through Float.valueOf and are
 * truncated to whole numbers; the header and best row put them inside HTML font tags.
 */
package com.cyvora.manhua.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cyvora.manhua.GlideApp;
import com.cyvora.manhua.R;
import com.cyvora.manhua.databinding.RankItemBestBinding;
import com.cyvora.manhua.databinding.RankItemHeadBinding;
import com.cyvora.manhua.databinding.RankItemNormalBinding;
import com.cyvora.manhua.model.bean.FansRankItem;
import com.cyvora.manhua.model.bean.FansRankItemWrapper;
import com.cyvora.manhua.model.bean.FansRankResp;

import java.util.List;

public class FansRankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Supplied by the caller and read in place; getItemCount treats null as an empty list.
     */
    private List<FansRankItemWrapper> fansRankItemWrappers;


    public FansRankAdapter(List<FansRankItemWrapper> fansRankItemWrappers) {
        this.fansRankItemWrappers = fansRankItemWrappers;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Turns the ordinal returned by getItemViewType back into its enum constant.
        FansRankItemWrapper.FansRankItemType type = FansRankItemWrapper.FansRankItemType.valueOf(viewType);
        switch (type) {
            case head:
                // Inflated without a parent, so the row root's layout_ attributes are not resolved
                // against the RecyclerView's layout params.
                RankItemHeadBinding rankItemHeadBinding = RankItemHeadBinding.inflate(layoutInflater);
                holder = new HeadViewHolder(rankItemHeadBinding);
                break;
            case best:
                RankItemBestBinding rankItemBestBinding = RankItemBestBinding.inflate(layoutInflater);
                holder = new BestViewHolder(rankItemBestBinding);
                break;
            case item:
                RankItemNormalBinding rankItemnormalBinding = RankItemNormalBinding.inflate(layoutInflater);
                holder = new ItemViewHolder(rankItemnormalBinding);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeadViewHolder) {
            ((HeadViewHolder) holder).bindView(fansRankItemWrappers.get(position).getMyRankBean());
        } else if (holder instanceof BestViewHolder) {
            ((BestViewHolder) holder).bindView(fansRankItemWrappers.get(position));
        } else if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).bindView(fansRankItemWrappers.get(position), position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The ordinal of the wrapper's type is the view type that onCreateViewHolder converts
        // back.
        return fansRankItemWrappers.get(position).getType().ordinal();
    }

    @Override
    public int getItemCount() {
        return fansRankItemWrappers == null ? 0 : fansRankItemWrappers.size();
    }

    class HeadViewHolder extends RecyclerView.ViewHolder {
        /**
         * The two %d slots take the total coins, truncated to an int, and the rank; Html.fromHtml
         * turns the font tags into colored spans.
         */
        private static final String format = "我共送出<font color=#ffec1d>%d</font>金币，当前排名：<font color=#ffec1d>%d</font>";
        RankItemHeadBinding rankItemHeadBinding;

        public HeadViewHolder(RankItemHeadBinding rankItemHeadBinding) {
            super(rankItemHeadBinding.getRoot());
            this.rankItemHeadBinding = rankItemHeadBinding;
        }

        public void bindView(FansRankResp.MyRankBean myRankBean) {
            // With no rank data, shows a fixed message with zero coins and no rank instead of
            // formatting.
            if (myRankBean == null) {
                rankItemHeadBinding.myRank.setText("我共送出0金币，当前无排名");
            } else {
                // For example, reward_coin "125.8" and rank 7 show the numbers 125 and 7 inside
                // the colored spans.
                rankItemHeadBinding.myRank.setText(Html.fromHtml(String.format(format, Float.valueOf(myRankBean.getReward_coin()).intValue(), myRankBean.getRank())));
            }
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        RankItemNormalBinding rankItemnormalBinding;

        public ItemViewHolder(RankItemNormalBinding rankItemnormalBinding) {
            super(rankItemnormalBinding.getRoot());
            this.rankItemnormalBinding = rankItemnormalBinding;
        }

        public void bindView(FansRankItemWrapper itemWrapper, int postion) {
            // The shown number is position plus 2, zero-padded below 10: position 2 shows "04",
            // position 8 shows "10".
            int rank = postion + 2;
            rankItemnormalBinding.fansRankNo.setText(rank < 10 ? "0" + rank : "" + rank);
            FansRankItem.UserAvatarBean userAvatarBean = itemWrapper.getFansRankItem().getUser_avatar();
            // Name, coins and avatar are set only when the entry has an avatar object.
            if (userAvatarBean != null) {
                rankItemnormalBinding.fansRankName.setText(userAvatarBean.getUser_name());
                // Coins are truncated toward zero, so 12.7 shows 12.
                rankItemnormalBinding.fansRankCoin.setText("" + Float.valueOf(itemWrapper.getFansRankItem().getReward_coin()).intValue());
                GlideApp.with(itemView.getContext()).load(userAvatarBean.getUser_img())
                        .placeholder(R.mipmap.my_unlogin)
                        .into(rankItemnormalBinding.fansRankImage);
            }
        }
    }

    class BestViewHolder extends RecyclerView.ViewHolder {
        /**
         * One %d slot for the truncated coin amount, shared by all three places.
         */
        private static final String format = "送出<font color=#ff7800>%d</font>金币";
        RankItemBestBinding rankItemBestBinding;

        public BestViewHolder(RankItemBestBinding rankItemBestBinding) {
            super(rankItemBestBinding.getRoot());
            this.rankItemBestBinding = rankItemBestBinding;
        }

        public void bindView(FansRankItemWrapper itemWrapper) {
            // The places are nested: the second is bound only when the first has an avatar, and
            // the third only when the second has one.
            FansRankItem.UserAvatarBean userAvatarBean = itemWrapper.getFansRankItem1().getUser_avatar();
            if (userAvatarBean != null) {
                GlideApp.with(itemView.getContext()).load(userAvatarBean.getUser_img())
                        .placeholder(R.mipmap.my_unlogin)
                        .into(rankItemBestBinding.fansRankNo1Image);
                rankItemBestBinding.fansRankNo1Name.setText(userAvatarBean.getUser_name());
                rankItemBestBinding.fansRankNo1Coin.setText(Html.fromHtml(String.format(
                        format, Float.valueOf(itemWrapper.getFansRankItem1().getReward_coin()).intValue())));

                userAvatarBean = itemWrapper.getFansRankItem2().getUser_avatar();
                if (userAvatarBean != null) {
                    GlideApp.with(itemView.getContext()).load(userAvatarBean.getUser_img())
                            .placeholder(R.mipmap.my_unlogin)
                            .into(rankItemBestBinding.fansRankNo2Image);
                    rankItemBestBinding.fansRankNo2Name.setText(userAvatarBean.getUser_name());
                    rankItemBestBinding.fansRankNo2Coin.setText(Html.fromHtml(String.format(
                            format, Float.valueOf(itemWrapper.getFansRankItem2().getReward_coin()).intValue())));

                    userAvatarBean = itemWrapper.getFansRankItem3().getUser_avatar();
                    if (userAvatarBean != null) {
                        GlideApp.with(itemView.getContext()).load(userAvatarBean.getUser_img())
                                .placeholder(R.mipmap.my_unlogin)
                                .into(rankItemBestBinding.fansRankNo3Image);
                        rankItemBestBinding.fansRankNo3Name.setText(userAvatarBean.getUser_name());
                        rankItemBestBinding.fansRankNo3Coin.setText(Html.fromHtml(String.format(
                                format, Float.valueOf(itemWrapper.getFansRankItem3().getReward_coin()).intValue())));
                    }
                }
            }
        }
    }
}
