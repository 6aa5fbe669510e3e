// Stand-in for the ads SDK's banner view (the maker's ad service, not here): no banner is shown.
package com.qq.e.tg.banner2;

public class UnifiedBannerView {
}
