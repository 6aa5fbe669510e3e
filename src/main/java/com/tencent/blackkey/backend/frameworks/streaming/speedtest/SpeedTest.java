/*
 * Races a set of CDN hosts by downloading a test file from each in turn, records each host's
 * download time, and keeps the hosts sorted so that a chosen host can be handed out as the result
 * url. One constructor restores saved times and sorts at once; the other starts the download for
 * the first entry. Each download callback then stores the time, re-sorts through
 * refreshSpeedResult and moves to the next entry, while failures go through a main-looper handler
 * that retries after a delay. The sorted list, the index under test, the retry count and the
 * selected position are shared by the callbacks, the handler and the query methods, mostly under
 * mLock. urlCannotDownload and changeToHttpsDns later move the selected position when a host
 * fails.
 */
package com.tencent.blackkey.backend.frameworks.streaming.speedtest;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.blackkey.apn.ApnManager;
import com.tencent.blackkey.backend.frameworks.streaming.speedtest.remote.SpeedTestConfig;
import com.tencent.blackkey.common.frameworks.config.IConfigManager;
import com.tencent.blackkey.common.frameworks.runtime.ModularContext;
import com.tencent.blackkey.common.utils.FileUtils;
import com.tencent.blackkey.common.utils.UrlHelper;
import com.tencent.blackkey.component.logger.L;
import com.tencent.qqmusic.qzdownloader.downloader.DownloadRequest;
import com.tencent.qqmusic.qzdownloader.downloader.DownloadResult;
import com.tencent.qqmusic.qzdownloader.downloader.Downloader;
import com.tencent.qqmusic.qzdownloader.downloader.impl.DownloaderImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;

public class SpeedTest {
    public final String TAG = "CdnManager.SpeedTest";

    static final int TIME_FAILED = -1; // 测速失败的代价值
    static final int CHANGE_SPEED_URL_FAILED_BY_ALREADY_CHANGED = 2; // 说明url已经切换过了
    static final int CHANGE_SPEED_URL_FAILED_BY_VKEY_NOT_INIT_OR_ERROR = 3;    // 说明vkey没有初始化或者异常
    public static final int CHANGE_SPEED_URL_SUC = 0; // 切换url成功

    private static final int TIME_INITIATED = Integer.MAX_VALUE; // 初始化的代价值
    /**
     * The retry handler compares retry against this: after two restarts of the same entry it gives
     * up on that entry and moves on.
     */
    private static final int TRY_MAX = 2; // 最大下载重试次数
    /**
     * Taken by the download callbacks, the retry handler, clear and the query methods, so their
     * changes to the list, the index under test and the selected position do not interleave.
     */
    private final Object mLock = new Object();
    /**
     * Candidate hosts. The order is rewritten on every refreshSpeedResult; each entry's position
     * in the input is kept separately in mOriginalSort.
     */
    private Vector<SpeedTestBean> mSpeedTestBeans = new Vector<>();
    /**
     * Set when there are no hosts or when refreshSpeedResult returns false. isFailed reports it,
     * and urlCannotDownload returns early while it is set.
     */
    private boolean mIsError = false;
    @Nullable
    private final SpeedTestResultUpdateListener listener;

    /**
     * Position of the entry whose test file is being downloaded. Only startNextSpeedTest advances
     * it.
     */
    private int mSpeedingNum = 0;
    /**
     * Restarts made for the current entry. It is reset to 0 whenever the round moves to the next
     * entry.
     */
    private int retry = 0;

    @NonNull
    private final Bundle extra;
    private final Downloader downloader;
    /**
     * Gives each request a distinct urlKey, for example "&download_url_key=0", then "...=1". clear
     * uses the key with the url to cancel the running download.
     */
    private final AtomicInteger urlIndexGenerator = new AtomicInteger(0);

    /**
     * 从数据库初始化
     *
     * @param baseUrls 真实域
     * @param urls     测速文件下载的 url
     * @param timeCost 对应 url 的耗时
     */
    SpeedTest(@NonNull Vector<String> baseUrls, @NonNull Vector<String> urls, @NonNull long[] timeCost,
              @NonNull final Bundle extra, @Nullable SpeedTestResultUpdateListener listener, ModularContext context) {
        this.extra = extra;
        this.listener = listener;
        this.context = context;
        config = context.getConfig(ICdnManagerConfig.class);
        downloader = new DownloaderImpl(config.getApplicationContext(), "SpeedTestDownloader");
        L.i(TAG, "initFromDB start, baseUrls:" + baseUrls + " urls:" + urls);

        initSpeedTestBean(baseUrls, urls);

        // timeCost is indexed like baseUrls. Entries are still in input order here, so timeCost[i]
        // lands on the entry whose mOriginalSort is i. The array must be at least as long as
        // baseUrls.
        for (int i = 0; i < mSpeedTestBeans.size(); i++) {
            mSpeedTestBeans.elementAt(i).mTimeCost = timeCost[i];
        }

        // Every test download writes to this single file, which startSpeed deletes before each
        // request.
        this.mTestPath = config.getSpeedTestStorage().mkfile("test_file").getAbsolutePath();

        // Sorts the restored times and resets the selection without starting any download. Because
        // fromDB is true, the listener is not called back with data it just supplied.
        if (!refreshSpeedResult(true)) {
            mIsError = true;
            L.e(TAG, "SpeedTest() SpeedTest set mIsError true. mSpeedingNum:" + mSpeedingNum);
        }
        L.i(TAG, "initSpeedTest by DB:" + !mIsError);
    }

    /**
     * @param baseUrls 真实域
     * @param urls     测速文件下载的 url
     */
    SpeedTest(@NonNull Vector<String> baseUrls, @NonNull Vector<String> urls, @NonNull Bundle extra,
              @Nullable SpeedTestResultUpdateListener listener, ModularContext context) {
        this.extra = extra;
        this.listener = listener;
        this.context = context;
        config = context.getConfig(ICdnManagerConfig.class);
        downloader = new DownloaderImpl(config.getApplicationContext(), "SpeedTestDownloader");
        L.i(TAG, "init start, baseUrls:" + baseUrls + " urls:" + urls);

        initSpeedTestBean(baseUrls, urls);
        this.mTestPath = config.getSpeedTestStorage().mkfile("test_file").getAbsolutePath();
        // With no hosts, no download is started and the object stays failed.
        if (mSpeedTestBeans.size() == 0) {
            L.e(TAG, "ERROR");
            mIsError = true;

            L.e(TAG, "SpeedTest() SpeedTest set mIsError true. mSpeedingNum:" + mSpeedingNum);

        } else {
            L.i(TAG, "startSpeed");
            // mSpeedingNum is still 0, so the round starts with the first entry.
            startSpeed();
        }
        L.i(TAG, "initSpeedTest");
    }

    /**
     * Called here only with target 0. After the removal that position always exists, so no
     * clamping is needed.
     */
    private void SpeedTestBeanMove(int oldN, int newN) {
        SpeedTestBean speedTestBean = mSpeedTestBeans.elementAt(oldN);
        mSpeedTestBeans.remove(oldN);
        mSpeedTestBeans.add(newN, speedTestBean);
    }

    /**
     * Reads the race windows from the CDN config. A missing config or an empty window list falls
     * back to a single window of 800, the same as a config of [800].
     */
    @NonNull
    private SpeedTestConfig createConfig() {
        SpeedTestConfig speedTestConfig = new SpeedTestConfig();

        CdnConfigGson config = this.context.getManager(IConfigManager.class).getConfig(CdnConfigGson.class, "");
        if (config == null) {
            config = new CdnConfigGson();
        }

        List<Integer> windows = config.getCdnRaceSection();
        if (null == windows || windows.isEmpty()) {
            L.i("CdnManager.SpeedTest", "[createConfig] empty config. using default.");
            windows = Collections.singletonList(800);
        }

        speedTestConfig.windows = windows;
        return speedTestConfig;
    }

    /**
     * Windows are ascending upper bounds. Window i covers (previous bound, bound], and the first
     * one starts at 0. With [300, 800], 500 fails the first window, current becomes 301, and 500
     * falls in the second, giving 1. 900, and TIME_FAILED (-1), which is below 0, give
     * Integer.MAX_VALUE.
     */
    private static int findWindowIndex(@NonNull final List<Integer> windows, final long time) {
        int current = 0;
        for (int i = 0; i < windows.size(); ++i) {
            final int threshold = windows.get(i);
            if (time >= current && time <= threshold) {
                return i;
            }
            current = threshold + 1;
        }
        // lower or larger than config
        return Integer.MAX_VALUE;
    }

    /**
     * One candidate host with its test-file url, its latest cost and its position in the input.
     */
    private class SpeedTestBean implements Comparable<SpeedTestBean> {
        private String mDnsUrl; // url
        private String mDownloadTestFileUrl; // 测速文件url
        private long mTimeCost; // 代价值
        /**
         * Besides the original position, it is also the slot this entry fills in the timeCost
         * array passed to the listener.
         */
        private int mOriginalSort; // 原始关系，根据host编号而定
        private int mFailTimes = 0;
        /**
         * Set by initSpeedTestBean when the host string contains "https" anywhere. Such entries
         * are usable as a result even without a measured time.
         */
        private boolean isConfigHttpsUrl = false;

        @NotNull
        @Override
        public String toString() {
            return "mDnsUrl = " + mDnsUrl +
                    "\n mDownloadTestFileUrl = " + mDownloadTestFileUrl + " " +
                    "\n mTimeCost = " + mTimeCost +
                    " \n mOriginalSort = " + mOriginalSort +
                    "\nmFailTimes = " + mFailTimes;
        }

        /**
         * Orders measured and unmeasured entries by ascending cost and puts failed ones last.
         * Unmeasured entries (TIME_INITIATED) sort after every measured one. The long difference
         * is narrowed to int; for 120 against 300 it gives -180. Collections.sort is stable, so
         * equal entries keep their relative order.
         */
        @Override
        public int compareTo(@Nullable SpeedTestBean another) {
            if (another == null) {
                return 1;
            }
            //失败的排最后，失败的都相同, 按排名次序
            if (this.mTimeCost == TIME_FAILED && another.mTimeCost == TIME_FAILED) {
                return 0;
            }
            //另一个失败了，本项排前
            if (another.mTimeCost == TIME_FAILED) {
                return -1;
            }
            // 本项失败了
            if (this.mTimeCost == TIME_FAILED) {
                return 1;
            }
            long differ = this.mTimeCost - another.mTimeCost;
            return (int) differ;
        }
    }

    /**
     * Marks requests as speed tests through requestType.
     */
    private final static int DOWNLOAD_OPT_TEST = 1;
    private final String mTestPath;

    /**
     * Download callbacks. Each one records a result for the entry at mSpeedingNum and decides what
     * runs next.
     */
    private Downloader.DownloadListener mDownloadListener = new Downloader.DownloadListener() {

        @Override
        public void onDownloadFailed(String url, DownloadResult result) {
            // This reason is logged as a cancel and returns early, so the entry's cost is left
            // untouched and no retry is queued.
            final int reason = result.getStatus().getFailReason();
            if (reason == -5) {
                L.i(TAG, "[onUnFinish] canceled.");
                return;
            }
            L.w(TAG, "onUnFinish() SpeedTest result: " + result);
            synchronized (mLock) {
                // Marks the current entry failed and re-sorts, which also notifies the listener. A
                // retry is queued in 3 s even when the index was out of range.
                if (mSpeedingNum < mSpeedTestBeans.size()) {
                    mSpeedTestBeans.elementAt(mSpeedingNum).mTimeCost = TIME_FAILED;
                    refreshSpeedResult(false);
                }
                mRetryHandler.sendEmptyMessageDelayed(0, 3000);
            }
        }

        @Override
        public void onDownloadSucceed(String url, DownloadResult result) {
            // The time spent receiving data becomes the entry's cost. A non-positive value becomes
            // TIME_INITIATED, so the entry counts as unmeasured and getResultUrlLocked will not
            // return it.
            long time = result.getReport().t_recvdata;
            L.i(TAG, "onFinish() SpeedTest time = " + time + ",mSpeedingNum = " + mSpeedingNum);
            synchronized (mLock) {
                if (time <= 0) {
                    L.i(TAG, "[onFinish] invalid time: %d, set to max.", time);
                    time = TIME_INITIATED;
                }
                if (mSpeedingNum < mSpeedTestBeans.size()) {
                    mSpeedTestBeans.elementAt(mSpeedingNum).mTimeCost = time;
                    refreshSpeedResult(false);
                }
                // Success always moves on to the next entry, or ends the round at the last one.
                startNextSpeedTest();
            }
        }

        @Override
        public void onDownloadProgress(String url, long downloaded, long total, long costMs) {
        }

    };

    /**
     * Handles the single retry message (what 0) on the main looper. Below TRY_MAX it restarts the
     * same entry, since startSpeed reuses mSpeedingNum. A wait for the network does not count as a
     * retry. Example: an entry failing three times is started at 0, restarted with retry 1,
     * restarted with retry 2, then skipped.
     */
    private Handler mRetryHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            L.i(TAG, "handleMessage() SpeedTest retry:" + retry + " TRY_MAX:" + TRY_MAX + " mSpeedingNum:" + mSpeedingNum);
            synchronized (mLock) {
                if (retry < TRY_MAX) {
                    // Without a network, the attempt is queued for 5 s later instead of started now.
                    if (!ApnManager.isNetworkAvailable()) {
                        // 如果网络错误， 5s后再试
                        mRetryHandler.sendEmptyMessageDelayed(0, 5000);
                    } else {
                        retry++;
                        startSpeed();
                    }
                } else if (mSpeedingNum >= mSpeedTestBeans.size() - 1) {
                    if (!refreshSpeedResult(false)) {
                        mIsError = true;
                        L.e(TAG, "handleMessage() SpeedTest set mIsError true. mSpeedingNum:" + mSpeedingNum);
                    }
                    currentDownloadRequest = null;
                } else {
                    if (!ApnManager.isNetworkAvailable()) {
                        // 如果网络错误， 5s后再试
                        mRetryHandler.sendEmptyMessageDelayed(0, 5000);
                    } else {
                        // Moves on to the next entry; startNextSpeedTest also resets retry to 0.
                        startNextSpeedTest();
                    }
                }
            }
        }
    };

    /**
     * 更新测速结果
     *
     * @param isInitFromDB true 表示初始化数据是从 db 取的，false 则相反。
     * @return boolean
     * 更新是否成功
     */
    private boolean refreshSpeedResult(boolean isInitFromDB) {
        L.i(TAG, "refreshSpeedResult() into. fromDB:" + isInitFromDB);
        // Taken before the moves below. They remove and re-add entries, so the size is unchanged
        // by the end.
        int count = mSpeedTestBeans.size();
        // Sorting happens first, so every later step sees entries ordered by cost.
        Collections.sort(mSpeedTestBeans);
        SpeedTestBean cdnHttpSpeedTest = null;
        int index127_0_0_1 = 0;
        // Finds where the host given first in the input (mOriginalSort 0) ended up after the sort.
        for (int i = 0; i < mSpeedTestBeans.size(); i++) {
            SpeedTestBean tempSpeedTestBean = mSpeedTestBeans.elementAt(i);
            if (tempSpeedTestBean.mOriginalSort == 0 /* 为大服务器*/) {
                cdnHttpSpeedTest = tempSpeedTestBean;
                index127_0_0_1 = i;
                break;
            }
        }

        final SpeedTestConfig config = createConfig();
        final CdnConfigGson deviationConfig = this.context.getManager(IConfigManager.class).getConfig(CdnConfigGson.class, "");

        final CdnConfigGson finalDeviationConfig = deviationConfig == null ? new CdnConfigGson() : deviationConfig;
        if (null != cdnHttpSpeedTest) {

            // Decides whether that first host is pulled to the front even when another host
            // measured faster.
            final int window = findWindowIndex(config.windows, cdnHttpSpeedTest.mTimeCost);
            int speedTestOldIndex = mSpeedTestBeans.elementAt(0).mOriginalSort;
            if (speedTestOldIndex != 0) {
                // Outside every window, the first host moves to the front only if it is slower
                // than the fastest by less than the configured percentage. Example: fastest 200,
                // first host 230 gives round(30 * 100 / 200) = 15, so it moves when the deviation
                // setting is above 15. Inside a window it always moves.
                if (window == Integer.MAX_VALUE) {
                    //偏移量设置：
                    if (speedTestOldIndex >= 0 && speedTestOldIndex < count) {
                        long oldSpeedFastServerTimeCost = mSpeedTestBeans.get(0).mTimeCost;
                        // Avoids dividing by zero when the fastest cost is 0.
                        if (oldSpeedFastServerTimeCost != 0) {
                            double deviation = Math.round((cdnHttpSpeedTest.mTimeCost - oldSpeedFastServerTimeCost) * 100.0 / oldSpeedFastServerTimeCost);
                            if (deviation < finalDeviationConfig.getCdnRaceDeviation()) {
                                SpeedTestBeanMove(index127_0_0_1, 0/*默认最快*/);
                            }
                        }
                    } else {
                        L.w(TAG, "[sortV3] invalid " +
                                "index");
                    }

                } else {
                    SpeedTestBeanMove(index127_0_0_1, 0/*默认最快*/);
                }
            }
        }
        // https entries go to index 2 onward so plain entries keep the top two slots.
        // The target is clamped when the list is shorter.
        int firstHttpsPosition = 2;
        // 将https的cdn移到第3位及之后
        {
            // Indices are collected in ascending order.
            List<Integer> httpsCdnIndexList = new ArrayList<>();
            for (int j = 0; j < mSpeedTestBeans.size(); j++) {
                if (mSpeedTestBeans.elementAt(j).isConfigHttpsUrl) {
                    httpsCdnIndexList.add(j);
                }
            }
            //  特殊情况单独处理,只有在全部都是https的情况下，不需要排序
            if (httpsCdnIndexList.size() == mSpeedTestBeans.size()) {
                L.i(TAG, "[refreshSpeedResult]: all cdns are https, there is no need to resort");
            } else if (httpsCdnIndexList.size() > 0) {
                List<SpeedTestBean> httpsCdnBeans = new ArrayList<>();
                // Removes from the highest index down, so the lower indices still point to the
                // right entries. Each removed entry is inserted at the head, so the https entries
                // keep their sorted order.
                for (int k = httpsCdnIndexList.size() - 1; k >= 0; k--) {
                    httpsCdnBeans.add(0, mSpeedTestBeans.remove(httpsCdnIndexList.get(k).intValue()));
                }
                for (SpeedTestBean httpsBean : httpsCdnBeans) {
                    // Example: [A, H1, B, H2, C] becomes [A, B, C], then [A, B, H1, C], then [A,
                    // B, H1, H2, C]. With [H1, A], the target is clamped to 1, giving [A, H1].
                    mSpeedTestBeans.add(Math.min(firstHttpsPosition, mSpeedTestBeans.size()), httpsBean);
                    firstHttpsPosition++;
                }
            }

        }

        L.i(TAG, "refreshSpeedResult() after sort. speedTestResults:" + mSpeedTestBeans + " count:" + count);
        // The report is sent once the entry under test is the last one, or when there is only one
        // entry. Each entry adds "host,cost;" in sorted order, with failed costs written as 0.
        if (mSpeedingNum >= count - 1 && count > 0/*发生异常时count为0时不报*/) {
            StringBuilder str = new StringBuilder();
            for (SpeedTestBean st : mSpeedTestBeans) {
                String ip = st.mDnsUrl;
                long timeCost = st.mTimeCost;
                if (timeCost == TIME_FAILED) {
                    timeCost = 0;
                }
                str.append(ip + "," + timeCost + ";");
            }
            this.config.reportSpeedTest(str.toString());
        }
        // 当前选择的域名不是https的情况下，重置到第一个位置
        if (this.resultIndexInSort < mSpeedTestBeans.size() && mSpeedTestBeans.get(this.resultIndexInSort).isConfigHttpsUrl) {
            L.i(TAG, "[refreshSpeedResult]: has already been switch to https dns, there is no need to set 'resultIndexInSort' to 0");
        } else {
            resultIndexInSort = 0;
        }

        // mOriginalSort is never negative, and the selection is either kept only when in range or
        // reset to 0. So this fails only when the list is empty.
        if (resultIndexInSort < mSpeedTestBeans.size() && mSpeedTestBeans.elementAt(resultIndexInSort).mOriginalSort >= 0) {
            L.i(TAG, "refreshSpeedResult end");
            if (!isInitFromDB && listener != null) {
                // 如果不是从数据库初始化的话，通知listener一次
                long[] timeCost = new long[count];
                for (int i = 0; i < mSpeedTestBeans.size(); i++) {
                    timeCost[mSpeedTestBeans.elementAt(i).mOriginalSort] = mSpeedTestBeans.elementAt(i).mTimeCost;
                }
                listener.onResultUpdated(this, extra, timeCost);
            }
            return true;
        } else {
            return false;
        }
    }


    /**
     * Unlike SpeedTestBeanMove, a target past the end after the removal becomes an append.
     */
    private void speedTestBeanMove(int oldN, int newN) {
        SpeedTestBean speedTestBean = mSpeedTestBeans.elementAt(oldN);
        mSpeedTestBeans.remove(oldN);
        if (mSpeedTestBeans.size() <= newN) {
            newN = mSpeedTestBeans.size();
        }
        mSpeedTestBeans.add(newN, speedTestBean);
    }

    /**
     * Moves the round on by one entry, or at the last entry does the final sort and report. A
     * false result then marks the test as failed.
     */
    private void startNextSpeedTest() {
        L.i(TAG, "startNextSpeedTest() mSpeedingNum:" + mSpeedingNum);
        retry = 0;
        if (mSpeedingNum >= mSpeedTestBeans.size() - 1) {
            if (!refreshSpeedResult(false)) {
                mIsError = true;
                L.e(TAG, "startNextSpeedTest() SpeedTest set mIsError true. mSpeedingNum:" + mSpeedingNum);
            }
            currentDownloadRequest = null;
        } else {
            mSpeedingNum++;
            startSpeed();
        }
    }

    /**
     * Position in the sorted list of the host returned by getResultUrl. It is volatile, so reads
     * outside mLock, such as the first check in changeToHttpsDns, see the latest write.
     */
    private volatile int resultIndexInSort;

    @Nullable
    private DownloadRequest currentDownloadRequest;

    private void startSpeed() {
        L.i(TAG, "startSpeed()  start mSpeedingNum:" + mSpeedingNum);
        // If the index is past the list, nothing is scheduled; an entry whose url matched no test
        // file is skipped and the round moves on to the next one.
        if (mSpeedingNum >= mSpeedTestBeans.size()) return;
        // An entry whose host matched no test url has nothing to download, so it is skipped. This
        // recursion is bounded by the list size.
        String updateDownloadTestFileUrl = mSpeedTestBeans.elementAt(mSpeedingNum).mDownloadTestFileUrl;
        if (updateDownloadTestFileUrl == null) {
            startNextSpeedTest();
            return;
        }
        L.i(TAG, "SpeedTest startSpeed() before getIPByDNS, url:" + updateDownloadTestFileUrl);
        updateDownloadTestFileUrl = UrlHelper.INSTANCE.appendParam(updateDownloadTestFileUrl, "fromtag", "3");
        // Removes the previous test file so each download starts from an empty target.
        FileUtils.delete(mTestPath);
        try {
            DownloadRequest request = new DownloadRequest(
                    updateDownloadTestFileUrl, new String[]{mTestPath}, false, mDownloadListener);
            request.urlKey = "&download_url_key=" + urlIndexGenerator.getAndAdd(1);
            request.addParam("Cookie","qqmusic_fromtag=48");
            request.requestType = DOWNLOAD_OPT_TEST;
            // If the downloader refuses the request, currentDownloadRequest keeps its old value.
            if (downloader.download(request, false)) {
                currentDownloadRequest = request;
            }
            L.i(TAG, "startSpeed end. downloading...");
        } catch (Exception e) {
            L.e(TAG, e);
            // A failure to build or submit the request goes through the same delayed retry as a
            // failed download.
            mRetryHandler.sendEmptyMessageDelayed(0, 3000);
        }
    }

    private final ModularContext context;
    private final ICdnManagerConfig config;
    /**
     * Set the first time urlCannotDownload resets its selection. Nothing in this class clears it,
     * so the match-and-step logic runs at most one full round.
     */
    private boolean hasTryRound = false;


    /**
     * Drops any queued retry and cancels the running request by its url and urlKey, under the lock
     * so no callback runs in between.
     */
    public void clear() {
        synchronized (mLock) {
            mRetryHandler.removeMessages(0);
            DownloadRequest currentCopied =  currentDownloadRequest;
            if (currentCopied != null) {
                downloader.cancel(currentCopied.getUrl() , currentCopied.urlKey);
            }
        }
    }

    @NonNull
    public Bundle getExtra() {
        return extra;
    }

    String getResultUrl() {
        synchronized (mLock) {
            return getResultUrlLocked();
        }
    }

    /**
     * Returns the selected host only if it has a measured cost in [0, TIME_INITIATED) or is https.
     * For example, a failed (-1) or untested http entry yields null, as does an out-of-range
     * position.
     */
    private String getResultUrlLocked() {
        if (resultIndexInSort < 0 || resultIndexInSort >= mSpeedTestBeans.size()) {
            L.e(TAG, "getResultUrlLocked() SpeedTest ERROR. resultIndexInSort:" + resultIndexInSort + " speedSort.length:" + mSpeedTestBeans.size());
        } else {
            // 要么时间有足够有效，要么是启用了https的dns resolver
            if (((mSpeedTestBeans.elementAt(resultIndexInSort).mTimeCost >= 0 && mSpeedTestBeans.elementAt(resultIndexInSort).mTimeCost < TIME_INITIATED)) || mSpeedTestBeans.get(resultIndexInSort).isConfigHttpsUrl) {
                return mSpeedTestBeans.elementAt(resultIndexInSort).mDnsUrl;
            } else {
                L.e(TAG, "getResultUrlLocked() SpeedTest ERROR. resultIndexInSort:" + resultIndexInSort + " speedSort[resultIndexInSort]:" + resultIndexInSort);
            }
        }
        return null;
    }

    /**
     * Builds one entry per base url in input order. The test url is the first url that contains
     * the base url, or null if none does. Costs start at TIME_INITIATED, meaning untested.
     */
    private void initSpeedTestBean(@NonNull Vector<String> baseUrls, @NonNull Vector<String> urls) {
        int count = 0;
        for (String baseUrl : baseUrls) {
            SpeedTestBean speedTestBean = new SpeedTestBean();
            speedTestBean.mDnsUrl = baseUrl;
            // 如果host配置项中存在https,则标记
            if (baseUrl.contains("https")) {
                speedTestBean.isConfigHttpsUrl = true;
            }
            for (String url : urls) {
                if (url.contains(baseUrl)) {
                    speedTestBean.mDownloadTestFileUrl = url;
                    break;
                }
            }
            speedTestBean.mOriginalSort = count++;
            speedTestBean.mTimeCost = TIME_INITIATED;
            speedTestBean.mFailTimes = 0;
            mSpeedTestBeans.add(speedTestBean);
        }
    }


    public boolean isFailed() {
        synchronized (mLock) {
            return mIsError;
        }
    }

    public boolean isLoading() {
        return null != this.currentDownloadRequest;
    }

    /**
     * timeCost is indexed by each host's position in the input, not by sorted order.
     */
    interface SpeedTestResultUpdateListener {
        void onResultUpdated(SpeedTest test, Bundle extra, long[] timeCost);
    }


    /**
     * Called when a download from url failed. It returns CHANGE_SPEED_URL_SUC after moving the
     * selection to another host, or CHANGE_SPEED_URL_FAILED_BY_ALREADY_CHANGED when no host fits.
     */
    int urlCannotDownload(String url) {

        // An empty url, or a test already marked failed, returns without taking the lock or
        // changing anything.
        if (!TextUtils.isEmpty(url) && !mIsError) {
            synchronized (mLock) {
                // Checked once. Without a network the first step is skipped and only the search
                // for another host runs.
                boolean isNetworkAvailable = ApnManager.isNetworkAvailable();
                for (int i = 0; i < mSpeedTestBeans.size(); i++) {
                    SpeedTestBean speedTestBean = mSpeedTestBeans.elementAt(i);
                    String speedTestUrlToCheck = speedTestBean.mDnsUrl;
                    // Before the first full round, a matching entry is marked failed and the
                    // selection moves to the next sorted entry, if that one is measured or is
                    // https. Otherwise the selection resets to 0 and hasTryRound disables this
                    // step.
                    if (isNetworkAvailable && !hasTryRound && url.contains(speedTestUrlToCheck)) {
                        // The cost changes but the list is not re-sorted here, so i + 1 still
                        // points to the neighbour after this entry. Example: [A(120), B(300)] with
                        // url on A marks A as -1 and selects B.
                        speedTestBean.mTimeCost = TIME_FAILED;
                        speedTestBean.mFailTimes++;
                        resultIndexInSort = i + 1;
                        if (resultIndexInSort >= 0 && resultIndexInSort < mSpeedTestBeans.size()) {
                            if ((mSpeedTestBeans.get(resultIndexInSort).mTimeCost >= 0 && mSpeedTestBeans.get(resultIndexInSort).mTimeCost < TIME_INITIATED) || mSpeedTestBeans.get(resultIndexInSort).isConfigHttpsUrl) {
                                L.i(TAG, "urlCannotDownload()  SUC. change to %s at %d, ", mSpeedTestBeans.elementAt(resultIndexInSort).mDnsUrl, resultIndexInSort);
                                return CHANGE_SPEED_URL_SUC;
                            } else {
                                L.i(TAG, "urlCannotDownload()  ERROR. index out of bound: %d", resultIndexInSort);
                            }
                        }
                        L.i(TAG, "urlCannotDownload()  FAILED");
                        // 再匹配一次最快的
                        resultIndexInSort = 0;
                        hasTryRound = true;
                    }
                }
                // 切换到其它可用的dns: before the round for the accelerated domain and for urls no
                // entry matched, and after it in place of the step above.
                {
                    for (int i = 0; i < mSpeedTestBeans.size(); i++) {
                        // Unlike the first step, this test accepts any cost below TIME_INITIATED,
                        // including TIME_FAILED. The first host not contained in url wins.
                        if (!url.contains(mSpeedTestBeans.get(i).mDnsUrl) && (mSpeedTestBeans.get(i).mTimeCost < TIME_INITIATED || (mSpeedTestBeans.get(i).isConfigHttpsUrl))) {
                            resultIndexInSort = i;
                            L.i(TAG, "[urlCannotDownload]: default http dns fail, switch to next avaiable dns ： " + (mSpeedTestBeans.get(resultIndexInSort)));
                            return CHANGE_SPEED_URL_SUC;
                        }
                    }
                }

                // Nothing usable was found, and the selection keeps whatever the first step set.
                return CHANGE_SPEED_URL_FAILED_BY_ALREADY_CHANGED;
            }
        }
        return CHANGE_SPEED_URL_FAILED_BY_ALREADY_CHANGED;
    }

    /**
     * Expects resultIndexInSort to be a valid position in a non-empty list. It returns false when
     * the current host is already https.
     */
    boolean changeToHttpsDns() {
        if (mSpeedTestBeans.get(resultIndexInSort).isConfigHttpsUrl) {
            L.e(TAG, "[changeToHttpsDns]: already https dns, why need another https switch???");
            return false;
        }
        synchronized (mLock) {
            // Scans circularly from the next position and stops on returning to the current one.
            // With size 4 and current 2, it checks 3, 0, then 1; the first https entry found
            // becomes the selection.
            for (int newIndex = (resultIndexInSort + 1) % mSpeedTestBeans.size(); newIndex != resultIndexInSort; newIndex++, newIndex %= mSpeedTestBeans.size()) {
                if (mSpeedTestBeans.get(newIndex).isConfigHttpsUrl) {
                    resultIndexInSort = newIndex;
                    return true;
                }
            }
        }
        // Reached only when no other https entry exists, so the selection is unchanged.
        L.i(TAG, "[changeToHttpsDns]: change to : " + (mSpeedTestBeans.get(resultIndexInSort).mDnsUrl));
        return false;
    }
}
