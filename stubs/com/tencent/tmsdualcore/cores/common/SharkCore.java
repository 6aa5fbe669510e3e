// Stand-in for tmsdk's shark core (the maker's dual-SIM SDK). The maker's shark server is not
// here, so there is no shark service: the callers drop their requests and have no guid.
package com.tencent.tmsdualcore.cores.common;

import com.qq.taf.jce.JceStruct;

import tmsdkdualcore.ISharkCallback;

public final class SharkCore {
    private SharkCore() {
    }

    /** The service that sends requests to the shark server: none. */
    public static SharkService getSharkService() {
        return null;
    }

    public interface SharkService {
        void sendShark(int cmdId, JceStruct req, JceStruct resp, int moduleId, ISharkCallback callback);

        void sendShark(int cmdId, JceStruct req, JceStruct resp, int moduleId, ISharkCallback callback, long timeout);

        String getGuid();
    }
}
