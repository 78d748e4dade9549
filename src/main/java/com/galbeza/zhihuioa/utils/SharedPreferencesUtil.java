/*
 * Wraps one SharedPreferences file held in a static instance. init opens the file, getInstance
 * hands it out, and the typed getters and putters read and write it. Arbitrary Serializable
 * objects are round-tripped through Java serialization and Base64 text.
 */
package com.galbeza.zhihuioa.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 偏好设置工具
 * 应用启动时 init(context, 文件名, 模式) 一次，之后 getInstance() 读写同一个偏好设置文件。
 * 未保存的键：字符串读为 ""，数字读为 0，布尔读为 false，对象读为 null。
 * 对象（可序列化，如 ArrayList、HashMap）序列化后以 Base64 文本保存。
 */
public class SharedPreferencesUtil {

    private static SharedPreferencesUtil prefsUtil;

    private final SharedPreferences prefs;

    private SharedPreferencesUtil(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * Each call replaces the instance, so later getInstance callers switch to the new file.
     */
    public static synchronized void init(Context context, String prefsName, int mode) {
        prefsUtil = new SharedPreferencesUtil(
                context.getApplicationContext().getSharedPreferences(prefsName, mode));
    }

    /**
     * @throws IllegalStateException 尚未 init
     */
    public static SharedPreferencesUtil getInstance() {
        // Read into a local once, so the null check and the return see the same instance.
        SharedPreferencesUtil util = prefsUtil;
        if (util == null) {
            throw new IllegalStateException("SharedPreferencesUtil.init must be called first");
        }
        return util;
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public long getLong(String key) {
        return prefs.getLong(key, 0L);
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background; the new value is visible to getters at once.
        prefs.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /**
     * 保存可序列化对象；传 null 删除该键。
     *
     * @throws IllegalArgumentException 对象不可序列化
     */
    public void putObject(String key, Object object) {
        if (object == null) {
            prefs.edit().remove(key).apply();
            return;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(object);
            // Closing flushes the object stream, so bos holds the complete serialized bytes.
            oos.close();
        } catch (IOException e) {
            // A non-serializable object fails with NotSerializableException, which is an
            // IOException, so it surfaces here.
            throw new IllegalArgumentException("cannot store " + object.getClass().getName() + " under " + key, e);
        }
        // NO_WRAP keeps the text on one line and matches the flag getObject decodes with.
        prefs.edit().putString(key, Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP)).apply();
    }

    /**
     * 读取 putObject 保存的对象；没有该键或内容无法还原时返回 null。
     */
    public Object getObject(String key) {
        // A null default tells a missing key apart from a stored empty string; both end as null.
        String encoded = prefs.getString(key, null);
        if (encoded == null || encoded.length() == 0) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(encoded, Base64.NO_WRAP);
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(bytes));
            try {
                return ois.readObject();
            } finally {
                ois.close();
            }
        } catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
            LogUtil.e("SharedPreferencesUtil", "cannot read object " + key + ": " + e);
            return null;
        }
    }

    /**
     * 清空全部偏好设置（退出登录、登录失效时调用）。
     */
    public void removeAll() {
        // Removes every key in this file, objects included.
        prefs.edit().clear().apply();
    }
}
