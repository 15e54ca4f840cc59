/*
 * Holds one home-page module: a header with id, name and layout direction, plus its ArrayList of
 * books. Each ModuleItem is itself a BookBase, so getBookBase hands back the same object rather
 * than building a new one. All types are read-only, and nothing here reads direction, so callers
 * make the layout choice.
 */
package com.cyvora.manhua.model.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One module of the comic home: a header and its books. Vertical modules show a 3-column grid,
 * the others a 2-column grid.
 */
public class IndexModule implements Serializable {

    private static final long serialVersionUID = -4461957357577419962L;

    private ModuleHeader moduleHeader;
    /**
     * Declared as ArrayList, not List, and returned as is, so callers get the concrete list
     * itself.
     */
    private ArrayList<ModuleItem> list;

    public ModuleHeader getModuleHeader() {
        return moduleHeader;
    }

    public ArrayList<ModuleItem> getList() {
        return list;
    }

    public enum LayoutDirection {
        Vertical, Horizontal
    }

    public static class ModuleHeader implements Serializable {

        private static final long serialVersionUID = -6709710187212796008L;

        private int id;
        private String name;
        /**
         * Null when the value is absent, since an enum field has no default constant.
         */
        private LayoutDirection direction;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public LayoutDirection getDirection() {
            return direction;
        }
    }

    /**
     * A book of the module; it is its own BookBase for opening the detail page.
     */
    public static class ModuleItem extends BookBase {

        private static final long serialVersionUID = -3597116987939641839L;

        private String title;
        private String cover_img;
        private List<String> tags;

        public String getTitle() {
            return title;
        }

        public String getCover_img() {
            return cover_img;
        }

        public List<String> getTags() {
            return tags;
        }

        public BookBase getBookBase() {
            return this;
        }
    }
}
