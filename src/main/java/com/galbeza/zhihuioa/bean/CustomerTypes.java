/*
 * Response holder for customer types: a count and a list of entries, each with an id, a name and a
 * userId. This ExternalData is its own inner class, separate from ExternalContacts.ExternalData.
 */
package com.galbeza.zhihuioa.bean;

import java.util.List;

public class CustomerTypes extends Base{
    public ExternalData data;

    public class ExternalData{
        public int count;
        public List<CustomerTypesList> list;
    }

    public class CustomerTypesList{
        public int id;
        public String name;
        public int userId;



    }
}
