package com.tencent.qqmusic.module.ipcframework.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One cross-process call or its answer: the method name, its cache key ("" for none), the
 * arguments, and on the way back the result or the error. A request made through
 * IPCSocket.method is sent with call().
 */
public class IPCData implements Parcelable {

    private final String methodName;
    private final String cacheKey;
    private boolean oneWay;
    private Object[] data;
    private Object result;
    private IPCException exception;
    private String filePath;
    private transient IPCSocket socket;

    public IPCData(String methodName, String cacheKey) {
        this.methodName = methodName;
        this.cacheKey = cacheKey == null ? "" : cacheKey;
    }

    protected IPCData(Parcel in) {
        methodName = in.readString();
        cacheKey = in.readString();
        oneWay = in.readInt() != 0;
        data = in.readArray(IPCData.class.getClassLoader());
        result = in.readValue(IPCData.class.getClassLoader());
        exception = (IPCException) in.readSerializable();
        filePath = in.readString();
    }

    IPCData attach(IPCSocket socket) {
        this.socket = socket;
        return this;
    }

    public String getMethodName() {
        return methodName;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public IPCData setData(Object[] data) {
        this.data = data;
        return this;
    }

    public IPCData args(Object... args) {
        return setData(args);
    }

    public Object[] getData() {
        return data == null ? new Object[0] : data;
    }

    public IPCData oneWay() {
        oneWay = true;
        return this;
    }

    public boolean isOneWay() {
        return oneWay;
    }

    /**
     * Sends this request through the socket that made it; the answer, or null when none came.
     */
    public IPCData call() {
        return socket == null ? null : socket.request(this);
    }

    public IPCData answer(Object result) {
        IPCData answer = new IPCData(methodName, cacheKey);
        answer.result = result;
        return answer;
    }

    public IPCData fail(Exception e) {
        IPCData answer = new IPCData(methodName, cacheKey);
        answer.exception = new IPCException("[" + methodName + "] " + e, e);
        return answer;
    }

    public IPCException getException() {
        return exception;
    }

    /**
     * The result when it fits type (boxed for a primitive type), else def.
     */
    public Object getResult(Class<?> type, Object def) {
        if (result == null) {
            return def;
        }
        if (type.isPrimitive() || type.isInstance(result)) {
            return result;
        }
        return def;
    }

    /**
     * A request whose content was written to filePath instead of travelling itself.
     */
    public static IPCData ofFile(String methodName, String filePath) {
        IPCData data = new IPCData(methodName, "");
        data.filePath = filePath;
        return data;
    }

    public String getFilePath() {
        return filePath;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(methodName);
        dest.writeString(cacheKey);
        dest.writeInt(oneWay ? 1 : 0);
        dest.writeArray(data);
        dest.writeValue(result);
        dest.writeSerializable(exception);
        dest.writeString(filePath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<IPCData> CREATOR = new Creator<IPCData>() {
        @Override
        public IPCData createFromParcel(Parcel in) {
            return new IPCData(in);
        }

        @Override
        public IPCData[] newArray(int size) {
            return new IPCData[size];
        }
    };

    @Override
    public String toString() {
        return "IPCData{" + methodName + (cacheKey.isEmpty() ? "" : "," + cacheKey) + (oneWay ? ",oneWay" : "") + "}";
    }
}
