/*
 * Public contract of the client: binding a uid, sending commands and requests, building
 * connections, setting a debug server, and listening for connection state changes and the service
 * binder.
 */
package com.tencent.wns.client.connection;

import android.os.IInterface;

import com.tencent.wns.data.CommonInfo;
import com.tencent.wns.ipc.IpcReplyHandler;
import com.tencent.wns.ipc.IpcResponseHandler;

import java.net.MalformedURLException;
import java.util.ArrayList;

public interface WnsApi {
    void bind(String uid, IpcReplyHandler ipcReplyHandler);

    void bindOnce(String uid, IpcReplyHandler ipcReplyHandler);

    void connect();

    Connection createConnection(int type, String address, String option) throws MalformedURLException;

    String getSvrAddress();

    long getWid();

    int send(String cmd, int timeout, String extraInfo, byte[] buffer, IpcResponseHandler ipcResponseHandler);

    void sendCommand(int type, String content);

    void setBinderListener(BinderListener binderListener);

    void setIdle(boolean idle);

    void onClientList(ArrayList<CommonInfo> clients);

    void setServer(String host, int port);

    void setStateListener(StateListener stateListener);

    /**
     * Connection states passed to StateListener; toString gives the label stored with each
     * constant.
     */
    public enum ConnState {
        Disconnected("Disconnected"),
        NeedAuthWifi("NeedAuthWifi"),
        Connecting("Connecting"),
        Connected("Connected");
        
        private String name;

        private ConnState(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return this.name;
        }
    }

    public interface BinderListener {
        void onBinder(IInterface binder);
    }

    public interface StateListener {
        /**
         * Receives the state before the change and the state after it.
         */
        void onStateChanged(ConnState oldState, ConnState newState);
    }
}
