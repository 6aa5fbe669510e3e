/*
 * Races a list of CDN hosts by downloading a test file from each in turn, then ranks them and
 * hands out the current best one. One constructor fills the times from cached results and ranks at
 * once; the other starts a chain of downloads in which each callback records the time for the node
 * at mSpeedingNum, re-ranks through refreshSpeedResult and starts the next node, while failures
 * retry through a main-looper Handler. Callers read getResultUrl and can move the choice with
 * onUrlCannotDownload or switchToHttpsDns. Node list, indexes and flags are shared between
 * download callbacks, the Handler and callers, and most access is under lock.
 */
package com.tencent.blackkey.backend.frameworks.streaming.speedtest;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.blackkey.apn.ApnManager;
import com.tencent.blackkey.backend.frameworks.streaming.speedtest.samples.Samples;
import com.tencent.blackkey.common.frameworks.config.IConfigManager;
import com.tencent.blackkey.common.frameworks.runtime.ModularContext;
import com.tencent.blackkey.common.utils.FileUtils2;
import com.tencent.blackkey.common.utils.UrlParamAppender;
import com.tencent.blackkey.component.logger.L;
import com.tencent.qqmusic.qzdownloader.downloader.DownloadRequest;
import com.tencent.qqmusic.qzdownloader.downloader.DownloadResult;
import com.tencent.qqmusic.qzdownloader.downloader.DownloaderBase;
import com.tencent.qqmusic.qzdownloader.downloader.task.DownloaderImpl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicInteger;

public class SpeedTester {

    static interface ResultListener {
        /**
         * results holds one time per host in the order the hosts were given, not in ranked order;
         * -1 marks a failure.
         */
        public void onResultUpdated(SpeedTester t, Bundle bundle, long[] results);
    }

    public Bundle getBundle() {
        return extras;
    }
    String getResultUrl() {
        synchronized (lock) {
            return this.getResultUrlLocked();
        }
    }

    private final Object lock = new Object();

    private class SpeedNode implements Comparable<SpeedNode> {
        private String url;
        private String downloadTestUrl;
        private long timeCost;
        private int originalIndex;
        private int failTimes = 0;
        private boolean isHttps = false;

        @Override
        public String toString() {
            return "mDnsUrl = " + url +
                    "\n mDownloadTestFileUrl = " + downloadTestUrl +
                    " \n mTimeCost = " + timeCost +
                    " \n mOriginalSort = " + originalIndex +
                    "\nmFailTimes = " + failTimes;
        }

        @Override
        public int compareTo(SpeedNode other) {
            if (other == null) {
                return 1;
            } else if ((this.timeCost == -1L) && (other.timeCost == -1L)) {
                return 0;
            } else if (other.timeCost == -1L) {
                return -1;
            } else if (this.timeCost == -1L) {
                return 1;
            } else {
                return (int)(this.timeCost - other.timeCost);
            }
        }
    }

    /**
     * Kept in ranked order after every refresh; originalIndex on each node remembers its place in
     * the input list.
     */
    private Vector<SpeedNode> speedNodes = new Vector<>();
    /**
     * Position in the ranked speedNodes of the host that getResultUrl returns.
     */
    private volatile int resultIndex;
    /**
     * Set when a refresh finds nothing to rank; once set, onUrlCannotDownload returns 2 at once.
     */
    private boolean isError = false;
    private DownloadRequest currentDownload;
    private final SpeedTestHost host;
    private final String testFilePath;
    private final DownloaderBase downloader;
    private final Bundle extras;
    private final ResultListener resultListener;
    private int retryCount = 0;
    private final ModularContext runtime;

    /**
     * Nothing clears it, so after the first failed switch every later call to onUrlCannotDownload
     * skips the node-matching pass.
     */
    private boolean httpsFallback = false; // 切换线路失败后置为 true。

    /**
     * Ranks the nodes in several steps. First it sorts by time. Then it may move the default host
     * (originalIndex 0) to the front. After that it puts https hosts from the third slot onward
     * and saves a summary once the race is done. Last it resets resultIndex and tells the
     * listener. Returns false when no node is left at resultIndex, which for nodes from initNodes
     * means the list is empty.
     */
    private boolean refreshSpeedResult(boolean fromDB) {
        L.i("CdnManager.SpeedTest", "refreshSpeedResult() into. fromDB:" + fromDB);

        int count = speedNodes.size();
        Collections.sort(speedNodes);

        // http dns 重新排序规则
        Samples config = createConfig();
        SpeedNode insideNode = null;
        int i = 0;
        for (; i < speedNodes.size(); ++i) {
            insideNode = speedNodes.elementAt(i);
            if (insideNode.originalIndex == 0) {
                break;
            }
        }
        // 找不到底码链接
        if (i >= speedNodes.size()) {
            // Without a default host no promotion is done below.
            insideNode = null;
            i = 0;
        }

        CdnConfigGson gson = runtime.createManager(IConfigManager.class).getConfig(CdnConfigGson.class, "");
        if (gson == null) {
            gson = new CdnConfigGson();
        }

        if (null != insideNode) {
            long timeCost = insideNode.timeCost;
            // Example with the default buckets [800]: a default host at 700 ms lands in bucket 0
            // and is moved to the front whatever the leader's time; at 900 ms it is outside every
            // bucket and goes to the deviation check.
            int bucketIndex = findBucketIndex(config.values, timeCost);

            //当底码链接不是排序后第一个时；
            if (speedNodes.elementAt(0).originalIndex != 0) {
                //底码链接归属于冷门区间（分桶规则外）；
                if (bucketIndex == Integer.MAX_VALUE) {
                    boolean useDefaltIp = false;
                    int speedTestResultSize = speedNodes.size();
                    if (0 > speedTestResultSize || speedNodes.elementAt(0).originalIndex < 0 || speedTestResultSize <= speedNodes.elementAt(0).originalIndex) {
                        L.w("CdnManager.SpeedTest", "[sortV3] invalid index");
                    } else {
                        long firstTime = speedNodes.get(0).timeCost;
                        //建链总耗时相比第一个是否在配置的浮动线内；
                        if ((firstTime != 0)
                                && (Math.round((timeCost - firstTime) * 100.0 / firstTime) < gson.getCdnRaceDeviation())) {
                            useDefaltIp = true;
                        }
                    }
                    if (useDefaltIp) {
                        moveNode(i, 0);
                    }


                } else {
                    moveNode(i, 0);
                }
            }
        }

        // Example: ranked [A(https), B, C, D(https)] loses A and D, leaving [B, C]. A goes back in
        // at 2 and D at 3, giving [B, C, A, D]. Math.min clamps the slot when fewer than two http
        // nodes remain.
        int index = 2; // 第三位
        List<Integer> mHttpDnsIndex = new ArrayList<>();
        // 将 https 的 DNS 从第三位开始排列。
        for (int j = 0; j < speedNodes.size(); j++) {
            if (speedNodes.elementAt(j).isHttps) {
                mHttpDnsIndex.add(j);
            }
        }
        if (mHttpDnsIndex.size() == speedNodes.size()) {
            // 全部都是 https 的情况下，按照当前排序即可。
            L.i("CdnManager.SpeedTest", "[refreshSpeedResult]: all cdns are https, there is no need to resort");
        } else if (mHttpDnsIndex.size() > 0) {
            List<SpeedNode> httpsNodes = new ArrayList<>();
            // Removing from the highest index down keeps the lower stored indexes valid, and
            // inserting at 0 keeps the https nodes in their ranked order.
            for (int j = mHttpDnsIndex.size() - 1; j >= 0; j--) {
                httpsNodes.add(0, speedNodes.remove((int) mHttpDnsIndex.get(j)));
            }
            for (SpeedNode httpsNode : httpsNodes) {
                speedNodes.add(Math.min(index++, speedNodes.size()), httpsNode);
            }
        }
        L.i("CdnManager.SpeedTest", "refreshSpeedResult() after sort. speedTestResults:" + speedNodes + " count:" + count);

        if ((mSpeedingNum >= count - 1) && (count > 0)) {
            StringBuilder resultStringBuilder = new StringBuilder();
            for (SpeedNode node : speedNodes) {
                String url = node.url;
                long speedTime = node.timeCost;
                if (speedTime == -1) {
                    speedTime = 0;
                }
                resultStringBuilder.append(url).append(",").append(speedTime).append(";");
            }

            host.saveSpeedResult( resultStringBuilder.toString() );
        }

        // 如果已经切换到 https 的 dns，不需要重置！
        if (resultIndex < speedNodes.size() && speedNodes.get(resultIndex).isHttps) {
            L.i("CdnManager.SpeedTest", "[refreshSpeedResult]: has already been switch to https dns, there is no need to set 'resultIndexInSort' to 0");
        } else {
            resultIndex = 0;
        }

        if (!speedNodes.isEmpty() && speedNodes.elementAt(resultIndex).originalIndex >= 0) {
            L.i("CdnManager.SpeedTest", "refreshSpeedResult end");

            // A refresh from cached times does not notify the listener. The array is indexed by
            // originalIndex, so it returns to input order; count is the node count, so each slot
            // is filled.
            if (!fromDB && null != resultListener) {
                long[] speedFloatTimes = new long[count];
                for (int j = 0; j < speedNodes.size(); j++) {
                    speedFloatTimes[speedNodes.elementAt(j).originalIndex] = speedNodes.elementAt(j).timeCost;
                }
                resultListener.onResultUpdated(this, extras, speedFloatTimes);
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the chosen host only when it has a measured time (0 <= time < Integer.MAX_VALUE) or
     * is https; an untested or failed http host, or an index out of range, gives null.
     */
    private String getResultUrlLocked() {
        String url = null;

        if ((resultIndex >= 0)
                && (resultIndex < speedNodes.size())) {
            if (((speedNodes.elementAt(resultIndex).timeCost >= 0)
                    && (speedNodes.elementAt(resultIndex).timeCost < Integer.MAX_VALUE))
                    || (speedNodes.get(resultIndex).isHttps)) {
                url = speedNodes.elementAt(resultIndex).url;
            } else {
                L.e("CdnManager.SpeedTest", "getResultUrlLocked() SpeedTest ERROR."
                        + " resultIndexInSort:" + resultIndex + " speedSort[resultIndexInSort]:"
                        + resultIndex);
            }
        } else {
            L.e("CdnManager.SpeedTest", "getResultUrlLocked() SpeedTest ERROR."
                    + " resultIndexInSort:" + resultIndex + " speedSort.length:"
                    + speedNodes.size());
        }

        return url;
    }

    /**
     * Each node gets a fresh retry budget. After the last node it runs the final refresh and
     * clears currentDownload, so stop then has nothing to cancel.
     */
    private void startNextSpeedTest() {
        L.i("CdnManager.SpeedTest", "startNextSpeedTest() mSpeedingNum:" + mSpeedingNum);
        retryCount = 0;
        if (mSpeedingNum < speedNodes.size() - 1) {
            mSpeedingNum++;
            startSpeed();
        } else {
            if (!refreshSpeedResult(false)) {
                isError = true;
                L.e("CdnManager.SpeedTest", "startNextSpeedTest() SpeedTest set mIsError true. mSpeedingNum:" + mSpeedingNum);
            }
            currentDownload = null;
        }
    }

    /**
     * Retries allowed per node before the race moves on; retryCount counts them and
     * startNextSpeedTest resets it.
     */
    private static final int TRY_MAX = 2;

    /**
     * Gives every request a distinct urlKey even when the same URL is tested again.
     */
    private final AtomicInteger downloadSeq = new AtomicInteger(0);

    private DownloaderBase.DownloadListener downloadCallback = new DownloaderBase.DownloadListener() {
        @Override
        public void onDownloadProgress(String uniId, long downloadSize, long downloadSpeed, long fileSize) {
        }

        @Override
        public void onDownloadSucceed(String uniId, DownloadResult result) {
            // A non-positive duration is stored as Integer.MAX_VALUE, so it ranks as untested
            // rather than as the fastest host.
            long speedTime = result.getReport().totalDuration;
            L.i("CdnManager.SpeedTest", "onFinish() SpeedTest time = " + speedTime + ",mSpeedingNum = " + mSpeedingNum);

            synchronized (lock) {
                if (speedTime <= 0) {
                    L.i("CdnManager.SpeedTest", "[onFinish] invalid time: %d, set to max.", speedTime);
                    speedTime = Integer.MAX_VALUE;
                }

                if (mSpeedingNum < speedNodes.size()) {
                    speedNodes.elementAt(mSpeedingNum).timeCost = speedTime;
                    refreshSpeedResult(false);
                }

                startNextSpeedTest();
            }
        }

        @Override
        public void onDownloadFailed(String uniId, DownloadResult result) {
            int reason = result.getStatus().getFailReason();
            // -5: 下载已取消
            if (reason == -5) {
                L.i("CdnManager.SpeedTest", "[onUnFinish] canceled.");
                return;
            }
            L.w("CdnManager.SpeedTest", "onUnFinish() SpeedTest result: " + result);
            synchronized (lock) {
                if (mSpeedingNum < speedNodes.size()) {
                    speedNodes.elementAt(mSpeedingNum).timeCost = -1;
                    refreshSpeedResult(false);
                }
                // The node keeps -1 until a retry succeeds; the Handler decides between retrying
                // and moving on.
                handler.sendEmptyMessageDelayed(0, 3000);
            }
        }
    };

    /**
     * Runs on the main thread. Every message uses what 0, which lets stop drop them all with one
     * call.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            L.i("CdnManager.SpeedTest", "handleMessage() SpeedTest retry:" + retryCount
                    + " TRY_MAX:" + TRY_MAX
                    + " mSpeedingNum:" + mSpeedingNum);
            synchronized (lock) {
                // If the network is down, another message is queued 5 s later instead of an
                // immediate attempt.
                if (retryCount < TRY_MAX) {
                    if (!ApnManager.isNetworkAvailable()) {
                        handler.sendEmptyMessageDelayed(0, 5000);
                    } else {
                        ++retryCount;
                        startSpeed();
                    }
                } else {
                    if (mSpeedingNum >= speedNodes.size() - 1) {
                        boolean refreshResult = refreshSpeedResult(false);
                        if (!refreshResult) {
                            isError = true;
                            L.e("CdnManager.SpeedTest", "handleMessage() SpeedTest set mIsError true. mSpeedingNum:" + mSpeedingNum);
                        }
                    } else {
                        if (!ApnManager.isNetworkAvailable()) {
                            handler.sendEmptyMessageDelayed(0, 5000);
                        } else {
                            startNextSpeedTest();
                        }
                    }
                }
            }
        }
    };

    public void stop() {
        synchronized (lock) {
            // Dropping queued messages first stops a pending retry from starting a new download
            // after the cancel.
            handler.removeMessages(0);

            DownloadRequest req = currentDownload;
            if (req != null) {
                downloader.cancel(req.getUrl(), req.urlKey);
            }
        }
    }

    private void startSpeed() {
        L.i("CdnManager.SpeedTest", "startSpeed()  start mSpeedingNum:" + mSpeedingNum);
        // Guards against an index that ran past the list.
        if (mSpeedingNum >= speedNodes.size()) {
            return;
        }
        String url = speedNodes.elementAt(mSpeedingNum).downloadTestUrl;
        // A node whose URL matched no test file gets no download, so the race moves on to the next node.
        if (url == null) {
            startNextSpeedTest();
            return;
        }
        L.i("CdnManager.SpeedTest", "SpeedTest startSpeed() before getIPByDNS, url:" + url);
        // The test URL gets the query parameter fromtag=3, and the request below carries a Cookie
        // header, before the download starts.
        url = UrlParamAppender.INSTANCE.appendParam(url, "fromtag", "3");
        // The previous test file is deleted so each download writes a fresh file at the shared
        // path.
        FileUtils2.deletePath(testFilePath);
        try {
            DownloadRequest req = new DownloadRequest(url, new String[]{testFilePath}, false, downloadCallback);
            req.urlKey = "&download_url_key=" + downloadSeq.getAndAdd(1);
            req.addHeader("Cookie", "qqmusic_fromtag=48");
            req.downloadType = 1;

            // currentDownload is only set when the downloader accepts the request; a refused
            // request leaves it unchanged and schedules no retry.
            if (downloader.download(req, false)) {
                currentDownload = req;
            }

            L.i("CdnManager.SpeedTest", "startSpeed end. downloading...");
        } catch (Exception e) {
            L.e("CdnManager.SpeedTest", e);
            // A request that throws while being built or queued is retried after 3 s through the
            // same Handler path as a failed download.
            handler.sendEmptyMessageDelayed(0, 3000);
        }
    }

    public boolean isError() {
        synchronized (lock) {
            return isError;
        }
    }

    /**
     * Indexes refer to the list after removal; moving from i to 0 shifts the nodes before i down
     * by one.
     */
    private void moveNode(int from, int to) {
        SpeedNode ele = speedNodes.elementAt(from);
        speedNodes.remove(from);
        speedNodes.add(to, ele);

    }

    /**
     * 将element插入到speedSort中。
     */
    private void moveNodeClamped(int from, int to) {
        // A target past the end is clamped to an append. Example: three nodes, from 0, to 5: after
        // removal two remain, so the node goes to position 2.
        SpeedNode node = speedNodes.elementAt(from);
        speedNodes.remove(from);

        if (speedNodes.size() <= to) {
            to = speedNodes.size();
        }
        speedNodes.add(to, node);
    }

    private void initNodes(Vector<String> cdnUrls, Vector<String> mTestFileUrls) {
        int originalIndex = 0;
        for (String url : cdnUrls) {
            SpeedNode node = new SpeedNode();
            node.url = url;
            // Any URL containing the substring "https" counts as https. The test file is the first
            // test URL that contains this host URL; with no match it stays null and startSpeed
            // skips the node.
            if (url.contains("https")) {
                node.isHttps = true;
            }
            for (String testFiles : mTestFileUrls) {
                if (testFiles.contains(url)) {
                    node.downloadTestUrl = testFiles;
                    break;
                }
            }
            node.originalIndex = originalIndex++;
            // Integer.MAX_VALUE marks a node as not yet measured for ranking and for
            // getResultUrlLocked.
            node.timeCost = Integer.MAX_VALUE;
            node.failTimes = 0;
            speedNodes.add(node);
        }
    }

    /**
     * Builds the nodes and ranks them from cachedTimes without downloading. cachedTimes is read by
     * input position and needs at least one entry per host, or the loop throws.
     */
    SpeedTester(Vector<String> cdnUrls, Vector<String> mTestFileUrls, long[] cachedTimes, Bundle extras, ResultListener listener, ModularContext runtime) throws IOException {
        this.extras = extras;
        this.resultListener = listener;
        this.runtime = runtime;

        host = runtime.getManager(SpeedTestHost.class);
        downloader = new DownloaderImpl(host.getApplicationContext(), "SpeedTestDownloader");

        L.i("CdnManager.SpeedTest", "initFromDB start, baseUrls:" + cdnUrls + " urls:" + mTestFileUrls);

        initNodes(cdnUrls, mTestFileUrls);

        for (int i = 0; i < speedNodes.size(); i++) {
            speedNodes.elementAt(i).timeCost = cachedTimes[i];
        }
        testFilePath = host.getStorage().createFile("test_file").getAbsolutePath();

        if (!refreshSpeedResult(true)) {
            isError = true;
            L.e("CdnManager.SpeedTest", "SpeedTest() SpeedTest set mIsError true. mSpeedingNum:"
                    + mSpeedingNum);
        }

        L.i("CdnManager.SpeedTest", "initSpeedTest by DB:" + (!isError));
    }

    /**
     * 初始化CDN测速数据、下载地址列表，开始测速。
     */
    SpeedTester(Vector<String> cdnUrls, Vector<String> mTestFileUrls, Bundle extras, ResultListener listener, ModularContext runtime) throws IOException {
        this.extras = extras;
        this.resultListener = listener;
        this.runtime = runtime;

        host = runtime.getManager(SpeedTestHost.class);
        downloader = new DownloaderImpl(host.getApplicationContext(), "SpeedTestDownloader");

        L.i("CdnManager.SpeedTest", "init start, baseUrls:" + cdnUrls + " urls:" + mTestFileUrls);

        initNodes(cdnUrls, mTestFileUrls);

        testFilePath = host.getStorage().createFile("test_file").getAbsolutePath();
        // With no hosts nothing is raced and the tester stays in error.
        if (speedNodes.size() == 0) {
            L.e("CdnManager.SpeedTest", "ERROR");
            isError = true;
            L.e("CdnManager.SpeedTest", "SpeedTest() SpeedTest set mIsError true. mSpeedingNum:"
                    + mSpeedingNum);
        } else {
            L.i("CdnManager.SpeedTest", "startSpeed");
            startSpeed();
        }

        L.i("CdnManager.SpeedTest", "initSpeedTest");
    }

    private int mSpeedingNum = 0;

    /**
     * 若链接失败，切换线路。
     */
    int onUrlCannotDownload(String mDnsUrl) {
        if (TextUtils.isEmpty(mDnsUrl) || isError) {
            return 2;
        }
        synchronized (lock) {
            boolean isNetworkAvailable = ApnManager.isNetworkAvailable();
            for (int i = 0; i < speedNodes.size(); i++) {
                SpeedNode node = speedNodes.elementAt(i);
                String url = node.url;
                if (isNetworkAvailable && !this.httpsFallback) {
                    if (mDnsUrl.contains(url)) {
                        node.timeCost = -1;
                        node.failTimes++;
                        // Moves to the next node in sorted order. That node is accepted if it has
                        // been measured (0 <= time < Integer.MAX_VALUE) or is https.
                        resultIndex = i + 1;
                        if ((resultIndex >= 0) && (resultIndex < speedNodes.size())) {
                            if (((speedNodes.get(resultIndex).timeCost >= 0) && (speedNodes.get(resultIndex).timeCost < Integer.MAX_VALUE))
                                    || (speedNodes.get(resultIndex).isHttps)) {
                                L.i("CdnManager.SpeedTest", "urlCannotDownload()  SUC. change to %s at %d, ", speedNodes
                                        .elementAt(resultIndex).url, resultIndex);
                                return 0;
                            }
                            L.i("CdnManager.SpeedTest", "urlCannotDownload()  ERROR. index out of bound: %d", resultIndex);
                        }
                        L.i("CdnManager.SpeedTest", "urlCannotDownload()  FAILED");
                        resultIndex = 0;
                        httpsFallback = true;
                    }
                }
            }
            // Runs on every call: before the fallback for the default address and for urls no
            // node matched, and after it in place of the first pass.
            {
                // 切换到第一个不在 mDnsUrl 中的可用线路。
                for (int i = 0; i < speedNodes.size(); i++) {
                    // A time below Integer.MAX_VALUE also admits failed nodes (-1), since only
                    // untested nodes carry Integer.MAX_VALUE.
                    if (!mDnsUrl.contains(speedNodes.get(i).url)
                            && ((speedNodes.get(i).timeCost < Integer.MAX_VALUE) || speedNodes.get(i).isHttps)) {
                        resultIndex = i;
                        L.i("CdnManager.SpeedTest", "[urlCannotDownload]: default http dns fail, switch to next avaiable dns ： " + speedNodes.get(resultIndex));
                        return 0;
                    }
                }
            }
        }
        return 2;
    }

    /**
     * Buckets are contiguous inclusive ranges: [0, b0], [b0+1, b1] and so on. With [300, 800], 250
     * gives 0, 500 gives 1, and 900 or any negative time gives Integer.MAX_VALUE.
     */
    private static int findBucketIndex(List<Integer> bucketDefine, long timeCost) {
        int low = 0, high;
        for (int i = 0; i < bucketDefine.size(); i++) {
            high = bucketDefine.get(i);
            if (timeCost >= low && timeCost <= high) {
                return i;
            }
            low = high + 1;
        }

        return Integer.MAX_VALUE;
    }

    /**
     * Reads the bucket bounds from the CDN config. A missing or empty list falls back to one
     * bucket covering 0 to 800 ms.
     */
    private Samples createConfig() {
        Samples reStr = new Samples();

        CdnConfigGson gson = runtime.createManager(IConfigManager.class).getConfig(CdnConfigGson.class, "");
        if (gson == null) {
            gson = new CdnConfigGson();
        }

        List<Integer> cdnRaceSection = gson.getCdnRaceSection();
        if (cdnRaceSection != null && !cdnRaceSection.isEmpty()) {
            reStr.values = cdnRaceSection;
        } else {
            L.i("CdnManager.SpeedTest", "[createConfig] empty config. using default.");
            reStr.values = Collections.singletonList(800);
        }

        return reStr;
    }

    /**
     * Walks the ranked list in a circle from the slot after resultIndex and selects the first
     * https host. Returns false when the current host is already https or no other https host
     * exists. Example: with five nodes and resultIndex 3, it checks 4, 0, 1 and 2.
     */
    boolean switchToHttpsDns() {
        SpeedNode node = speedNodes.get(resultIndex);
        if (node.isHttps) {
            L.e("CdnManager.SpeedTest", "[changeToHttpsDns]: already https dns, why need another https switch???");
            return false;
        }
        synchronized (lock) {
            int newIndex = (resultIndex + 1) % speedNodes.size();
            while (newIndex != resultIndex) {
                SpeedNode nextNode = speedNodes.get(newIndex);
                if (nextNode.isHttps) {
                    this.resultIndex = newIndex;
                    return true;
                }
                newIndex = (newIndex + 1) % speedNodes.size();
            }
        }
        L.i("CdnManager.SpeedTest", "[changeToHttpsDns]: change to : " + speedNodes.get(resultIndex).url);
        return false;
    }

}
