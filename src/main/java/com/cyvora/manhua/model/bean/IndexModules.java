/*
 * Carries a list of Banner slides and a list of IndexModule entries, exposed only through getters;
 * both are null when nothing assigns them, since this class has no setter or constructor.
 */
package com.cyvora.manhua.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 推荐列表
 */
public class IndexModules implements Serializable {

    private static final long serialVersionUID = 8211794955031151277L;

    ArrayList<Banner> slide;
    ArrayList<IndexModule> modules;

    public ArrayList<Banner> getSlide() {
        return slide;
    }

    public ArrayList<IndexModule> getModules() {
        return modules;
    }


}
