/*
 * Stand-in for the push SDK's message (com.umeng.message.entity.UMessage), which no registry serves.
 * Written from the project's calls: the app reads its custom payload (a JSON text).
 */
package com.umeng.message.entity;

public class UMessage {

    /** The message's custom payload. */
    public String custom;
}
