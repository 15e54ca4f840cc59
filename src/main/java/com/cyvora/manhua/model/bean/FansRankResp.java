/*
 * Read-only holder for a book's fan ranking, pairing the caller's own standing in MyRankBean with
 * the list of FansRankItem rows. There are no setters, so values come only from deserialization.
 */
package com.cyvora.manhua.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Gift ranking of a book: my own rank (null when I have none) and the ranked fans, best first.
 */
public class FansRankResp implements Serializable {

    private static final long serialVersionUID = -8068241760253009440L;

    private MyRankBean my_rank;
    private List<FansRankItem> list;

    public MyRankBean getMy_rank() {
        return my_rank;
    }

    public List<FansRankItem> getList() {
        return list;
    }

    /**
     * reward_coin is a numeric string such as "12.7".
     */
    public static class MyRankBean implements Serializable {

        private static final long serialVersionUID = 3521084341424224181L;

        private String reward_coin;
        /**
         * A plain int, so an unset rank reads as 0.
         */
        private int rank;

        public String getReward_coin() {
            return reward_coin;
        }

        public int getRank() {
            return rank;
        }
    }
}
