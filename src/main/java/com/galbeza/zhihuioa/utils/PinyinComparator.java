/*
 * Sorts contacts by firstLetter, using String.compareTo except for the special "@" and "#" values.
 */
package com.galbeza.zhihuioa.utils;

import com.galbeza.zhihuioa.bean.ContactInfo;

import java.util.Comparator;

public class PinyinComparator implements Comparator<ContactInfo> {

    @Override
    public int compare(ContactInfo lhs, ContactInfo rhs) {

        //@ 排在最前，# 排在最后
        if (lhs.firstLetter.equals(rhs.firstLetter)) {
            return 0;
        } else if (lhs.firstLetter.equals("@") || rhs.firstLetter.equals("#")) {
            return -1;
        } else if (lhs.firstLetter.equals("#") || rhs.firstLetter.equals("@")) {
            return 1;
        } else {
            return lhs.firstLetter.compareTo(rhs.firstLetter);
        }
    }

}
