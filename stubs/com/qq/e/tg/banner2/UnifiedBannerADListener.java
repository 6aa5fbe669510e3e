// Stand-in for the ads SDK's banner listener (the maker's ad service, not here): a part handed between the SDK and its plug-in.
package com.qq.e.tg.banner2;

public interface UnifiedBannerADListener {
}
