/*
 * Stand-in for Easemob chat 2.x's com.easemob.EMCallBack (stubs/easemob; README names it): the
 * callback of login, sendMessage and downloadFile. The stand-in's in-memory server answers at
 * once, so the callbacks run on the caller's thread before the call returns.
 */
package com.easemob;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
