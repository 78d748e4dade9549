/*
 * Carries two integer-keyed maps, one of text content and one of department lists, as a
 * Serializable object; both stay null until set.
 */
package com.galbeza.zhihuioa.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class TaskContentMap implements Serializable{
    private HashMap<Integer,String> contentMap;
    private HashMap<Integer, ArrayList<Organization.Departments>> map1;

    /**
     * Returns the stored map itself, so edits by the caller change this object's state directly.
     */
    public HashMap<Integer, ArrayList<Organization.Departments>> getMap1() {
        return map1;
    }

    public void setMap1(HashMap<Integer, ArrayList<Organization.Departments>> map1) {
        this.map1 = map1;
    }

    public HashMap<Integer, String> getContentMap() {
        return contentMap;
    }

    public void setContentMap(HashMap<Integer, String> contentMap) {
        this.contentMap = contentMap;
    }
}
