// Stand-in for the dual-SIM SDK's shark proxy (the maker's tmsdk): what the SDK asks its host to
// send to the maker's shark server.
package com.tencent.patchcore;

import com.qq.taf.jce.JceStruct;

public interface IDualSharkProxy {
    void sendShark(int cmdId, JceStruct req, JceStruct resp, int moduleId, IDualSharkCallback callback);

    void sendShark(int cmdId, JceStruct req, JceStruct resp, int moduleId, IDualSharkCallback callback, long timeout);

    String getGuid();
}
