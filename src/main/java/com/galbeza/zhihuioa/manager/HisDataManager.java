package com.galbeza.zhihuioa.manager;

import android.util.Log;

import com.galbeza.zhihuioa.base.ZhihuiOAApplication;
import com.galbeza.zhihuioa.bean.MeetMsgChat;
import com.galbeza.zhihuioa.bean.MeetMsgChatList;
import com.galbeza.zhihuioa.greendao.DaoMaster;
import com.galbeza.zhihuioa.greendao.DaoSession;
import com.galbeza.zhihuioa.greendao.MeetMsgChatDao;
import com.galbeza.zhihuioa.greendao.MeetMsgChatListDao;
import com.galbeza.zhihuioa.greendao.StatisticsInfoDao;

import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 历史数据管理器
 */
public class HisDataManager {
    private static HisDataManager mInstance = null;
    private DaoSession mDaoSession;
    //类似数据库链接池，把所有数据库访问都通过DaoMaster创建的数据库连接进行访问
    private DaoMaster mDaoMaster;

    public HisDataManager() {
        //把自定义的帮助类传递给DevOpenHelper
        DaoMaster.DevOpenHelper devOpenHelper = new DaoMaster.DevOpenHelper(ZhihuiOAApplication.getOaInstance(), "meeting-db", null) {

            //如果需要更新数据库，onUpgrade()就会被调用
            @Override
            public void onUpgrade(Database db, int oldVersion, int newVersion) {
                // greenDAO's DevOpenHelper drops and recreates all tables here. The local
                // migration runs after that.
                super.onUpgrade(db, oldVersion, newVersion);

                onUpgradeLocalDB(db, oldVersion, newVersion);
            }
        };

        mDaoMaster = new DaoMaster(devOpenHelper.getWritableDatabase());
        mDaoSession = mDaoMaster.newSession();
    }

    /**
     * Lazy creation. The constructor opens the writable database, so the first call does disk
     * work.
     */
    public static HisDataManager getInstance() {
        if (mInstance == null) {
            mInstance = new HisDataManager();
        }
        return mInstance;
    }

    /**
     * The next getInstance opens the database again through a new helper.
     */
    public static void resetInstance() {
        mInstance = null;
    }

    // 重新开启新的session会话
    public DaoSession getNewSession() {
        mDaoSession = mDaoMaster.newSession();
        return mDaoSession;
    }

    //存储对象的基类，方便调用
    public void saveObjectToDB(Object object) {
        // Other object types are ignored. Every DAO call here goes through mInstance and a fresh
        // session, so getInstance must have been called first.
        if (object instanceof MeetMsgChat) {
            MeetMsgChat meetMsgChat = (MeetMsgChat) object;
            //getNewSession，用DaoMaster创建DaoSession，即从而获得相关的DAO对象而存储数据
            mInstance.getNewSession().getMeetMsgChatDao().insert(meetMsgChat);
        } else if (object instanceof MeetMsgChatList) {
            MeetMsgChatList meetMsgChatList = (MeetMsgChatList) object;
            MeetMsgChatListDao localTrainInfoDao = mInstance.getNewSession().getMeetMsgChatListDao();
            MeetMsgChatList temp = isexistMeetMsgChatList(meetMsgChatList.getMeetid(),
                    meetMsgChatList.getSenderID());
            if (temp == null) {
                localTrainInfoDao.insert(meetMsgChatList);
            } else {
                // Copying the stored uuid makes update() overwrite the existing (meetid, senderID)
                // row instead of adding a duplicate.
                meetMsgChatList.setUuid(temp.getUuid());
                localTrainInfoDao.update(meetMsgChatList);
            }
        }

    }

    /**
     * Returns the first matching row or null; any further duplicates are ignored.
     */
    public MeetMsgChatList isexistMeetMsgChatList(String meetid, String senderId) {
        QueryBuilder<MeetMsgChatList> qb = mInstance.getNewSession().getMeetMsgChatListDao().queryBuilder();
        qb.where(MeetMsgChatListDao.Properties.Meetid.eq(meetid),
                MeetMsgChatListDao.Properties.SenderID.eq(senderId));

        List<MeetMsgChatList> rows = qb.list();
        if (rows == null || rows.size() == 0) {
            return null;
        }
        return rows.get(0);
    }

    //获取MeetMsgChatList，用queryBuilder
    public List<MeetMsgChatList> getMeetMsgChatList(String meetid) {
        QueryBuilder<MeetMsgChatList> queryBuilder = mInstance.getNewSession().getMeetMsgChatListDao().
                queryBuilder().where(MeetMsgChatListDao.Properties.Meetid.eq(meetid));

        return queryBuilder.list();
    }

    public void updateMeetMsgChatList(String senderId, String rosterId) {
        MeetMsgChatListDao dao = mInstance.getNewSession().getMeetMsgChatListDao();
        // Positional: senderId is matched against Meetid and rosterId against SenderID.
        MeetMsgChatList chatList = isexistMeetMsgChatList(senderId, rosterId);
        if (chatList != null) {
            chatList.setNotReadNum(0);
            dao.update(chatList);
        }
    }


    public int getMsgChatNotReadNum(String senderId, String receiver) {
        QueryBuilder<MeetMsgChatList> qb = mInstance.getNewSession().getMeetMsgChatListDao().queryBuilder();
        // senderId is compared with Meetid and receiver with SenderID. -1 means no row, which
        // differs from 0 unread.
        qb.where(MeetMsgChatListDao.Properties.Meetid.eq(senderId),
                MeetMsgChatListDao.Properties.SenderID.eq(receiver));

        List<MeetMsgChatList> rows = qb.list();

        if (rows == null || rows.size() == 0) {
            return -1;
        }
        return rows.get(0).getNotReadNum();
    }

    public List<MeetMsgChat> getMeetMsgChat(String meetid, String senderId, int last) {
        QueryBuilder<MeetMsgChat> queryBuilder = mInstance.getNewSession().getMeetMsgChatDao().
                queryBuilder().where(MeetMsgChatDao.Properties.Meetid.eq(meetid),
                MeetMsgChatDao.Properties.SenderID.eq(senderId),
                MeetMsgChatDao.Properties.MessageType.eq("0"));
        // Pages of 10, newest first. last is the count already loaded, e.g. last=20 returns the
        // 21st to 30th newest.
        queryBuilder = queryBuilder.offset(last).limit(10).orderDesc(MeetMsgChatDao.Properties.SendTime);

        return queryBuilder.list();
    }

    //群消息记录的接口在这里
    public List<MeetMsgChat> getMeetMsgChatGroup(String meetid, int last) {
        QueryBuilder<MeetMsgChat> queryBuilder = mInstance.getNewSession().getMeetMsgChatDao().
                queryBuilder().where(MeetMsgChatDao.Properties.Meetid.eq(meetid),
                MeetMsgChatDao.Properties.MessageType.eq("1"));
        // Same paging as getMeetMsgChat, but with no sender filter and only MessageType "1" rows.
        queryBuilder = queryBuilder.offset(last).limit(10).orderDesc(MeetMsgChatDao.Properties.SendTime);

        return queryBuilder.list();
    }

    public void onUpgradeLocalDB(Database db, int oldVersion, int newVersion) {
        Log.i("version", oldVersion + "---先前和更新之后的版本---" + newVersion);

        // Migration runs only when the version rises, and only the StatisticsInfoDao table is
        // migrated.
        if (oldVersion < newVersion) {
            Log.i("version", oldVersion + "---先前和更新之后的版本---" + newVersion);

            // 根据数据库版本号更新数据库表操作写在这里
            MigrationHelper.getInstance().migrate(db, StatisticsInfoDao.class);
            //如果增加了其他的表，也需要在这里向下兼容
        }
    }


}
