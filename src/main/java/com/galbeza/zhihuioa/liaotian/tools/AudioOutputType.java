package com.galbeza.zhihuioa.liaotian.tools;

/**
 * 语音消息的播放方式
 */
public enum AudioOutputType {
    /** 扬声器外放 */
    SPEAKER,
    /** 听筒 */
    EARPIECE
}
