/*
 * Holds the icon resource, label resource and platform code for one share grid cell.
 */
package com.cyvora.manhua.share;

public class ShareItem {
	public int image;
	public int text;
	public int platform;

	public ShareItem(int image, int text, int plt) {
		this.image = image;
		this.text = text;
		this.platform = plt;
	}


}
