/*
 * Holds one DAO for each of the four entity types (DBBook, DBChapter, DBDownloadChapter,
 * DBHistory). Each DAO is built from its own copy of the shared DaoConfig, so every session keeps
 * its own identity cache. The constructor clones each config from the map, sets up its identity
 * scope with the given type, builds the DAO and registers it under its entity class. clear empties
 * all four caches.
 */
package com.cyvora.manhua.db;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig dBBookDaoConfig;
    private final DaoConfig dBChapterDaoConfig;
    private final DaoConfig dBDownloadChapterDaoConfig;
    private  final DaoConfig dBHistoryDaoConfig;

    private final DBBookDao dBBookDao;
    private final DBChapterDao dBChapterDao;
    private final DBDownloadChapterDao dBDownloadChapterDao;
    private final DBHistoryDao dBHistoryDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone keeps this session's identity scope apart from other sessions; a missing map
        // entry makes get return null, and the clone call then throws a NullPointerException.
        dBBookDaoConfig = daoConfigMap.get(DBBookDao.class).clone();
        dBBookDaoConfig.initIdentityScope(type);

        dBChapterDaoConfig = daoConfigMap.get(DBChapterDao.class).clone();
        dBChapterDaoConfig.initIdentityScope(type);

        dBDownloadChapterDaoConfig = daoConfigMap.get(DBDownloadChapterDao.class).clone();
        dBDownloadChapterDaoConfig.initIdentityScope(type);

        dBHistoryDaoConfig = daoConfigMap.get(DBHistoryDao.class).clone();
        dBHistoryDaoConfig.initIdentityScope(type);


        dBBookDao = new DBBookDao(dBBookDaoConfig, this);
        dBChapterDao = new DBChapterDao(dBChapterDaoConfig, this);
        dBDownloadChapterDao = new DBDownloadChapterDao(dBDownloadChapterDaoConfig, this);
        dBHistoryDao = new DBHistoryDao(dBHistoryDaoConfig,this);

        // Registering under the entity class lets the generic methods inherited from
        // AbstractDaoSession find the right DAO from an entity's class.
        registerDao(DBBook.class, dBBookDao);
        registerDao(DBChapter.class, dBChapterDao);
        registerDao(DBDownloadChapter.class, dBDownloadChapterDao);
        registerDao(DBHistory.class, dBHistoryDao);

    }
    
    /**
     * Drops the cached entities in all four scopes, so later loads read from the database again.
     */
    public void clear() {
        dBBookDaoConfig.clearIdentityScope();
        dBChapterDaoConfig.clearIdentityScope();
        dBDownloadChapterDaoConfig.clearIdentityScope();
        dBHistoryDaoConfig.clearIdentityScope();
    }

    public DBBookDao getDBBookDao() {
        return dBBookDao;
    }

    public DBChapterDao getDBChapterDao() {
        return dBChapterDao;
    }

    public DBDownloadChapterDao getDBDownloadChapterDao() {
        return dBDownloadChapterDao;
    }

    public DBHistoryDao getDBHistoryDao() {
        return dBHistoryDao;
    }

}
