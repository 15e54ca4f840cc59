/*
 * Groups the list sections of a novel home screen: Banner slides plus five book lists. recommBest
 * and guessULike hold PicNovel entries with an id, a name and book_unruly. hot, selling and
 * recommNew hold ListItemNovel entries, which add an author and a shortened intro. Each list is
 * null until assigned, as no constructor or default sets it.
 */
package com.cyvora.manhua.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Description : 小说推荐列表
 */
public class NovelIndex implements Serializable {


    private static final long serialVersionUID = 6044435674326831602L;

    private List<Banner> slide;
    private List<PicNovel> recommBest;
    private List<ListItemNovel> hot;
    private List<ListItemNovel> selling;
    private List<ListItemNovel> recommNew;
    private List<PicNovel> guessULike;

    public List<Banner> getSlide() {
        return slide;
    }

    public void setSlide(List<Banner> slide) {
        this.slide = slide;
    }

    public List<PicNovel> getRecommBest() {
        return recommBest;
    }

    public void setRecommBest(List<PicNovel> recommBest) {
        this.recommBest = recommBest;
    }

    public List<ListItemNovel> getHot() {
        return hot;
    }

    public void setHot(List<ListItemNovel> hot) {
        this.hot = hot;
    }

    public List<ListItemNovel> getRecommNew() {
        return recommNew;
    }

    public void setRecommNew(List<ListItemNovel> recommNew) {
        this.recommNew = recommNew;
    }

    public List<PicNovel> getGuessULike() {
        return guessULike;
    }

    public void setGuessULike(List<PicNovel> guessULike) {
        this.guessULike = guessULike;
    }

    public List<ListItemNovel> getSelling() {
        return selling;
    }

    public void setSelling(List<ListItemNovel> selling) {
        this.selling = selling;
    }

}
