/*
 * Wraps a response whose data holds only a head image URL.
 */
package com.galbeza.zhihuioa.bean;

public class PersonPage extends Base {
    public GroupData data;

    public class GroupData {
        public String headImageUrl;
    }
}
