/*
 * Models organisation structure responses. data carries a member count and several lists
 * (departments, users, roles, group roles and a generic list), all using the one Departments node
 * type, plus a separate DepartmentList type. Departments is a Serializable tree node: its children
 * and roles lists nest further Departments, and its flags tell a member from a unit.
 * DepartmentList instead implements Android's Parcelable and writes and reads its fields by hand
 * in a fixed order.
 */
package com.galbeza.zhihuioa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Organization extends Base implements Serializable {
    public DepartmentData data;

    public class DepartmentData implements Serializable {
        public int count;  // 企业正常在职成员总人数
        public List<DepartmentList> departmentList;
        public List<Departments> departments;
        public List<Departments> users;
        public List<Departments> roles;
        public List<Departments> groupRoles;
        public List<Departments> list;
    }

    /**
     * Static, so nodes can be created directly. Declaring the two-argument constructor removes
     * Java's implicit default, and the empty constructor below keeps new Departments() available.
     */
    public static class Departments implements Serializable {  // 企业所有结构体，有可能部门、成员或者公司
        public int id;
        public int groupId; // groupRole
        public int companyId;
        public String name;
        public String companyName;  // 企业名称或个人姓名使用
        public String departmentName;  // 部门名称，成员所属部门时使用
        public String headImageUrl;
        public String position;  // 职位
        public String email;
        public String phone;
        public String extNumber;  // 分机号

        public int userId;
        public String userName;
        public String realName;
        public int pid;

        public ArrayList<Departments> children;
        public ArrayList<Departments> roles;

        public int userCount;  // 成员数量
        public boolean isParent;  // 是否有子层级
        public boolean isUser;  // 是否是成员
        public boolean isSelect;  // 选择成员时使用
        public boolean isGroupUser;
        public boolean isSummary;
        public boolean isFriend;
        public int authorityLevel;  // 权限值

        public String officeAddress;

        /**
         * Sets only userId and realName; every other field keeps its default of 0, null or false.
         */
        public Departments(int userId, String realName) {
            this.userId = userId;
            this.realName = realName;
        }

        public Departments() {

        }
    }

    public static class DepartmentList implements Parcelable {
        public int id;
        public String name;
        public int companyId;
        public int pid;
        public boolean isDelete;
        public int type;
        public int departmentNo;
        public String intro;
        public boolean isForbidden;
        public boolean existsUser;
        public int userCount;

        /**
         * Reads fields in exactly the order writeToParcel writes them: six ints, two strings, then
         * three flags. It is the only constructor and is protected, so outside code obtains
         * instances through CREATOR.
         */
        protected DepartmentList(Parcel in) {
            id = in.readInt();
            pid = in.readInt();
            companyId = in.readInt();
            departmentNo = in.readInt();
            type = in.readInt();
            userCount = in.readInt();
            name = in.readString();
            intro = in.readString();
            // Each flag takes one byte, and any nonzero byte reads as true, matching the 1 or 0
            // written in writeToParcel.
            isDelete = in.readByte() != 0;
            isForbidden = in.readByte() != 0;
            existsUser = in.readByte() != 0;
        }

        /**
         * CREATOR is the static field Android looks up to rebuild DepartmentList objects from a
         * Parcel.
         */
        public static final Creator<DepartmentList> CREATOR = new Creator<DepartmentList>() {
            @Override
            public DepartmentList createFromParcel(Parcel in) {
                return new DepartmentList(in);
            }

            @Override
            public DepartmentList[] newArray(int size) {
                // Returns an array of the requested size with every slot null.
                return new DepartmentList[size];
            }
        };

        @Override
        public int describeContents() {
            // Zero tells Android the parcel holds no special objects such as file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order is the wire format. Reordering or adding a field here without the
            // same change in the Parcel constructor shifts every later read; swapping pid and
            // companyId here, for example, would load each into the other's field.
            dest.writeInt(id);
            dest.writeInt(pid);
            dest.writeInt(companyId);
            dest.writeInt(departmentNo);
            dest.writeInt(type);
            dest.writeInt(userCount);
            dest.writeString(name);
            dest.writeString(intro);
            dest.writeByte((byte) (isDelete ? 1 : 0));
            dest.writeByte((byte) (isForbidden ? 1 : 0));
            dest.writeByte((byte) (existsUser ? 1 : 0));
        }

    }
}
