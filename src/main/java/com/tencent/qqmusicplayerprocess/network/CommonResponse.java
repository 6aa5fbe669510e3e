/*
 * Holds the outcome of one network request: its id, the server code (svrCode), the request's own
 * error code (extCode), an error message, the caller's Bundle and the response headers, with body
 * bytes, timings and lengths set later by callers. The four constructors all end in the
 * six-argument one, which marks every timing and length as -1, meaning not measured. applyStats
 * later copies durations from a NetworkTimeRecorder and, if a module response is attached, derives
 * serverTime from it. resolveErrorType classifies the response through StatusCodes and stores the
 * result, and toString prints all of it for logs.
 */
package com.tencent.qqmusicplayerprocess.network;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.qqmusic.e.a.collect.ObjectUtils;
import com.tencent.qqmusicplayerprocess.network.util.StatusCodes;
import com.tencent.qqmusiccommon.cgi.response.ModuleResp;

import com.tencent.qqmusicplayerprocess.network.util.NetworkErrorReporter;

import java.util.List;
import java.util.Map;

public class CommonResponse
{
    /**
     * When set, applyStats derives serverTime from it and toString adds the svr time and the
     * module's two timestamps.
     */
    public ModuleResp module;

    /**
     * No constructor sets this, so it reads 0 until setResultCode is called.
     */
    private int resultCode;
    private Map<String, String> headers;
    public final int requestId;
    public final int svrCode;
    public final int extCode;
    public final String errorMessage;
    private final Bundle extras;
    private byte[] body;
    public boolean fromCache;
    public boolean retried;
    public int retryCount;
    /**
     * The timing fields stay -1 until applyStats fills them.
     */
    public long requestTime;
    public long waitTime;
    public long totalTime;
    public long serverTime;
    public long tcpTime;
    public long tlsTime;

    /**
     * Stays 0 until resolveErrorType stores a classification.
     */
    public int errorType;
    /**
     * Both lengths stay -1 unless a caller assigns them.
     */
    public int requestLength;
    public int responseLength;
    public String message;

    public CommonResponse(int requestId, int svrCode, int extCode, String errorMessage, Bundle b)
    {
        // Passes null headers, so getHeader returns null for any name.
        this(requestId, svrCode, extCode, errorMessage, b, null);
    }

    public CommonResponse(int requestId, int svrCode, Bundle b)
    {
        this(requestId, svrCode, b, null);
    }

    public CommonResponse(int requestId, int svrCode, Bundle b, Map<String, String> m)
    {
        // A response built without an error code gets extCode 0 and an empty message.
        this(requestId, svrCode, 0, "", b, m);
    }

    public CommonResponse(int requestId, int svrCode, int extCode, String s, Bundle b, Map<String, String> m)
    {
        NetworkTimeRecorder defaultRecorder = NetworkTimeRecorder.INSTANCE;
        // -1 marks every statistic as not measured yet; applyStats and callers overwrite them.
        this.requestTime = -1L;
        this.waitTime = -1L;
        this.totalTime = -1L;
        this.serverTime = -1L;
        this.tcpTime = -1L;
        this.tlsTime = -1L;
        this.errorType = 0;
        this.requestLength = -1;
        this.responseLength = -1;
        this.message = "";
        this.requestId = requestId;
        this.svrCode = svrCode;
        this.extCode = extCode;
        // Null and empty messages both become "", so errorMessage is never null.
        if (!TextUtils.isEmpty(s))
        {
            this.errorMessage = s;
        }
        else
        {
            this.errorMessage = "";
        }
        this.extras = b;
        this.headers = m;
    }

    /** The request's own error code (extCode), under the name the other request stack's callers use. */
    public int getErrorCode()
    {
        return this.extCode;
    }

    /** The HTTP status (svrCode), under the name the other request stack's callers use. */
    public int getStatusCode()
    {
        return this.svrCode;
    }

    public Bundle getExtras()
    {
        return this.extras;
    }

    public String getHeader(String s)
    {
        // Returns null both when no header map was given and when the name is absent.
        if (this.headers == null)
            return null;
        return this.headers.get(s);
    }

    public void onHeaders(Map<String, List<String>> m)
    {
    }

    public void setResultCode(int resultCode)
    {
        this.resultCode = resultCode;
    }

    public int getResultCode()
    {
        return this.resultCode;
    }

    public void setBody(byte[] b)
    {
        this.body = b;
    }

    public Map<String, String> getHeaders()
    {
        return this.headers;
    }

    public byte[] getBody()
    {
        return this.body;
    }

    public void applyStats(NetworkTimeRecorder networkTimeRecorder)
    {
        // Each field takes exactly the recorder value named on its line; a maintainer changing the
        // log labels in toString must keep this mapping in mind.
        this.totalTime = networkTimeRecorder.totalDuration();
        this.waitTime = networkTimeRecorder.connectDuration();
        this.requestTime = networkTimeRecorder.sendDuration();
        this.tcpTime = networkTimeRecorder.readDuration();
        this.tlsTime = networkTimeRecorder.parseDuration();

        ModuleResp moduleResp = this.module;
        if (moduleResp != null) {
            // Example: module serverTime 1500 and timestamp 1200 give serverTime 300; with no
            // module the field keeps its earlier value, -1 unless assigned.
            serverTime = moduleResp.serverTime - moduleResp.timestamp;
        }
    }

    @Override
    public String toString()
    {
        // A null header map is printed as header=0.
        int headerCount = 0;
        if (this.headers != null)
        {
            headerCount = this.headers.size();
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("CommonResponse{");
        stringBuilder.append("id=");
        stringBuilder.append(this.requestId);
        stringBuilder.append(" code=[r:");
        stringBuilder.append(this.resultCode);
        stringBuilder.append(",s:");
        stringBuilder.append(this.svrCode);
        stringBuilder.append(",e:");
        stringBuilder.append(this.extCode);
        stringBuilder.append("]");
        // The eMsg part is left out when the message is empty, which covers every response built
        // with a null or empty message.
        if (!TextUtils.isEmpty(this.errorMessage))
        {
            stringBuilder.append(" eMsg=");
            stringBuilder.append(this.errorMessage);
        }
        stringBuilder.append(" length=[req:");
        stringBuilder.append(this.requestLength);
        stringBuilder.append(",resp:");
        stringBuilder.append(this.responseLength);
        stringBuilder.append("]");
        stringBuilder.append(" time:[total:");
        stringBuilder.append(this.totalTime);
        stringBuilder.append(",wait:");
        stringBuilder.append(this.waitTime);
        stringBuilder.append(",req:");
        stringBuilder.append(this.requestTime);
        stringBuilder.append(",tcp:");
        stringBuilder.append(this.tcpTime);
        stringBuilder.append(",tls:");
        stringBuilder.append(this.tlsTime);
        // svr appears only with a module attached, the same test that guards the module block
        // below.
        if (this.module != null)
        {
            stringBuilder.append(",svr:");
            stringBuilder.append(this.serverTime);
        }
        stringBuilder.append("]");
        if (this.module != null)
        {
            stringBuilder.append(" module:[sts=");
            stringBuilder.append(this.module.timestamp);
            stringBuilder.append(" ets=");
            stringBuilder.append(this.module.serverTime);
            stringBuilder.append("]");
        }
        stringBuilder.append(" header=");
        stringBuilder.append(headerCount);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }

    public int resolveErrorType()
    {
        // The stored type is whatever StatusCodes.classifyResult returns for this response.
        int type = StatusCodes.classifyResult(this);
        // Types 2 and 3 are reported before being stored; any other type is only stored.
        if (ObjectUtils.containsInArray(type, new Object[] {2, 3}))
        {
            NetworkErrorReporter.report();
        }
        this.errorType = type;
        return type;
    }
}
