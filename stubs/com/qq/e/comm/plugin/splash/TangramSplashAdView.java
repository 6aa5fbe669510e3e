// Stand-in for the ads SDK's TangramSplashAdView (the maker's ad service, not here): does nothing; no ad is loaded or shown.
package com.qq.e.comm.plugin.splash;

import android.content.Context;
import com.qq.e.comm.pi.TGSPVI;

public class TangramSplashAdView implements TGSPVI {
    public TangramSplashAdView(Context context, String unitId, String traceId) {
    }
}
