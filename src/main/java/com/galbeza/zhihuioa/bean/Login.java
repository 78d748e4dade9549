/*
 * Response holder for a login result. LoginData carries the token, a user in three User fields
 * (users, user, linkman), the department and company, flags for attendance membership and company
 * admin, and the authority codes as strings. User is Serializable and is reused elsewhere, for
 * example in AttendanceClock.AttendanceClockC.
 */
package com.galbeza.zhihuioa.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Login extends Base {
    public LoginData data;

    public class LoginData {
        /**
         * users, user and linkman share the User type, so a reader must pick the one the response
         * fills; the others stay null.
         */
        public User users;
        public User user;
        public User linkman;
        public Department department;
        public String loginToken;
        public boolean isAttendanceUser;
        public Company company;
        public boolean isCompanyAdmin;
        public ArrayList<String> authorityCodes;
    }

    public class Company {
        public String logo;
        public String phone;
        public String intro;
        public int id;
        public int no;
        public String name;
    }

    public class Department {
        public String name;
        public boolean existsUser;
        public boolean isDelete;
        public int companyId;
        public int id;
        public boolean isForbidden;
        public int type;
        public String intro;
        public int departmentNo;
        public int pid;
        public int userCount;

    }

    /**
     * Holds id and userId, and email and mail, as separate fields, and nothing here keeps each
     * pair in step. linkmanTypes reuses ExternalContacts.ExternalLinkTypes.
     */
    public class User implements Serializable {
        public String company;
        public String position;
        public String password;
        public String realName;
        public String headImageUrl;
        public String userName;
        public String address;

        public String companyName;


        public int id;    //用户id
        public int userId;    //用户id
        public String name;
        public String nickName;
        public String phone;
        public int sex;
        public String entryTime;
        public boolean isForbidden;
        public boolean isDelete;
        //0：离职，1：转正，2：试用，3：实习，4：兼职
        public int workingState;
        public String extNumber;
        public String departmentName;
        public int positionId;
        public String email;
        public String mail;
        public String officeAddress;
        public String resignationTime;
        public String userNo;
        //用户类型（0：普通成员，1：管理员）
        public int userType;

        public boolean isFriend;
        public String remark;
        public int companyId;
        public boolean isCompany;
        public List<ExternalContacts.ExternalLinkTypes> linkmanTypes;
        public String entryTimeFormatter;
        public String deviceToken;


        public int jobId; //职务
        public String resignationTimeFormatter; //离职时间

    }
}
