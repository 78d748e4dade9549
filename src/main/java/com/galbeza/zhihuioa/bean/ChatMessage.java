/*
 * Response holder for chat messages. data holds an int that is also named data, plus the list of
 * MessageItem entries.
 */
package com.galbeza.zhihuioa.bean;

import com.galbeza.zhihuioa.liaotian.entity.MessageItem;

import java.util.List;

public class ChatMessage extends Base {
    public ChatMessageData data;

    public class ChatMessageData {
        public int data;
        public List<MessageItem> list;
    }

}
