/*
 * Measures how much CPU time, memory, thread count, GC runs, network traffic, file IO and battery
 * temperature change between a begin point and an end point of a named scene in the current
 * process, and queues that change as a JSON report. start samples on the caller's thread and
 * caches the begin sample under scene plus extraInfo. stop samples again on the caller's thread
 * and posts both times and the end sample to a handler on the monitor thread. That handler
 * subtracts the cached begin sample, builds the JSON, hands it to ReporterMachine and drops the
 * cache entry. Long.MAX_VALUE marks a metric that could not be read and NaN marks a missing
 * double, and both are left out of the report.
 */
package com.tencent.qapmsdk.sample;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Debug;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.qapmsdk.Magnifier;
import com.tencent.qapmsdk.common.AppInfo;
import com.tencent.qapmsdk.common.DeviceInfo;
import com.tencent.qapmsdk.common.ILogUtil;
import com.tencent.qapmsdk.common.PhoneUtil;
import com.tencent.qapmsdk.common.SysConf;
import com.tencent.qapmsdk.common.ThreadManager;
import com.tencent.qapmsdk.config.CollectStatus;
import com.tencent.qapmsdk.config.Config;
import com.tencent.qapmsdk.io.FileIOMonitor;
import com.tencent.qapmsdk.io.util.NativeMethodHook;
import com.tencent.qapmsdk.reporter.ReporterMachine;
import com.tencent.qapmsdk.reporter.ResultObject;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashMap;
import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class PerfCollector
{
    private static final String TAG = ILogUtil.getTAG(PerfCollector.class);

    /**
     * Marker extraInfo for app launch. With it, stop takes no sample and the handler times the
     * launch itself, and the collect-status check in stop and in the handler is bypassed.
     */
    public static final String APPLAUNCH = "APPLAUNCH";

    /**
     * Message code posted by stop, and the only code the handler acts on.
     */
    private static final int STOPCONTROL = 2;

    /**
     * Pid of this process, read once when the class loads and used to build the /proc/<pid>/stat
     * path.
     */
    private static final int[] myPid = new int[]
    {android.os.Process.myPid()};

    /**
     * App uid, which stays 0 until the message from setPackageInfo has been handled. While it is
     * 0, collectorNetFollow reports no traffic.
     */
    private static int uid = 0;

    /**
     * Handler on the monitor thread's looper, so messages from stop are processed off the caller's
     * thread in the order they were posted.
     */
    private final Handler collectorHandler = new Handler(ThreadManager.getMonitorThreadLooper(), new CollectorHandlerCallBack());

    /**
     * Begin samples keyed by scene concatenated with extraInfo. A concurrent map is used because
     * start and stop touch it on caller threads while the handler reads and removes entries on the
     * monitor thread.
     */
    private final ConcurrentHashMap<String, PerfItem> perfInfoCache = new ConcurrentHashMap<>();

    /**
     * Kept open between samples and rewound with seek; unInit closes it.
     */
    private RandomAccessFile curPidStat;
    private RandomAccessFile curSysStat;

    /**
     * Declared volatile so that double-checked locking in getInstance never hands out a partly
     * built instance.
     */
    private static volatile PerfCollector perfCollector = null;

    /**
     * Read buffer for /proc/<pid>/stat, shared by all samples and used only inside the
     * synchronized block in samplePerfValue.
     */
    private byte[] byteArray = new byte[512];

    /**
     * System page size in bytes, which resident pages are multiplied by; 0 means unknown and makes
     * memory MAX_VALUE.
     */
    private static long memPageSize = SysConf.getScPageSize(0);
    /**
     * Number of begin samples taken whose end sample has not yet been taken; allocation counting
     * runs while it is above 0.
     */
    private int beginGCCount = 0;

    private static QTagUidNetworkBytesCollector networkBytesCollector = new QTagUidNetworkBytesCollector();

    /**
     * One reader per CPU core, created on the first call to collectCpuFrequency and reused
     * afterwards.
     */
    private ProcFileReader[] cpuFrequencyReader;
    /**
     * Maps each frequency seen to one String, so a repeated frequency reuses the same map key
     * instead of building a new string for each line.
     */
    private ConcurrentHashMap<Long, String> cpuFrequency = new ConcurrentHashMap<>();
    private StringBuffer sb = new StringBuffer(256);

    /**
     * Lazily creates the single shared collector. The unsynchronized first check keeps later calls
     * lock-free, and the second check inside the lock stops two threads from each creating one.
     */
    public static PerfCollector getInstance()
    {
        if (perfCollector == null)
        {
            synchronized (PerfCollector.class)
            {
                if (perfCollector == null)
                {
                    perfCollector = new PerfCollector();
                }
            }
        }
        return perfCollector;
    }

    /**
     * Closes each stat file in its own try, so a failure on the first still lets the second close.
     * Nulling the fields makes the next sample reopen the file.
     */
    public void unInit()
    {
        try
        {
            if (curPidStat != null)
            {
                curPidStat.close();
                curPidStat = null;
            }
        }
        catch (Exception e)
        {
            Magnifier.ILOGUTIL.e(TAG, "close /proc/pid/stat file error.");
        }
        try
        {
            if (curSysStat != null)
            {
                curSysStat.close();
                curSysStat = null;
            }
        }
        catch (Exception e)
        {
            Magnifier.ILOGUTIL.e(TAG, "close /proc/stat file error.");
        }
    }

    /**
     * Looks up the app uid asynchronously on the monitor looper through a one-off handler, and
     * returns this for chaining. A null context leaves uid at 0, and until the message runs,
     * samples carry no network figures.
     */
    public PerfCollector setPackageInfo(final Context context)
    {
        if (context != null)
        {
            Message message = Message.obtain();
            message.what = 0;
            message.obj = context;

            new Handler(ThreadManager.getMonitorThreadLooper(), new Handler.Callback()
            {
                @Override
                public boolean handleMessage(Message msg)
                {
                    try
                    {
                        Context appContext = (Context) msg.obj;
                        ApplicationInfo applicationInfo = appContext.getPackageManager().getApplicationInfo(appContext.getPackageName(), 0);
                        // On failure uid stays 0, so network traffic stays unavailable.
                        uid = applicationInfo.uid;
                    }
                    catch (Exception e)
                    {
                        Magnifier.ILOGUTIL.exception(TAG, e);
                    }
                    return false;
                }
            }).sendMessage(message);
        }
        return this;
    }

    /**
     * Takes the begin sample for scene plus extraInfo. The key is plain concatenation, so "ab"+"c"
     * and "a"+"bc" share one entry, and a null extraInfo becomes the text "null". A second start
     * for a key already cached is ignored, which keeps the first begin sample and its time.
     */
    public void start(String scence, String extraInfo)
    {
        long timeStamp = System.currentTimeMillis();
        // 130 is the plugin id used for every collect-status call in this class.
        if (TextUtils.isEmpty(scence) || !CollectStatus.canCollect(130))
        {
            return;
        }
        String key = scence + extraInfo;

        PerfItem beginPerfItem = perfInfoCache.get(key);

        if (beginPerfItem == null)
        {
            beginPerfItem = new PerfItem();
            beginPerfItem.mDuring = timeStamp;
            beginPerfItem.scence = scence;
            beginPerfItem.extraInfo = extraInfo;
            // flag true marks a begin sample, which opens a GC-count window in collectorGC.
            beginPerfItem = samplePerfValue(beginPerfItem, true);
            perfInfoCache.put(key, beginPerfItem);
        }
    }

    /**
     * Takes the end sample and hands it to the monitor thread. For APPLAUNCH nothing is sampled,
     * both times are 0, and the handler derives the launch timing. Otherwise, a stop with no
     * cached begin sample for the same key returns without counting or posting anything.
     */
    public void stop(final String scence, final String extraInfo)
    {
        long timeStamp = System.currentTimeMillis();
        if (TextUtils.isEmpty(scence) || (!CollectStatus.canCollect(130) && !APPLAUNCH.equals(extraInfo)))
        {
            return;
        }

        final HandlerMessgeObj msgObj = new HandlerMessgeObj();
        PerfItem perfItem;
        final Message msg = Message.obtain();

        if (APPLAUNCH.equals(extraInfo))
        {
            msgObj.scene = scence;
            msgObj.extraInfo = extraInfo;
            msgObj.startTime = 0;
            msgObj.stopTime = 0;
            msgObj.perfItem = null;
            msg.what = STOPCONTROL;
        }
        else
        {
            String key = scence + extraInfo;
            // containsKey and then get can race with the handler removing the key, hence the
            // second null check.
            if (!perfInfoCache.containsKey(key))
            {
                return;
            }

            PerfItem beginPerfItem = perfInfoCache.get(key);
            if (beginPerfItem == null)
            {
                return;
            }

            long beginTimeStamp = beginPerfItem.mDuring;

            perfItem = new PerfItem();
            perfItem.mDuring = timeStamp;
            perfItem.scence = scence;
            perfItem.extraInfo = extraInfo;
            // flag false closes a GC-count window opened by a matching begin sample.
            perfItem = samplePerfValue(perfItem, false);
            msgObj.startTime = beginTimeStamp;
            msgObj.stopTime = timeStamp;
            msgObj.scene = scence;
            msgObj.extraInfo = extraInfo;
            msgObj.perfItem = perfItem;
            msg.what = STOPCONTROL;
        }
        // The collection is counted before the handler runs, for APPLAUNCH and for normal scenes
        // alike.
        CollectStatus.addCollectCount(130);
        msg.obj = msgObj;
        if (collectorHandler != null)
        {
            collectorHandler.sendMessage(msg);
        }
    }

    /**
     * Fills item with absolute readings at this moment; any metric that cannot be read is set to
     * Long.MAX_VALUE or keeps the item's existing value. flag true means a begin sample and false
     * an end sample, which matters only for GC counting.
     */
    private PerfItem samplePerfValue(PerfItem item, boolean flag)
    {
        String[] pidStat = null;
        try
        {
            // curPidStat and byteArray are shared by concurrent start and stop callers, so
            // opening, rewinding and reading happen under one lock.
            synchronized (this)
            {
                if (curPidStat == null)
                {
                    curPidStat = new RandomAccessFile("/proc/" + myPid[0] + "/stat", "r");
                }
                else
                {
                    curPidStat.seek(0);
                }

                // Zeroing first keeps bytes left from a longer previous read from appearing after
                // the end of a shorter one.
                Arrays.fill(byteArray, (byte) 0);
                curPidStat.read(byteArray, 0, byteArray.length);
                // Splitting on single spaces gives the stat fields by position: index 13 is utime,
                // 14 is stime, 19 is the thread count and 23 is the resident set size in pages.
                pidStat = (new String(byteArray)).split(" ");
            }

        }
        catch (Exception e)
        {
            Magnifier.ILOGUTIL.d(TAG, "failed get stat info");
        }

        // At least 24 fields are needed to reach index 23; otherwise CPU, memory and thread count
        // are not set here.
        if (pidStat != null && pidStat.length > 23)
        {
            long jiffies = perfCollector.collectorCpuJiffices(
                    Long.parseLong(pidStat[13]),
                    Long.parseLong(pidStat[14])
            );

            item.mCpuJiffies = jiffies;
            // For example, 5000 resident pages with a 4096-byte page give 20480000 bytes.
            item.mMemory = (memPageSize != 0 ? Long.parseLong(pidStat[23]) * memPageSize : Long.MAX_VALUE);
            item.mThread = Long.parseLong(pidStat[19]);
        }

        // Called through the shared singleton rather than through this.
        item.mGC = perfCollector.collectorGC(flag);

        NetFlow netFlow = perfCollector.collectorNetFollow();
        item.mNetFllowRecvBytes = netFlow.rx_bytes;
        item.mNetFllowSendBytes = netFlow.tx_bytes;
        // Packets are summed only when both byte counters were read; otherwise the packet count is
        // marked unavailable too.
        if (Long.MAX_VALUE == netFlow.rx_bytes || Long.MAX_VALUE == netFlow.tx_bytes)
        {
            item.mNetFllowPackets = Long.MAX_VALUE;
        }
        else
        {
            item.mNetFllowPackets = netFlow.rx_packets + netFlow.tx_packets;
        }

        // Takes the latest value held by BatteryChangedReceiver rather than sampling it here.
        item.mTemperature = BatteryChangedReceiver.temperature;

        // IO counters exist only while the file IO monitor is running and its native hook library
        // is loaded; the array holds the count and then the byte total.
        if (FileIOMonitor.getInstance().getStartStatus() && NativeMethodHook.iosoLoadSign)
        {
            long[] ioStatus = FileIOMonitor.getIOStatus();
            if (ioStatus.length == 2)
            {
                item.mIOCount = ioStatus[0];
                item.mIOBytes = ioStatus[1];
            }
        }

        return item;
    }

    /**
     * Subtracts begin from end, field by field, into a new item; for example, mDuring becomes the
     * elapsed milliseconds. Returns null when either sample is missing or the two belong to
     * different scenes or extraInfo, and the handler then reports no metrics.
     */
    private PerfItem diffItem(PerfItem beginItem, PerfItem endItem)
    {
        if (beginItem == null || endItem == null)
        {
            return null;
        }
        if (!TextUtils.equals(beginItem.extraInfo, endItem.extraInfo))
        {
            return null;
        }
        // extraInfo may be null, which is why TextUtils.equals is used above, while scence is
        // non-empty by the time either sample exists.
        if (!beginItem.scence.equals(endItem.scence))
        {
            return null;
        }

        PerfItem item = new PerfItem();
        item.scence = endItem.scence;
        item.extraInfo = endItem.extraInfo;
        item.mDuring = endItem.mDuring - beginItem.mDuring;
        item.mMemory = diffOperate(beginItem.mMemory, endItem.mMemory);
        item.mCpuJiffies = diffOperate(beginItem.mCpuJiffies, endItem.mCpuJiffies);
        item.mCpuSysJiffies = diffOperate(beginItem.mCpuSysJiffies, endItem.mCpuSysJiffies);
        item.mCpuRate = diffOperate(beginItem.mCpuRate, endItem.mCpuRate);

        item.mNetFllowRecvBytes = diffOperate(beginItem.mNetFllowRecvBytes, endItem.mNetFllowRecvBytes);
        item.mNetFllowSendBytes = diffOperate(beginItem.mNetFllowSendBytes, endItem.mNetFllowSendBytes);
        item.mNetFllowPackets = diffOperate(beginItem.mNetFllowPackets, endItem.mNetFllowPackets);
        item.mThread = diffOperate(beginItem.mThread, endItem.mThread);
        item.mGC = diffOperate(beginItem.mGC, endItem.mGC);
        item.mIOCount = diffOperate(beginItem.mIOCount, endItem.mIOCount);
        item.mIOBytes = diffOperate(beginItem.mIOBytes, endItem.mIOBytes);
        item.mTemperature = diffOperate(beginItem.mTemperature, endItem.mTemperature);
        item.mCpuFrequency = diffOperate(beginItem.mCpuFrequency, endItem.mCpuFrequency);

        return item;
    }

    /**
     * Returns end minus begin for doubles such as temperature. NaN or any value below -999.0 on
     * either side gives NaN, which the handler omits. For example, 30.5 then 32.0 gives 1.5, while
     * -1000.0 then 32.0 gives NaN.
     */
    private double diffOperate(double double1, double double2)
    {
        if (Double.isNaN(double1) || Double.isNaN(double2))
        {
            return Double.NaN;
        }
        else if (-999.0 > double1 || -999.0 > double2)
        {
            return Double.NaN;
        }
        return double2 - double1;
    }

    /**
     * Takes a per-key difference of two maps, such as frequency to ticks. If either map is null, b
     * is returned as it stands and may itself be null. Keys only in b keep their raw value and
     * keys only in a are dropped: a={"300":5} and b={"300":8,"600":3} give {"300":3,"600":3}.
     */
    private HashMap<String, Long> diffOperate(HashMap<String, Long> a, HashMap<String, Long> b)
    {
        if (a == null || b == null)
        {
            return b;
        }
        HashMap<String, Long> hashMap = new HashMap<>();
        for (String key: b.keySet())
        {
            if (a.containsKey(key))
            {
                hashMap.put(key, b.get(key) - a.get(key));
            }
            else
            {
                hashMap.put(key, b.get(key));
            }
        }
        return hashMap;
    }

    /**
     * Returns end minus begin, except that a Long.MAX_VALUE on either side returns long2
     * unchanged. An unavailable end therefore stays unavailable, and an unavailable begin yields
     * the raw end value. For example, 100 then 250 gives 150, and MAX_VALUE then 250 gives 250.
     */
    private long diffOperate(long long1, long long2)
    {
        if (Long.MAX_VALUE == long1 || Long.MAX_VALUE == long2)
        {
            return long2;
        }
        else
        {
            return long2 - long1;
        }
    }

    /**
     * Returns a NetFlow whose fields stay MAX_VALUE when uid is still 0, when the collector
     * returns null or when it throws. Otherwise the totals come from the collector's array in the
     * order received bytes, received packets, sent bytes, sent packets.
     */
    private NetFlow collectorNetFollow()
    {
        NetFlow netFlow = new NetFlow();
        if (uid == 0)
        {
            return netFlow;
        }
        try
        {
            long[] totalBytes = networkBytesCollector.getTotalBytes();
            if (totalBytes != null)
            {
                netFlow.rx_bytes = totalBytes[0];
                netFlow.rx_packets = totalBytes[1];
                netFlow.tx_bytes = totalBytes[2];
                netFlow.tx_packets = totalBytes[3];
            }
        }
        catch (Exception e)
        {
            Magnifier.ILOGUTIL.exception(TAG, e);
        }
        return netFlow;
    }

    /**
     * A reference count of open begin samples drives allocation counting; the method returns the
     * global GC invocation count, or MAX_VALUE. Trace: begin A goes 0 to 1 and resets and starts
     * the counters, begin B goes 1 to 2, end A goes 2 to 1, and end B goes 1 to 0 and stops
     * counting. Counters are reset only when the count leaves 0, so an overlapping begin does not
     * wipe a window still open. An end sample when the count is already 0 returns MAX_VALUE and
     * leaves the count unchanged.
     */
    private long collectorGC(boolean isScene)
    {
        if (isScene || beginGCCount > 0)
        {
            if (isScene && beginGCCount > 0)
            {
                beginGCCount++;
            }
            if (isScene && beginGCCount == 0)
            {
                Debug.startAllocCounting();
                Debug.resetAllCounts();
                beginGCCount++;
            }
            if (!isScene)
            {
                beginGCCount--;
                if (beginGCCount == 0)
                {
                    Debug.stopAllocCounting();
                }
            }
            return Debug.getGlobalGcInvocationCount();
        }
        else
        {
            return Long.MAX_VALUE;
        }
    }

    /**
     * Sums the time spent at each frequency across all cores from each core's time_in_state file,
     * which holds one "frequency ticks" pair per line. For example, cpu0 "300000 120" and cpu1
     * "300000 80" give {"300000":200}. Cores whose file cannot be opened are skipped, and a parse
     * error on any core makes the whole result null.
     */
    private HashMap<String, Long> collectCpuFrequency()
    {
        int cores = DeviceInfo.getNumCores();
        // The array is sized from the core count on the first call only.
        if (cpuFrequencyReader == null)
        {
            cpuFrequencyReader = new ProcFileReader[cores];
        }

        HashMap<String, Long> hashMap = new HashMap<>();

        for (int i = 0; i < cores; i++)
        {
            if (cpuFrequencyReader[i] == null)
            {
                // The shared StringBuffer is cleared and reused to build each core's path.
                sb.delete(0, sb.length());
                sb.append("/sys/devices/system/cpu/cpu").append(i).append("/cpufreq/stats/time_in_state");
                cpuFrequencyReader[i] = new ProcFileReader(sb.toString()).start();
            }
            else
            {
                // Existing readers are rewound to the start of their file rather than reopened.
                cpuFrequencyReader[i].reset();
            }
            if (cpuFrequencyReader[i].isValid())
            {
                try
                {
                    while (cpuFrequencyReader[i].hasNext())
                    {
                        long freq = cpuFrequencyReader[i].readNumber();
                        if (!cpuFrequency.containsKey(freq))
                        {
                            cpuFrequency.put(freq, String.valueOf(freq));
                        }
                        String key = cpuFrequency.get(freq);
                        // skipPast(' ') leaves the reader on the first tick digit, and
                        // skipPast('\n') leaves it at the start of the next line.
                        cpuFrequencyReader[i].skipPast(' ');
                        long tick = cpuFrequencyReader[i].readNumber();
                        cpuFrequencyReader[i].skipPast('\n');

                        if (hashMap.containsKey(key))
                        {
                            hashMap.put(key, tick + hashMap.get(key));
                        }
                        else
                        {
                            hashMap.put(key, tick);
                        }
                    }
                }
                catch (ProcFileReader.ParseException e)
                {
                    return null;
                }
            }
        }
        return hashMap;
    }

    /**
     * Adds user and kernel jiffies, so 120 plus 30 gives 150. A sum of 0 or less is treated as
     * unreadable and returned as MAX_VALUE.
     */
    private long collectorCpuJiffices(long cpuUtime, long cpuStime)
    {
        long utime = cpuUtime + cpuStime;
        if (utime <= 0)
        {
            return Long.MAX_VALUE;
        }
        else
        {
            return utime;
        }
    }

    /**
     * Runs on the monitor thread and turns a posted stop into a report. It checks that collection
     * is allowed and no debugger is attached, derives start and end seconds, diffs the samples and
     * queues the JSON, then removes the begin sample.
     */
    class CollectorHandlerCallBack implements Handler.Callback
    {

        @Override
        public boolean handleMessage(Message msg)
        {
            if (perfInfoCache == null)
            {
                return false;
            }
            HandlerMessgeObj messgeObj = (HandlerMessgeObj) msg.obj;
            PerfItem beginPerfItem;
            PerfItem stopPerfItem;
            PerfItem diffPerf;
            double scenceStamp;
            double stopStamp;
            String scence;
            String extraInfo;
            String key;

            scence = messgeObj.scene;
            extraInfo = messgeObj.extraInfo;
            key = scence + extraInfo;
            // Looked up before any check so that the finally below can remove it.
            beginPerfItem = perfInfoCache.get(key);
            if (msg.what == STOPCONTROL)
            {
                // Checked again at handling time, with APPLAUNCH reported regardless. This exit
                // and the debugger exit below leave the begin sample in perfInfoCache.
                if ((!CollectStatus.canCollect(130) && !APPLAUNCH.equals(extraInfo)))
                {
                    ReporterMachine.clearCachObj(130);
                    return false;
                }
                else if (Debug.isDebuggerConnected())
                {
                    ReporterMachine.clearCachObj(130);
                    return false;
                }
                else
                {
                    // timestamps are reported in seconds
                    scenceStamp = messgeObj.startTime <= 0 ? 0 : messgeObj.startTime / 1000.0;
                    // A stopTime of 0, as sent for APPLAUNCH, gives 0 instead of being divided.
                    stopStamp = messgeObj.stopTime <= 0 ? 0 : messgeObj.stopTime / 1000.0;
                    stopPerfItem = messgeObj.perfItem;
                    if (APPLAUNCH.equals(extraInfo))
                    {
                        // For APPLAUNCH, s becomes the seconds elapsed since launch and e the
                        // current time: a launch at 1000.0 s and a current time of 1002.5 s give s
                        // 2.5 and e 1002.5. With no launch time, s equals e, which the next check
                        // drops.
                        scenceStamp = AppInfo.launchTime() / 1000.0;
                        stopStamp = System.currentTimeMillis() / 1000.0;
                        if (scenceStamp > 0)
                        {
                            scenceStamp = stopStamp - scenceStamp;
                        }
                        else
                        {
                            scenceStamp = stopStamp;
                        }
                    }
                    // Equal start and end, meaning the same millisecond or APPLAUNCH with no
                    // launch time, leaves nothing to report. The begin sample is removed so the
                    // key can start again.
                    if (stopStamp == scenceStamp)
                    {
                        if (beginPerfItem != null)
                        {
                            perfInfoCache.remove(key);
                        }
                        return false;
                    }
                    diffPerf = diffItem(beginPerfItem, stopPerfItem);
                    try
                    {
                        JSONObject json = new JSONObject();
                        WeakReference<Activity> activityWeakReference = new WeakReference<Activity>(Magnifier.getCurrentActivity());
                        // 132 when VER_TYPE is 0, otherwise 130; the same value is set again
                        // before the result is built.
                        json.put("plugin", Config.VER_TYPE == 0 ? 132 : 130);
                        json.put("stage", scence);
                        json.put("uin", Magnifier.info.uin);
                        json.put("os", Build.VERSION.RELEASE);
                        if (Magnifier.sApp != null)
                        {
                            json.put("deviceid", PhoneUtil.getDeviceId(Magnifier.sApp));
                        }
                        else
                        {
                            json.put("deviceid", "0");
                        }
                        json.put("zone", "default");
                        json.put("category", "StageDelta");
                        // Seconds are rounded half-up to three decimals, so 1002.5004 becomes
                        // 1002.5.
                        json.put("s", new BigDecimal(scenceStamp).setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue());
                        json.put("e", new BigDecimal(stopStamp).setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue());

                        JSONObject json_app = new JSONObject();
                        json_app.put("status", "FG");
                        // org.json removes the key when the value is null, so view_id is absent
                        // when there is no current activity.
                        json_app.put("view_id", null != activityWeakReference.get() ? activityWeakReference.get().getClass().getSimpleName() : null);
                        json.put("app", json_app);

                        if (diffPerf != null)
                        {
                            // Each group is added only if at least one of its fields is not
                            // MAX_VALUE, and within a group each unavailable field is left out.
                            if (Long.MAX_VALUE != diffPerf.mCpuJiffies || Long.MAX_VALUE != diffPerf.mThread)
                            {
                                JSONObject json_cpu = new JSONObject();
                                if (Long.MAX_VALUE != diffPerf.mCpuJiffies)
                                {
                                    json_cpu.put("jiffies", diffPerf.mCpuJiffies);
                                }
                                if (Long.MAX_VALUE != diffPerf.mThread)
                                {
                                    json_cpu.put("thread_num", diffPerf.mThread);
                                }
                                if (diffPerf.mCpuFrequency != null)
                                {
                                    json_cpu.put("frequency", new JSONObject(diffPerf.mCpuFrequency));
                                }
                                json.put("cpu", json_cpu);
                            }
                            if (Long.MAX_VALUE != diffPerf.mMemory || Long.MAX_VALUE != diffPerf.mGC)
                            {
                                JSONObject json_memory = new JSONObject();
                                if (Long.MAX_VALUE != diffPerf.mMemory)
                                {
                                    json_memory.put("used", diffPerf.mMemory);
                                }
                                if (Long.MAX_VALUE != diffPerf.mGC)
                                {
                                    json_memory.put("gc_cnt", diffPerf.mGC);
                                }
                                json.put("memory", json_memory);
                            }
                            if (Long.MAX_VALUE != diffPerf.mIOCount || Long.MAX_VALUE != diffPerf.mIOBytes)
                            {
                                JSONObject json_io = new JSONObject();
                                if (Long.MAX_VALUE != diffPerf.mIOCount)
                                {
                                    json_io.put("cnt", diffPerf.mIOCount);
                                }
                                if (Long.MAX_VALUE != diffPerf.mIOBytes)
                                {
                                    json_io.put("sz", diffPerf.mIOBytes);
                                }
                                json.put("io", json_io);
                            }
                            if (Long.MAX_VALUE != diffPerf.mNetFllowPackets || Long.MAX_VALUE != diffPerf.mNetFllowRecvBytes || Long.MAX_VALUE != diffPerf.mNetFllowSendBytes)
                            {
                                JSONObject json_network = new JSONObject();
                                if (Long.MAX_VALUE != diffPerf.mNetFllowPackets)
                                {
                                    json_network.put("packets", diffPerf.mNetFllowPackets);
                                }
                                if (Long.MAX_VALUE != diffPerf.mNetFllowRecvBytes)
                                {
                                    json_network.put("recv", diffPerf.mNetFllowRecvBytes);
                                }
                                if (Long.MAX_VALUE != diffPerf.mNetFllowSendBytes)
                                {
                                    json_network.put("send", diffPerf.mNetFllowSendBytes);
                                }
                                json.put("network", json_network);
                            }
                            // NaN from diffOperate(double) means one temperature reading was
                            // missing or below -999.0.
                            if (!Double.isNaN(diffPerf.mTemperature))
                            {
                                JSONObject json_extra = new JSONObject();
                                json_extra.put("temperature", diffPerf.mTemperature);
                                json.put("extra", json_extra);
                            }
                        }
                        json.put("plugin", Config.VER_TYPE == 0 ? 132 : 130);
                        // The result is queued on ReporterMachine rather than sent directly.
                        ResultObject resultObject = new ResultObject(0, "reportsummary", true, 1, 1, json, true, true, Magnifier.info.uin);

                        ReporterMachine.addCacheObj(resultObject);
                        // The flag is tested and set under the class lock, so startCacheReport is
                        // called only once while report_flag stays true.
                        synchronized (ReporterMachine.class)
                        {
                            if (!ReporterMachine.report_flag)
                            {
                                ReporterMachine.report_flag = true;
                                ReporterMachine.startCacheReport();
                            }
                        }

                    }
                    catch (Exception e)
                    {
                        Magnifier.ILOGUTIL.e(TAG, e.getMessage());
                    }
                    finally
                    {
                        // Runs even if building the JSON throws, so a failed report does not keep
                        // the begin sample and block a new start for the same key.
                        if (beginPerfItem != null)
                        {
                            perfInfoCache.remove(key);
                        }
                    }
                }

            }
            return false;
        }
    }

    /**
     * Carries one stop from the caller's thread to the handler: the scene, extraInfo, end sample,
     * and start and stop times in milliseconds. APPLAUNCH sends 0 for both times and a null
     * sample.
     */
    class HandlerMessgeObj
    {
        private String scene;
        private String extraInfo;
        private PerfItem perfItem;
        private long startTime;
        private long stopTime;

        private HandlerMessgeObj()
        {
        }
    }

    /**
     * Network totals for the app uid; every field starts at MAX_VALUE, meaning unread.
     */
    class NetFlow
    {
        private long rx_bytes = Long.MAX_VALUE;
        private long rx_packets = Long.MAX_VALUE;
        private long tx_bytes = Long.MAX_VALUE;
        private long tx_packets = Long.MAX_VALUE;

        private NetFlow()
        {
        }
    }

    /**
     * Buffered forward reader over a file that parses decimal numbers and skips separators,
     * reading bufSize bytes at a time and allowing one step back. Each byte is taken as one char,
     * so only single-byte text parses as intended.
     */
    class ProcFileReader
    {
        private final String mPath;

        private final byte[] mBuffer;

        private RandomAccessFile mFile;

        /**
         * Index of the last consumed byte in mBuffer, or -1 before the first.
         */
        private int mPosition = -1;

        /**
         * Number of bytes from the last read, or -1 after end of file, which makes hasNext false.
         */
        private int mBufferSize;

        private char mChar;

        /**
         * The char before mChar, restored by rewind.
         */
        private char mPrev;

        /**
         * Set by rewind and cleared by next, so two rewinds in a row are refused.
         */
        private boolean mRewound = false;

        private boolean mIsValid = true;

        private ProcFileReader(String n)
        {
            this(n, 512);
        }

        private ProcFileReader(String n, int bufSize)
        {
            mPath = n;
            mBuffer = new byte[bufSize];
        }

        public ProcFileReader start()
        {
            return reset();
        }

        /**
         * Marks the reader valid, then seeks back to the start of the open file, or reopens the
         * file if seeking failed or none is open. If opening fails, the reader becomes invalid and
         * keeps its old parse state. On success, the position, buffer size and chars are cleared
         * so the next read refills from offset 0.
         */
        private ProcFileReader reset()
        {
            //重置前，将文件有效位置为有效
            mIsValid = true;
            if (mFile != null)
            {
                try
                {
                    //重置后，从指定文件开始读
                    mFile.seek(0);
                }
                catch (IOException e)
                {
                    //异常，关闭文件
                    close();
                }
            }
            if (mFile == null)
            {
                try
                {
                    mFile = new RandomAccessFile(mPath, "r");
                }
                catch (IOException e)
                {
                    //若没有改文件，重置为无效
                    mIsValid = false;
                    //关闭文件
                    close();
                }
            }
            if (mIsValid)
            {
                mPosition = -1;
                mBufferSize = 0;
                mChar = '\0';
                mPrev = '\0';
                mRewound = false;
            }
            return this;
        }

        public boolean isValid()
        {
            return mIsValid;
        }

        /**
         * Returns true while an unread byte is in the buffer; when the buffer is used up it
         * refills and loops. For example, mBufferSize 10 with mPosition 9 triggers a read. A read
         * that returns -1 at end of file leaves mPosition at -1, above mBufferSize - 1 = -2, so
         * the loop ends with false. A read error marks the reader invalid and closes it.
         */
        private boolean hasNext()
        {
            while (mIsValid && mFile != null && mPosition <= mBufferSize - 1)
            {
                if (mPosition < mBufferSize - 1)
                {
                    return true;
                }
                try
                {
                    mBufferSize = mFile.read(mBuffer);
                    mPosition = -1;
                }
                catch (IOException exception)
                {
                    mIsValid = false;
                    close();
                }
            }
            return false;
        }

        /**
         * Advances one byte and remembers the previous char for rewind; throws
         * NoSuchElementException at the end of input.
         */
        private void next()
        {
            if (!hasNext())
            {
                throw new NoSuchElementException();
            }
            mPosition++;
            mPrev = mChar;
            mChar = (char) mBuffer[mPosition];
            mRewound = false;
        }

        /**
         * Steps back one byte so the last char is read again.
         */
        private void rewind()
        {
            if (mRewound)
            {
                throw new ParseException("Can only rewind one step!");
            }
            mPosition--;
            mChar = mPrev;
            mRewound = true;
        }

        /**
         * Parses consecutive decimal digits from the next char and stops before the first
         * non-digit, which is left for the next call: on "1234 56" it returns 1234 with the space
         * next. A non-digit as the first char throws ParseException, and empty input returns 0.
         */
        private long readNumber()
        {
            long ret = 0;
            boolean firstLoop = true;

            while (hasNext())
            {
                next();
                if (Character.isDigit(mChar))
                {
                    ret = ret * 10 + (mChar - '0');
                    firstLoop = false;
                }
                else if (firstLoop)
                {
                    // Our first time through we expect a digit.
                    throw new ParseException("Couldn't read number!");
                }
                else
                {
                    rewind();
                    break;
                }
            }
            return ret;
        }

        /**
         * Consumes chars up to and including a run of target, stopping before the first char after
         * that run: on "  56" with ' ', the next read starts at the 5. If target never appears,
         * the reader consumes to the end of input.
         */
        private void skipPast(char target)
        {
            boolean found = false;

            while (hasNext())
            {
                next();
                if (mChar == target)
                {
                    found = true;
                }
                else if (found)
                {
                    rewind();
                    break;
                }
            }
        }

        /**
         * mFile is nulled in finally, so a later reset reopens the file even if closing failed.
         */
        public void close()
        {
            if (mFile != null)
            {
                try
                {
                    mFile.close();
                }
                catch (IOException swallowed)
                {
                }
                finally
                {
                    mFile = null;
                }
            }
        }

        /**
         * Unchecked, so readNumber and rewind can raise it without declaring it;
         * collectCpuFrequency catches it and returns null.
         */
        public class ParseException extends RuntimeException
        {
            public ParseException(String string)
            {
                super(string);
            }
        }
    }
}
