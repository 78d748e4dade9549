/*
 * Maps MeetMsgChat objects to rows of MEET_MSG_CHAT for greenDAO. Properties gives each field's
 * column index and name, and createTable and dropTable issue the DDL. bindValues writes an entity
 * into a statement, while readKey and the readEntity overloads turn a cursor row back into one.
 * All of these share one column order: 0 is the auto-increment _id, 1–9 are nullable text, and 10
 * is the non-null IS_COMMING flag stored as 1 or 0. Statement bind positions are these indices
 * plus one. After an insert, updateKeyAfterInsert writes the new row id into the entity.
 */
package com.galbeza.zhihuioa.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.galbeza.zhihuioa.bean.MeetMsgChat;

/** 
 * DAO for table "MEET_MSG_CHAT".
*/
public class MeetMsgChatDao extends AbstractDao<MeetMsgChat, Long> {

    /**
     * Table name used in the generated SQL and by the base DAO.
     */
    public static final String TABLENAME = "MEET_MSG_CHAT";

    /**
     * Properties of entity MeetMsgChat.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name. The
         * ordinal must match the column's position in createTable and its offset in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MsgID = new Property(1, String.class, "msgID", false, "MSG_ID");
        public final static Property Meetid = new Property(2, String.class, "meetid", false, "MEETID");
        public final static Property SenderID = new Property(3, String.class, "senderID", false, "SENDER_ID");
        public final static Property SenderName = new Property(4, String.class, "senderName", false, "SENDER_NAME");
        public final static Property UserId = new Property(5, String.class, "userId", false, "USER_ID");
        public final static Property UserName = new Property(6, String.class, "userName", false, "USER_NAME");
        public final static Property Content = new Property(7, String.class, "content", false, "CONTENT");
        public final static Property SendTime = new Property(8, String.class, "sendTime", false, "SEND_TIME");
        public final static Property MessageType = new Property(9, String.class, "messageType", false, "MESSAGE_TYPE");
        /**
         * A Java boolean, kept as INTEGER NOT NULL.
         */
        public final static Property IsComming = new Property(10, boolean.class, "isComming", false, "IS_COMMING");
    }


    /**
     * Builds the DAO without a session.
     */
    public MeetMsgChatDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Built by DaoSession, which passes its cloned config and itself.
     */
    public MeetMsgChatDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Adds IF NOT EXISTS only when asked, so a plain create fails on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id means SQLite does not hand out the id of a deleted row again.
        db.execSQL("CREATE TABLE " + constraint + "\"MEET_MSG_CHAT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MSG_ID\" TEXT ," + // 1: msgID
                "\"MEETID\" TEXT ," + // 2: meetid
                "\"SENDER_ID\" TEXT ," + // 3: senderID
                "\"SENDER_NAME\" TEXT ," + // 4: senderName
                "\"USER_ID\" TEXT ," + // 5: userId
                "\"USER_NAME\" TEXT ," + // 6: userName
                "\"CONTENT\" TEXT ," + // 7: content
                "\"SEND_TIME\" TEXT ," + // 8: sendTime
                "\"MESSAGE_TYPE\" TEXT ," + // 9: messageType
                "\"IS_COMMING\" INTEGER NOT NULL)"); // 10: isComming
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table is an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEET_MSG_CHAT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MeetMsgChat entity) {
        // Bindings are cleared first so a null field leaves its parameter unbound, and therefore
        // NULL. A reused statement would otherwise keep the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound, so on insert SQLite assigns the next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String msgID = entity.getMsgID();
        if (msgID != null) {
            // Position 2 is the column at index 1; every bind below is likewise its Properties
            // ordinal plus one.
            stmt.bindString(2, msgID);
        }
 
        String meetid = entity.getMeetid();
        if (meetid != null) {
            stmt.bindString(3, meetid);
        }
 
        String senderID = entity.getSenderID();
        if (senderID != null) {
            stmt.bindString(4, senderID);
        }
 
        String senderName = entity.getSenderName();
        if (senderName != null) {
            stmt.bindString(5, senderName);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(6, userId);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(7, userName);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(8, content);
        }
 
        String sendTime = entity.getSendTime();
        if (sendTime != null) {
            stmt.bindString(9, sendTime);
        }
 
        String messageType = entity.getMessageType();
        if (messageType != null) {
            stmt.bindString(10, messageType);
        }
        // IS_COMMING is NOT NULL, so it is always bound: 1 for true, 0 for false.
        stmt.bindLong(11, entity.getIsComming() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MeetMsgChat entity) {
        // Same binding for the platform SQLiteStatement. Keep it in step with the
        // DatabaseStatement version above whenever a column changes.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String msgID = entity.getMsgID();
        if (msgID != null) {
            stmt.bindString(2, msgID);
        }
 
        String meetid = entity.getMeetid();
        if (meetid != null) {
            stmt.bindString(3, meetid);
        }
 
        String senderID = entity.getSenderID();
        if (senderID != null) {
            stmt.bindString(4, senderID);
        }
 
        String senderName = entity.getSenderName();
        if (senderName != null) {
            stmt.bindString(5, senderName);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(6, userId);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(7, userName);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(8, content);
        }
 
        String sendTime = entity.getSendTime();
        if (sendTime != null) {
            stmt.bindString(9, sendTime);
        }
 
        String messageType = entity.getMessageType();
        if (messageType != null) {
            stmt.bindString(10, messageType);
        }
        stmt.bindLong(11, entity.getIsComming() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset shifts every column index, so the entity's columns may start anywhere in the
        // cursor. A NULL _id yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MeetMsgChat readEntity(Cursor cursor, int offset) {
        // Arguments follow column order. A NULL text column becomes null rather than an empty
        // string.
        MeetMsgChat entity = new MeetMsgChat( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // msgID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // meetid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // senderID
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // senderName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // userId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // userName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // content
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // sendTime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // messageType
            cursor.getShort(offset + 10) != 0 // isComming
        );
        // The row becomes a new instance; the overload below instead fills an existing one.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MeetMsgChat entity, int offset) {
        // Overwrites every field of the given entity, setting nulls where the row has NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMsgID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMeetid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSenderID(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSenderName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUserName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setContent(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSendTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMessageType(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // Any nonzero stored value reads as true.
        entity.setIsComming(cursor.getShort(offset + 10) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(MeetMsgChat entity, long rowId) {
        // Stores the row id SQLite assigned so later updates and deletes of this object address
        // the right row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MeetMsgChat entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MeetMsgChat entity) {
        // An entity with a null id counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
