/*
 * Plain holder for a news item summary: a count, a name, content, a time string and an image
 * string.
 */
package com.galbeza.zhihuioa.bean;

public class MessageNews {
    public int newsCount;
    public String name;
    public String content;
    public String time;
    public String img;
}
