// Stand-in for the ads SDK's interstitial listener (the maker's ad service, not here): a part handed between the SDK and its plug-in.
package com.qq.e.tg.interstitial2;

public interface UnifiedInterstitialADListener {
}
