// Stand-in for the ads SDK's NativeADDelegate (the maker's ad service, not here): does nothing; no ad is loaded or shown.
package com.qq.e.comm.plugin.nativead;

import android.content.Context;
import com.qq.e.comm.adevent.ADListener;
import com.qq.e.comm.pi.NADI;

public class NativeADDelegate implements NADI {
    public NativeADDelegate(Context context, String appId, String posId, ADListener listener) {
    }
}
