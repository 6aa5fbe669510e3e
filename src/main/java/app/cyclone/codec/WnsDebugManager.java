/*
 * Keeps the debug flag and the debug server address in memory and mirrors them into the
 * "WnsDebugManager" shared preferences, so the values survive restarts. WnsApiManager calls
 * setDebugEnabled, then setDebugServer, then reads getDebugIp and getDebugPort to push the address
 * into its client.
 */
package app.cyclone.codec;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.cyclone.Cyclone2;

class WnsDebugManager {
    private boolean debugEnabled;
    private String debugIp;
    private int debugPort;
    private static WnsDebugManager instance;
    private final SharedPreferences prefs;

    /**
     * Loads the saved values at construction; missing keys fall back to a disabled flag, the
     * built-in default address and port 80.
     */
    private WnsDebugManager(final Context context) {
        this.prefs = context.getSharedPreferences("WnsDebugManager", 0);
        this.debugEnabled = this.prefs.getBoolean("PREF_KEY_WNS_DEBUG", false);
        this.debugIp = this.prefs.getString("PREF_KEY_WNS_DEBUG_IP", "203.0.113.10");
        this.debugPort = this.prefs.getInt("PREF_KEY_WNS_DEBUG_PORT", 80);
    }

    /**
     * Only the first call uses the context; later calls return the same instance and ignore their
     * argument.
     */
    public static synchronized WnsDebugManager getInstance(final Context context) {
        if (WnsDebugManager.instance == null) {
            WnsDebugManager.instance = new WnsDebugManager(context);
        }
        return WnsDebugManager.instance;
    }

    public int getDebugPort() {
        return this.debugPort;
    }

    public void setDebugEnabled(final int n) {
        this.debugEnabled = (n != 0);
        this.prefs.edit().putBoolean("PREF_KEY_WNS_DEBUG", this.debugEnabled).apply();
    }

    /**
     * Mode 3 stores the given address. Mode 0 passes null and 0, which saveDebugAddress replaces
     * with the default address. Any other mode stores the default address directly.
     */
    public void setDebugServer(final int n, String defaultDebugIp, int defaultPort) {
        switch (n) {
            case 3: {
                this.saveDebugAddress(defaultDebugIp, defaultPort);
                break;
            }
            case 0: {
                defaultPort = 0;
                defaultDebugIp = null;
                this.saveDebugAddress(defaultDebugIp, defaultPort);
                break;
            }
            default: {
                this.saveDebugAddress("203.0.113.10", 80);
                break;
            }
        }
    }

    /**
     * An empty ip or a port of zero or less resets both values to the default address and port 80;
     * writes go through apply, so the disk write is asynchronous.
     */
    public void saveDebugAddress(String defaultDebugIp, int defaultPort) {
        Cyclone2.defaultInstance.c("WnsDebugManager", "ip:" + defaultDebugIp + " port:" + defaultPort);
        if (TextUtils.isEmpty(defaultDebugIp) || defaultPort <= 0) {
            defaultPort = 80;
            defaultDebugIp = "203.0.113.10";
        }
        this.debugIp = defaultDebugIp;
        this.debugPort = defaultPort;
        final SharedPreferences.Editor edit = this.prefs.edit();
        edit.putString("PREF_KEY_WNS_DEBUG_IP", this.debugIp);
        edit.putInt("PREF_KEY_WNS_DEBUG_PORT", this.debugPort);
        edit.apply();
    }

    public String getDebugIp() {
        return this.debugIp;
    }
}
