// Stand-in for the ads SDK's UnifiedBannerViewDelegate (the maker's ad service, not here): does nothing; no ad is loaded or shown.
package com.qq.e.comm.plugin.banner;

import android.app.Activity;
import com.qq.e.comm.pi.UBVI;
import com.qq.e.tg.banner2.UnifiedBannerADListener;
import com.qq.e.tg.banner2.UnifiedBannerView;

public class UnifiedBannerViewDelegate implements UBVI {
    public UnifiedBannerViewDelegate(UnifiedBannerView view, Activity activity, String appId, String posId, UnifiedBannerADListener listener) {
    }
}
