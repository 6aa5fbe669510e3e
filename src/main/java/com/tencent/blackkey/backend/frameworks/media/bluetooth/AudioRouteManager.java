/*
 * Tracks where audio plays (wired headset, Bluetooth A2DP, SCO or built-in speaker, coded 1 to 4)
 * and which device that is, and tells the app by broadcast whenever either changes. onCreate must
 * run first: it sets the context, audio service and settings store, reads the current route from
 * AudioManager and asks the Bluetooth stack asynchronously for the connected device. After start,
 * the receiver turns plug, Bluetooth link and adapter-state events into route and device info.
 * Each of these updates goes through setCurrentAudioRoute, which lets a type the user saved for
 * that device address win, drops repeats and copies the result into the one shared info instance.
 * setGearType lets the user change the type, saved per address.
 */
package com.tencent.blackkey.backend.frameworks.media.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.blackkey.common.frameworks.moduler.IManager;
import com.tencent.blackkey.common.frameworks.runtime.ModularContext;
import com.tencent.blackkey.component.logger.L;
import com.tencent.blackkey.tagging.LogTag;
import com.tencent.tme.platform.lifecycle.contracts.LifecycleEvent;

import java.util.List;

public class AudioRouteManager implements IManager {

    private static final String TAG = "AudioRouteManager";
    /**
     * Sent by setCurrentAudioRoute on each route or device change, while ACTION_GEAR_TYPE_CHANGED
     * is sent only by setGearType; both carry the KEY_ extras below.
     */
    public static final String ACTION_AUDIO_ROUTE_CHANGED = LogTag.INSTANCE.withPrefix("ACTION_AUDIO_ROUTE_CHANGED");
    public static final String ACTION_GEAR_TYPE_CHANGED = LogTag.INSTANCE.withPrefix("ACTION_GEAR_TYPE_CHANGED");
    public static final String KEY_AUDIO_ROUTE_TYPE = "audio_route_type";
    public static final String KEY_IS_CAR_AUDIO = "is_car_audio";
    public static final String KEY_GEAR_TYPE_INT = "gear_type_int";
    public static final String KEY_GEAR_INFO = "gear_info";

    private Context context;
    private AudioManager audioManager;
    private UserGearTypeSettings userGearTypeSetting;

    /**
     * 当前音频路由：1 有线耳机，2 A2DP，3 SCO，4 扬声器
     */
    private int audioRoute;
    /**
     * The single live info returned by getCurrentGearInfo; it is final and updated in place with
     * copyFrom, so a reference handed out earlier reflects later changes.
     */
    private final AudioGearInfo audioGearInfo = new AudioGearInfo();

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @SuppressWarnings("deprecation")
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action) ||
                    BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action) ||
                    Intent.ACTION_HEADSET_PLUG.equals(action)) {
                // A Bluetooth link counts as a headset if it just connected, or, for a plug event,
                // if A2DP or SCO is on; a disconnect always clears it. A wired headset wins over
                // Bluetooth, so ACL_CONNECTED with no cable gives route 2 and ACL_DISCONNECTED
                // with no cable gives route 4. SCO (3) is never picked here.
                boolean isHeadset = BluetoothDevice.ACTION_ACL_CONNECTED.equals(intent.getAction()) ||
                        (!BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(intent.getAction()) && (audioManager.isBluetoothA2dpOn() || audioManager.isBluetoothScoOn()));
                boolean isWiredHeadsetOn = audioManager.isWiredHeadsetOn();
                // True only for a plug event whose state extra is 1, and it sends the event to the
                // built-in branch below even when Bluetooth is also on.
                boolean isHeadsetPlugin = Intent.ACTION_HEADSET_PLUG.equals(intent.getAction()) && (1 == intent.getIntExtra("state", 0));
                int audioRoute = isWiredHeadsetOn ? 1
                        : isHeadset ? 2
                        : 4;

                // Bluetooth case: the device from the intent supplies name and address, and the
                // address lets a user-saved type apply.
                if (isHeadset && !isHeadsetPlugin) {
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (device == null) {
                        // 对于不能找到 BluetoothDevice 的正常回退。
                        updateCurrentBluetoothDevice(0);
                    } else {
                        AudioGearInfo audioGearInfo = new AudioGearInfo();
                        audioGearInfo.brand = device.getName();
                        audioGearInfo.model = device.getName();
                        audioGearInfo.gearType = 1;
                        audioGearInfo.address = device.getAddress();
                        setCurrentAudioRoute(audioRoute, audioGearInfo, intent.getExtras());
                    }
                } else {
                    // Wired or speaker case: the phone's own brand and model are used with no
                    // address, so no saved user type can apply; type is 1 with a cable (route 1)
                    // and 3 for the speaker (route 4).
                    AudioGearInfo audioGearInfo = new AudioGearInfo();
                    audioGearInfo.brand = Build.BRAND;
                    audioGearInfo.model = Build.MODEL;
                    audioGearInfo.gearType = audioRoute == 1 ? 1 : 3;
                    setCurrentAudioRoute(audioRoute, audioGearInfo, intent.getExtras());
                }
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // Only STATE_OFF is handled: the route falls back to the cable if one is plugged
                // (route 1, type 1), else to the speaker (route 4, type 3).
                int connectionState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                if (connectionState == BluetoothAdapter.STATE_OFF) {
                    boolean isWiredHeadsetOn = audioManager.isWiredHeadsetOn();
                    int audioRoute = isWiredHeadsetOn ? 1
                            : 4;
                    AudioGearInfo audioGearInfo = new AudioGearInfo();
                    audioGearInfo.brand = Build.BRAND;
                    audioGearInfo.model = Build.MODEL;
                    audioGearInfo.gearType = isWiredHeadsetOn ? 1 : 3;
                    setCurrentAudioRoute(audioRoute, audioGearInfo, intent.getExtras());
                }
            }
        }
    };

    /**
     * Returns the saved info for a device address, or null if the address is empty, nothing is
     * saved, or the stored info names a different address.
     */
    private AudioGearInfo getUserSetGearWithId(String address) {
        if (TextUtils.isEmpty(address)) {
            return null;
        }
        AudioGearInfo userSetGearInfo = userGearTypeSetting.load(address);
        return userSetGearInfo == null || TextUtils.isEmpty(address) || !address.equals(userSetGearInfo.address) ? null : userSetGearInfo;
    }

    /**
     * A saved user info replaces the detected one whole. If both the route and all four info
     * fields match the current state, nothing is broadcast, so repeated events for one device stay
     * quiet.
     */
    private void setCurrentAudioRoute(int audioRoute, AudioGearInfo audioGearInfo, Bundle extras) {
        AudioGearInfo userSetGearInfo = getUserSetGearWithId(audioGearInfo.address);
        if (userSetGearInfo != null) {
            L.i(TAG, "[setCurrentAudioRoute] override by user: " + userSetGearInfo);
            audioGearInfo = userSetGearInfo;
        }

        if (this.audioRoute == audioRoute && audioGearInfo.equals(this.audioGearInfo)) {
            L.i(TAG, "[setCurrentAudioRoute] same route and gearInfo. skip.");
            return;
        }
        this.audioRoute = audioRoute;
        // Copied into the shared instance rather than replacing it, so references from
        // getCurrentGearInfo stay current.
        this.audioGearInfo.copyFrom(audioGearInfo);
        L.i(TAG, "[setCurrentAudioRoute] audio route changed to: %s, gearType: %d."
                , getName(audioRoute), this.audioGearInfo.gearType);

        Intent intent = new Intent(ACTION_AUDIO_ROUTE_CHANGED);
        // The incoming extras go in first so the keys below overwrite any of the same name; this
        // keeps EXTRA_DEVICE for listeners.
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra(KEY_AUDIO_ROUTE_TYPE, this.audioRoute);
        // Type 2 is the one reported as car audio, matching isCarAudio.
        intent.putExtra(KEY_IS_CAR_AUDIO, this.audioGearInfo.gearType == 2);
        intent.putExtra(KEY_GEAR_TYPE_INT, this.audioGearInfo.gearType);
        intent.putExtra(KEY_GEAR_INFO, this.audioGearInfo);
        context.sendBroadcast(intent);
    }

    /**
     * Reads the route straight from AudioManager, checked in the order A2DP, speakerphone, wired,
     * SCO, and edits the shared info directly. Only route 4 is committed through
     * setCurrentAudioRoute and returns true; routes 1, 2 or 3 return false and leave the device to
     * be found elsewhere, such as the Bluetooth query in onCreate.
     */
    private boolean updateAudioRouteIfInternalSpeakers(AudioManager am) {
        int audioRoute = 4;

        AudioGearInfo audioGearInfo = this.audioGearInfo;

        if (am.isBluetoothA2dpOn()) {
            audioRoute = 2;
            audioGearInfo.gearType = 1;
        } else if (am.isSpeakerphoneOn()) {
            audioRoute = 4;
            audioGearInfo.brand = Build.BRAND;
            audioGearInfo.model = Build.MODEL;
            audioGearInfo.gearType = 3;
        } else if (am.isWiredHeadsetOn()) {
            audioRoute = 1;
            audioGearInfo.gearType = 1;
        } else {
            boolean scoOn;
            // Wrapped so that a failure here only means SCO is treated as off.
            try {
                scoOn = am.isBluetoothScoOn();
            } catch (Exception e) {
                L.i(TAG, "getCurrentAudioRoute exception:", e);
                scoOn = false;
            }
            if (scoOn) {
                audioRoute = 3;
            } else {
                audioRoute = 4;
                audioGearInfo.brand = Build.BRAND;
                audioGearInfo.model = Build.MODEL;
                audioGearInfo.gearType = 3;
            }
        }

        if (4 == audioRoute) {
            setCurrentAudioRoute(audioRoute, audioGearInfo, null);
            return true;
        }

        return false;
    }

    /**
     * The argument is a BluetoothProfile id; 0 means read it from AudioManager, A2DP first, then
     * HEADSET when SCO is on, and give up if neither is on. Returns true once the proxy request is
     * made; the device itself is reported later through the listener.
     */
    @SuppressWarnings("ConstantConditions")
    private boolean updateCurrentBluetoothDevice(int currentAudioRoute) {
        BluetoothAdapter adapter = null;
        try {
            // getDefaultAdapter may throw or return null; either way the method returns false
            // without touching the route.
            adapter = BluetoothAdapter.getDefaultAdapter();
        } catch (Throwable e) {
            L.i(TAG, "[updateCurrentBluetoothDevice] failed to getDefaultAdapter!", e);
        }
        if (adapter == null) {
            L.w(TAG, "[updateCurrentBluetoothDevice] BluetoothAdapter is null, can't get connected BluetoothDevice!");
            return false;
        }

        // 重新获取 route
        if (currentAudioRoute == 0) {
            if (audioManager.isBluetoothA2dpOn()) {
                currentAudioRoute = BluetoothProfile.A2DP;
            } else if (audioManager.isBluetoothScoOn()) {
                currentAudioRoute = BluetoothProfile.HEADSET;
            } else {
                L.i(TAG, "[updateCurrentBluetoothDevice] a2dp and sco is off.");
                return false;
            }
        }

        // Copied into a final local so the anonymous listener can use it when closing the proxy.
        final int currentAudioRoute2 = currentAudioRoute;


        BluetoothAdapter finalAdapter = adapter;
        BluetoothProfile.ServiceListener listener =
                new BluetoothProfile.ServiceListener() {
                    @SuppressWarnings("ConstantConditions")
                    @Override
                    public void onServiceConnected(int profile, BluetoothProfile proxy) {
                        // Only the first connected device is used; it is reported as route 2 with
                        // type 1 even when the HEADSET profile was queried.
                        List<BluetoothDevice> devices = proxy == null ? null : proxy.getConnectedDevices();
                        if (devices != null && devices.size() > 0) {
                            if (devices.size() > 1) {
                                L.w(TAG, "[updateCurrentBluetoothDevice] multiple device connected: " + devices.size());
                            }
                            BluetoothDevice device = devices.get(0);
                            L.i(TAG, "[updateCurrentBluetoothDevice] checking findGearInfo...");
                            String deviceName = device.getName();

                            // The device goes into the extras so this route broadcast carries
                            // EXTRA_DEVICE, as the receiver path does.
                            Bundle extras = new Bundle();
                            extras.putParcelable(BluetoothDevice.EXTRA_DEVICE, device);
                            AudioGearInfo audioGearInfo = new AudioGearInfo();
                            audioGearInfo.brand = deviceName;
                            audioGearInfo.model = device.getName();
                            audioGearInfo.gearType = 1;
                            audioGearInfo.address = device.getAddress();
                            setCurrentAudioRoute(2, audioGearInfo, extras);
                        }
                        // The proxy is closed after one read, also when no device was found, so
                        // the call opens and releases its own proxy.
                        finalAdapter.closeProfileProxy(currentAudioRoute2, proxy);
                    }

                    @Override
                    public void onServiceDisconnected(int profile) {
                    }
                };

        try {
            // 这边失败不影响主流程，catch 到即可
            adapter.getProfileProxy(context, listener, currentAudioRoute);
            return true;
        } catch (Throwable e) {
            L.e(TAG, "[updateCurrentBluetoothDevice] failed to getProfileProxy!");
            return false;
        }
    }

    /**
     * 获得当前的音频路由
     *
     * @return 路由的类型：1 有线耳机，2 A2DP，3 SCO，4 扬声器
     */
    public int getCurrentAudioRoute() {
        return audioRoute;
    }

    /**
     * Returns the live shared instance, not a copy, so a caller that changes it changes the
     * manager's state.
     */
    public AudioGearInfo getCurrentGearInfo() {
        return audioGearInfo;
    }

    public int getGearType() {
        return audioGearInfo.gearType;
    }

    public boolean isCarAudio() {
        return audioGearInfo.gearType == 2;
    }

    /**
     * True when the current device has an address with a saved entry; built-in routes carry no
     * address and so never count as user-set.
     */
    public boolean isCurrentGearSetByUser() {
        String address = audioGearInfo.address;
        return !TextUtils.isEmpty(address) && userGearTypeSetting.contains(address);
    }

    @Override
    public void onLifeCycle(LifecycleEvent event) {
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onCreate(ModularContext context) {
        // start, setGearType and the route updates all use these three fields, so onCreate has to
        // run before them.
        this.context = context.getApplication();
        this.audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        this.userGearTypeSetting = new UserGearTypeSettings(this.context);

        // Sets the initial route synchronously, then asks Bluetooth for a connected device; the
        // receiver is not registered here, start does that.
        updateAudioRouteIfInternalSpeakers(audioManager);
        updateCurrentBluetoothDevice(0);
    }

    @Override
    public void onDestroy(ModularContext context) {
        // unregisterReceiver throws if start() was never called; that case is ignored here.
        try {
            stop();
        } catch (IllegalArgumentException e) {
            L.i(TAG, "[onDestroy] receiver was not registered.");
        }
    }

    /**
     * 设置用户手动更改设备类型
     */
    public void setGearType(int gearType) {
        // Same type: nothing is saved or sent.
        if (getGearType() == gearType) {
            return;
        }

        audioGearInfo.gearType = gearType;
        // The live info changes first and is then saved; with no address only the changed flag is
        // stored, so the choice lasts only until the next route update that differs.
        userGearTypeSetting.save(audioGearInfo);

        Intent intent = new Intent(ACTION_GEAR_TYPE_CHANGED);
        intent.putExtra(KEY_AUDIO_ROUTE_TYPE, audioRoute);
        intent.putExtra(KEY_GEAR_TYPE_INT, gearType);
        intent.putExtra(KEY_GEAR_INFO, getCurrentGearInfo());
        context.sendBroadcast(intent);
    }

    /**
     * Registers for plug, adapter state and ACL link events on the application context set in
     * onCreate.
     */
    public void start() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        context.registerReceiver(receiver, filter);
    }

    public void stop() {
        // Pairs with start; without an earlier start this throws, which onDestroy catches.
        context.unregisterReceiver(receiver);
    }

    /**
     * Names route codes for logs only; any value outside 1 to 4 gives Unknown.
     */
    private static String getName(int audioRoute) {
        switch (audioRoute) {
            case 1:
                return "WiredHeadsets";
            case 3:
                return "SCO";
            case 2:
                return "A2DP";
            case 4:
                return "SpeakerPhone";
            default:
                return "Unknown";
        }
    }

}
