/*
 * Picks a CDN host for streaming. On create it loads a cached CDN list from a per-network store if
 * one is under two hours old, and otherwise fetches the list remotely with retries. The hosts,
 * each joined with a test file path, go to a SpeedTester, which reports back through
 * onResultUpdated so its results can be saved. getCdn and changeCdn read the tester's chosen host;
 * when none is available they fall back to DEFAULT_CDN_ISURE or restart a test. Connectivity
 * callbacks schedule a refetch two seconds later on the main looper. currentSpeedTest,
 * currentCdnConfig and unicomAllCdnFailed are shared, and most methods that replace or read the
 * tester are synchronized on the instance.
 */
package com.tencent.blackkey.backend.frameworks.streaming.speedtest;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.blackkey.apn.ApnManager;
import com.tencent.blackkey.backend.frameworks.fingerprint.DeviceInfoManager;
import com.tencent.blackkey.backend.frameworks.network.status.NetworkListenerHolder;
import com.tencent.blackkey.backend.frameworks.streaming.common.ICdnManager;
import com.tencent.blackkey.common.frameworks.config.ConfigPathResolver;
import com.tencent.blackkey.common.frameworks.config.IConfigManager;
import com.tencent.blackkey.common.frameworks.moduler.Export;
import com.tencent.blackkey.common.frameworks.moduler.Implementation;
import com.tencent.blackkey.common.frameworks.runtime.ModularContext;
import com.tencent.blackkey.component.logger.L;
import com.tencent.qqmusic.net.monitor.NetworkListener;
import com.tencent.qqmusicplayerprocess.network.NetworkException;
import com.tencent.tme.platform.lifecycle.contracts.LifecycleDependency;
import com.tencent.tme.platform.lifecycle.contracts.LifecycleEvent;
import com.tencent.tme.platform.lifecycle.contracts.PauseEvent;

import io.reactivex.Single;
import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

@Export(config = SpeedTestHost.class)
@Implementation
@LifecycleDependency(event = PauseEvent.class)
public class CdnManager implements SpeedTester.ResultListener, ICdnManager, NetworkListener {

    private static final String SPEED_TEST_ARG_USE_FREE_FLOW_SERVER = "use_free_flow_server";
    private static final String SPEED_TEST_ARG_STORE_NAME = "store_name";
    private static final String TAG = "CdnManager";
    /**
     * 2 * 60 * 60 * 1000 = 7,200,000 ms, the longest a locally stored CDN list is accepted by
     * fetchCdnConfigLocal.
     */
    private static final int CDN_EXPIRATION = 2 * 60 * 60 * 1000; // 2h
    /**
     * Same two-hour span, used by needRefetchCdnList to age out a recorded fetch state.
     */
    private static final long CDN_FETCH_STATE_EXPIRATION = 2 * 60 * 60 * 1000; // 2h
    /**
     * Returned by getCdn whenever the tester has no usable host; changeCdn also checks failed
     * paths against it.
     */
    public static final String DEFAULT_CDN_ISURE = "http://aqqmusic.tc.qq.com/amobile.music.tc.qq.com/";
    private CdnStoreProvider cdnLocalStoreProvider;
    private SpeedTestHost config;
    /**
     * Keeps init and destroy from running twice in a row; each returns early if the flag already
     * has the value it would set.
     */
    private boolean initiated = false;
    /**
     * Every message uses what 0, so removeMessages(0) before each send leaves at most one refetch
     * pending.
     */
    private final Handler refetchHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            refetchCdnAndSpeedTestThem();
            return true;
        }
    });
    private ModularContext context;
    private CdnFetchState cdnFetchState;
    /**
     * Set once all free-flow hosts have failed and cleared only when a remote refetch succeeds;
     * while set, startSpeedTest uses only the regular hosts.
     */
    private boolean unicomAllCdnFailed;
    /**
     * A single worker thread, so remote fetches run one at a time off the main thread; destroy
     * shuts it down.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, TAG);
        }
    });
    final private Scheduler scheduler = Schedulers.from(executor);
    /**
     * Kept so cancelAllOperations can dispose a fetch still in flight.
     */
    private Disposable remoteFetchingSubscription;
    private CdnJsonData currentCdnConfig;
    private SpeedTester currentSpeedTest;

    public CdnManager() {
        L.i(TAG, "[CdnManager] got default config: " + currentCdnConfig);
    }

    /**
     * Reads the live network values; it needs the context that init stores, so it must not run
     * before init.
     */
    private CdnFetchState createCurrentCdnFetchState() {

        final int netType = ApnManager.getNetWorkType();
        final String operator = context.createManager(DeviceInfoManager.class).getMobileOperatorCode();
        final boolean freeflow = NetworkListenerHolder.getReporter().isFreeFlowUser();
        final String imsi = NetworkListenerHolder.getReporter().getImsi();

        return new CdnFetchState(netType, operator, freeflow, imsi);
    }

    /**
     * Order matters: unregistering from ApnManager first stops new connectivity callbacks from
     * queueing refetches, then the pending message is removed, the running fetch and test are
     * cancelled, and the executor is shut down.
     */
    private void destroy() {
        L.i(TAG, "[destroy] enter.");
        if (!initiated) {
            L.w(TAG, "[destroy] not initiated!");
            return;
        }
        ApnManager.unRegister(this);
        refetchHandler.removeMessages(0);
        cancelAllOperations();
        executor.shutdown();
        initiated = false;
        L.i(TAG, "[destroy] exit.");
    }

    /**
     * Returns null, so that the caller falls back to a remote fetch, when birthTime is not
     * positive, the entry is too old or dated in the future, either host list is empty, or both
     * test files are empty. Example: birthTime 1,000 and now 7,201,000 gives an age of 7,200,000,
     * which is not below CDN_EXPIRATION, so the entry is rejected.
     */
    private CdnJsonData fetchCdnConfigLocal(SpeedTestStore store) {
        L.i(TAG, "[fetchCdnConfigLocal] enter.");
        long birthTime = store.birthTime.get();

        if (birthTime <= 0) {
            L.w(TAG, "[fetchCdnConfigLocal] invalid birthTime: %d! local cdn config is ignored!", birthTime);
            return null;
        }

        // The second test also rejects an age of zero or less, such as a birthTime ahead of the
        // device clock.
        if (System.currentTimeMillis() - birthTime >= CDN_EXPIRATION || System.currentTimeMillis() - birthTime <= 0L) {
            L.w(TAG, "[fetchCdnConfigLocal] local config expired!");
            return null;
        }

        CdnJsonData config = new CdnJsonData();
        String[] hosts = store.hostsCache.get();
        String[] freeFlowHosts = store.freeFlowHostsCache.get();
        String testFile2g = store.testFileWifi.get();
        String testFilewifi = store.testFileNotWifi.get();

        if (hosts == null || hosts.length == 0) {
            L.e(TAG, "[fetchCdnConfigLocal] hosts is invalid!");
            return null;
        }
        if (freeFlowHosts == null || freeFlowHosts.length == 0) {
            L.e(TAG, "[fetchCdnConfigLocal] freeflow hosts is invalid!");
            return null;
        }
        // One test file is enough, because startSpeedTest falls back to whichever one is present.
        if (TextUtils.isEmpty(testFile2g) && TextUtils.isEmpty(testFilewifi)) {
            L.e(TAG, "[fetchCdnConfigLocal] test files are invalid!");
            return null;
        }

        config.sips = Arrays.asList(hosts);
        config.freeFlowSips = Arrays.asList(freeFlowHosts);
        // The locals are named crosswise. After these two assignments, testFile2g holds the
        // store's testFileNotWifi and testFileWifi holds testFileWifi, which matches how
        // fetchCdnConfigRemote writes them.
        config.testFile2g = testFilewifi;
        config.testFileWifi = testFile2g;
        L.i(TAG, "[fetchCdnConfigLocal] exit.");
        return config;
    }

    /**
     * Returns the tester's result URL. It returns null when there is no tester, the tester is in
     * error, or the URL is empty. Its callers are synchronized and already hold the instance lock.
     */
    private String getAvailableHostLocked() {
        if (currentSpeedTest == null || currentSpeedTest.isError()) {
            onCdnTypeChanged(false);
            return null;
        }
        final String availableHost = currentSpeedTest.getResultUrl();
        if (TextUtils.isEmpty(availableHost)) {
            onCdnTypeChanged(false);
            return null;
        }
        Bundle bundle = currentSpeedTest.getBundle();
        onCdnTypeChanged(bundle.getBoolean(SPEED_TEST_ARG_USE_FREE_FLOW_SERVER));
        return availableHost;
    }

    /**
     * Loads the store for the current network key. A fresh local config starts a test at once,
     * seeded with that store's saved results for both host sets; otherwise a remote fetch is
     * started. Registration with ApnManager comes last, so connectivity callbacks only arrive once
     * the store provider exists.
     */
    private void init(ModularContext context) {
        L.i(TAG, "[init] enter.");
        if (initiated) {
            L.w(TAG, "[init] initiated before. skip.");
            return;
        }
        initiated = true;
        this.context = context;
        config = context.getManager(SpeedTestHost.class);
        IConfigManager configManager = context.createManager(IConfigManager.class);
        configManager.registerHolder(CdnConfigGson.class, "", new ConfigPathResolver<>(""));

        cdnLocalStoreProvider = new CdnStoreProvider(context.getApplication());

        String name = cdnLocalStoreProvider.getNetworkKey();
        SpeedTestStore store = cdnLocalStoreProvider.getStore(name);
        CdnJsonData cdnConfig;

        L.i(TAG, "[init] fetching local cdn config from %s...", name);
        cdnConfig = fetchCdnConfigLocal(store);

        if (cdnConfig != null) {
            L.i(TAG, "[init] got local cdn config: " + cdnConfig);
            startSpeedTest(cdnConfig, store.speedTestResult.get(), store.freeFlowSpeedTestResult.get(), cdnLocalStoreProvider.getNetworkKey());
        } else {
            L.i(TAG, "[init] fetching remote cdn config...");

            // Errors that outlast RetryWithDelay are only logged here, so no tester exists until a
            // later refetch or local load succeeds.
            remoteFetchingSubscription = fetchCdnConfigRemote().subscribe(new Consumer<CdnJsonData>() {
                @Override
                public void accept(CdnJsonData cdnJsonData) {
                    L.i(TAG, "[init] got remote cdn config: " + cdnJsonData);
                    startSpeedTest(cdnJsonData, null, null, null);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    L.e(TAG, "[init] failed to get remote cdn config!", throwable);
                }
            });
        }
        ApnManager.register(this);
    }

    /**
     * The flag is set before startSpeedTest runs, so the restarted test picks the regular hosts.
     * Saved results are passed as null, so the test starts fresh.
     */
    private void onAllFreeFlowCdnDown() {
        L.w(TAG, "[onAllFreeFlowCdnDown] all freeflow server down!");
        unicomAllCdnFailed = true;
        CdnJsonData config = currentCdnConfig;
        if (config == null) {
            L.i(TAG, "[onAllFreeFlowCdnDown] config is empty.fetch now.");
            refetchCdnAndSpeedTestThem();
        } else {
            startSpeedTest(config, null, null, cdnLocalStoreProvider.getNetworkKey());
        }
    }

    private void onCdnTypeChanged(boolean unicom) {
    }

    /**
     * Boxes each long into a Long[] for the store and writes it to the free-flow or the regular
     * slot, depending on which host set was tested. Example: results {120, 0, 45} with unicom
     * false become Long[]{120, 0, 45} in speedTestResult.
     */
    private static void saveSpeedTestResult(long[] results, boolean unicom, String storeName, CdnStoreProvider store) {
        Long[] evaluation = new Long[results.length];
        for (int i = 0; i < results.length; ++i) {
            evaluation[i] = results[i];
        }

        L.i(TAG, "saveSpeedTestResult() called with: speedTestResult = [" + android.text.TextUtils.join(",", evaluation) + "], useFreeFlowServer = [" + unicom + "], storeName = [" + storeName + "].");
        SpeedTestStore storeImpl = store.getStore(storeName);
        if (unicom) {
            storeImpl.freeFlowSpeedTestResult.set(evaluation);
        } else {
            storeImpl.speedTestResult.set(evaluation);
        }
    }

    /**
     * The previous test is stopped first so only one SpeedTester reports back. A null keyName
     * leaves the store name out of the bundle, and the results are then not saved.
     */
    synchronized private void startSpeedTest(CdnJsonData cdnEntity, Long[] speedTestResult, Long[] freeFlowSpeedTestResult, String keyName) {
        if (currentSpeedTest != null) {
            currentSpeedTest.stop();
        }

        currentCdnConfig = cdnEntity;

        // 先判断是否开启免流并且有免流host。如果有就尝试使用免流host，否则直接走非免流逻辑
        final boolean useFreeFlowServers = !unicomAllCdnFailed && useUnicomServers(cdnEntity);

        Bundle extra = new Bundle();
        extra.putBoolean(SPEED_TEST_ARG_USE_FREE_FLOW_SERVER, useFreeFlowServers);
        if (keyName != null) {
            extra.putString(SPEED_TEST_ARG_STORE_NAME, keyName);
        }

        // Only the saved results for the chosen host set are used. A missing array becomes empty,
        // so its length 0 cannot match a non-empty server list and the test starts fresh.
        Long[] speedTestResultUse = useFreeFlowServers ? freeFlowSpeedTestResult : speedTestResult;
        speedTestResultUse = speedTestResultUse != null ? speedTestResultUse : new Long[] {};

        L.i(TAG, "[startSpeedTest] enter. cdnEntity = [" + cdnEntity + "], extra = [" + extra + "], " +
                "speedTestResult = [" + android.text.TextUtils.join(",", speedTestResultUse) + "] " +
                "useFreeFlowServers = [" + useFreeFlowServers + "].");

        // The copied host list and the URL list built below share the same order, so the i-th URL
        // belongs to the i-th server.
        Vector<String> servers = new Vector<>(useFreeFlowServers ? cdnEntity.freeFlowSips : cdnEntity.sips);

        boolean isTestFile2gEmpty = TextUtils.isEmpty(cdnEntity.testFile2g);
        String testFile = null;

        // With both files set, the wifi file is used on wifi and the 2g file otherwise. With one
        // empty, the other is used regardless of network. Example: testFile2g "" and testFileWifi
        // "a.mp3" give "a.mp3" on mobile too.
        if (TextUtils.isEmpty(cdnEntity.testFileWifi) || isTestFile2gEmpty) {
            if (isTestFile2gEmpty) {
                L.w(TAG, "[startSpeedTest] testfile2g is empty. using testfilewifi.");
                testFile = cdnEntity.testFileWifi;
            }
            if (TextUtils.isEmpty(cdnEntity.testFileWifi)) {
                L.w(TAG, "[startSpeedTest] testfilewifi is empty. using testfile2g.");
                testFile = cdnEntity.testFile2g;
            }
        } else {
            testFile = (ApnManager.isWifiNetWork() ? cdnEntity.testFileWifi : cdnEntity.testFile2g);
        }

        // Clearing currentSpeedTest makes getAvailableHostLocked return null, so getCdn falls back
        // to DEFAULT_CDN_ISURE.
        if (TextUtils.isEmpty(testFile)) {
            L.e(TAG, "[startSpeedTest] no test file found in config. can't start speed test!.");
            currentSpeedTest = null;
            onCdnTypeChanged(false);
            return;
        }
        L.i(TAG, "[startSpeedTest] using test file: " + testFile);
        Vector<String> serverTestUrlMap = new Vector<>();

        // Each URL is the host with the test file appended as an already-encoded path segment, so
        // the file path is not escaped a second time.
        for (String s : servers) {
            String url = Uri.parse(s).buildUpon()
                    .appendEncodedPath(testFile)
                    .build().toString();
            serverTestUrlMap.add(url);
        }

        try {
            SpeedTester speedTestManager;
            // Saved results are reused only when there is one per server. Example: three saved
            // values against four hosts start a fresh test instead.
            if (speedTestResultUse.length == serverTestUrlMap.size()) {
                long[] speedTestResultLocal = new long[speedTestResultUse.length];
                for (int i = 0; i < speedTestResultUse.length; ++i) {
                    speedTestResultLocal[i] = speedTestResultUse[i];
                }
                speedTestManager = new SpeedTester(servers, serverTestUrlMap, speedTestResultLocal, extra, this, context);
            } else {
                speedTestManager = new SpeedTester(servers, serverTestUrlMap, extra, this, context);
            }

            // If the constructor throws, the failure is only logged and currentSpeedTest is not
            // replaced.
            currentSpeedTest = speedTestManager;
            L.i(TAG, "[startSpeedTest] done");
        } catch (Exception e) {
            L.e(TAG, e, "[startSpeedTest] failed!");
        }
    }

    private static boolean urlContainsServer(String path, List<String> servers) {
        if (servers == null || servers.isEmpty()) {
            return false;
        }

        String pathLowerCase = path.toLowerCase();

        for (String uri : servers) {

            if (pathLowerCase.startsWith(uri.toLowerCase())) {
                return true;
            }

        }
        return false;
    }

    /**
     * All five checks must pass: not on wifi, the config's test flag on, bit 0x01 of the proxy
     * switch flags set, free-flow hosts not marked failed, and a non-empty free-flow list.
     * Example: flags 6 (binary 110) have bit 0 clear, so this returns false.
     */
    private boolean useUnicomServers(CdnJsonData cdnEntity) {
        if (ApnManager.isWifiNetWork()) {
            L.i(TAG, "[useUnicomServers] wifi network. not use freeflow cdn.");
            return false;
        }

        if (!config.isTestEnabled()) {
            L.i(TAG, "[useUnicomServers] not china unicom. not use freeflow cdn.");
            return false;
        }

        if ((NetworkListenerHolder.getReporter().getProxySwitchFlags() & 0x01) != 0x01) {
            L.i(TAG, "[useUnicomServers] freeflow cdn closed by server.");
            return false;
        }

        if (unicomAllCdnFailed) {
            L.i(TAG, "[useUnicomServers] all freeflow cdn down.");
            return false;
        }

        if (cdnEntity.freeFlowSips == null || cdnEntity.freeFlowSips.isEmpty()) {
            L.i(TAG, "[useUnicomServers] empty freeflow servers.");
            return false;
        }
        return true;
    }

    /**
     * Stops work but keeps both references; a stopped tester stays in currentSpeedTest until the
     * next startSpeedTest replaces it.
     */
    protected synchronized void cancelAllOperations() {
        if (remoteFetchingSubscription != null) {
            L.i(TAG, "[cancelAllOperations] cancel last fetching work.");
            remoteFetchingSubscription.dispose();
        }

        if (currentSpeedTest != null) {
            L.i(TAG, "[cancelAllOperations] cancel last speed test.");
            currentSpeedTest.stop();
        }
    }

    @Override
    public synchronized int changeCdn(String path) {
        L.i(TAG, "[changeCdn] enter. httpStatus: %d, failedUrl: %s", path);
        if (currentSpeedTest == null) {
            return 3;
        }
        int code = currentSpeedTest.onUrlCannotDownload(path);
        if (code == 2) {
            L.e(TAG, "[changeCdn] no available cdn!");
            Bundle bundle = currentSpeedTest.getBundle();
            if (bundle.getBoolean(SPEED_TEST_ARG_USE_FREE_FLOW_SERVER, false)) {
                onAllFreeFlowCdnDown();
            }
        }

        // Example: with no host left, a path of DEFAULT_CDN_ISURE plus "x.m4a" gives 2, while any
        // other path gives 0.
        return (getAvailableHostLocked() != null ? 0 :
                (path.contains(DEFAULT_CDN_ISURE) ? 2 : 0));

    }

    @Override
    synchronized public boolean changeToHttps() {
        if (currentSpeedTest == null) {
            L.e(TAG, "[changeToHttps] currentSpeedTest is null");
            return false;
        }
        if (currentSpeedTest.switchToHttpsDns()) {
            return true;
        }
        return false;
    }

    /**
     * Builds a lazy Single; nothing runs until it is subscribed. The fetch runs on the single
     * worker thread and retries through a new RetryWithDelay. On success it writes the hosts,
     * free-flow hosts, test files and a fresh birthTime into the store. keyName is captured when
     * this method is called, so a network change during the fetch still writes to the earlier key.
     * The vkey is saved only when the server sends one.
     */
    public Single<CdnJsonData> fetchCdnConfigRemote() {
        L.i(TAG, "[fetchCdnConfigRemote] enter");
        L.i(TAG, "[fetchCdnConfigRemote] record fetch state: " + cdnFetchState);
        final String keyName = cdnLocalStoreProvider.getNetworkKey();
        return config.fetchCdnData()
                .subscribeOn(scheduler)
                .retryWhen(new RetryWithDelay(5, 5000, config))
                .doOnSuccess(new Consumer<CdnJsonData>() {
                    @Override
                    public void accept(CdnJsonData cdnEntity) throws Exception {
                        L.i(TAG, "[fetchCdnConfigRemote] got valid cdn entity from server: " + cdnEntity);
                        L.i(TAG, "[fetchCdnConfigRemote] store into : " + keyName);

                        if (cdnEntity.vkey != null) {
                            cdnLocalStoreProvider.setVkey(cdnEntity.vkey);
                        }

                        SpeedTestStore store = cdnLocalStoreProvider.getStore(keyName);
                        store.hostsCache.set(cdnEntity.sips.toArray(new String[cdnEntity.sips.size()]));
                        store.freeFlowHostsCache.set(cdnEntity.freeFlowSips.toArray(new String[cdnEntity.freeFlowSips.size()]));
                        store.testFileNotWifi.set(cdnEntity.testFile2g);
                        store.testFileWifi.set(cdnEntity.testFileWifi);
                        store.birthTime.set(System.currentTimeMillis());
                    }
                })
                .subscribeOn(scheduler);
    }

    @Override
    synchronized public String getCdn() {
        String ret = getAvailableHostLocked();
        if (ret == null) {
            ret = DEFAULT_CDN_ISURE;
            if (currentCdnConfig != null) {
                startSpeedTest(currentCdnConfig, null, null, cdnLocalStoreProvider.getNetworkKey());
            }
        }
        return ret;
    }

    /**
     * 判断当前 CDN 地址是否使用免流代理
     */
    synchronized public int getFreeFlowProxySwitch(String cdnUrl, int type) {
        if (!NetworkListenerHolder.getReporter().isFreeFlowUser()) {
            return 0;
        }

        boolean isUnicom = true;
        if (NetworkListenerHolder.getReporter().isServerSwitchMode()) {
            // The proxy is turned off only when the flags lack the bits of type and, for type 1,
            // the URL is also on a current free-flow host. Example: flags 0 and type 1 with cdnUrl
            // on a free-flow host give 0, while a URL on another host still gives 5.
            if (((NetworkListenerHolder.getReporter().getProxySwitchFlags() & type) != type) &&
                    (type != 1 ||
                            (!unicomAllCdnFailed && currentCdnConfig != null && currentCdnConfig.freeFlowSips != null
                                    && !currentCdnConfig.freeFlowSips.isEmpty() && urlContainsServer(cdnUrl, currentCdnConfig.freeFlowSips))
                    )
                    ) {
                isUnicom = false;
            }
        }

        if (!isUnicom) {
            return 0;
        }

        int m = NetworkListenerHolder.getReporter().isServerSwitchMode() ? 4 : 8;
        return (m | (type == 4 ? 2 : 1));
    }

    public String getVkey() {
        return cdnLocalStoreProvider.getVkey();
    }

    /**
     * True when no state was recorded, any of the four conditions differs, or the record is over
     * two hours old; birthTime plays no part in the comparison.
     */
    protected boolean needRefetchCdnList() {

        if (cdnFetchState == null) {
            return true;
        }

        final CdnFetchState currentState = createCurrentCdnFetchState();

        if (!currentState.equals(cdnFetchState) || System.currentTimeMillis() - cdnFetchState.birthTime > CDN_FETCH_STATE_EXPIRATION) {
            return true;
        }

        return false;
    }

    @Override
    public void onConnectMobile() {
        // Removing the pending message first means rapid connectivity changes collapse into one
        // refetch, 2,000 ms after the last change.
        refetchHandler.removeMessages(0);
        refetchHandler.sendEmptyMessageDelayed(0, 2 * 1000);
    }

    @Override
    public void onConnectWiFi() {
        // Same debounce as onConnectMobile.
        refetchHandler.removeMessages(0);
        refetchHandler.sendEmptyMessageDelayed(0, 2 * 1000);
    }

    @Override
    public void onCreate(ModularContext context) {
        init(context);
    }

    @Override
    public void onDestroy(ModularContext context) {
        destroy();
    }

    @Override
    public void onDisconnect() {
        // Only stops work; no refetch is scheduled until a connect callback arrives.
        cancelAllOperations();
    }

    @Override
    public void onLifeCycle(LifecycleEvent event) {

    }

    @Override
    public void onResultUpdated(SpeedTester speedTestManager, Bundle bundle, long[] speedTestResult) {
        boolean useUnicomServers = bundle.getBoolean(SPEED_TEST_ARG_USE_FREE_FLOW_SERVER, false);
        if (useUnicomServers) {
            boolean hasFreeFlowHosts = false;
            for (long result : speedTestResult) {
                if (result > 0) {
                    hasFreeFlowHosts = true;
                    break;
                }
            }
            if (!hasFreeFlowHosts) {
                L.w(TAG, "[onResultUpdated] all freeflow server down!");
                onAllFreeFlowCdnDown();
            }
        }

        String storeName = bundle.getString(SPEED_TEST_ARG_STORE_NAME);

        if (TextUtils.isEmpty(storeName)) {
            L.w(TAG, "[onResultUpdated] store name is empty. can't save result!");
            return;
        }

        saveSpeedTestResult(speedTestResult, useUnicomServers, storeName, cdnLocalStoreProvider);
    }

    protected synchronized void refetchCdnAndSpeedTestThem() {
        // Removing the queued message keeps a refetch already waiting from running again right
        // after this one.
        refetchHandler.removeMessages(0);
        cancelAllOperations();
        remoteFetchingSubscription = fetchCdnConfigRemote().subscribe(new Consumer<CdnJsonData>() {
            @Override
            public void accept(CdnJsonData cdnEntity) {
                L.i(TAG, "[refetchCdnAndSpeedTestThem] got remote cdn config: " + cdnEntity);
                // Cleared before the test starts, so a fresh list lets free-flow hosts be tried
                // again.
                unicomAllCdnFailed = false;
                startSpeedTest(cdnEntity, null, null, cdnLocalStoreProvider.getNetworkKey());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                L.e(TAG, "[refetchCdnAndSpeedTestThem] failed to get remote cdn config!", throwable);
            }
        });
    }

    /**
     * Each fetchCdnConfigRemote call creates its own instance, so retryCount counts every failure
     * of one fetch. A NetworkException without a response fails at once. One whose response makes
     * isNetworkUsable return true is retried while the count allows. Otherwise a null errorCode or
     * 1200002 fails at once. Other errors retry up to maxRetries; with 5 and 5000 that is at most
     * 5 retries and 25,000 ms of delay.
     */
    private static class RetryWithDelay implements Function<Flowable<? extends Throwable>, Publisher<?>> {
        private final int maxRetries;
        private final int delayMillis;
        private final SpeedTestHost configProvider;

        /**
         * Mutable and per instance; it only counts failures of the one fetch this instance was
         * built for.
         */
        private int retryCount;

        private RetryWithDelay(int maxRetries, int delayMillis, SpeedTestHost configProvider) {
            this.maxRetries = maxRetries;
            this.delayMillis = delayMillis;
            this.configProvider = configProvider;
        }

        @Override
        public Publisher<?> apply(Flowable<? extends Throwable> attempts) {

            // Each error maps either to an error, which ends the Single with that throwable, or to
            // a timer, whose single emission makes retryWhen subscribe to the fetch again.
            return attempts
                    .flatMap(new Function<Throwable, Publisher<?>>() {
                        @Override
                        public Publisher<?> apply(Throwable throwable) {
                            if (throwable instanceof NetworkException) {
                                NetworkException e = (NetworkException) throwable;
                                if (e.response == null) {
                                    return Flowable.error(throwable);
                                }

                                if (configProvider.isNetworkUsable(e.response)) {
                                    retryCount++;

                                    if (retryCount <= maxRetries) {
                                        return retryAfterDelay("network broken");
                                    }
                                }
                                if (e.errorCode == null) {
                                    return Flowable.error(throwable);
                                }

                                if (e.errorCode == 1200002) {
                                    return Flowable.error(throwable);
                                }
                            }
                            // An exception that came through the usable-network branch was already
                            // counted above, so it is counted twice. Example: at count 5 it
                            // reaches 6 there and 7 here, and then fails.
                            retryCount++;
                            if (retryCount <= maxRetries) {
                                return retryAfterDelay(throwable.getMessage());
                            }
                            return Flowable.error(throwable);
                        }

                        private Flowable<?> retryAfterDelay(String msg) {
                            L.w(TAG, "[RetryWithDelay] get error(" + msg + "), it will try after "
                                    + delayMillis + " millisecond, retry count " + retryCount);
                            // Emits once after delayMillis, and that emission triggers the
                            // resubscription.
                            return Flowable.timer(delayMillis,
                                    TimeUnit.MILLISECONDS);
                        }
                    });
        }
    }
}
