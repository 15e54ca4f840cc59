/*
 * Holds one page image plus its vote count and upvote flag. equals and hashCode use the same three
 * fields, so equal items always hash alike in sets and maps. The vote-only constructor leaves
 * image null, which both methods handle.
 */
package com.cyvora.manhua.model.bean;

import java.io.Serializable;

/**
 * 本App实现漫画显示主要依赖的类 获取书的详情信息得到的图片数组 通过反序列化生成对象
 */

public class BookContentItem implements Serializable {

    private static final long serialVersionUID = 2586127466138290956L;
    public String image;
    public int voteNumber;
    public boolean isUpvoted;
    public boolean isAlreadyAdded;//ignored during equals and hashCode calculations

    public BookContentItem(String image) {
        this.image = image;
    }

    public BookContentItem(int voteNumber, boolean isUpvoted) {
        this.voteNumber = voteNumber;
        this.isUpvoted = isUpvoted;
    }

    /**
     * Items with the same image but a different vote count or upvote state are not equal; a
     * subclass instance never equals a base instance, because of the getClass() check.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BookContentItem that = (BookContentItem) o;

        if (voteNumber != that.voteNumber) return false;
        if (isUpvoted != that.isUpvoted) return false;
        return image != null ? image.equals(that.image) : that.image == null;

    }

    @Override
    public int hashCode() {
        // alreadyAdded 不参与累加计算
        int result = image != null ? image.hashCode() : 0;
        result = 31 * result + voteNumber;
        result = 31 * result + (isUpvoted ? 1 : 0);
        return result;
    }
}
