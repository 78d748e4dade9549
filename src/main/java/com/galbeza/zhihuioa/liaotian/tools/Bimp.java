/*
 * Static lists and a counter shared by the picking and viewing screens; every page reads and
 * changes the same instances, so clearing a list clears it for all of them.
 */
package com.galbeza.zhihuioa.liaotian.tools;

import com.galbeza.zhihuioa.liaotian.entity.ImageItem;

import java.util.ArrayList;

/**
 * 图片选择在各页面之间共享的状态
 * tempSelectBitmap 是相册里已选中的图片，tempSelectChatPicBitmap 是聊天页面里可翻看的图片，
 * max 是已处理（已发送）的张数。
 */
public class Bimp {
    public static int max = 0;

    public static ArrayList<ImageItem> tempSelectBitmap = new ArrayList<>();

    public static ArrayList<ImageItem> tempSelectChatPicBitmap = new ArrayList<>();
}
