/*
 * Opens the app database through DaoMaster.OpenHelper and handles a version change by creating any
 * tables that do not exist yet.
 */
package com.cyvora.manhua.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.database.Database;

/**
 * Opens the app database. An upgrade keeps the stored rows: it only adds the tables that are
 * missing.
 */
public class MySQLiteOpenHelper extends DaoMaster.OpenHelper {

    public MySQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Passing true skips tables that already exist, so their rows stay. Columns added later to
        // an existing entity are not applied to its table by this step.
        DaoMaster.createAllTables(db, true);
    }
}
