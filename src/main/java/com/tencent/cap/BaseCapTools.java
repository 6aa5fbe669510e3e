/*
 * Frames and unframes messages for a local socket link, and wraps payloads in a JSON envelope.
 * sendToServer writes an int protocol version, an int byte length and the payload, and
 * readFromServer reads that same layout back. getSendJsonObjectByteData builds the outgoing
 * envelope with base64 data, flag, command, seq and class name, and readRecvJsonObject parses a
 * received payload. getTypeFlag packs version, flag and request/response direction into one int.
 */
package com.tencent.cap;

import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseCapTools {
    private static final String TAG = "BaseCapTools";
    public static final int CAP_TOOLS_LOCAL_PORT = 18989;
    public static final int CONNECT_SERVER_TIMEOUT = 50;


    public static final String DATA_KEY = "data";
    public static final String FLAG_KEY = "flag";
    public static final String CLASS_NAME = "className";
    public static final String SESSION_ID_KEY = "sessionId";
    public static final String TIMESTAMP_KEY = "timestamp";
    public static final String SEQ_KEY = "seq";
    public static final String SERVICE_CMD_KEY = "serviceCmd";

    public static final int REQ_FLAG = 0x01;
    public static final int RSP_FLAG = 0x02;

    public static final int PROTOCOL_VERSION_1 = 0;
    public static final int PROTOCOL_VERSION_2 = 1;
    public static final int PROTOCOL_VERSION_FLAG = 100000000;

    /**
     * Signum 1 makes the digest read as a positive number; toString(16) drops leading zeros, so
     * the hex can be shorter than 32 characters. Returns null if the digest algorithm is
     * unavailable.
     */
    public static String getByteArrayMd5(byte[] result) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("md5");
            md5.update(result);
            BigInteger bi = new BigInteger(1, md5.digest());
            String l = bi.toString(16);
            return l;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static byte[] getSendJsonObjectByteData(byte[] data, int flag,
                                                   Object cmd, int seq, String className) throws JSONException {
        // Each call makes a fresh random sessionId, so two sends of the same data still differ.
        String sessionId = UUID.randomUUID().toString();
        JSONObject sendData = new JSONObject();
        // NO_WRAP keeps the base64 on one line with no line breaks inside the JSON string.
        sendData.put(DATA_KEY, Base64.encodeToString(data, Base64.NO_WRAP));
        sendData.put(FLAG_KEY, flag);
        sendData.put(SESSION_ID_KEY, sessionId);
        sendData.put(TIMESTAMP_KEY, System.currentTimeMillis());
        sendData.put(CLASS_NAME, className);
        sendData.put(SERVICE_CMD_KEY, String.valueOf(cmd));
        sendData.put(SEQ_KEY, seq);
        String str = sendData.toString();
        Log.i(TAG, "[SEND]" + str);
        return str.getBytes(StandardCharsets.UTF_8);
    }

    public static byte[] readFromServer(DataInputStream in) throws IOException {
        // 读取服务器返回的消息，跳过协议版本号
        in.readInt();
        // The protocol version int read just above is discarded, so this reads the second int of
        // the frame header.
        int length = in.readInt();
        if (length < 0) {
            throw new IOException("invalid data length: " + length);
        }
        // The initial capacity is capped at 8192, so a large declared length does not allocate up
        // front; the buffer grows only as bytes arrive.
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(Math.min(length, 8192));
        byte[] chunk = new byte[8192];
        int remaining = length;
        while (remaining > 0) {
            // read may return fewer bytes than asked, so the loop repeats until the declared
            // length is filled; end of stream before that raises EOFException.
            int n = in.read(chunk, 0, Math.min(chunk.length, remaining));
            if (n < 0) {
                throw new EOFException();
            }
            buffer.write(chunk, 0, n);
            remaining -= n;
        }
        return buffer.toByteArray();
    }


    public static JSONObject readRecvJsonObject(byte[] buffer) throws JSONException {
        String msgBack = new String(buffer, StandardCharsets.UTF_8);
        Log.i(TAG, "[RECV]" + msgBack);
        return new JSONObject(msgBack);
    }

    /**
     * Writes the header layout that readFromServer expects: version int, length int, then the
     * payload.
     */
    public static void sendToServer(DataOutputStream out, int protoVersion, byte[] buffer) throws IOException {
        // 发送版本号
        out.writeInt(protoVersion);
        out.flush();
        // 发送数据长度
        out.writeInt(buffer.length);
        out.flush();
        // 发送数据
        out.write(buffer);
        out.flush();
    }

    public static int getTypeFlag(int protoVersion, int flag, boolean isReq) {
        // Example: version 1, flag 3, request gives 100000000 + 6 + 1 = 100000007; requests always
        // end odd and responses even.
        return protoVersion * PROTOCOL_VERSION_FLAG + flag * 2 + (isReq ? REQ_FLAG : RSP_FLAG);
    }
}
