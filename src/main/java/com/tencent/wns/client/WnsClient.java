/*
 * Client-side entry point of the service host: it implements WnsApi by turning calls into IPC
 * requests on the WnsServiceHost base. Loading the class cancels two alarm broadcasts; the
 * constructor registers the client globally, runs MigrateManager's clean and auth steps, and in
 * the main process also sets up AppLog and the app info. Requests pass through checks for quick
 * verification mode and empty arguments, which report failures either through the caller's handler
 * or by throwing. Connection state and binder events reach callers through an Observable observer
 * and a stored BinderListener.
 */
package com.tencent.wns.client;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IInterface;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.base.Global;
import com.tencent.wns.client.connection.Connection;
import com.tencent.wns.client.connection.WnsApi;
import com.tencent.wns.data.Client;
import com.tencent.wns.data.ClientContract;
import com.tencent.wns.data.CommonInfo;
import com.tencent.wns.data.MigrateManager;
import com.tencent.wns.ipc.IpcHandler;
import com.tencent.wns.ipc.IpcMessage;
import com.tencent.wns.ipc.IpcReplyHandler;
import com.tencent.wns.ipc.IpcResponseHandler;
import com.tencent.wns.service.WnsGlobal;

import support.net.wns.http.ConnectionFactory;
import support.net.wns.monitor.ClientMonitor;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Map;

public final class WnsClient extends WnsServiceHost implements ClientContract, WnsApi {
    /**
     * Only one listener is kept; setBinderListener replaces it and null turns it off.
     */
    private WnsApi.BinderListener binderListener;
    /**
     * Overwritten by every constructor call, so it refers to the most recently created client.
     */
    public static WnsApi instance = null;

    static {
        // Cancel any pending master/slave alarm broadcasts
        try {
            AlarmManager alarmManager = (AlarmManager) Global.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null) {
                Intent intent = new Intent("com.tencent.wns.alarm.MASTER");
                Intent intent2 = new Intent("com.tencent.wns.alarm.SLAVE");
                // Built with the same actions, request code 0 and no flags, so these
                // PendingIntents match earlier ones made the same way and cancel removes those
                // alarms.
                PendingIntent broadcast = PendingIntent.getBroadcast(Global.getContext(), 0, intent, 0);
                PendingIntent broadcast2 = PendingIntent.getBroadcast(Global.getContext(), 0, intent2, 0);
                alarmManager.cancel(broadcast);
                alarmManager.cancel(broadcast2);
            }
        } catch (Exception e2) {
            // Any failure here is logged and swallowed, so class loading goes on.
            AppLog.error("WnsBinder", "There's Something Happened, Taylor may Know ... ");
        }
    }

    /**
     * Always stores the address through setDebugIp, but only forwards it to the service as
     * "wns.debug.ip" once the service is ready.
     */
    public void setDebugServer(String debugServer) {
        AppLog.info("WnsClient", "Set Debug Server => " + debugServer);
        super.setDebugIp(debugServer);
        if (isServiceReady()) {
            setExtra("wns.debug.ip", debugServer);
        }
    }

    public WnsClient(Client client) {
        super(client);
        WnsGlobal.setClient(client);
        instance = this;
        // The migration steps run in this order on every construction, before the main-process
        // check.
        MigrateManager.getInstance().cleanOldLogs();
        MigrateManager.getInstance().transAuthInfo();
        MigrateManager.getInstance().flushAuth();
        Log.e("WnsClient", "create WnsClient instance");
        if (Global.isMainProcess()) {
            AppLog.getInstance();
            // Passes the inverse of isDebug.
            WnsGlobal.setAppInfo(client, client.isDebug() ^ true);
        }
        new ClientMonitor(this);
    }

    @Override
    public String getSvrAddress() {
        return super.getSvrAddress();
    }

    @Override
    public long getWid() {
        return super.getWid();
    }

    @Override
    public void setIdle(boolean idle) {
        // Sends the flag as the text "true" or "false" under "idle.timespan" before updating the
        // local field.
        setExtra("idle.timespan", String.valueOf(idle));
        this.idle = idle;
    }

    @Override
    public void onClientList(ArrayList<CommonInfo> clients) {
        super.onClientList(clients);
    }

    /**
     * Fire-and-forget: remote code 13 carries the command, and its handler accepts any Bundle and
     * ignores any result code.
     */
    @Override
    public void sendCommand(int type, String content) {
        IpcMessage.CommandData command = new IpcMessage.CommandData();
        command.setType(type);
        command.setContent(content);
        new RemoteCode(13, command, new IpcHandler() {
            @Override
            public boolean handleBundle(IpcMessage ipcMessage, Bundle bundle) {
                return true;
            }

            @Override
            public void handleCode(IpcMessage ipcMessage, int code) {
            }
        }).execute();
    }

    /**
     * Outcomes in order: quick verification mode replies 901 or throws with no handler; an empty
     * or null uid replies -101 or throws; anything else goes out as remote code 12 with the uid
     * and flag. bind passes true, bindOnce passes false.
     */
    public void bindRemote(String uid, boolean bindFlag, IpcReplyHandler ipcReplyHandler) {
        if (WnsGlobal.isQuickVerificationMode()) {
            if (ipcReplyHandler != null) {
                IpcMessage.ReplyData replyData = new IpcMessage.ReplyData();
                replyData.setResultCode(901);
                ipcReplyHandler.onReply(null, replyData);
                return;
            }
            throw new IllegalArgumentException("quick verification mode does not support the operation[bind]");
        } else if (!TextUtils.isEmpty(uid)) {
            IpcMessage.IpcReply bindData = new IpcMessage.IpcReply();
            bindData.setBindFlag(bindFlag);
            bindData.setUid(uid);
            new RemoteCode(12, bindData, ipcReplyHandler).execute();
        } else if (ipcReplyHandler != null) {
            IpcMessage.ReplyData replyData2 = new IpcMessage.ReplyData();
            replyData2.setResultCode(-101);
            ipcReplyHandler.onReply(null, replyData2);
        } else {
            throw new IllegalArgumentException("args illegal, uid=" + uid);
        }
    }

    @Override
    public void bind(String uid, IpcReplyHandler ipcReplyHandler) {
        bindRemote(uid, true, ipcReplyHandler);
    }

    @Override
    public void bindOnce(String uid, IpcReplyHandler ipcReplyHandler) {
        bindRemote(uid, false, ipcReplyHandler);
    }

    @Override
    public void connect() {
        start();
    }

    @Override
    public int send(String cmd, int timeout, String extraInfo, byte[] buffer, final IpcResponseHandler ipcResponseHandler) {
        return sendRequest(cmd, timeout, extraInfo, buffer, 0, ipcResponseHandler);
    }

    /**
     * Returns -1 when the request is refused and answered at once through the handler, 0 once it
     * has been handed to transfer; with no handler a refusal throws instead. An empty cmd is
     * answered with 901, the same code as quick verification mode.
     */
    public int sendRequest(String cmd, int timeout, String extraInfo, byte[] buffer, int option, final IpcResponseHandler ipcResponseHandler) {
        if (WnsGlobal.isQuickVerificationMode()) {
            if (ipcResponseHandler != null) {
                IpcMessage.ResponseData responseData = new IpcMessage.ResponseData();
                responseData.setResultCode(901);
                ipcResponseHandler.onResponse(null, responseData);
                return -1;
            }
            // The message reports the buffer length, or null when the buffer is null.
            throw new IllegalArgumentException("quick verification mode does not support the operation, cmd=" + cmd + ",timeout=" + timeout + ",buff.len=" + (buffer != null ? Integer.valueOf(buffer.length) : null));
        } else if (!TextUtils.isEmpty(cmd)) {
            IpcMessage.RequestData request = new IpcMessage.RequestData();
            request.setCommand(cmd);
            request.setTimeout(timeout);
            request.setBuffer(buffer);
            request.setExtraInfo(extraInfo);
            // The wrapper lets transfer always receive a non-null handler while a null caller
            // handler simply discards the response.
            transfer(request, new IpcResponseHandler() {
                @Override
                public void onResponse(IpcMessage.RequestData sentRequest, IpcMessage.ResponseData responseData) {
                    IpcResponseHandler callback = ipcResponseHandler;
                    if (callback != null) {
                        callback.onResponse(sentRequest, responseData);
                    }
                }
            });
            return 0;
        } else if (ipcResponseHandler != null) {
            IpcMessage.ResponseData responseData2 = new IpcMessage.ResponseData();
            responseData2.setResultCode(901);
            ipcResponseHandler.onResponse(null, responseData2);
            return -1;
        } else {
            throw new IllegalArgumentException("args illegal, cmd=" + cmd + ",timeout=" + timeout + ",buff.len=" + (buffer != null ? Integer.valueOf(buffer.length) : null));
        }
    }

    @Override
    public Connection createConnection(int type, String address, String option) throws MalformedURLException {
        return ConnectionFactory.create(type, address, option);
    }

    /**
     * An empty host clears the debug server with ""; host h with port 443 becomes "h:443", and
     * port 0 leaves just "h".
     */
    @Override
    public void setServer(String host, int port) {
        if (TextUtils.isEmpty(host)) {
            setDebugServer("");
        } else if (port != 0) {
            setDebugServer(host + ":" + port);
        } else {
            setDebugServer(host);
        }
    }

    /**
     * Maps 0 to Disconnected, 1 to Connecting and 2 to Connected; any other value also gives
     * Disconnected, and NeedAuthWifi is never returned.
     */
    private WnsApi.ConnState toState(int state) {
        if (state == 0) {
            return WnsApi.ConnState.Disconnected;
        }
        if (state == 1) {
            return WnsApi.ConnState.Connecting;
        }
        return state != 2 ? WnsApi.ConnState.Disconnected : WnsApi.ConnState.Connected;
    }

    @Override
    public void setStateListener(final StateListener stateListener) {
        // A null listener is ignored; every non-null call adds one more observer.
        if (stateListener != null) {
            MessageObserver observer = new MessageObserver() {
                @Override
                public void onCode(int code) {
                }

                @Override
                public void onDataMap(Map<String, byte[]> data) {
                }

                @Override
                public void onHeaders(Map<String, String> headers) {
                }

                @Override
                public void onIntLong(int code, long value) {
                }

                @Override
                public void onIntText(int code, String text) {
                }

                @Override
                public void onIntTexts(int code, String text, String extra) {
                }

                @Override
                public void onLong(long value) {
                }

                @Override
                public void onLongCode(long value, int code) {
                }

                @Override
                public void onLongCodeText(long value, int code, String text) {
                }

                @Override
                public void onMessage(Message message) {
                }

                @Override
                public void onTextCode(String text, int code) {
                }

                @Override
                public void onClear() {
                }

                // Code 6 carries the old state in arg1 and the new state in arg2.
                @Override
                public void onIntPair(int first, int second) {
                    stateListener.onStateChanged(WnsClient.this.toState(first), WnsClient.this.toState(second));
                }
            };
            addObserver(observer);
        }
    }

    @Override
    public void setBinderListener(WnsApi.BinderListener binderListener2) {
        this.binderListener = binderListener2;
    }

    @Override
    protected void onServiceConnected(IInterface iInterface) {
        // The base class handles the connection first; only after that is the listener told about
        // the binder.
        super.onServiceConnected(iInterface);
        if (this.binderListener != null) {
            this.binderListener.onBinder(iInterface);
        }
    }
}
