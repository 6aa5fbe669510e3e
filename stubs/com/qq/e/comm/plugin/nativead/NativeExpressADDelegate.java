// Stand-in for the ads SDK's NativeExpressADDelegate (the maker's ad service, not here): does nothing; no ad is loaded or shown.
package com.qq.e.comm.plugin.nativead;

import android.content.Context;
import com.qq.e.comm.adevent.ADListener;
import com.qq.e.comm.pi.NEADI;
import com.qq.e.tg.nativ.ADSize;

public class NativeExpressADDelegate implements NEADI {
    public NativeExpressADDelegate(Context context, ADSize adSize, String placement, String posId, ADListener listener) {
    }
}
