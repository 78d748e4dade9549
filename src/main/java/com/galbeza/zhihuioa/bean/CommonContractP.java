/*
 * Response holder for contacts and chat sessions. data can carry chat sessions as UserChat,
 * message and contact lists as UserFriend, a total count, and single UserFriend objects in
 * userFriend and linkman. Every inner class needs a CommonContractP instance to be created with
 * new.
 */
package com.galbeza.zhihuioa.bean;

import java.io.Serializable;
import java.util.List;

public class CommonContractP extends Base{
    public UserFriendData data;

    public class UserFriendData{
        /**
         * list holds UserChat, while messageList, userFriendList and userFriends hold UserFriend,
         * so code reading them has to match the element type to the field.
         */
        public List<UserChat> list;//所有聊天对象
        public List<UserFriend> messageList;
        public int total;

        public List<UserFriend> userFriendList;//联系人
        public List<UserFriend> userFriends;


        public UserFriend userFriend;
        public UserFriend linkman;
    }


    /**
     * Carries id, userId and friendId as separate ints, and both email and mail as separate
     * strings.
     */
    public class UserFriend implements Serializable {
        public String headImageUrl;
        public int id;
        public String createTime;
        public String source;//来源
        public String remark;//备注
        public String email;//邮箱
        public String mail;
        public String name;
        public String phone;
        public boolean isCompany;
        public String company;
        public String position;

        public int userId;
        public int type;//群 1==单聊
        public boolean isFriend;
        public boolean isNotDisturb;
        public boolean isTop;
        public String newMessageContent;
        public String newMessageTime;
        public int notReadMessageCount;
        public String friendName;
        public int friendId;

        public int status;
        public String time;
        public String companyName;
        public String departmentName;
    }

    public class UserChat implements Serializable {
        public int notReadMessageCount;
        public String headImageUrl;
        public int id;
        public int newMessageType;
        public String name;
        public String newMessageContent;
        /**
         * newMessageSendId is a String, while id and the other ids in these classes are ints.
         */
        public String newMessageSendId;//发信息的人的id
        public String newMessageSendName;//发信息的人的name
        public String newMessageTime;
        public String newMessageTimeString;
        public boolean isTop;
        public boolean isNotDisturb;
        public int type;//群 1==单聊
        public int groupUserCount;
    }

}
