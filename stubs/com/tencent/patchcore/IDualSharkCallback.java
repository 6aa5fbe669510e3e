// Stand-in for the dual-SIM SDK's shark callback (the maker's tmsdk): the answer to a shark request.
package com.tencent.patchcore;

import com.qq.taf.jce.JceStruct;

public interface IDualSharkCallback {
    void onFinish(int seqNo, int cmdId, int retCode, int dataRetCode, JceStruct response);
}
