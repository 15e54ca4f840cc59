/*
 * Maps a book and chapter to a folder under the app's external files directory, maps a picture URL
 * to its file name inside that folder, and removes such folders. When external storage is
 * unavailable, the folder methods return null and the delete does nothing.
 */
package com.cyvora.manhua.model;

import com.cyvora.manhua.App;

import java.io.File;

import okhttp3.HttpUrl;

/**
 * 已下载章节图片的存放位置：外部存储应用目录下 download/书籍id/章节id/，
 * 图片文件名为其 url 的最后一段(与 PicDownloader 用 FileConvert 不指定文件名时保存的名字一致)
 */
public class FileManager {

    /**
     * 章节目录，不存在时创建；外部存储不可用时返回 null
     */
    public static File getChapterFolder(int bookId, int chapterId) {
        File dir = getChapterFolderDontCreate(bookId, chapterId);
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 章节目录，不创建，可能不存在；外部存储不可用时返回 null
     */
    public static File getChapterFolderDontCreate(int bookId, int chapterId) {
        // getExternalFilesDir(null) returns null when external storage is not available, so
        // callers must handle a null folder.
        File root = App.getApp().getExternalFilesDir(null);
        if (root == null) {
            return null;
        }
        return new File(root, "download" + File.separator + bookId + File.separator + chapterId);
    }

    /**
     * url 中的文件名，如 http://host/a/b/12.jpg?x=1 得到 12.jpg；取法与 FileConvert 相同
     * (编码后路径的最后一段，为空时取主机名)
     */
    public static String getUrlFileName(String url) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            // Input that cannot be parsed falls back to the text after the last slash; with no
            // slash, lastIndexOf gives -1, so the whole string is returned.
            return url.substring(url.lastIndexOf('/') + 1);
        }
        String path = httpUrl.encodedPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        return name.isEmpty() ? httpUrl.host() : name;
    }

    /**
     * 删除已下载的章节图片
     */
    public static void deleteChapter(int bookId, int chapterId) {
        delete(getChapterFolderDontCreate(bookId, chapterId));
    }

    private static void delete(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // listFiles returns null for a plain file, so files go straight to delete.
        File[] children = file.listFiles();
        if (children != null) {
            // Children are deleted first because File.delete fails on a non-empty directory.
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
