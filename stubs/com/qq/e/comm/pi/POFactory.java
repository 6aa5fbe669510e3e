// Stand-in for the ads SDK's plug-in factory (the maker's ad service, not here): what the SDK asks its plug-in to make.
package com.qq.e.comm.pi;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.view.ViewGroup;
import com.qq.e.comm.adevent.ADListener;
import com.qq.e.tg.banner2.UnifiedBannerADListener;
import com.qq.e.tg.banner2.UnifiedBannerView;
import com.qq.e.tg.download.interfaces.ITGDC;
import com.qq.e.tg.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.tg.nativ.ADSize;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import org.json.JSONObject;

public interface POFactory {
    ADPLI getAdPreloader();

    NADI getNativeADDelegate(Context context, String appId, String posId, ADListener listener);

    NEADI getNativeExpressADDelegate(Context context, ADSize adSize, String placement, String posId, ADListener listener);

    NEADVI getNativeExpressADView(NEADI nativeData, Context context, ViewGroup collectionView, ADSize adSize, String pid,
                                  String pluginVersion, JSONObject adData, HashMap<String, JSONObject> picUrlMap);

    ACTD getActivityDelegate(String type, Activity activity);

    IEGRVADI gettangramrewardVideoADDelegate(Context context, String appId, String posId, ADListener listener);

    WRI getWebReporterDelegate(String url, long began);

    ITGDC getTangramDownloaderConfigure();

    SVSD getAPKDownloadServiceDelegate(Service service);

    void config(int type, String pairs, ADListener listener);

    void config(int type, String pairs);

    TGEPI getTangramExposureChecker(JSONObject exposurePolicy, WeakReference<TangramExposureCallback> callback);

    UTI getTangramAdTriggerDelegate();

    TADLDI getTangramAdLoaderDelegate(Context context, String name);

    UIADI getUnifiedInterstitialADDelegate(Activity activity, String appId, String posId,
                                           UnifiedInterstitialADListener listener);

    UBVI getUnifiedBannerViewDelegate(UnifiedBannerView view, Activity activity, String appId, String posId,
                                      UnifiedBannerADListener listener);

    LOG getLogger();

    ITraceIdsGetter getTraceIdsGetterDelegate();

    NUADI getNativeAdManagerDelegate(Context context, String appId, String posId, ADListener listener);

    SOI getSplashOrderDelegate();

    void onGdtConfigUpdateDone();

    void onGdtConfigUpdateFailed();

    TGSPPI getTangramSplashPreloader();

    TGSPVI getTangramSplashAdView(Context context, String unitId, String traceId);

    void checkPreloadSplashMaterial();

    MRI getMmaReporterDelegate();
}
