// Stand-in for the ads SDK's NativeAdManagerDelegate (the maker's ad service, not here): does nothing; no ad is loaded or shown.
package com.qq.e.comm.plugin.nativeadunified;

import android.content.Context;
import com.qq.e.comm.adevent.ADListener;
import com.qq.e.comm.pi.NUADI;

public class NativeAdManagerDelegate implements NUADI {
    public NativeAdManagerDelegate(Context context, String appId, String posId, ADListener listener) {
    }
}
