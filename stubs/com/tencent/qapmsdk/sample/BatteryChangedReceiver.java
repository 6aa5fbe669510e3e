// Stand-in for a part of QAPM (the maker's performance monitoring service): keeps the battery's
// temperature in degrees Celsius from the battery broadcasts it receives (NaN until one comes).
package com.tencent.qapmsdk.sample;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

public class BatteryChangedReceiver extends BroadcastReceiver {
    public static volatile double temperature = Double.NaN;

    @Override
    public void onReceive(Context context, Intent intent) {
        int tenths = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, Integer.MIN_VALUE);
        if (tenths != Integer.MIN_VALUE) {
            temperature = tenths / 10.0;
        }
    }
}
