/*
 * Encrypts and decrypts byte arrays through WnsNative's TEA routines with a 16-byte key.
 * getSecretKey picks the key on each call: the key given to the constructor, else the bytes of the
 * Android id, else DEFAULT_KEY.
 */
package app.deviceinfo.crypto;

import android.provider.Settings;

import com.tencent.wns.service.WnsNative;

import app.logging.CryptLog;

import java.util.Arrays;

public class TeaCryptor {

    private static final byte[] DEFAULT_KEY = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Null when the no-argument constructor is used, so the device key applies.
     */
    byte[] key = null;

    public TeaCryptor() {

    }

    public TeaCryptor(byte[] key) {
        this.key = key;
    }

    /**
     * The key is resolved again on every call, so the Android id lookup is repeated each time.
     */
    public byte[] decrypt(byte[] b) {
        if (b == null) {
            return null;
        }
        return WnsNative.nativeTeaDecrypt(b, getSecretKey());
    }

    public byte[] encrypt(byte[] b) {
        if (b == null) {
            return null;
        }
        return WnsNative.nativeTeaEncrypt(b, getSecretKey());
    }

    private byte[] getDeviceKey() {
        // Returns null when the Android id is missing or reading it fails, which sends
        // getSecretKey on to DEFAULT_KEY.
        byte[] deviceKey = null;
        try {
            String androidId = Settings.Secure.getString(
                    com.tencent.base.b.e().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            if (androidId != null) {
                deviceKey = androidId.getBytes();
            }
        } catch (Exception e) {
            CryptLog.log(16, "cryptor", "getDeviceKey failed,do something", e);
        }
        return deviceKey;
    }

    public byte[] getSecretKey() {
        byte[] key = null;
        try {
            key = this.key;
            if (key == null) {
                key = getDeviceKey();
            }
            if (key == null) {
                key = DEFAULT_KEY;
            } else if (key.length != 16) {
                key = Arrays.copyOf(key, 16);
            }
        } catch (Exception e) {
            CryptLog.log(16, "cryptor", "getSecretKey failed,do something", e);
            key = DEFAULT_KEY;
        }
        return key;
    }
}
