/*
 * Serves as the single plugin-side factory that hands out ad, activity, download and reporting
 * delegates through the POFactory interface. The one instance is built eagerly when the class
 * initialises. Its constructor runs setup first: config initialisation, registering the
 * application context, a background startup task and optional extension init. After that, three
 * getters return shared singletons: the preloader, the downloader configure and the splash
 * preloader. Most other getters build a fresh delegate from their arguments on every call. Config
 * calls and config-update notifications are forwarded to ConfigManager, SetupConfigUpdater and
 * WebReportManager.
 */
package com.qq.e.comm.plugin;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.comm.adevent.ADListener;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.pi.ACTD;
import com.qq.e.comm.pi.ADPLI;
import com.qq.e.comm.pi.IEGRVADI;
import com.qq.e.comm.pi.ITraceIdsGetter;
import com.qq.e.comm.pi.LOG;
import com.qq.e.comm.pi.MRI;
import com.qq.e.comm.pi.NADI;
import com.qq.e.comm.pi.NEADI;
import com.qq.e.comm.pi.NEADVI;
import com.qq.e.comm.pi.NUADI;
import com.qq.e.comm.pi.POFactory;
import com.qq.e.comm.pi.SOI;
import com.qq.e.comm.pi.SVSD;
import com.qq.e.comm.pi.TADLDI;
import com.qq.e.comm.pi.TGEPI;
import com.qq.e.comm.pi.TGSPPI;
import com.qq.e.comm.pi.TGSPVI;
import com.qq.e.comm.pi.TangramExposureCallback;
import com.qq.e.comm.pi.UBVI;
import com.qq.e.comm.pi.UIADI;
import com.qq.e.comm.pi.UTI;
import com.qq.e.comm.pi.WRI;
import com.qq.e.comm.plugin.apkmanager.APKDownloadServiceDelegate;
import com.qq.e.comm.plugin.apkmanager.downloader.flow.DownloaderConfigure;
import com.qq.e.comm.plugin.banner.UnifiedBannerViewDelegate;
import com.qq.e.comm.plugin.canvas.CanvasActivityDelegate;
import com.qq.e.comm.plugin.config.ConfigManager;
import com.qq.e.comm.plugin.delegate.InnerBrowserActivityDelegate;
import com.qq.e.comm.plugin.delegate.MmaReporterDelegate;
import com.qq.e.comm.plugin.delegate.TraceIdsGetterDelegate;
import com.qq.e.comm.plugin.downloadmanage.DownloadManageActivityDelegate;
import com.qq.e.comm.plugin.extension.ExtensionInitializer;
import com.qq.e.comm.plugin.intersitial2.UnifiedInterstitialADDelegate;
import com.qq.e.comm.plugin.intersitial2.fullscreen.InterstitialFullScreenActivityDelegate;
import com.qq.e.comm.plugin.nativead.NativeADDelegate;
import com.qq.e.comm.plugin.nativead.NativeExpressADDelegate;
import com.qq.e.comm.plugin.nativead.NativeExpressADViewDelegate;
import com.qq.e.comm.plugin.nativeadunified.FullScreenDetailActivityDelegate;
import com.qq.e.comm.plugin.nativeadunified.NativeAdManagerDelegate;
import com.qq.e.comm.plugin.nativeadunified.VideoCeilingActivityDelegate;
import com.qq.e.comm.plugin.preload.AdPreloader;
import com.qq.e.comm.plugin.setup.ContextRegistry;
import com.qq.e.comm.plugin.setup.ContextSetup;
import com.qq.e.comm.plugin.setup.config.SetupConfigUpdater;
import com.qq.e.comm.plugin.splash.TangramSplashAdView;
import com.qq.e.comm.plugin.splash.TangramSplashPreloader;
import com.qq.e.comm.plugin.splash.material.SplashMaterialChecker;
import com.qq.e.comm.plugin.tangram.TangramAdLoaderDelegate;
import com.qq.e.comm.plugin.tangram.TangramAdTriggerDelegate;
import com.qq.e.comm.plugin.tangramrewardvideo.TangramRewardPageActivityDelegate;
import com.qq.e.comm.plugin.tangramrewardvideo.TangramRewardVideoADDelegate;
import com.qq.e.comm.plugin.tangramrewardvideo.TangramRewardVideoActivityDelegate;
import com.qq.e.comm.plugin.tgsplash.SplashOrderDelegate;
import com.qq.e.comm.plugin.util.StartupUtil;
import com.qq.e.comm.plugin.util.TangramExposurePolicyUtil;
import com.qq.e.comm.plugin.util.ThreadPoolUtil;
import com.qq.e.comm.plugin.webview.WebReporterDelegate;
import com.qq.e.comm.plugin.webview.report.WebReportManager;
import com.qq.e.comm.util.GDTLogger;
import com.qq.e.tg.banner2.UnifiedBannerADListener;
import com.qq.e.tg.banner2.UnifiedBannerView;
import com.qq.e.tg.download.interfaces.ITGDC;
import com.qq.e.tg.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.tg.nativ.ADSize;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONObject;

public class POFactoryImpl implements POFactory {
    /**
     * These are the type keys that getActivityDelegate compares against. Callers must pass exactly
     * these string values, so renaming a value breaks any caller still sending the old one.
     */
    public static final String POPUPAPKDetail = "popupAPKDetail";
    public static final String InnerBrowser = "innerBrowser";
    public static final String FULL_SCREEN_DETAIL = "fullScreenDetail";
    public static final String DownloadManage = "downloadManage";
    public static final String TANGRAMREWARD_VIDEO = "tangramrewardVideo";
    public static final String VIDEO_CEILING = "videoCeiling";
    public static final String GDT_CANVAS = "gdtCanvas";
    public static final String TANGRAMRewardPageAD = "tangramRewardPageAd";
    public static final String InterstitialFullScreen = "interstitialFullScreen";

    static {
        // Loads the native library during class initialisation. Any Throwable, including
        // UnsatisfiedLinkError, is only logged, so the class still initialises and the factory
        // remains usable without the library.
        try {
            System.loadLibrary("turingau");
        } catch (Throwable e) {
            GDTLogger.e("load libturingau so error.", e);
        }
    }

    /**
     * Static initialisers run in textual order, so the instance is built after the library load
     * above. The constructor therefore runs on whichever thread first touches the class, and an
     * exception thrown there makes class initialisation fail.
     */
    private static final POFactory instance = new POFactoryImpl();

    public static POFactory getInstance() {
        return instance;
    }

    private POFactoryImpl() {
        // Runs before the other setup steps, so the context registration, the startup task and the
        // extension init all start only after ConfigManager.init returns.
        ConfigManager.getInstance().init();
        Context appContext = GDTADManager.getInstance().getAppContext();
        // Only the application context is kept, wrapped in a WeakReference. If
        // getApplicationContext yields null, the attach and register calls are skipped.
        WeakReference<Context> applicationContext = new WeakReference<Context>(appContext.getApplicationContext());
        if (applicationContext.get() != null) {
            ContextSetup.INSTANCE.attach(applicationContext.get());
            ContextRegistry.INSTANCE.register(applicationContext.get());
        }
        // StartupUtil.init runs on the shared pool, so neither the constructor nor getInstance
        // waits for it. It receives the context from GDTADManager rather than its application
        // context.
        ThreadPoolUtil.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                StartupUtil.init(appContext);
            }
        });
        // Extension setup is skipped unless GlobalState reports that extensions are enabled.
        if (GlobalState.getInstance().isExtensionEnabled()) {
            ExtensionInitializer.init();
        }
    }

    @Override
    public ADPLI getAdPreloader() {
        // Returns the shared preloader rather than a new object on each call.
        return AdPreloader.getInstance();
    }

    @Override
    public NADI getNativeADDelegate(Context context, String appId, String posId, ADListener listener) {
        return new NativeADDelegate(context, appId, posId, listener);
    }

    @Override
    public NEADI getNativeExpressADDelegate(Context context, ADSize adSize, String placement, String posId,
                                            ADListener listener) {
        return new NativeExpressADDelegate(context, adSize, placement, posId, listener);
    }

    /**
     * Builds a new view delegate for one ad from the NEADI, the container view, the ad JSON and
     * the picture URL map.
     */
    @Override
    public NEADVI getNativeExpressADView(NEADI nativeData, Context context, ViewGroup collectionView, ADSize adSize, String pid,
                                         String pluginVersion, JSONObject mAdData, HashMap<String, JSONObject> mPicUrlMap) {
        return new NativeExpressADViewDelegate(nativeData, context, collectionView, adSize, pid, pluginVersion, mAdData,
                mPicUrlMap);
    }

    /**
     * Compares the type string against the constants above using equals on the constant, so a null
     * type is safe. A null or unrecognised type returns null, so callers must check the result
     * before using it.
     */
    @Override
    public ACTD getActivityDelegate(String type, Activity activity) {
        if (InnerBrowser.equals(type)) {
            return new InnerBrowserActivityDelegate(activity);
        } else if (FULL_SCREEN_DETAIL.equals(type)) {
            return new FullScreenDetailActivityDelegate(activity);
        } else if (DownloadManage.equals(type)) {
            return new DownloadManageActivityDelegate(activity);
        } else if (TANGRAMREWARD_VIDEO.equals(type)) {
            return new TangramRewardVideoActivityDelegate(activity);
        } else if (VIDEO_CEILING.equals(type)) {
            return new VideoCeilingActivityDelegate(activity);
        } else if (GDT_CANVAS.equals(type)) {
            return new CanvasActivityDelegate(activity);
        } else if (TANGRAMRewardPageAD.equals(type)) {
            return new TangramRewardPageActivityDelegate(activity);
        } else if (InterstitialFullScreen.equals(type)) {
            return new InterstitialFullScreenActivityDelegate(activity);
        }
        return null;
    }

    @Override
    public IEGRVADI gettangramrewardVideoADDelegate(Context context, String appId, String posId,
                                                    ADListener listener) {
        return new TangramRewardVideoADDelegate(context, appId, posId, listener);
    }

    @Override
    public WRI getWebReporterDelegate(String url, long began) {
        return new WebReporterDelegate(url, began);
    }

    @Override
    public ITGDC getTangramDownloaderConfigure() {
        return DownloaderConfigure.getInstance();
    }

    @Override
    public SVSD getAPKDownloadServiceDelegate(Service service) {
        return new APKDownloadServiceDelegate(service);
    }

    @Override
    public void config(int type, String pairs, ADListener listener) {
        ConfigManager.getInstance().config(type, pairs, listener);
    }

    /**
     * Both config overloads forward to ConfigManager; this two-argument form passes a null
     * listener.
     */
    @Override
    public void config(int type, String pairs) {
        ConfigManager.getInstance().config(type, pairs, null);
    }

    @Override
    public TGEPI getTangramExposureChecker(JSONObject exposurePolicy, WeakReference<TangramExposureCallback> tangramExposureCallbackWeakReference) {
        // Builds a new checker on every call. The callback arrives already wrapped in the caller's
        // WeakReference, and that reference is passed on as is.
        return new TangramExposurePolicyUtil(exposurePolicy, tangramExposureCallbackWeakReference);
    }

    @Override
    public UTI getTangramAdTriggerDelegate() {
        return new TangramAdTriggerDelegate();
    }

    @Override
    public TADLDI getTangramAdLoaderDelegate(Context context, String name) {
        return new TangramAdLoaderDelegate(context, name);
    }

    @Override
    public UIADI getUnifiedInterstitialADDelegate(Activity activity, String appId, String posId,
                                                  UnifiedInterstitialADListener listener) {
        return new UnifiedInterstitialADDelegate(activity, appId, posId, listener);
    }

    @Override
    public UBVI getUnifiedBannerViewDelegate(UnifiedBannerView view, Activity activity,
                                             String appId, String posId,
                                             UnifiedBannerADListener listener) {
        return new UnifiedBannerViewDelegate(view, activity, appId, posId, listener);
    }

    /**
     * Returns null, so this factory supplies no logger.
     */
    @Override
    public LOG getLogger() {
        return null;
    }

    @Override
    public ITraceIdsGetter getTraceIdsGetterDelegate() {
        return new TraceIdsGetterDelegate();
    }
    
    @Override
    public NUADI getNativeAdManagerDelegate(Context context, String appId, String posId,
                                            ADListener listener) {
        return new NativeAdManagerDelegate(context, appId, posId, listener);
    }

    @Override
    public SOI getSplashOrderDelegate() {
        return new SplashOrderDelegate();
    }

    @Override
    public void onGdtConfigUpdateDone() {
        // Called after a config update succeeds. The setup config is refreshed first, and only
        // then is the web report manager told about the update.
        GDTLogger.i("onGdtConfigUpdateDone function call");
        SetupConfigUpdater.update();
        WebReportManager.INSTANCE.onConfigUpdated();
    }

    @Override
    public void onGdtConfigUpdateFailed() {
        // A failed update only logs; no state is changed.
        GDTLogger.i("onGdtConfigUpdateFailed function call");
    }

    @Override
    public TGSPPI getTangramSplashPreloader() {
        // Returns the shared splash preloader, not a new instance.
        return TangramSplashPreloader.getInstance();
    }

    @Override
    public TGSPVI getTangramSplashAdView(Context context, String unitId, String traceId) {
        // Builds a new splash view for each call from the unit id and trace id.
        return new TangramSplashAdView(context, unitId,traceId);
    }

    @Override
    public void checkPreloadSplashMaterial() {
        // Delegates the check with a fixed argument of 2 on every call.
        SplashMaterialChecker.check(2);
    }

    @Override
    public MRI getMmaReporterDelegate() {
        // Returns a new reporter delegate on each call.
        return new MmaReporterDelegate();
    }
}
