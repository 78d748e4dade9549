/*
 * Response holder for external contacts. data gives a count and a list of ExternalList entries,
 * each carrying company and contact details plus its linkmanTypes. ExternalLinkTypes is also the
 * element type of Login.User.linkmanTypes, so changing it affects the login user as well.
 */
package com.galbeza.zhihuioa.bean;

import java.util.List;

public class ExternalContacts extends Base{
    public ExternalData data;

    public class ExternalData{
        public int count;
        public List<ExternalList> list;
    }

    public class ExternalList{
        public int id;
        public String company;
        public String headImageUrl;
        public String position;
        public String name;
        public String remark;
        public String mail;
        public String phone;
        public String address;
        public int companyId;
        public boolean isCompany;
        public boolean isFriend;
        public int userId;
        public List<ExternalLinkTypes> linkmanTypes;



    }

    public class ExternalLinkTypes{
        public int id;
        public String name;
        public int userId;

    }
}
