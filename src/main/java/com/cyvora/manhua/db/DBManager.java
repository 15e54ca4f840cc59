/*
 * Wraps greenDAO access to the local SQLite database for reading records (DBBook rows, split by
 * Btype 0 and Btype 1), chapter download rows (DBDownloadChapter) and the history DAO. Each method
 * wraps a readable or writable SQLiteDatabase from the shared helper in a new DaoMaster and
 * session, so no session is reused from one call to the next. The save methods first look up an
 * existing row by book_id or chapter_id and copy its primary key onto the passed object. That
 * makes the DAO save update the existing row instead of adding a second one. The reading-record
 * lookups delete every matching row when more than one exists, so a following save starts from a
 * single row.
 */
package com.cyvora.manhua.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.cyvora.manhua.App;
import com.cyvora.manhua.model.bean.BookDownloadBean;
import com.cyvora.manhua.model.bean.DetailBatchItem;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class DBManager {

    /**
     * Database name passed to every MySQLiteOpenHelper built here; changing it opens a different
     * database.
     */
    private static final String dbName = "commic_db";


    /**
     * Helper shared by all calls; both database getters rebuild it from context and dbName if it
     * is null.
     */
    private MySQLiteOpenHelper openHelper;
    /**
     * Lazily created shared instance, set only inside the locked block of getInstance.
     */
    private static DBManager mInstance = null;
    private Context context;

    /**
     * The constructor is public, so callers can also build instances beside the shared one, each
     * with its own helper.
     */
    public DBManager(Context context) {
        this.context = context;
        openHelper = new MySQLiteOpenHelper(context, dbName, null);
    }


    public static DBManager getInstance() {
        // Check and creation both run under the class lock, so concurrent first calls build only
        // one instance, using the context from App.getApp.
        synchronized (DBManager.class) {
            if (mInstance == null) {
                mInstance = new DBManager(App.getApp());
            }
        }
        return mInstance;
    }


    /**
     * Rebuilds the helper if it is null, then asks it for a readable database.
     */
    private SQLiteDatabase getReadableDatabase() {
        if (openHelper == null) {
            openHelper = new MySQLiteOpenHelper(context, dbName, null);
        }
        SQLiteDatabase db = openHelper.getReadableDatabase();
        return db;
    }

    public SQLiteDatabase getWritableDatabase() {
        if (openHelper == null) {
            openHelper = new MySQLiteOpenHelper(context, dbName, null);
        }
        SQLiteDatabase db = openHelper.getWritableDatabase();
        return db;
    }


    /**
     * 重置阅读记录
     */
    public void resetAllLastTime() {
        // Only rows with opened_last_time above 0 come back, so rows already at zero are skipped;
        // with none, no writable database is opened.
        List<DBBook> books = queryReadingBooks();
        if (books.isEmpty() == false) {
            DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
            DaoSession daoSession = daoMaster.newSession();
            DBBookDao dao = daoSession.getDBBookDao();
            for (DBBook dbBook : books) {
                // After this loop, queryReadingBooks returns an empty list until some record gets
                // a positive time again.
                dbBook.setOpened_last_time(0L);
                dao.save(dbBook);
            }
        }
    }


    /**
     * 保存阅读记录
     *
     * @param book
     */
    public void saveBook(DBBook book) {
        // queryBook looks only at Btype 0 rows; if duplicates exist it deletes them all and
        // returns null, and the save below then inserts a new row.
        DBBook saved = queryBook(book.getBook_id());
        if (saved != null) {
            // With the stored key set, save updates the existing row; with no key, save inserts.
            book.setId(saved.getId());
        }
        DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        DBBookDao dao = daoSession.getDBBookDao();
        dao.save(book);
    }

    /**
     * 重置阅读记录
     *
     * @param book
     */
    public void resetBookLastTime(DBBook book) {
        DBBook saved = queryBook(book.getBook_id());
        if (saved != null) {
            // A record whose opened_last_time is already 0 is left as it is, and nothing is
            // written.
            if (saved.getOpened_last_time() == 0) {
                return;
            }
            // The passed object replaces the stored row under the same key, so all of its fields
            // are written, not only the time.
            book.setId(saved.getId());
        }
        DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        DBBookDao dao = daoSession.getDBBookDao();
        dao.save(book);
    }

    /**
     * Works like resetBookLastTime for Btype 1 rows, and also copies the stored page over the page
     * the passed object carried. When no row exists, the passed book is inserted as given.
     */
    public void resetNovelLastTime(DBBook book) {
        DBBook saved = queryNovel(book.getBook_id());
        if (saved != null) {
            if (saved.getOpened_last_time() == 0) {
                return;
            }
            book.setId(saved.getId());
            book.setPage(saved.getPage());
        }
        DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        DBBookDao dao = daoSession.getDBBookDao();
        dao.save(book);
    }

    /**
     * Insert-or-update for Btype 1 rows, keyed on book_id through queryNovel.
     */
    public void saveNovel(DBBook book) {
        DBBook saved = queryNovel(book.getBook_id());
        if (saved != null) {
            book.setId(saved.getId());
        }
        DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        DBBookDao dao = daoSession.getDBBookDao();
        dao.save(book);
    }

    /**
     * 清空阅读记录
     */
    public void clearAllBook() {
        DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        DBBookDao dao = daoSession.getDBBookDao();
        // Deletes every DBBook row of both Btype values, since no filter is applied.
        dao.deleteAll();
    }


    /**
     * Returns the history DAO bound to a writable database in a fresh session; callers run their
     * own queries on it.
     */
    public DBHistoryDao getHistoryDao() {
        DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        return daoSession.getDBHistoryDao();
    }

    /**
     * 插入一条记录表
     *
     * @param book 记录表对象
     */
    public void insertBook(DBBook book) {

        DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        DBBookDao bookDao = daoSession.getDBBookDao();
        // Inserts without the book_id lookup that saveBook does; two rows with the same book_id
        // and Btype make the next queryBook delete both.
        bookDao.insert(book);
    }

    /**
     * 删除一条记录表
     *
     * @param book 记录表对象
     */
    public void deleteBook(DBBook book) {

        DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        DBBookDao bookDao = daoSession.getDBBookDao();
        // Deletes the row matching the entity's primary key.
        bookDao.delete(book);

    }

    /**
     * 修改一条记录表
     *
     * @param book 记录表对象
     */
    public void updateBook(DBBook book) {

        DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        DBBookDao bookDao = daoSession.getDBBookDao();
        // Updates by primary key, so the key must already be set; there is no lookup by book_id
        // here.
        bookDao.update(book);

    }

    /**
     * 使用事务批量插入记录表
     *
     * @param books 记录表的集合对象
     */
    public void insertBookList(List<DBBook> books) {

        DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        DBBookDao bookDao = daoSession.getDBBookDao();
        // insertInTx writes the whole list inside one transaction.
        bookDao.insertInTx(books);

    }

    /**
     * 查询记录表所有记录
     *
     * @return 记录表的集合对象
     */
    public List<DBBook> queryBookList() {

        DaoMaster daoMaster = new DaoMaster(getReadableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        DBBookDao dao = daoSession.getDBBookDao();
        QueryBuilder<DBBook> qb = dao.queryBuilder();
        // Returns all rows of both Btype values, with no ordering.
        List<DBBook> list = qb.list();
        return list;

    }





    /**
     * 查询记录表，有重复记录时全部删除
     *
     * @param book_id 书籍id
     * @return 记录表对象，没有唯一记录时为null
     */
    public DBBook queryBook(int book_id) {
        DBBook book = null;
        DaoMaster daoMaster = new DaoMaster(getReadableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        DBBookDao dao = daoSession.getDBBookDao();
        QueryBuilder<DBBook> qb = dao.queryBuilder();
        // Matches the book_id and Btype 0; ordering by the column being filtered does not change
        // the result.
        qb.where(qb.and(DBBookDao.Properties.Book_id.eq(book_id), DBBookDao.Properties.Btype.eq(0))).orderAsc(DBBookDao.Properties.Book_id);
        List<DBBook> books = qb.list();
        if (books != null) {
            // Example: one match is returned; zero matches give null and the loop does nothing;
            // three matches are all deleted and null is returned.
            if (books.size() == 1) {
                book = books.get(0);
            } else {
                for (DBBook book1 : books) {
                    dao.delete(book1);
                }
            }
        }
        return book;

    }

    /**
     * Same as queryBook for Btype 1 rows, including deleting every row when duplicates exist.
     */
    public DBBook queryNovel(int book_id) {
        DBBook book = null;
        DaoMaster daoMaster = new DaoMaster(getReadableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        DBBookDao dao = daoSession.getDBBookDao();
        QueryBuilder<DBBook> qb = dao.queryBuilder();
        qb.where(qb.and(DBBookDao.Properties.Book_id.eq(book_id), DBBookDao.Properties.Btype.eq(1))).orderAsc(DBBookDao.Properties.Book_id);
        List<DBBook> books = qb.list();
        if (books != null) {
            if (books.size() == 1) {
                book = books.get(0);
            } else {
                for (DBBook book1 : books) {
                    dao.delete(book1);
                }
            }
        }
        return book;
    }


    /**
     * 删除特定漫画阅读记录
     *
     * @param book_id
     */
    public void removeBook(int book_id) {
        // queryBook may already have deleted duplicates and returned null; only a single Btype 0
        // row is deleted here, and Btype 1 rows with this id stay.
        DBBook dbBook = queryBook(book_id);
        if (dbBook != null) {
            DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
            DaoSession daoSession = daoMaster.newSession();
            DBBookDao dao = daoSession.getDBBookDao();
            dao.delete(dbBook);
        }
    }

    /**
     * 查找阅读过的书籍
     *
     * @return
     */
    public List<DBBook> queryReadingBooks() {

        DaoMaster daoMaster = new DaoMaster(getReadableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        DBBookDao dao = daoSession.getDBBookDao();
        QueryBuilder<DBBook> qb = dao.queryBuilder();
        // Rows of both Btype values with a positive opened_last_time, most recent first.
        qb.where(DBBookDao.Properties.Opened_last_time.gt(0)).orderDesc(DBBookDao.Properties.Opened_last_time);
        return qb.list();
    }


    /**
     * 按照book_id 查找下载数据
     *
     * @param book_id 书籍id
     * @return 下载数据
     */
    public List<DBDownloadChapter> queryDownloadChapters(int book_id) {
        DaoMaster daoMaster = new DaoMaster(getReadableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        DBDownloadChapterDao dao = daoSession.getDBDownloadChapterDao();
        QueryBuilder<DBDownloadChapter> qb = dao.queryBuilder();
        // Chapters of one book, in ascending chapter_id order.
        qb.where(DBDownloadChapterDao.Properties.Book_id.eq(book_id)).orderAsc(DBDownloadChapterDao.Properties.Chapter_id);
        return qb.list();
    }

    /**
     * 查找所有下载数据
     *
     * @return 下载数据
     */
    public List<DBDownloadChapter> queryAllDownloadChapters() {
        DaoMaster daoMaster = new DaoMaster(getReadableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        DBDownloadChapterDao dao = daoSession.getDBDownloadChapterDao();
        QueryBuilder<DBDownloadChapter> qb = dao.queryBuilder();
        return qb.list();
    }

    /**
     * 添加章节下载任务 转化为单行存储
     *
     * @param list
     */
    public void addToDownloadList(List<DetailBatchItem> list, BookDownloadBean bookDownloadBean) {
        // A null or empty list returns before anything is built.
        if (list == null || list.isEmpty()) {
            return;
        }
        // The capacity is an upper bound; rows are made only for items with status 1.
        List<DBDownloadChapter> dbDownloadChapters = new ArrayList<>(list.size());
        for (int i = 0; i < list.size(); i++) {
            DetailBatchItem detailBatchItem = list.get(i);
            // Example: items with statuses 1, 0, 1 produce two rows.
            if (detailBatchItem.getStatus() == 1) {
                DBDownloadChapter dbDownloadChapter = new DBDownloadChapter();
                // Book-level fields are copied onto every chapter row, so each row holds the full
                // book data on its own.
                dbDownloadChapter.setBooke_id(bookDownloadBean.getId());
                dbDownloadChapter.setLast_chapter_name(bookDownloadBean.getLast_chapter_name());
                dbDownloadChapter.setBook_name(bookDownloadBean.getBook_name());
                dbDownloadChapter.setBook_image(bookDownloadBean.getBook_image());
                dbDownloadChapter.setImages(detailBatchItem.getDetailInfo().getContent());
                dbDownloadChapter.setChapter_id(detailBatchItem.getDetailInfo().getId());
                dbDownloadChapter.setChapter_name(detailBatchItem.getDetailInfo().getChapter_name());
                // Every row stored by this method gets status 1.
                dbDownloadChapter.setStatus(1);
                dbDownloadChapters.add(dbDownloadChapter);
            }
        }
        for (DBDownloadChapter dbDownloadChapter : dbDownloadChapters) {
            // Each row is saved on its own, with its own lookup and write and no shared
            // transaction; an exception midway leaves the earlier rows stored.
            saveDownloadChapter(dbDownloadChapter);
        }
    }

    /**
     * 保存
     *
     * @param dbDownloadChapter 下载数据
     */
    public void saveDownloadChapter(DBDownloadChapter dbDownloadChapter) {
        // The lookup uses chapter_id only; an existing row with that chapter_id is overwritten by
        // this one.
        DBDownloadChapter saved = queryDownloadChapter(dbDownloadChapter.getChapter_id());
        if (saved != null) {
            dbDownloadChapter.setId(saved.getId());
        }
        DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        DBDownloadChapterDao dao = daoSession.getDBDownloadChapterDao();
        dao.save(dbDownloadChapter);
    }


    /**
     * 更新已存在的下载数据，不存在时不保存
     *
     * @param dbDownloadChapter 下载数据
     */
    public void updateDownloadChapter(DBDownloadChapter dbDownloadChapter) {
        DBDownloadChapter saved = queryDownloadChapter(dbDownloadChapter.getChapter_id());
        // Writes only when a row with this chapter_id already exists; otherwise the call does
        // nothing.
        if (saved != null) {
            dbDownloadChapter.setId(saved.getId());
            DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
            DaoSession daoSession = daoMaster.newSession();
            DBDownloadChapterDao dao = daoSession.getDBDownloadChapterDao();
            dao.save(dbDownloadChapter);
        }
    }


    /**
     * 按照chapter_id号查找下载数据
     *
     * @param chapter_id 章节id 不是序号
     * @return 下载数据
     */
    public DBDownloadChapter queryDownloadChapter(int chapter_id) {

        DaoMaster daoMaster = new DaoMaster(getReadableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        DBDownloadChapterDao dao = daoSession.getDBDownloadChapterDao();
        QueryBuilder<DBDownloadChapter> qb = dao.queryBuilder();
        qb.where(DBDownloadChapterDao.Properties.Chapter_id.eq(chapter_id)).orderAsc(DBDownloadChapterDao.Properties.Chapter_id);
        // unique returns null when nothing matches and throws a DaoException when more than one
        // row has this chapter_id.
        DBDownloadChapter downloadChapter = qb.unique();
        return downloadChapter;
    }

    /**
     * 删除下载
     *
     * @param chapter
     */
    public void deleteDBDownloadChapter(DBDownloadChapter chapter) {

        DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        DBDownloadChapterDao dao = daoSession.getDBDownloadChapterDao();
        // Deletes the row matching the chapter's primary key.
        dao.delete(chapter);

    }


}
