/*
 * A serializable search result that holds a total item count and one list of ClassItem entries.
 */
package com.cyvora.manhua.model;

import com.cyvora.manhua.model.bean.ClassItem;

import java.io.Serializable;
import java.util.List;

public class SearchResp implements Serializable{

	private static final long serialVersionUID = 7596614066203108545L;

	public int item_count;
	
	public List<ClassItem> list;
	
}
