/*
 * Keeps search history rows in a greenDAO table, grouped by an integer type. Adding a row first
 * deletes any row with the same content and type, then stamps the insert time and inserts it, so
 * each term appears once per type. Rows can be listed or cleared per type. The DAO is fetched once
 * from the DBManager singleton when the helper is constructed.
 */
package com.cyvora.manhua.search;

import android.content.Context;

import com.cyvora.manhua.db.DBHistory;
import com.cyvora.manhua.db.DBHistoryDao;
import com.cyvora.manhua.db.DBManager;

import java.util.List;

import org.greenrobot.greendao.query.DeleteQuery;

public class HistoryHelper {

    private Context mContext;
    private DBHistoryDao historyDao;

    public HistoryHelper(Context context){
        mContext = context;
        historyDao = DBManager.getInstance().getHistoryDao();
    }

    public void addHistory(DBHistory history) {
        // Remove an existing entry with the same content and type so the new one replaces it
        long num = historyDao.queryBuilder()
                .where(DBHistoryDao.Properties.Content.eq(history.getContent()),
                        DBHistoryDao.Properties.BType.eq(history.getBType()))
                .count();
        if (num > 0) {
            DeleteQuery<DBHistory> deleteQuery = historyDao.queryBuilder()
                    .where(DBHistoryDao.Properties.Content.eq(history.getContent()),
                            DBHistoryDao.Properties.BType.eq(history.getBType()))
                    .buildDelete();
            // Deletes in the database directly; greenDAO does not detach already loaded DBHistory
            // objects from its identity cache.
            deleteQuery.executeDeleteWithoutDetachingEntities();
        }
        // The time is set after the delete, so a re-added term gets a fresh insert time.
        history.setInsert_time(System.currentTimeMillis());
        historyDao.insert(history);
    }

    public void delHistory(int b_type) {
        DeleteQuery<DBHistory> deleteQuery = historyDao.queryBuilder()
                .where(DBHistoryDao.Properties.BType.eq(b_type))
                .buildDelete();
        deleteQuery.executeDeleteWithoutDetachingEntities();
    }

    public List<DBHistory> getHistories(int b_type) {
        // No ordering is applied, so rows come back in whatever order the database returns.
        return historyDao.queryBuilder().where(DBHistoryDao.Properties.BType.eq(b_type)).list();
    }

}
