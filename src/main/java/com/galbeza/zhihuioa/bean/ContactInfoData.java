/*
 * Response holder with two lists of ContactInfo entries, phoneFriends and notFriends.
 */
package com.galbeza.zhihuioa.bean;

import java.util.List;

public class ContactInfoData extends Base {

    public ContactInfoDatas data;

    public class ContactInfoDatas{
        public List<ContactInfo> phoneFriends; //手机联系人
        public List<ContactInfo> notFriends;
    }

}
