/*
 * Keeps data as an untyped fastjson JSONObject, read by key such as data.getString("msg").
 */
package com.galbeza.zhihuioa.bean;

import com.alibaba.fastjson.JSONObject;

public class UpdateTask extends Base {
    public JSONObject data; //{"msg":"服务器错误,请重试"}
}
