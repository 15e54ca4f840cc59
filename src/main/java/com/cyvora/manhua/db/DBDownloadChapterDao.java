/*
 * Maps DBDownloadChapter objects to rows of the DBDOWNLOAD_CHAPTER table for greenDAO. The
 * bindValues overloads write an entity's fields into a prepared statement in column order, and the
 * readEntity overloads build or refill an entity from a cursor. The images list goes through
 * StringListConverter in both directions, so the whole list lives in one TEXT column. The key is
 * the Long "_id": an entity with a null id gets its rowid from SQLite on insert, and
 * updateKeyAfterInsert writes that rowid back to the entity.
 */
package com.cyvora.manhua.db;

import java.util.List;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/** 
 * DAO for table "DBDOWNLOAD_CHAPTER".
*/
public class DBDownloadChapterDao extends AbstractDao<DBDownloadChapter, Long> {

    public static final String TABLENAME = "DBDOWNLOAD_CHAPTER";

    /**
     * Properties of entity DBDownloadChapter.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column position. It must match the order in
         * createTable, the bind indexes minus one and the cursor offsets in readEntity. Id is the
         * only primary-key property and maps to the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Book_id = new Property(1, int.class, "book_id", false, "BOOK_ID");
        public final static Property Book_name = new Property(2, String.class, "book_name", false, "BOOK_NAME");
        public final static Property Book_image = new Property(3, String.class, "book_image", false, "BOOK_IMAGE");
        public final static Property Last_chapter_name = new Property(4, String.class, "last_chapter_name", false, "LAST_CHAPTER_NAME");
        public final static Property Chapter_id = new Property(5, int.class, "chapter_id", false, "CHAPTER_ID");
        public final static Property Chapter_name = new Property(6, String.class, "chapter_name", false, "CHAPTER_NAME");
        public final static Property Images = new Property(7, String.class, "images", false, "IMAGES");
        public final static Property Index_down = new Property(8, int.class, "index_down", false, "INDEX_DOWN");
        public final static Property Status = new Property(9, int.class, "status", false, "STATUS");
    }

    /**
     * One converter instance per DAO, shared by both bindValues overloads and both readEntity
     * overloads.
     */
    private final StringListConverter imagesConverter = new StringListConverter();

    public DBDownloadChapterDao(DaoConfig config) {
        super(config);
    }
    
    public DBDownloadChapterDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists set, running this on a database that already has the table does
        // nothing. Without it, SQLite throws if the table exists. "_id INTEGER PRIMARY KEY" makes
        // the column an alias of the SQLite rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"DBDOWNLOAD_CHAPTER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"BOOK_ID\" INTEGER NOT NULL ," + // 1: book_id
                "\"BOOK_NAME\" TEXT," + // 2: book_name
                "\"BOOK_IMAGE\" TEXT," + // 3: book_image
                "\"LAST_CHAPTER_NAME\" TEXT," + // 4: last_chapter_name
                "\"CHAPTER_ID\" INTEGER NOT NULL ," + // 5: chapter_id
                "\"CHAPTER_NAME\" TEXT," + // 6: chapter_name
                "\"IMAGES\" TEXT," + // 7: images
                "\"INDEX_DOWN\" INTEGER NOT NULL ," + // 8: index_down
                "\"STATUS\" INTEGER NOT NULL );"); // 9: status
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBDownloadChapter entity) {
        // The statement is reused across entities and null fields are skipped rather than bound.
        // Without clearing first, a skipped slot would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves slot 1 NULL, so on insert SQLite picks the next rowid itself.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The int fields are always bound because their columns are NOT NULL; only the
        // object-typed fields can be left NULL.
        stmt.bindLong(2, entity.getBook_id());
 
        String book_name = entity.getBook_name();
        if (book_name != null) {
            stmt.bindString(3, book_name);
        }
 
        String book_image = entity.getBook_image();
        if (book_image != null) {
            stmt.bindString(4, book_image);
        }
 
        String last_chapter_name = entity.getLast_chapter_name();
        if (last_chapter_name != null) {
            stmt.bindString(5, last_chapter_name);
        }
        stmt.bindLong(6, entity.getChapter_id());
 
        String chapter_name = entity.getChapter_name();
        if (chapter_name != null) {
            stmt.bindString(7, chapter_name);
        }
 
        List<String> images = entity.getImages();
        if (images != null) {
            // The list is stored as JSON text. For example, ["a.jpg","b.jpg"] is written as that
            // exact string, and an empty list is written as "[]".
            stmt.bindString(8, imagesConverter.convertToDatabaseValue(images));
        }
        stmt.bindLong(9, entity.getIndex_down());
        stmt.bindLong(10, entity.getStatus());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBDownloadChapter entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getBook_id());
 
        String book_name = entity.getBook_name();
        if (book_name != null) {
            stmt.bindString(3, book_name);
        }
 
        String book_image = entity.getBook_image();
        if (book_image != null) {
            stmt.bindString(4, book_image);
        }
 
        String last_chapter_name = entity.getLast_chapter_name();
        if (last_chapter_name != null) {
            stmt.bindString(5, last_chapter_name);
        }
        stmt.bindLong(6, entity.getChapter_id());
 
        String chapter_name = entity.getChapter_name();
        if (chapter_name != null) {
            stmt.bindString(7, chapter_name);
        }
 
        List<String> images = entity.getImages();
        if (images != null) {
            stmt.bindString(8, imagesConverter.convertToDatabaseValue(images));
        }
        stmt.bindLong(9, entity.getIndex_down());
        stmt.bindLong(10, entity.getStatus());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this table's columns start in the cursor row, so the key is read at
        // offset + 0 even when other columns come first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DBDownloadChapter readEntity(Cursor cursor, int offset) {
        // The arguments follow the constructor's order, which matches the column indexes. NOT NULL
        // int columns are read without a null check. A NULL IMAGES column stays null rather than
        // becoming an empty list.
        DBDownloadChapter entity = new DBDownloadChapter( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // book_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // book_name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // book_image
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // last_chapter_name
            cursor.getInt(offset + 5), // chapter_id
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // chapter_name
            cursor.isNull(offset + 7) ? null : imagesConverter.convertToEntityProperty(cursor.getString(offset + 7)), // images
            cursor.getInt(offset + 8), // index_down
            cursor.getInt(offset + 9) // status
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DBDownloadChapter entity, int offset) {
        // Refills an existing object in place, using the same column-to-field mapping as the
        // constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBook_id(cursor.getInt(offset + 1));
        entity.setBook_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBook_image(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLast_chapter_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setChapter_id(cursor.getInt(offset + 5));
        entity.setChapter_name(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setImages(cursor.isNull(offset + 7) ? null : imagesConverter.convertToEntityProperty(cursor.getString(offset + 7)));
        entity.setIndex_down(cursor.getInt(offset + 8));
        entity.setStatus(cursor.getInt(offset + 9));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DBDownloadChapter entity, long rowId) {
        // The rowId from the insert becomes the entity's id, so a later update or delete of the
        // same object finds its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DBDownloadChapter entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBDownloadChapter entity) {
        // Unlike getKey, this dereferences the entity directly, so the caller must pass a non-null
        // entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
