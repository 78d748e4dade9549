/*
 * Turns a string into lowercase pinyin without spaces, using one shared ICU Transliterator. The
 * transliterator is created on first use, then each character is lowercased and whitespace is
 * dropped.
 */
package com.galbeza.zhihuioa.utils;

import android.icu.text.Transliterator;
import android.text.TextUtils;

/**
 * 汉字转拼音（用于联系人按首字母分组和排序）
 * 用系统 ICU 的 "Han-Latin; Latin-ASCII" 转写：汉字转为不带声调的拼音，
 * 字母和数字原样保留，结果为小写且去掉空格，如 "张三" → "zhangsan"，"Tom李" → "tomli"。
 */
public class Cn2Spell {

    private static Transliterator transliterator;

    /**
     * Synchronized so that concurrent first calls create and store a single Transliterator, which
     * is then reused.
     */
    private static synchronized Transliterator transliterator() {
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return transliterator;
    }

    /**
     * 取完整拼音；null 或空串返回 ""。
     */
    public static String getPinYin(String chinese) {
        if (TextUtils.isEmpty(chinese)) {
            return "";
        }
        String latin = transliterator().transliterate(chinese);
        StringBuilder sb = new StringBuilder(latin.length());
        for (int i = 0; i < latin.length(); i++) {
            char c = latin.charAt(i);
            // The transliterator puts spaces between syllables, and these are removed here. Case
            // is folded so that sorting ignores it.
            if (!Character.isWhitespace(c)) {
                sb.append(Character.toLowerCase(c));
            }
        }
        return sb.toString();
    }
}
