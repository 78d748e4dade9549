/*
 * Declares a Serializable Base subtype whose only member is an empty inner TaskList.
 */
package com.galbeza.zhihuioa.bean;

import java.io.Serializable;

public class TaskStatistics extends Base implements Serializable {

    public class TaskList {

    }
}
