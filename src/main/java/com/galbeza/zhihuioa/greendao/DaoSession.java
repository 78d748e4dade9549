/*
 * Holds one DAO per entity for a single session. The constructor clones each DaoConfig that
 * DaoMaster registered and gives every clone an identity scope of the requested type. It then
 * builds a DAO over each clone and registers it under its entity class. Because each session owns
 * its config clones, cached entity instances are not shared with other sessions from the same
 * DaoMaster. clear empties all three caches at once.
 */
package com.galbeza.zhihuioa.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.galbeza.zhihuioa.bean.MeetMsgChat;
import com.galbeza.zhihuioa.bean.MeetMsgChatList;
import com.galbeza.zhihuioa.bean.StatisticsInfo;

import com.galbeza.zhihuioa.greendao.MeetMsgChatDao;
import com.galbeza.zhihuioa.greendao.MeetMsgChatListDao;
import com.galbeza.zhihuioa.greendao.StatisticsInfoDao;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig meetMsgChatDaoConfig;
    private final DaoConfig meetMsgChatListDaoConfig;
    private final DaoConfig statisticsInfoDaoConfig;

    private final MeetMsgChatDao meetMsgChatDao;
    private final MeetMsgChatListDao meetMsgChatListDao;
    private final StatisticsInfoDao statisticsInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must hold an entry for this DAO class; a missing entry throws here before any
        // DAO is built.
        meetMsgChatDaoConfig = daoConfigMap.get(MeetMsgChatDao.class).clone();
        meetMsgChatDaoConfig.initIdentityScope(type);

        meetMsgChatListDaoConfig = daoConfigMap.get(MeetMsgChatListDao.class).clone();
        meetMsgChatListDaoConfig.initIdentityScope(type);

        statisticsInfoDaoConfig = daoConfigMap.get(StatisticsInfoDao.class).clone();
        statisticsInfoDaoConfig.initIdentityScope(type);

        // The DAOs are built only after all configs have their identity scopes, and each receives
        // this session.
        meetMsgChatDao = new MeetMsgChatDao(meetMsgChatDaoConfig, this);
        meetMsgChatListDao = new MeetMsgChatListDao(meetMsgChatListDaoConfig, this);
        statisticsInfoDao = new StatisticsInfoDao(statisticsInfoDaoConfig, this);

        // Registering by entity class lets the base session route calls for an entity type to its
        // DAO.
        registerDao(MeetMsgChat.class, meetMsgChatDao);
        registerDao(MeetMsgChatList.class, meetMsgChatListDao);
        registerDao(StatisticsInfo.class, statisticsInfoDao);
    }
    
    /**
     * Drops cached entity instances only. Rows in the database are left untouched.
     */
    public void clear() {
        meetMsgChatDaoConfig.clearIdentityScope();
        meetMsgChatListDaoConfig.clearIdentityScope();
        statisticsInfoDaoConfig.clearIdentityScope();
    }

    public MeetMsgChatDao getMeetMsgChatDao() {
        return meetMsgChatDao;
    }

    public MeetMsgChatListDao getMeetMsgChatListDao() {
        return meetMsgChatListDao;
    }

    public StatisticsInfoDao getStatisticsInfoDao() {
        return statisticsInfoDao;
    }

}
