/*
 * greenDAO session that owns the single TagInfoDao. The constructor copies the shared TagInfoDao
 * config and gives the copy an identity scope of the requested type. It then builds the DAO on
 * that copy and registers it for TagInfo.
 */
package com.ellano.wallpaper.api.bean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig tagInfoDaoConfig;

    private final TagInfoDao tagInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from other sessions built from the
        // same config map.
        tagInfoDaoConfig = daoConfigMap.get(TagInfoDao.class).clone();
        tagInfoDaoConfig.initIdentityScope(type);

        tagInfoDao = new TagInfoDao(tagInfoDaoConfig, this);

        registerDao(TagInfo.class, tagInfoDao);
    }

    /**
     * Clears only the entities cached in the identity scope; database rows are not touched.
     */
    public void clear() {
        tagInfoDaoConfig.clearIdentityScope();
    }

    public TagInfoDao getTagInfoDao() {
        return tagInfoDao;
    }

}
