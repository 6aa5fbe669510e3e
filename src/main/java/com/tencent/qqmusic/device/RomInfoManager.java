/*
 * Produces a user-agent string naming the device's ROM family and version, read from system
 * properties. getUserAgent returns the detected string once romInfo holds a usable one; before
 * that it starts a single background detection on the app scheduler and returns a fixed
 * brand/manufacturer string in the meantime. When detection finishes, romInfo is set and a
 * callback passed to the listeners channel calls onRomInfoReady on each RomInfoListener it
 * receives. Detection walks a fixed chain of vendor-specific properties and stops at the first
 * usable one.
 */
package com.tencent.qqmusic.device;

import android.os.Build;
import android.text.TextUtils;

import com.tencent.qqmusic.base.context.AppContext;
import com.tencent.qqmusic.net.callback.ResultCallback;
import com.tencent.qqmusic.e.a.channel.BufferedChannel;
import app.logging.Logger;

import java.util.concurrent.atomic.AtomicBoolean;

public class RomInfoManager {
    public interface RomInfoListener {
        void onRomInfoReady();
    }
    /**
     * Built once at class load from Build.BRAND and Build.MANUFACTURER plus the literal tail
     * $UNKNOWN; brand B and manufacturer M give B/M/$UNKNOWN.
     */
    private static final String userAgent = String.format("%s/%s/$UNKNOWN", android.os.Build.BRAND, android.os.Build.MANUFACTURER);
    /**
     * Set by the first getUserAgent call that finds no usable romInfo and never reset, so
     * detection is scheduled at most once per process.
     */
    private static final AtomicBoolean fetchStarted = new AtomicBoolean(false);
    /**
     * Null until the background task stores a result; after that it is never empty, because an
     * empty detection result is replaced by the default user agent.
     */
    private static String romInfo = null;

    /**
     * Public channel through which RomInfoListener instances get the readiness callback once
     * detection completes.
     */
    public static final BufferedChannel<RomInfoListener> listeners = new BufferedChannel<>();

    static String getRomInfo() {
        return romInfo;
    }

    static String detectRomInfo() {
        return detectRom();
    }

    static String getDefaultUserAgent() {
        return userAgent;
    }

    /**
     * Probes properties in a fixed order and returns the first matching vendor's string, usually
     * vendor, ROM name and version separated by slashes; for example, ro.miui.ui.version.name set
     * to V12 gives XiaoMi/MIUI/V12. A property counts only if isUsable accepts it, so empty text
     * or fail falls through to the next check.
     */
    private static String detectRom() {
        String romInfo;
        String value = SystemProperties.get("ro.miui.ui.version.name");
        if (isUsable(value)) {
            StringBuilder sb = new StringBuilder();
            sb.append("XiaoMi");
            sb.append("/");
            sb.append("MIUI");
            sb.append("/");
            sb.append(value);
            romInfo = sb.toString();
        } else {
            value = SystemProperties.get("ro.build.version.emui");
            if (isUsable(value)) {
                StringBuilder sb = new StringBuilder();
                sb.append("HuaWei");
                sb.append("/");
                sb.append("EMOTION");
                sb.append("/");
                sb.append(value);
                romInfo = sb.toString();
            } else {
                // The series property only selects this branch; the version part comes from
                // ro.build.version.incremental, not from the series value.
                value = SystemProperties.get("ro.lenovo.series");
                if (isUsable(value)) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("Lenovo");
                    sb.append("/");
                    sb.append("VIBE");
                    sb.append("/");
                    sb.append(SystemProperties.get("ro.build.version.incremental"));
                    romInfo = sb.toString();
                } else {
                    // Nubia joins the ROM name and code with an underscore: name N and code C give
                    // Zte/NUBIA/N_C.
                    value = SystemProperties.get("ro.build.nubia.rom.name");
                    if (isUsable(value)) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("Zte");
                        sb.append("/");
                        sb.append("NUBIA");
                        sb.append("/");
                        sb.append(value);
                        sb.append("_");
                        sb.append(SystemProperties.get("ro.build.nubia.rom.code"));
                        romInfo = sb.toString();
                    } else {
                        // As with Lenovo, the model property only selects Meizu; the version comes
                        // from ro.build.display.id.
                        value = SystemProperties.get("ro.meizu.product.model");
                        if (isUsable(value)) {
                            StringBuilder sb = new StringBuilder();
                            sb.append("Meizu");
                            sb.append("/");
                            sb.append("FLYME");
                            sb.append("/");
                            sb.append(SystemProperties.get("ro.build.display.id"));
                            romInfo = sb.toString();
                        } else {
                            value = SystemProperties.get("ro.build.version.opporom");
                            if (isUsable(value)) {
                                StringBuilder sb = new StringBuilder();
                                sb.append("Oppo");
                                sb.append("/");
                                sb.append("COLOROS");
                                sb.append("/");
                                sb.append(value);
                                romInfo = sb.toString();
                            } else {
                                value = SystemProperties.get("ro.vivo.os.build.display.id");
                                if (isUsable(value)) {
                                    StringBuilder sb = new StringBuilder();
                                    sb.append("vivo");
                                    sb.append("/");
                                    sb.append("FUNTOUCH");
                                    sb.append("/");
                                    sb.append(value);
                                    romInfo = sb.toString();
                                } else {
                                    // From here on the ROM-name slot is dropped: the found value
                                    // sits in the middle, followed by a second property.
                                    value = SystemProperties.get("ro.aa.romver");
                                    if (isUsable(value)) {
                                        StringBuilder sb = new StringBuilder();
                                        sb.append("htc");
                                        sb.append("/");
                                        sb.append(value);
                                        sb.append("/");
                                        sb.append(SystemProperties.get("ro.build.description"));
                                        romInfo = sb.toString();
                                    } else {
                                        value = SystemProperties.get("ro.lewa.version");
                                        if (isUsable(value)) {
                                            StringBuilder sb = new StringBuilder();
                                            sb.append("tcl");
                                            sb.append("/");
                                            sb.append(value);
                                            sb.append("/");
                                            sb.append(SystemProperties.get("ro.build.display.id"));
                                            romInfo = sb.toString();
                                        } else {
                                            value = SystemProperties.get("ro.gn.gnromvernumber");
                                            if (isUsable(value)) {
                                                StringBuilder sb = new StringBuilder();
                                                sb.append("amigo");
                                                sb.append("/");
                                                sb.append(value);
                                                sb.append("/");
                                                sb.append(SystemProperties.get("ro.build.display.id"));
                                                romInfo = sb.toString();
                                            } else {
                                                value = SystemProperties.get("ro.build.tyd.kbstyle_version");
                                                if (isUsable(value)) {
                                                    StringBuilder sb = new StringBuilder();
                                                    sb.append("dido");
                                                    sb.append("/");
                                                    sb.append(value);
                                                    romInfo = sb.toString();
                                                } else {
                                                    // Final fallback when no vendor property is usable;
                                                    // it always contains two slashes, so detectRom never
                                                    // returns an empty string. A lookup that returned
                                                    // null is appended by StringBuilder as the text
                                                    // null.
                                                    StringBuilder sb = new StringBuilder();
                                                    sb.append(android.os.Build.BRAND);
                                                    sb.append("/");
                                                    sb.append(SystemProperties.get("ro.build.fingerprint"));
                                                    sb.append("/");
                                                    sb.append(SystemProperties.get("ro.build.rom.id"));
                                                    romInfo = sb.toString();
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return romInfo;
    }

    public static String getUserAgent() {
        // Once detection has stored a usable string, it is returned directly and nothing is
        // scheduled.
        if (isUsable(romInfo)) {
            return romInfo;
        }
        // getAndSet lets only the first caller to reach here schedule the task; concurrent and
        // later callers go straight to the provisional return.
        if (!fetchStarted.getAndSet(true)) {
            AppContext.getScheduler().execute(new Runnable() {
                @Override
                public void run() {
                    romInfo = RomInfoManager.detectRomInfo();

                    // An empty detection result is replaced with the brand/manufacturer string, so
                    // romInfo becomes usable.
                    if (TextUtils.isEmpty(RomInfoManager.getRomInfo())) {
                        romInfo = RomInfoManager.getDefaultUserAgent();
                    }
                    Logger.info("RomInfoManager", "[onRealRomInfoUpdate] " + RomInfoManager.getRomInfo());
                    // Notification starts only after romInfo has been assigned.
                    RomInfoManager.listeners.attach(new ResultCallback<RomInfoListener>() {
                        @Override
                        public void accept(RomInfoListener romInfoListener) {
                            romInfoListener.onRomInfoReady();
                        }
                    });
                }
            });
        }
        // Until detection finishes, callers get the provisional B/M/$UNKNOWN string, including the
        // caller that started the task.
        return userAgent;
    }


    /**
     * Null, empty and the exact text fail are unusable; any other text, including whitespace,
     * passes.
     */
    public static boolean isUsable(String info) {
        return !TextUtils.isEmpty(info) && !"fail".equals(info);
    }

}
