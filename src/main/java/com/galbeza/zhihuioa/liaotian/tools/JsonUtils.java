/*
 * Turns JSON text into objects with Gson, either one instance of a class or an ArrayList built
 * from a generic Type; null or empty text gives null.
 */
package com.galbeza.zhihuioa.liaotian.tools;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class JsonUtils {
    /**
     * 解析json，返回实体
     */
    public static <T> T jsonParse2Enity(String result, Class<T> t){
        if (TextUtils.isEmpty(result)){
            return null;
        }
        T result1 = null;
        try {
            Gson gson = new Gson();
            result1 = gson.fromJson(result, t);
        } catch (Exception e){
            e.printStackTrace();
        }
        return result1;
    }

    public static <T> ArrayList<T> jsonParse2Array(String result, Type t){
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        ArrayList<T> data = null;
        Gson gson = new Gson();
        // No catch here, so Gson parse errors reach the caller.
        data = gson.fromJson(result, t);
        return data;
    }
}
