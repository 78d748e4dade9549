/*
 * Reads phone entries through ContactsProvider and turns each number into a ContactInfo. Entries
 * are ordered by display name, numbers are cleaned to digits, and duplicates are dropped by a set.
 * The cursor is closed in every case.
 */
package com.galbeza.zhihuioa.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.galbeza.zhihuioa.bean.ContactInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 读取手机通讯录（需要 READ_CONTACTS 权限）
 */
public class ContactUtils {

    /**
     * 取通讯录里每个电话号码一项（联系人 id、姓名、只留数字并去掉 86 国家码的号码），同一号码只取一次。
     * 没有权限或读取失败时返回空列表。
     */
    public static List<ContactInfo> getAllContacts(Context context) {
        List<ContactInfo> list = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        String[] projection = {
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER};
        Cursor cursor = null;
        try {
            // Entries are sorted by display name, so when a number appears more than once, the
            // contact that comes first by name keeps it.
            cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection,
                    null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
            if (cursor == null) {
                // The provider can return a null cursor; an empty list is then returned.
                return list;
            }
            Set<String> numbers = new HashSet<>();
            while (cursor.moveToNext()) {
                String id = cursor.getString(0);
                String name = cursor.getString(1);
                String number = cursor.getString(2);
                if (TextUtils.isEmpty(number)) {
                    continue;
                }
                // Every non-digit is removed, so "+86 138-0000-0000" becomes "8613800000000".
                number = number.replaceAll("\\D", "");
                // Only a 13-digit value starting with 86 loses the prefix. In the example above
                // that leaves the 11-digit "13800000000"; shorter numbers keep their leading 86.
                if (number.length() == 13 && number.startsWith("86")) {
                    number = number.substring(2);
                }
                // Set.add returns false for a number already seen, and that row is skipped.
                if (!numbers.add(number)) {
                    continue;
                }
                list.add(new ContactInfo(id, TextUtils.isEmpty(name) ? number : name, number));
            }
        } catch (SecurityException e) {
            LogUtil.e("ContactUtils", "no permission to read contacts: " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }
}
