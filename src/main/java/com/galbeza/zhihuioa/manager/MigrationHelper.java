/*
 * Rebuilds greenDAO tables to match their current DAO definitions while keeping their rows.
 * migrate runs four passes over the same DAO classes in a fixed order: copy each existing table to
 * NAME_TEMP, drop the tables, recreate them through each DAO's static createTable, then copy the
 * matching columns back and drop the temp tables. The temp tables are the only state carried
 * between passes. A table that did not exist gets no temp copy, so the restore pass skips it.
 */
package com.galbeza.zhihuioa.manager;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 数据库升级迁移
 * 对给定的 DAO 表：先把旧表数据复制到临时表，删表后按新结构重建，
 * 再把新旧结构都有的列的数据复制回来，最后删除临时表。新增的列取默认值，删掉的列的数据丢弃。
 */
public class MigrationHelper {
    private static final String TAG = "MigrationHelper";
    private static final String TEMP_SUFFIX = "_TEMP";

    private static MigrationHelper instance;

    /**
     * Created on the first call and reused after that.
     */
    public static MigrationHelper getInstance() {
        if (instance == null) {
            instance = new MigrationHelper();
        }
        return instance;
    }

    /**
     * The order matters: rows must be copied out before dropTable runs, and copied back only after
     * createTable has built the new schema.
     */
    @SafeVarargs
    public final void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        generateTempTables(db, daoClasses);
        dropAllTables(db, daoClasses);
        createAllTables(db, daoClasses);
        restoreData(db, daoClasses);
    }

    private void generateTempTables(Database db, Class<? extends AbstractDao<?, ?>>[] daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig daoConfig = new DaoConfig(db, daoClass);
            String tableName = daoConfig.tablename;
            if (!tableExists(db, tableName)) {
                continue;
            }
            String tempTableName = tableName + TEMP_SUFFIX;
            // Removes a temp table left by an earlier run, so the CREATE TABLE AS below does not
            // fail.
            db.execSQL("DROP TABLE IF EXISTS " + quote(tempTableName));
            // SQLite's CREATE TABLE AS copies column names and rows but no primary key or other
            // constraints, which is enough for a holding copy.
            db.execSQL("CREATE TABLE " + quote(tempTableName) + " AS SELECT * FROM " + quote(tableName));
            Log.i(TAG, "copied " + tableName + " to " + tempTableName);
        }
    }

    private void dropAllTables(Database db, Class<? extends AbstractDao<?, ?>>[] daoClasses) {
        // true is the ifExists argument of dropTable, so a missing table is tolerated; createTable
        // gets false because its table was just dropped.
        invokeTableMethod(db, "dropTable", true, daoClasses);
    }

    private void createAllTables(Database db, Class<? extends AbstractDao<?, ?>>[] daoClasses) {
        invokeTableMethod(db, "createTable", false, daoClasses);
    }

    /**
     * 调用 DAO 生成类里的静态 createTable / dropTable(Database, boolean)。
     */
    private void invokeTableMethod(Database db, String methodName, boolean flag,
                                   Class<? extends AbstractDao<?, ?>>[] daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            try {
                Method method = daoClass.getDeclaredMethod(methodName, Database.class, boolean.class);
                // The receiver is null because the generated methods are static.
                method.invoke(null, db, flag);
            } catch (NoSuchMethodException | IllegalAccessException e) {
                throw new IllegalStateException(daoClass.getName() + " has no usable " + methodName, e);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                // Unwraps the reflection wrapper, so SQL exceptions reach the caller unchanged.
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                throw new IllegalStateException(methodName + " failed for " + daoClass.getName(), cause);
            }
        }
    }

    private void restoreData(Database db, Class<? extends AbstractDao<?, ?>>[] daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig daoConfig = new DaoConfig(db, daoClass);
            String tableName = daoConfig.tablename;
            String tempTableName = tableName + TEMP_SUFFIX;
            if (!tableExists(db, tempTableName)) {
                continue;
            }
            List<String> oldColumns = getColumns(db, tempTableName);
            List<String> columns = new ArrayList<>();
            List<String> values = new ArrayList<>();
            // Example: old columns _id and NAME with new properties _id, NAME, AGE (int) and NOTE
            // (String) give columns _id,NAME,AGE and values _id,NAME,0; NOTE is left out and takes
            // its column default.
            for (Property property : daoConfig.properties) {
                if (oldColumns.contains(property.columnName)) {
                    columns.add(quote(property.columnName));
                    values.add(quote(property.columnName));
                } else if (property.type.isPrimitive()) {
                    columns.add(quote(property.columnName));
                    values.add("0");
                }
            }
            if (columns.size() > 0) {
                String columnSql = TextUtils.join(",", columns);
                // REPLACE lets a row that clashes on a unique key overwrite the earlier one
                // instead of aborting the whole insert.
                db.execSQL("REPLACE INTO " + quote(tableName) + " (" + columnSql + ") SELECT "
                        + TextUtils.join(",", values) + " FROM " + quote(tempTableName));
                Log.i(TAG, "restored " + tableName + " columns " + columnSql);
            }
            // Dropped even when no column matched; in that case the old rows are lost.
            db.execSQL("DROP TABLE " + quote(tempTableName));
        }
    }

    private static boolean tableExists(Database db, String tableName) {
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                    new String[]{tableName});
            // COUNT(*) always returns one row, so this comes down to count > 0.
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static List<String> getColumns(Database db, String tableName) {
        List<String> columns = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("PRAGMA table_info(" + quote(tableName) + ")", null);
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(nameIndex));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return columns;
    }

    /**
     * 表名、列名取自 DAO 生成类，这里只加双引号作标识符。
     */
    private static String quote(String identifier) {
        // Example: my"tab becomes "my""tab".
        return "\"" + identifier.replace("\"", "\"\"") + "\"";
    }
}
