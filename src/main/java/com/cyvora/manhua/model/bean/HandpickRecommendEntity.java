/*
 * Row model whose class-level AdapterEntityBind names the row layout and whose field-level ones
 * name the target views. The id field has no annotation, so it is held but not bound, and label is
 * an array of strings rather than one string.
 */
package com.cyvora.manhua.model.bean;

import com.cyvora.manhua.R;
import com.cyvora.manhua.view.adapter.annotation.AdapterEntityBind;

/**
 * Row of the hand-picked list; each annotated field is bound to the view of the same id.
 */
@AdapterEntityBind(viewRid = R.layout.handpick_recommend_item)
public class HandpickRecommendEntity {
    public int id;

    @AdapterEntityBind(viewRid = R.id.title_text)
    public String title;

    @AdapterEntityBind(viewRid = R.id.describe_text)
    public String describe;

    @AdapterEntityBind(viewRid = R.id.thumbnail_img)
    public String thumbnail;

    @AdapterEntityBind(viewRid = R.id.label_text)
    public String[] label;

    public HandpickRecommendEntity() {
    }
}
