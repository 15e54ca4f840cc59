/*
 * Maps DBChapter to the DBCHAPTER table, whose only column is the _id primary key. Creating the
 * table, binding an entity to a statement, and reading it back from a cursor all touch just that
 * one column. The key stays null until an insert, after which updateKeyAfterInsert copies SQLite's
 * row id into the entity.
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
 * DAO for table "DBCHAPTER".
*/
public class DBChapterDao extends AbstractDao<DBChapter, Long> {

    public static final String TABLENAME = "DBCHAPTER";

    /**
     * Properties of entity DBChapter.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is both the cursor offset and, plus one, the bind index of the only column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }


    public DBChapterDao(DaoConfig config) {
        super(config);
    }
    
    public DBChapterDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes SQLite choose the id when an insert leaves it unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"DBCHAPTER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY );"); // 0: id
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBChapter entity) {
        // Clearing first means an entity with a null id inserts with _id unbound, so it gets a new
        // row id instead of the previous statement's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBChapter entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DBChapter readEntity(Cursor cursor, int offset) {
        // A NULL in the key column gives an entity with a null id rather than 0, since getLong
        // would turn NULL into 0.
        DBChapter entity = new DBChapter( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DBChapter entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DBChapter entity, long rowId) {
        // Writes the assigned id back into the entity, so hasKey on the same object is true after
        // the insert.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DBChapter entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBChapter entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
