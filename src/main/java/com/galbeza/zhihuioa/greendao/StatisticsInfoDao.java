/*
 * Stores StatisticsInfo objects as rows of the STATISTICS_INFO SQLite table through greenDAO's
 * AbstractDao, keyed by a Long row id. The three columns keep one fixed order: id, name, value.
 * createTable declares them in that order, bindValues writes them as statement parameters 1 to 3,
 * and both readEntity methods read them from cursor columns offset+0 to offset+2. Adding or moving
 * a column therefore means changing Properties, createTable, both bindValues methods and both
 * readEntity methods together. After an insert, the row id that SQLite assigns is written back
 * into the entity.
 */
package com.galbeza.zhihuioa.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.galbeza.zhihuioa.bean.StatisticsInfo;

/** 
 * DAO for table "STATISTICS_INFO".
*/
public class StatisticsInfoDao extends AbstractDao<StatisticsInfo, Long> {

    public static final String TABLENAME = "STATISTICS_INFO";

    /**
     * Properties of entity StatisticsInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column position, matching cursor offset+0 and bind
         * index 1. The true flag marks this as the primary key, stored in the column "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Value = new Property(2, String.class, "value", false, "VALUE");
    }


    public StatisticsInfoDao(DaoConfig config) {
        super(config);
    }
    
    public StatisticsInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // on a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"STATISTICS_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT ," + // 1: name
                "\"VALUE\" TEXT)"); // 2: value
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STATISTICS_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StatisticsInfo entity) {
        // Clearing first resets every parameter to NULL, so a statement reused for many rows never
        // carries an earlier entity's name or value. Any null field below is simply left unbound
        // and is written as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // When id is null, parameter 1 stays NULL, and the INTEGER PRIMARY KEY AUTOINCREMENT
        // column then receives a newly assigned row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(3, value);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StatisticsInfo entity) {
        // Makes the same bindings as the DatabaseStatement version above, but for the platform
        // SQLiteStatement; the two methods must stay identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(3, value);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the key be read where this entity's columns do not start at column 0 of
        // the cursor. With offset 0 the id comes from column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public StatisticsInfo readEntity(Cursor cursor, int offset) {
        StatisticsInfo entity = new StatisticsInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // value
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, StatisticsInfo entity, int offset) {
        // Refills an existing instance in place rather than creating a new one. Each null column
        // sets the field to null rather than keeping its old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setValue(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(StatisticsInfo entity, long rowId) {
        // Storing the new rowId makes hasKey true from now on, so a later update or delete of this
        // same object targets the inserted row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(StatisticsInfo entity) {
        // A null entity yields a null key here instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(StatisticsInfo entity) {
        // Unlike getKey, this reads the id directly, so the entity passed in must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets this DAO update existing rows, not only insert and delete them.
        return true;
    }
    
}
