/*
 * Response envelope whose data field is a list of OfficeApp entries, with the status fields
 * inherited from Base.
 */
package com.galbeza.zhihuioa.bean;

import java.util.List;

public class AllOfficeApp extends Base{

    public List<OfficeApp> data;
}
