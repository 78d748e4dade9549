/*
 * Common response envelope with a status code, a message and a server time string, extended by the
 * response classes here.
 */
package com.galbeza.zhihuioa.bean;

public class Base {
    public int code;
    public String msg;
    public String server_time;//年-月-日 时:分:秒
}
