/*
 * Stand-in for the push SDK's registration callback (com.umeng.message.IUmengRegisterCallback),
 * which no registry serves. Written from the project's override.
 */
package com.umeng.message;

public interface IUmengRegisterCallback {

    /** @param deviceToken the token identifying this install to the push service */
    void onSuccess(String deviceToken);

    void onFailure(String code, String message);
}
