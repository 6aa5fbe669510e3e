// Stand-in for the ads SDK's TangramRewardVideoADDelegate (the maker's ad service, not here): does nothing; no ad is loaded or shown.
package com.qq.e.comm.plugin.tangramrewardvideo;

import android.content.Context;
import com.qq.e.comm.adevent.ADListener;
import com.qq.e.comm.pi.IEGRVADI;

public class TangramRewardVideoADDelegate implements IEGRVADI {
    public TangramRewardVideoADDelegate(Context context, String appId, String posId, ADListener listener) {
    }
}
