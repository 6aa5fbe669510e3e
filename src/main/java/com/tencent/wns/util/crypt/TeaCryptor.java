/*
 * Encrypts and decrypts byte arrays through WnsNative's native calls, using a 16-byte key that
 * getSecretKey works out again on every call. Null input comes back as null, and the key is not
 * looked up. A key passed to a constructor is used first. Without one, the device's android_id
 * bytes are read through the global context. If neither is available or a step throws, a fixed
 * 16-byte zero array is used.
 */
package com.tencent.wns.util.crypt;

import android.provider.Settings;

import com.tencent.base.Global;
import com.tencent.wns.debug.WnsTracer;
import com.tencent.wns.service.WnsNative;

import java.util.Arrays;

public class TeaCryptor {
    private static final byte[] EMPTY_BYTES = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    byte encType = 0;

    /**
     * Stays null with the no-argument constructor, so that instance always uses the device key.
     */
    byte[] key = null;

    public TeaCryptor() {
    }


    public TeaCryptor(byte[] key) {
        this.key = key;
    }


    public TeaCryptor(byte type, byte[] key) {
        this.key = key;
    }


    private byte[] getDeviceKey() {
        try {
            String string = Settings.Secure.getString(Global.getContext().getContentResolver(), "android_id");
            if (string != null) {
                return string.getBytes();
            }
            return null;
        } catch (Exception e) {
            WnsTracer.autoTrace(16, "cryptor", "getDeviceKey failed,do something", e);
            return null;
        }
    }


    public byte[] decrypt(byte[] data) {
        if (data == null) {
            return null;
        }
        return WnsNative.nativeTeaDecrypt(data, getSecretKey());
    }


    public byte[] encrypt(byte[] data) {
        if (data == null) {
            return null;
        }
        return WnsNative.nativeTeaEncrypt(data, getSecretKey());
    }


    // Uses the given key or else the device's android_id, padded or cut to 16 bytes.
    public byte[] getSecretKey() {
        try {
            byte[] secretKey = this.key;
            if (secretKey == null) {
                secretKey = getDeviceKey();
            }
            if (secretKey == null) {
                return EMPTY_BYTES;
            }
            // A 10-byte key gets six zero bytes added at the end, and a 20-byte key keeps only its
            // first 16.
            if (secretKey.length != 16) {
                return Arrays.copyOf(secretKey, 16);
            }
            return secretKey;
        } catch (Exception e) {
            WnsTracer.autoTrace(16, "cryptor", "getSecretKey failed,do something", e);
            return EMPTY_BYTES;
        }
    }
}
