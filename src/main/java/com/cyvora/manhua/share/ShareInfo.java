/*
 * Serializable holder for what one share sends: a title, text, page URL and image URL, plus a
 * thumbnail URL that only its setter fills.
 */
package com.cyvora.manhua.share;

import java.io.Serializable;

/**
 * 分享的内容类，实体类，含以下属性Title标题，content内容， urlPage分享的网址链接， urlImage图片，urlWXImage
 */
public class ShareInfo implements Serializable {

	private String urlWXImage;// 缩略图

	
	private String content;
	private String title;
	/** 分享出去的网址 */
	private String urlPage;// 分享出去的网址
	private String urlImage;// 分享出去的图片

	/**开始制作分享出去的内容链接*/
	public ShareInfo(String title, String content, String urlImage, String urlPage) {
		// The arguments come in the order title, content, image URL, page URL, which differs from
		// the field order; swapping the last two would send the image as the link.
		super();
		this.content = content;
		this.urlImage = urlImage;
		this.title = title;
		this.urlPage = urlPage;
	}



	public String getUrlWXImage() {
		return urlWXImage;
	}
	public void setUrlWXImage(String urlWXImage) {
		this.urlWXImage = urlWXImage;
	}
	public String getContent() {
		return content;
	}
	public String getTitle() {
		return title;
	}
	public String getUrlImage() {
		return urlImage;
	}
	public String getUrlPage() {
		return urlPage;
	}

	@Override
	public String toString() {
		return "ShareInfo{" +
				"content='" + content + '\'' +
				", title='" + title + '\'' +
				", urlPage='" + urlPage + '\'' +
				", urlImage='" + urlImage + '\'' +
				", urlWXImage='" + urlWXImage + '\'' +
				'}';
	}
}
