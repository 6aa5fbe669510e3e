/*
 * Passes command requests and guid lookups to the service returned by SharkCore.getSharkService().
 * It fetches that service again on every call and does nothing, or returns a null guid, when none
 * exists. A non-null IDualSharkCallback is wrapped in an anonymous ISharkCallback that logs the
 * command result and passes seqNo, cmdId, retCode, dataRetCode and the response to the caller
 * unchanged. Any Throwable from the service call or from the caller's callback is caught and
 * printed. A failure therefore shows up only as a stack trace and is never thrown to the caller.
 */
package com.tencent.patchcore.imp;

import com.qq.taf.jce.JceStruct;
import com.tencent.patchcore.IDualSharkCallback;
import com.tencent.patchcore.IDualSharkProxy;
import com.tencent.tmsdualcore.cores.common.SharkCore;

import tmsdkdualcore.ISharkCallback;
import tmsdkdualcore.TmsLog;

public class IDualSharkProxyImp implements IDualSharkProxy {

    private static final String TAG = "IDualSharkProxyImp";

    @Override
    public void sendShark(int cmdId, JceStruct req, JceStruct resp, int moduleId, IDualSharkCallback callback) {
        try {
            // When no service exists the method returns before sending, so the callback is never
            // invoked and a caller waiting on onFinish gets nothing.
            if (SharkCore.getSharkService() == null) {return;}
            if (callback != null) {
                // The anonymous ISharkCallback adapts the service's callback type to the
                // IDualSharkCallback type this proxy exposes to its callers.
                SharkCore.getSharkService().sendShark(cmdId, req, resp, moduleId, new ISharkCallback() {

                    @Override
                    public void onFinish(int seqNo, int cmdId, int retCode, int dataRetCode, JceStruct response) {

                        TmsLog.i(TAG, "sendShark - cmd:" + cmdId + ", retCode:" + retCode + ", dataRetCode:" + dataRetCode);
                        // This inner try catches anything the caller's callback throws, so it does
                        // not propagate out of the service's onFinish invocation.
                        try {
                            if (callback != null) {
                                callback.onFinish(seqNo, cmdId, retCode, dataRetCode, response);
                            }
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }

                    }
                });
            } else {
                // With no callback the request is still sent, but with a null callback, so its
                // result is not delivered anywhere.
                SharkCore.getSharkService().sendShark(cmdId, req, resp, moduleId, null);
            }

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void sendShark(int cmdId, JceStruct req, JceStruct resp, int moduleId, IDualSharkCallback callback, long timeout) {
        try {
            if (SharkCore.getSharkService() == null) {return;}
            if (callback != null) {
                SharkCore.getSharkService().sendShark(cmdId, req, resp, moduleId, new ISharkCallback() {

                    @Override
                    public void onFinish(int seqNo, int cmdId, int retCode, int dataRetCode, JceStruct response) {
                        TmsLog.i(TAG, "sendShark - cmd:" + cmdId + ", retCode:" + retCode);
                        try {
                            if (callback != null) {
                                callback.onFinish(seqNo, cmdId, retCode, dataRetCode, response);
                            }
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }
                }, timeout);
            } else {
                SharkCore.getSharkService().sendShark(cmdId, req, resp, moduleId, null);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public String getGuid() {
        try {
            // Null comes back both when the service is absent and when the lookup throws, so
            // callers cannot tell those cases apart.
            if (SharkCore.getSharkService() == null) {return null;}
            return SharkCore.getSharkService().getGuid();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }
}
