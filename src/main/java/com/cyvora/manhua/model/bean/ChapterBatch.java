/*
 * Groups chapters into a selectable batch and tracks whether every chapter in it is cached.
 */
package com.cyvora.manhua.model.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChapterBatch implements Serializable {

    private static final long serialVersionUID = 5138100036514607973L;

    public boolean isSelected;
    public boolean isCached;

    public List<Chapter> chapters;

    /**
     * Copies subList into a fresh list and sets isCached true only if every chapter is cached,
     * stopping at the first uncached one. An empty subList leaves isCached true. For [cached,
     * uncached, cached] the loop stops at the second entry with isCached false.
     */
    public void initChapters(List<Chapter> subList) {
        this.chapters = new ArrayList<>(30);
        chapters.addAll(subList);
        isCached = true;
        for (Chapter subItem : subList) {
            if(!subItem.isCached){
                isCached = false;
                break;
            }
        }
    }

    public List<Chapter> getChapters() {
        return chapters;
    }
}
