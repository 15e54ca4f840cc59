/*
 * Maps DBHistory objects to rows of the DBHISTORY table for greenDAO. The bindValues overloads
 * write id, content, bType and insert_time into a prepared statement in that column order, and the
 * readEntity overloads read them back from a cursor starting at a given offset. An entity inserted
 * with a null id gets its key from SQLite, and updateKeyAfterInsert writes that key back to the
 * object.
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
 * DAO for table "DBHISTORY".
*/
public class DBHistoryDao extends AbstractDao<DBHistory, Long> {

    public static final String TABLENAME = "DBHISTORY";

    /**
     * Properties of entity DBHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column position. It must agree with createTable, with
         * the bind indexes minus one and with the readEntity offsets.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Content = new Property(1, String.class, "content", false, "CONTENT");
        public final static Property BType = new Property(2, int.class, "bType", false, "B_TYPE");
        public final static Property Insert_time = new Property(3, long.class, "insert_time", false, "INSERT_TIME");
    }


    public DBHistoryDao(DaoConfig config) {
        super(config);
    }
    
    public DBHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // CONTENT is the only nullable data column. B_TYPE and INSERT_TIME are NOT NULL because
        // they come from primitive fields.
        db.execSQL("CREATE TABLE " + constraint + "\"DBHISTORY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CONTENT\" TEXT," + // 1: content
                "\"B_TYPE\" INTEGER NOT NULL ," + // 2: bType
                "\"INSERT_TIME\" INTEGER NOT NULL );"); // 3: insert_time
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBHistory entity) {
        // Null fields are skipped, not bound. Clearing first makes a skipped slot NULL instead of
        // keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves "_id" NULL, so SQLite assigns the rowid on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
        // Primitives are always bound; insert_time keeps its full long range in the INTEGER
        // column.
        stmt.bindLong(3, entity.getBType());
        stmt.bindLong(4, entity.getInsert_time());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBHistory entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
        stmt.bindLong(3, entity.getBType());
        stmt.bindLong(4, entity.getInsert_time());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at the first column of this table's block in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DBHistory readEntity(Cursor cursor, int offset) {
        // A NULL content stays null. bType and insert_time are read without null checks because
        // their columns are NOT NULL.
        DBHistory entity = new DBHistory( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // content
            cursor.getInt(offset + 2), // bType
            cursor.getLong(offset + 3) // insert_time
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DBHistory entity, int offset) {
        // Refills an existing object in place, using the same mapping as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBType(cursor.getInt(offset + 2));
        entity.setInsert_time(cursor.getLong(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DBHistory entity, long rowId) {
        // Writes the new rowid back so the same object can later be updated or deleted by key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DBHistory entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBHistory entity) {
        // The entity must not be null here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
