/*
 * Response holder for group chats. GroupData gathers group lists split by kind, a single group, a
 * face-code group and the members as GroupUser entries. GroupData and GroupUser are static, while
 * GroupList is an inner class that needs a GroupChat instance to be created with new.
 */
package com.galbeza.zhihuioa.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GroupChat extends Base {
    public GroupData data;

    public static class GroupData {
        public String name;
        public int total;

        public ArrayList<GroupUser> groupUserList;
        public List<GroupList> groupList;
        public GroupList group;
        public List<GroupList> companyGroups;
        public List<GroupList> departmentGroups;
        public List<GroupList> createGroups;
        public List<GroupList> joinGroups;
        public GroupList groupFaceCode;

        public int groupUserType;

        /**
         * Sets only total and name, so every list and group field stays null until assigned.
         * super() here calls Object's constructor.
         */
        public GroupData(int total, String name) {
            super();
            this.total = total;
            this.name = name;
        }

    }

    public static class GroupUser implements Serializable{
        public boolean isSelect;
        public boolean isTop;
        public String headImageUrl;
        public int id;
        /**
         * Starts true, so a GroupUser created with new counts as an admin until the field is set
         * to false.
         */
        public boolean isAdmin = true;
        public int groupId;

        public int type;
        public String realName;
        public String name;
        public int userId;
        public String createTime;
        public boolean isNotDisturb;
        public String source;

    }

    public class GroupList implements Serializable {
        /**
         * Both lists hold the static GroupUser type, so members can be built without a GroupChat
         * instance.
         */
        public List<GroupUser> groupUsers;
        public List<GroupUser> groupFaceUsers;

        public int userId;
        public int companyId;
        public int id;
        public int type;
        public int groupId;

        public String name;
        public int userCount;
        public String description;
        public int createUserId;
        public int departmentId;

        public boolean isNotDisturb;
        public String createTime;
        public String headImageUrl;
        public boolean isTop;
        public String nickName;

    }
}
