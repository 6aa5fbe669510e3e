// Stand-in for the ads SDK's UnifiedInterstitialADDelegate (the maker's ad service, not here): does nothing; no ad is loaded or shown.
package com.qq.e.comm.plugin.intersitial2;

import android.app.Activity;
import com.qq.e.comm.pi.UIADI;
import com.qq.e.tg.interstitial2.UnifiedInterstitialADListener;

public class UnifiedInterstitialADDelegate implements UIADI {
    public UnifiedInterstitialADDelegate(Activity activity, String appId, String posId, UnifiedInterstitialADListener listener) {
    }
}
