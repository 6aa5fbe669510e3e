// Stand-in for tmsdk's shark callback (the maker's dual-SIM SDK): the answer to a shark request.
package tmsdkdualcore;

import com.qq.taf.jce.JceStruct;

public interface ISharkCallback {
    void onFinish(int seqNo, int cmdId, int retCode, int dataRetCode, JceStruct response);
}
