/*
 * Wraps either my own rank, three top fans or one fan as a single list row, so one list can hold
 * all three row kinds. Each constructor fills only the fields of its kind and sets type to match;
 * the getters of the other kinds then return null, for example getFansRankItem() on a best row.
 * The enum's ordinal serves as the view-type number.
 */
package com.cyvora.manhua.model.bean;

import java.io.Serializable;

/**
 * Row of the ranking list: my rank at the head, the three best fans in one row, then one fan a row.
 */
public class FansRankItemWrapper implements Serializable {

    private static final long serialVersionUID = -8986151977729238974L;

    public enum FansRankItemType {
        head, best, item;

        /**
         * Maps a view type, the ordinal, back to its constant.
         */
        public static FansRankItemType valueOf(int ordinal) {
            // values() returns a fresh array on each call; an ordinal outside 0 to 2 throws
            // ArrayIndexOutOfBoundsException. The constant order fixes the numbers, head 0, best
            // 1, item 2, so reordering them changes which number means which row.
            return values()[ordinal];
        }
    }

    private FansRankItemType type;
    private FansRankResp.MyRankBean myRankBean;
    private FansRankItem fansRankItem;
    private FansRankItem fansRankItem1;
    private FansRankItem fansRankItem2;
    private FansRankItem fansRankItem3;

    public FansRankItemWrapper(FansRankResp.MyRankBean myRankBean) {
        this.myRankBean = myRankBean;
        this.type = FansRankItemType.head;
    }

    public FansRankItemWrapper(FansRankItem fansRankItem1, FansRankItem fansRankItem2, FansRankItem fansRankItem3) {
        this.fansRankItem1 = fansRankItem1;
        this.fansRankItem2 = fansRankItem2;
        this.fansRankItem3 = fansRankItem3;
        this.type = FansRankItemType.best;
    }

    public FansRankItemWrapper(FansRankItem fansRankItem) {
        this.fansRankItem = fansRankItem;
        this.type = FansRankItemType.item;
    }

    public FansRankItemType getType() {
        return type;
    }

    public FansRankResp.MyRankBean getMyRankBean() {
        return myRankBean;
    }

    public FansRankItem getFansRankItem() {
        return fansRankItem;
    }

    public FansRankItem getFansRankItem1() {
        return fansRankItem1;
    }

    public FansRankItem getFansRankItem2() {
        return fansRankItem2;
    }

    public FansRankItem getFansRankItem3() {
        return fansRankItem3;
    }
}
