/*
 * Declares the callbacks a session manager reports to: results of heartbeats, session opening, B2
 * login and push registration, each keyed by a long id and a result code, plus ping failures,
 * state transitions, errors, master session updates and new sessions. Every method except
 * onMasterSessionUpdate returns a boolean.
 */
package com.tencent.wns.session;

import com.tencent.wns.data.B2LoginData;
import com.tencent.wns.data.protocol.ProtocolData;

public interface ISessionManagerListener
{
  public abstract boolean onHeartBeatResult(long id, int resultCode, byte[] data, byte flag, ProtocolData protocolData);

  public abstract boolean onOpenSessionResult(long id, int resultCode);

  public abstract boolean onB2LoginResult(long id, int resultCode, B2LoginData loginData);

  public abstract boolean onPushRegister(long id, int resultCode, byte[] data, ProtocolData protocolData);

  public abstract boolean onPingFailed(int errorCode);

  public abstract boolean onSessionStateChanged(int oldState, int newState);

  public abstract boolean onError(int errorCode, String message, Object extra);

  public abstract void onMasterSessionUpdate();

  public abstract boolean onNewSession();
}
