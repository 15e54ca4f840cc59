/*
 * Holds a list-level is_first flag and the recharge options. Each WaresBean is read-only, with fee
 * as a float and bean as an int.
 */
package com.cyvora.manhua.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Recharge options; is_first 1 shows the first-recharge bonus.
 */
public class Wares implements Serializable {

    private static final long serialVersionUID = 3514268494269542693L;

    private int is_first;
    private List<WaresBean> wares;

    public int getIs_first() {
        return is_first;
    }

    public List<WaresBean> getWares() {
        return wares;
    }

    /**
     * fee is in yuan; bean is the bonus, counted in yuan like fee.
     */
    public static class WaresBean implements Serializable {

        private static final long serialVersionUID = 3057610636614012261L;

        /**
         * A float, so a fee such as 0.1 is held only approximately; format it for display rather
         * than comparing it exactly.
         */
        private float fee;
        private int bean;

        public float getFee() {
            return fee;
        }

        public int getBean() {
            return bean;
        }
    }
}
