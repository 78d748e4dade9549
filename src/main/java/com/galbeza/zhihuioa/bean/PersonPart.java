/*
 * Models role listings. data carries a total, a flat role list, and role groups whose children are
 * roles of the same PersonPartRole type. PersonPartRole is static, and its only constructor takes
 * an id and a name, so Java provides no no-argument constructor for it.
 */
package com.galbeza.zhihuioa.bean;

import java.io.Serializable;
import java.util.List;

public class PersonPart extends Base implements Serializable {
    public PersonPartData data;

    public class PersonPartData implements Serializable {
        public int total;
        public List<PersonPartRole> roleList;
        public List<PersonPartGroup> groupRoles;
    }

    public class PersonPartGroup implements Serializable {
        public int id;
        public int companyId;
        public String name;
        public List<PersonPartRole> children;
    }

    public static class PersonPartRole implements Serializable {
        public int id;
        public String name;
        public String description;
        public boolean isDelete;
        public int type;
        public int groupId;
        public boolean isForbidden;

        public PersonPartRole(int id, String name) {
            this.id = id;
            this.name = name;
        }

    }


}
