/*
 * Maps DBBook to the DBBOOK table for greenDAO. It creates the table, writes an entity's fields
 * into an insert or update statement, and builds or refreshes entities from cursor rows. Every one
 * of these paths uses one column order, _id first and then book_id through page, so the Properties
 * ordinals, the SQL column order, the bind indexes (ordinal plus one) and the cursor offsets must
 * all change together.
 */
package com.cyvora.manhua.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/** 
 * DAO for table "DBBOOK".
*/
public class DBBookDao extends AbstractDao<DBBook, Long> {

    public static final String TABLENAME = "DBBOOK";

    /**
     * Properties of entity DBBook.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first number is the column's position in every row this DAO reads. The true flag
         * marks _id as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Book_id = new Property(1, int.class, "book_id", false, "BOOK_ID");
        public final static Property Book_name = new Property(2, String.class, "book_name", false, "BOOK_NAME");
        public final static Property Chapter_id_recent = new Property(3, int.class, "chapter_id_recent", false, "CHAPTER_ID_RECENT");
        public final static Property Opened_last_time = new Property(4, long.class, "opened_last_time", false, "OPENED_LAST_TIME");
        public final static Property Btype = new Property(5, int.class, "btype", false, "BTYPE");
        public final static Property Page = new Property(6, int.class, "page", false, "PAGE");
    }


    public DBBookDao(DaoConfig config) {
        super(config);
    }
    
    public DBBookDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, running this again on a database that already has the table does
        // nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns for primitive fields are NOT NULL because the entity cannot hold null there.
        // Only _id and BOOK_NAME may be null, and _id as INTEGER PRIMARY KEY is given a row id by
        // SQLite when left unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"DBBOOK\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"BOOK_ID\" INTEGER NOT NULL ," + // 1: book_id
                "\"BOOK_NAME\" TEXT," + // 2: book_name
                "\"CHAPTER_ID_RECENT\" INTEGER NOT NULL ," + // 3: chapter_id_recent
                "\"OPENED_LAST_TIME\" INTEGER NOT NULL ," + // 4: opened_last_time
                "\"BTYPE\" INTEGER NOT NULL ," + // 5: btype
                "\"PAGE\" INTEGER NOT NULL );"); // 6: page
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBBook entity) {
        // The statement may be reused for several entities. Clearing it first means a null id or
        // null name skipped below is bound as SQL NULL rather than keeping the previous entity's
        // value.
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
        stmt.bindLong(4, entity.getChapter_id_recent());
        stmt.bindLong(5, entity.getOpened_last_time());
        stmt.bindLong(6, entity.getBtype());
        stmt.bindLong(7, entity.getPage());
    }

    /**
     * Does the same binding for a raw SQLiteStatement. It must stay in step with the
     * DatabaseStatement version, or the two paths would write different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DBBook entity) {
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
        stmt.bindLong(4, entity.getChapter_id_recent());
        stmt.bindLong(5, entity.getOpened_last_time());
        stmt.bindLong(6, entity.getBtype());
        stmt.bindLong(7, entity.getPage());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets the entity's columns start partway through a row, such as in a joined query;
        // with offset 0 the key is the first column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DBBook readEntity(Cursor cursor, int offset) {
        // Example: a row (5, 120, NULL, 33, 0, 1, 4) at offset 0 becomes id 5, book 120, null
        // name, chapter 33, opened time 0, novel type 1, page 4.
        DBBook entity = new DBBook( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // book_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // book_name
            cursor.getInt(offset + 3), // chapter_id_recent
            cursor.getLong(offset + 4), // opened_last_time
            cursor.getInt(offset + 5), // btype
            cursor.getInt(offset + 6) // page
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DBBook entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBook_id(cursor.getInt(offset + 1));
        entity.setBook_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setChapter_id_recent(cursor.getInt(offset + 3));
        entity.setOpened_last_time(cursor.getLong(offset + 4));
        entity.setBtype(cursor.getInt(offset + 5));
        entity.setPage(cursor.getInt(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DBBook entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so a later update or delete through
        // this entity finds its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DBBook entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBBook entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Entities can be refreshed in place, which readEntity with an existing entity and
        // updateKeyAfterInsert rely on.
        return true;
    }
    
}
