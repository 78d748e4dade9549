/*
 * Produces a random UUID as 32 lowercase hex characters by dropping its four hyphens.
 */
package com.galbeza.zhihuioa.utils;

import java.util.UUID;

/**
 * 生成消息的唯一标识，服务器确认发送成功时带回同一个 uuId。
 */
public class UuIdUtils {

    /**
     * 去掉连字符的随机 UUID，32 位小写十六进制。
     */
    public static String getUuId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
