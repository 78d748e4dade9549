/*
 * Stand-in for the push SDK's result callback (com.umeng.message.IUmengCallback), which no registry
 * serves. Written from the project's override.
 */
package com.umeng.message;

public interface IUmengCallback {

    void onSuccess();

    void onFailure(String code, String message);
}
