/*
 * Serializable wrapper around one RecommBest list, exposed through a getter that may return null.
 */
package com.cyvora.manhua.model.bean;

import java.io.Serializable;
import java.util.List;

public class RecommendRand implements Serializable {
    private static final long serialVersionUID = 8254861312089565260L;

    private List<RecommBest> recommBests;

    public List<RecommBest> getRecommBests() {
        return recommBests;
    }

}
