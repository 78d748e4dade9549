/*
 * Contact entry that derives a pinyin key and an index letter from the name and sorts by them. The
 * constructor fills id, friendName, phone, pinyin and firstLetter, and the other public fields
 * keep their defaults until set directly. compareTo puts entries with an A–Z letter before "#"
 * entries and otherwise orders by pinyin.
 */
package com.galbeza.zhihuioa.bean;

import android.text.TextUtils;

import com.galbeza.zhihuioa.utils.Cn2Spell;

public class ContactInfo implements Comparable<ContactInfo>{

    public String id;
    public String friendName;
    public String phone;
    public String pinyin;
    public boolean isUser = false;
    public String headImageUrl;
    public int gradeLevel;
    public int isFriend;
    public int type;
    public String userAvatar; //头像
    public String userCompany;
    public String userId; //用户ID
    public String userName;
    public String userPosition;
    public int status;
    public int userType;
    public String firstLetter;
    public String remark;
    public String source;
    public int friendId;

    /**
     * The notShowTel argument is stored in phone.
     */
    public ContactInfo(String id, String friendName, String notShowTel) {
        super();
        this.id = id;
        this.friendName = friendName;
        this.phone = notShowTel;
        this.pinyin = Cn2Spell.getPinYin(friendName); // 根据姓名获取拼音
        // The index letter is the upper-cased first pinyin character. For example, "zhang" gives
        // "Z", while "1abc" gives "1", which fails [A-Z] and becomes "#". A null or empty pinyin
        // also yields "#".
        if (!TextUtils.isEmpty(pinyin) && pinyin.length() > 0) {
            firstLetter = pinyin.substring(0, 1).toUpperCase();
            if (!firstLetter.matches("[A-Z]")) {
                // 如果不在A-Z中则默认为“#”
                firstLetter = "#";
            }
        } else {
            firstLetter = "#";
        }
    }
    @Override
    public int compareTo(ContactInfo another) {
        // "#" entries sort after lettered ones. When both or neither are "#", the full pinyin
        // strings decide, ignoring case, so "li" comes before "Wang".
        if (firstLetter.equals("#") && !another.firstLetter.equals("#")) {
            return 1;
        } else if (!firstLetter.equals("#") && another.firstLetter.equals("#")) {
            return -1;
        } else {
            return pinyin.compareToIgnoreCase(another.pinyin);
        }
    }
}
