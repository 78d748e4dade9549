/*
 * Stand-in for the push SDK's message handler (com.umeng.message.UmengMessageHandler), which no
 * registry serves. Written from the project's override: it is handed each custom message.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public abstract class UmengMessageHandler {

    public abstract void dealWithCustomMessage(Context context, UMessage msg);
}
