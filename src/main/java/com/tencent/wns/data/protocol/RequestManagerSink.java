/*
 * Declares callbacks for session number lookup, resending protocol data, session errors and send
 * completion.
 */
package com.tencent.wns.data.protocol;

public interface RequestManagerSink {

    int getSessionNo();

    boolean reSend(ProtocolData data);

    void onSessionError(int errorNo);

    boolean isSendDone(int errorNo);

}
