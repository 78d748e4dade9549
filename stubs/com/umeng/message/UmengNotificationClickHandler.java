/*
 * Stand-in for the push SDK's notification tap handler (com.umeng.message), which no registry
 * serves. Written from the project's override: it is handed the message of a tapped notification
 * that carries a custom action.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public abstract class UmengNotificationClickHandler {

    public abstract void dealWithCustomAction(Context context, UMessage msg);
}
