/*
 * Decides whether, and how far, to cap the bytes fetched for an online audio stream during a
 * configured peak window. init(quality) loads remote JSON settings over the defaults from
 * resetSettings, checks the clock and the song's bitrate, then restores a persisted limit level
 * from SharedPreferences. During playback processDownloadLimit and onTick turn the play position
 * into the next slice point and convert that to a byte count, using the seek table or a bitrate
 * estimate, and only ever grow the cap. Network errors, play errors and rebuffering suspend
 * limiting and raise the level. LimitReopenHandler re-enables limiting after a delay that grows
 * exponentially with that level.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio.upstream;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.blackkey.apn.ApnManager;
import com.tencent.blackkey.backend.frameworks.network.freeflow.FreeFlow;
import com.tencent.blackkey.common.frameworks.config.IConfigManager;
import com.tencent.blackkey.common.frameworks.config.NoParser;
import com.tencent.blackkey.common.frameworks.runtime.ContextUtilKt;
import com.tencent.blackkey.common.utils.GsonHelper;
import com.tencent.blackkey.component.logger.L;
import com.tencent.component.song.SongQualityUtil;
import com.tencent.qqmusic.mediaplayer.seektable.SeekTable;
import com.tencent.qqmusic.module.common.connect.RequestMsg;
import com.tencent.qqmusic.download.QzDownloadManager;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class OnlinePlayerLimitStrategy {
    /**
     * SharedPreferences key holding the time, in epoch milliseconds, at which the level was last
     * written by setCurrentLimitLevel; enableLimit does not touch it.
     */
    private static final String KEY_ONLINE_PLAYER_LIMIT_LEVEL_UPDATE_TIME = "KEY_ONLINE_PLAYER_LIMIT_LEVEL_UPDATE_TIME";
    private static final String KEY_ONLINE_PLAYER_LIMIT_LEVEL = "KEY_ONLINE_PLAYER_LIMIT_LEVEL";
    /**
     * Bit flags combined in mLimitCondition; needLimitAccordingToCondition tests exactly one of
     * them for the current network, so e.g. 0x3 limits on Wi-Fi and 4G only.
     */
    private static final int NETMASK_WIFI = 0x1;
    private static final int NETMASK_4G = 0x2;
    private static final int NETMASK_3G = 0x4;
    private static final int NETMASK_2G = 0x8;
    private static final int NETMASK_OPERATORS_UNKNOWN = 0x10;
    private static final int NETMASK_UNKNOWN = 0x20;
    private static final int NETMASK_FREEFLOW = 0x40;

    /**
     * Compile-time switches, all false here: the first makes canLimit true and skips the start/end
     * order check; the second skips the remote config; the third, while rebuffering, keeps
     * pauseLimit from setting mHasSecondBuffered.
     */
    private static final boolean CHEAT_ENABLE_PEAK_LIMIT_ALWAYS = false;
    private static final boolean CHEAT_PEAK_LIMIT_USE_HARD_CODED_CONFIG = false;
    private static final boolean CHEAT_PEAK_DISABLE_SECOND_BUFFER_PROTECTION = false;

    /** 限流的时候，下载的文件最小头长度 */
    private static final int MIN_DOWNLOAD_LENGTH = 10 * 1024;
    /**
     * Sent to setFileSize, or returned by the Long onTick, once getDownloadEndLength reports that
     * no slice points exist.
     */
    private static final int LIMIT_SPEED_ONLY = -1;
    @NonNull
    private final Context context;
    @NonNull
    private final SharedPreferences sp;
    @NonNull
    private final QzDownloadManager downloadService;
    /**
     * Posts delayed reopen messages on the main looper; setCurrentLimitLevel replaces any pending
     * one.
     */
    private LimitReopenHandler limitReopenHandler;

    private static final String TAG = "OnlinePlayer.Limit";

    /**
     * Largest cap handed out so far; both onTick variants only push a new cap when it exceeds this
     * value. processDownloadLimit seeds it, resetSettings zeroes it, and it becomes -1 after the
     * no-slice case.
     */
    private long mLastEndLength;
    /**
     * Start index for the forward-only slice scan in getDownloadEndLength, so once a later slice
     * is chosen an earlier one is never picked again until processDownloadLimit or resetSettings
     * moves it.
     */
    private int mLastSlicePointIndex;

    /**
     * When true canLimit is false; set by pauseLimit and by initLimitState during suppression,
     * cleared only by enableLimit.
     */
    private boolean mHasSecondBuffered;
    /**
     * Bytes added to every bitrate-based size estimate; 100 KiB by default.
     */
    private int headerSize;

    /**
     * Only a config value above zero replaces the 1.2 default.
     */
    private double mSpeedRatio;

    /**
     * Scales the bitrate estimate in calculateSize; init accepts only config values above 1,
     * default 1.3.
     */
    private double mBitrateCalcRatio;

    /**
     * 控制是否开始限流
     */
    private boolean mLimitDownloadLengthEnabled;
    /**
     * 按网络类型控制是否限流的掩码
     */
    private int mLimitCondition;
    // 当前歌曲的高峰期时间起始点
    private String mPeakStartTime;
    // 当前歌曲的高峰期时间结束点
    private String mPeakEndTime;
    // 当前是否处于高峰期时间点
    private boolean mIsInPeakNow;
    // 当前歌曲码率是否属于高品质
    private boolean mIsHighQuality;
    /**
     * Three look-ahead times in milliseconds: index 0 for Wi-Fi, 1 for 4G, 2 for any other
     * network; 19000 each by default.
     */
    private ArrayList<Integer> mNextSliceAheadTime;
    /**
     * Strictly increasing playback times in milliseconds built by getSlicePointsFrom; an empty
     * list makes getDownloadEndLength return -1.
     */
    private ArrayList<Integer> mSlicePoints;
    /**
     * Bitrate for the quality passed to init; processDownloadLimit uses it for every size
     * calculation.
     */
    private int songBitRate;

    /**
     * Set by onPlay and cleared by resetSettings; when it yields a positive offset, calculateSize
     * uses it instead of the estimate.
     */
    @Nullable
    private SeekTable seekTable;

    /**
     * Shared static parser for four-digit hour-minute strings; init resets its time zone to the
     * device's current one.
     */
    private static final SimpleDateFormat PEAK_TIME_FORMATTER = new SimpleDateFormat("HHmm", Locale.CHINA);

    /**
     * Reopen delay is reopenDelayBaseMs * reopenDelayFraction^level with the level clamped to
     * 0..reopenMaxLevel; with defaults level 2 gives about 20000 * 2.618 = 52358 ms.
     */
    private int reopenDelayBaseMs;
    private double reopenDelayFraction;
    private int reopenMaxLevel;

    /**
     * True from pauseLimit until onPlay or enableLimit; if still true when the reopen message
     * fires, the level is raised instead of limiting being re-enabled.
     */
    private boolean mSecondBuffering = false;
    private boolean uriCanLimit;

    /**
     * Preferences are opened in private mode under a fixed name, so the level and its update time
     * persist across instances; the handler is created here because setCurrentLimitLevel needs it.
     */
    public OnlinePlayerLimitStrategy(@NonNull Context context, @NonNull QzDownloadManager downloadService) {
        this.context = context;
        this.sp = context.getSharedPreferences("LimitStrategy", Context.MODE_PRIVATE);
        this.downloadService = downloadService;
        this.limitReopenHandler = new LimitReopenHandler(this);
    }

    /**
     * A negative product, possible only with a negative base from config, falls back to
     * defaultDelay; otherwise it is rounded to the nearest millisecond.
     */
    private long calculateLimitReopenDelay(int currentLimitLevel, int maxLevel, long defaultDelay) {
        if (currentLimitLevel < 0) currentLimitLevel = 0;
        if (currentLimitLevel > maxLevel) currentLimitLevel = maxLevel;
        double delay = reopenDelayBaseMs * Math.pow(reopenDelayFraction, currentLimitLevel);
        if (delay < 0) {
            return defaultDelay;
        }
        return Math.round(delay);
    }

    /**
     * Converts a play time in milliseconds to a byte offset. The seek table wins when it returns a
     * positive value; a throw or non-positive result falls back to time * kbps * ratio * 1024 /
     * 8000 + headerSize, e.g. 20000 ms at 128 kbps with ratio 1.3 gives about 425984 + 102400 =
     * 528384 bytes.
     */
    private long calculateSize(int seekTime, int bitRate) {
        try {
            if (seekTable != null) {
                long result = seekTable.seek(seekTime);
                if (result > 0) return result;
            }
        } catch (Throwable error) {
            L.e(TAG, "[calculateSize] failed to seek via seekTable!", error);
        }

        // 计算当前beginTime对应的size
        // 如果是整个文件，那么size也需要包括一些文件头字节
        return (long) (seekTime * bitRate * (mBitrateCalcRatio * 1024 / 8000)) + headerSize;
    }

    /**
     * Resets the persisted level to 0 and clears both buffering flags so canLimit becomes true
     * again; called by the reopen handler and by initLimitState once the delay has elapsed.
     */
    private void enableLimit() {
        L.i(TAG, "[enableLimit] set local level to: 0");
        sp.edit().putInt(KEY_ONLINE_PLAYER_LIMIT_LEVEL, 0).apply();
        L.i(TAG, "[enableLimit] setting limit enabled to true");
        mLimitDownloadLengthEnabled = true;
        mHasSecondBuffered = false;
        mSecondBuffering = false;
    }

    /**
     * Returns the first slice whose estimated size reaches limitDownloadSize, or the last index
     * when none does; an empty list yields -1.
     */
    private int findSliceIndex(long limitDownloadSize, int bitRate) {
        for (int i = 0; i < mSlicePoints.size(); i++) {
            int seekTime = mSlicePoints.get(i);
            long total = calculateSize(seekTime, bitRate);
            if (total >= limitDownloadSize) {
                return i;
            }
        }
        return mSlicePoints.size() - 1;
    }

    public boolean canLimit() {
        return CHEAT_ENABLE_PEAK_LIMIT_ALWAYS ||
                (mLimitDownloadLengthEnabled && !mHasSecondBuffered);
    }

    /**
     * Clamps the stored level to 0..reopenMaxLevel, so lowering reopenMaxLevel in config caps an
     * older stored level too.
     */
    private int getCurrentLimitLevel() {
        int level = sp.getInt(KEY_ONLINE_PLAYER_LIMIT_LEVEL, 0);
        if (level < 0) level = 0;
        if (level > reopenMaxLevel) level = reopenMaxLevel;
        return level;
    }

    /**
     * Returns the byte end for the next slice point. It gives Integer.MAX_VALUE when force is set
     * or no later slice fits, and -1 when there are no slice points. For example, with slices
     * 20000, 40000 and 80000 ms, a 19000 ms look-ahead and a position of 5000 ms, 24000 < 20000
     * fails and 24000 < 40000 succeeds, so the cap is the size at 40000 ms.
     */
    private long getDownloadEndLength(long seekTime, int bitRate, long end, boolean force) {
        if (force) return Integer.MAX_VALUE;
        long curEndLen = Integer.MAX_VALUE;
        boolean found = false;
        int seekTimeEnd = 0;
        if (mSlicePoints != null && mSlicePoints.size() != 0) {
            // A bitrate of 0 would make the estimate only headerSize.
            if (bitRate == 0) {
                // 如果是首次进来，并且没有带品质参数，就认为是流畅品质
                bitRate = 96;
            }

            int nextSliceTime = getNextAheadTime();
            for (int i = mLastSlicePointIndex; i < mSlicePoints.size(); i++) {
                seekTimeEnd = mSlicePoints.get(i);
                if (seekTime + nextSliceTime < seekTimeEnd) {
                    mLastSlicePointIndex = i;
                    found = true;
                    break;
                }
            }
            if (found) {
                curEndLen = calculateSize(seekTimeEnd, bitRate);
            }

            // An end of 0 means no upper bound from the caller; every caller in this class passes
            // Integer.MAX_VALUE.
            if (end == 0) {
                return curEndLen;
            } else {
                return Math.min(curEndLen, end);
            }
        } else {
            return -1;
        }
    }

    /**
     * A missing timestamp defaults to now, so a stored non-zero level without one waits out its
     * full delay.
     */
    private long getLevelUpdateTime() {
        return sp.getLong(KEY_ONLINE_PLAYER_LIMIT_LEVEL_UPDATE_TIME, System.currentTimeMillis());
    }

    /**
     * Picks the look-ahead by network code using the mapping in the comment below; any code other
     * than Wi-Fi or 4G uses the third entry.
     */
    private int getNextAheadTime() {
        int intNextTime;
        int netWorkType = ApnManager.getNetWorkType();
        // 1030: wifi, 1023: 4G
        switch (netWorkType) {
            case 1030:
                intNextTime = mNextSliceAheadTime.get(0);
                break;
            case 1023:
                intNextTime = mNextSliceAheadTime.get(1);
                break;
            default:
                intNextTime = mNextSliceAheadTime.get(2);
        }
        return intNextTime;
    }

    /**
     * Parses a comma list of slice times. Empty, unparsable or non-increasing entries are dropped,
     * since they parse to 0 or fail time > preTime. Seconds become milliseconds, e.g.
     * "20,40,30,80" gives [20000, 40000, 80000]. Null input gives an empty list.
     */
    public static ArrayList<Integer> getSlicePointsFrom(String str) {
        ArrayList<Integer> result = new ArrayList<Integer>();
        if (str != null) {
            String[] times = str.split(",");
            int preTime = 0;
            for (String timeStr : times) {
                int time = 0;
                if (timeStr != null && timeStr.length() > 0) {
                    try {
                        time = Integer.parseInt(timeStr);
                    } catch (Exception ignored) {
                    }

                    // The 2147483 bound is the largest second count whose value times 1000 still
                    // fits in an int.
                    if (time > preTime) {
                        preTime = time;

                        try {
                            // 配置中是按秒设置的，本地乘以1000变成毫秒单位
                            // 本地认为切片的单位小于2147483秒，则时间单位应该为秒
                            if (Integer.MAX_VALUE == preTime) {
                                result.add(Integer.MAX_VALUE);
                            } else if (2147483 < preTime) {
                                //切片刻度已经是毫秒，不需要转换
                                result.add(preTime);
                            } else {
                                result.add(preTime * 1000);
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }

            }
        }
        return result;
    }

    /**
     * At the maximum the current level is saved again, which still refreshes the update time and
     * reschedules the reopen message.
     */
    private void increaseCurrentLimitLevel() {
        int currentLevel = getCurrentLimitLevel();
        int newLevel = currentLevel + 1;
        if (newLevel > reopenMaxLevel) {
            L.i(TAG, "[increaseCurrentLimitLevel] reaching max limit level: " + reopenMaxLevel);
            setCurrentLimitLevel(currentLevel);
        } else {
            setCurrentLimitLevel(newLevel);
        }
    }

    /**
     * Runs last in init and decides the final enabled state. Level 0 enables limiting without
     * touching preferences. A non-zero level whose delay has elapsed enables it and resets the
     * level to 0. Otherwise limiting stays off, e.g. level 2 written 30 s ago against a 52 s
     * delay.
     */
    private void initLimitState() {
        try {
            long lastModified = getLevelUpdateTime();
            int currentLimitLevel = getCurrentLimitLevel();
            long delay = calculateLimitReopenDelay(currentLimitLevel, reopenMaxLevel, reopenDelayBaseMs);

            L.i(TAG, String.format("[initLimitState] levelUpdateTime: %d, level: %d, reopenDelay: %d",
                    lastModified, currentLimitLevel, delay));

            if (currentLimitLevel == 0) {
                L.i(TAG, "[initLimitState] level is 0, enable limit.");

                mLimitDownloadLengthEnabled = true;
                mHasSecondBuffered = false;
                mSecondBuffering = false;
            } else {
                if (System.currentTimeMillis() >= lastModified + delay) {
                    L.i(TAG, "[initLimitState] re-enable limit now");
                    enableLimit();
                } else {
                    L.i(TAG, "[initLimitState] still in limit suppressing time. disable limit.");
                    mLimitDownloadLengthEnabled = false;
                    mHasSecondBuffered = true;
                }
            }
        } catch (Exception error) {
            L.e(TAG, "[initLimitState] failed.", error);
        }
    }

    /**
     * High quality means strictly above the bitrate SongQualityUtil reports for quality 5; equal
     * bitrates are limited.
     */
    private boolean isHighQuality(int bitRate) {
        boolean isHighQuality = bitRate > SongQualityUtil.getBitrateFromQuality(5);
        L.i(TAG, "[isHighQuality] bitRate = " + bitRate + ", isHighQuality = " + isHighQuality);
        return isHighQuality;
    }

    /**
     * Empty bounds, unparsable bounds or a start later than the end yield false, so a window
     * wrapping past midnight is never active. Short values are left-padded to four digits, e.g.
     * "900" to "0900", so string comparison matches clock order.
     */
    private static boolean isNowInPeakPeriod(String startTimeStr, String endTimeStr) {
        if (startTimeStr == null || startTimeStr.length() == 0 || endTimeStr == null || endTimeStr.length() == 0) {
            return false;
        }

        while (startTimeStr.length() < 4) startTimeStr = "0".concat(startTimeStr);
        while (endTimeStr.length() < 4) endTimeStr = "0".concat(endTimeStr);

        boolean startEndConfigCorrect = false;
        try {
            startEndConfigCorrect = !PEAK_TIME_FORMATTER.parse(startTimeStr).after(PEAK_TIME_FORMATTER.parse(endTimeStr));
        } catch (ParseException ignored) {
        }
        if (!startEndConfigCorrect && !CHEAT_ENABLE_PEAK_LIMIT_ALWAYS) {
            return false;
        }

        String time = PEAK_TIME_FORMATTER.format(new Date());

        // Both ends are exclusive: with 2200-2300, 22:00 and 23:00 are outside and 22:01 to 22:59
        // inside.
        boolean isInPeakTime = time.compareTo(startTimeStr) > 0 && time.compareTo(endTimeStr) < 0;
        String.format("%s in peak time [%s-%s] : %b", time,
                startTimeStr, endTimeStr, isInPeakTime);
        return isInPeakTime;
    }

    /**
     * Logs every tunable in one entry; a failure is only logged, so init still reaches
     * initLimitState.
     */
    private void logLimitSettings() {
        try {
            L.i(TAG,
                    "limit settings:\n" +
                            "CHEAT_ENABLE_PEAK_LIMIT_ALWAYS:" + CHEAT_ENABLE_PEAK_LIMIT_ALWAYS + "\n" +
                            "CHEAT_PEAK_LIMIT_USE_HARD_CODED_CONFIG:" + CHEAT_PEAK_LIMIT_USE_HARD_CODED_CONFIG + "\n" +
                            "CHEAT_PEAK_DISABLE_SECOND_BUFFER_PROTECTION:" + CHEAT_PEAK_DISABLE_SECOND_BUFFER_PROTECTION + "\n" +
                            "mLimitDownloadLengthEnabled:" + mLimitDownloadLengthEnabled + "\n" +
                            "mLimitCondition:" + mLimitCondition + "\n" +
                            "mPeakStartTime:" + mPeakStartTime + "\n" +
                            "mPeakEndTime:" + mPeakEndTime + "\n" +
                            "mIsInPeakNow:" + mIsInPeakNow + "\n" +
                            "mIsHighQuality:" + mIsHighQuality + "\n" +
                            "mSpeedRatio:" + mSpeedRatio + "\n" +
                            "mBitrateCalcRatio:" + mBitrateCalcRatio + "\n" +
                            "mNextSliceAheadTime:" + TextUtils.join("_", mNextSliceAheadTime) + "\n" +
                            "mSlicePoints:" + TextUtils.join(",", mSlicePoints) + "\n" +
                            "reopenDelayBaseMs:" + reopenDelayBaseMs + "\n" +
                            "reopenDelayFraction:" + reopenDelayFraction + "\n" +
                            "reopenMaxLevel:" + reopenMaxLevel + "\n"
            );
        } catch (Exception ignored) {
            L.e(TAG, "[logLimitSettings] failed to log.", ignored);
        }
    }

    /**
     * Free-flow users off Wi-Fi are judged by the free-flow bit alone, whatever their cellular
     * type. Other users use the bit for their network, and unlisted codes never limit. E.g. the
     * default mask 0x3 on 3G gives 0x3 & 0x4 = 0, no limit.
     */
    private boolean needLimitAccordingToCondition() {
        int intNeedLimitSpeed;
        int netWorkType = ApnManager.getNetWorkType();
        // 1030: wifi, 1023: 4G, 1022: 3G, 1021: 2G, 1020: 运营商未知, 1010: 网络未知
        if (netWorkType != 1030 && FreeFlow.INSTANCE.getProxy().isFreeFlowUser()) {
            // 流量卡用户
            intNeedLimitSpeed = (mLimitCondition & NETMASK_FREEFLOW);
            L.i(TAG, "[needLimitAccordingToCondition] FreeFlow user, needLimit is set to " + (intNeedLimitSpeed != 0));
        } else {
            switch (netWorkType) {
                case 1010:
                    intNeedLimitSpeed = mLimitCondition & NETMASK_UNKNOWN;
                    break;
                case 1020:
                    intNeedLimitSpeed = mLimitCondition & NETMASK_OPERATORS_UNKNOWN;
                    break;
                case 1021:
                    intNeedLimitSpeed = mLimitCondition & NETMASK_2G;
                    break;
                case 1022:
                    intNeedLimitSpeed = mLimitCondition & NETMASK_3G;
                    break;
                case 1023:
                    intNeedLimitSpeed = mLimitCondition & NETMASK_4G;
                    break;
                case 1030:
                    intNeedLimitSpeed = mLimitCondition & NETMASK_WIFI;
                    break;
                default:
                    intNeedLimitSpeed = 0;
            }
        }
        return intNeedLimitSpeed != 0;
    }

    /**
     * Peak time and a non-high-quality bitrate, without the network check; pauseLimit relies on
     * this alone.
     */
    private boolean needLimitDownloadLengthIgnoreNetwork() {
        return mIsInPeakNow && !mIsHighQuality;
    }

    /**
     * Only consulted in processDownloadLimit to log when the network condition would apply but the
     * quality check would not.
     */
    private boolean needLimitFromServer() {
        return mIsInPeakNow && needLimitAccordingToCondition();
    }

    /**
     * Limit only in peak time, below high quality, and on a network enabled by mLimitCondition.
     */
    public boolean needLimitDownloadLength() {
        return needLimitDownloadLengthIgnoreNetwork() && needLimitAccordingToCondition();
    }

    public void onNetError() {
        L.w(TAG, "[onNetError] ");
        pauseLimit();
    }

    /**
     * Acts only when limiting would apply by time and quality. It turns limiting off, marks
     * rebuffering, and raises the persisted level, which schedules the reopen. With the cheat flag
     * false, mHasSecondBuffered always becomes true here.
     */
    private void pauseLimit() {
        L.i(TAG, "[pauseLimit] enter");
        try {
            boolean disableSecondBufferProtectionLimit = true &&
                    CHEAT_PEAK_DISABLE_SECOND_BUFFER_PROTECTION &&
                    mSecondBuffering;

            if (needLimitDownloadLengthIgnoreNetwork()) {
                L.i(TAG, "[pauseLimit] disable limit now. limit will be re-enabled later.");
                mLimitDownloadLengthEnabled = false;
                mHasSecondBuffered = !disableSecondBufferProtectionLimit;
                mSecondBuffering = true;


                increaseCurrentLimitLevel();
            } else {
                L.i(TAG, "[pauseLimit] limit is not enabled. do nothing.");
            }
        } catch (Exception error) {
            L.e(TAG, "[pauseLimit] failed.", error);
        }
    }

    /**
     * Clearing mSecondBuffering means a pending reopen message will enable limiting rather than
     * raise the level again.
     */
    public void onPlay(@Nullable SeekTable table) {
        mSecondBuffering = false;
        seekTable = table;
    }

    public void onPlayError() {
        L.w(TAG, "[onPlayError] ");
        pauseLimit();
    }

    /**
     * A taskId of -1 is ignored. When limiting does not apply the cap is lifted with
     * Integer.MAX_VALUE. Otherwise the task's size is only changed when the new end is larger, or
     * once when there are no slice points. After the first -1 a second -1 changes nothing, since
     * -1 < -1 is false.
     */
    public void onTick(int taskId, long seekTime, int bitRate, boolean force, long curDownloadLength, long minDownloadLength) {
        if (taskId == -1) {
            return;
        }
        try {
            if (curDownloadLength < minDownloadLength || !canLimit() || !needLimitDownloadLength()) {
                downloadService.setFileSize(taskId, Integer.MAX_VALUE);
                return;
            }

            long endLength = getDownloadEndLength(seekTime, bitRate, Integer.MAX_VALUE, force);
            if (endLength == -1 && mLastEndLength != endLength) {
                // 需要完整文件，解除限制
                mLastEndLength = endLength;
                L.i(TAG, "[onTick] disable size limit.");
                downloadService.setFileSize(taskId, LIMIT_SPEED_ONLY);
            } else if (mLastEndLength < endLength) {
                // 更新下载的大小
                mLastEndLength = endLength;
                L.i(TAG, "[onTick] limit download size to " + endLength);
                downloadService.setFileSize(taskId, endLength);
            }
        } catch (Exception ignored) {
            L.e(TAG, "[onTick] failed.", ignored);
        }
    }

    /**
     * Same decision as the taskId variant, but the new size is returned. Null covers both the case
     * where limiting does not apply and the case where the cap need not grow.
     */
    @Nullable
    public Long onTick(long seekTime, int bitRate, boolean force, long curDownloadLength, long minDownloadLength) {
        try {
            if (curDownloadLength < minDownloadLength || !canLimit() || !needLimitDownloadLength()) {
                return null;
            }

            long endLength = getDownloadEndLength(seekTime, bitRate, Integer.MAX_VALUE, force);
            if (endLength == -1 && mLastEndLength != endLength) {
                // 需要完整文件，解除限制
                mLastEndLength = endLength;
                L.i(TAG, "[onTick] disable size limit.");
                return (long) LIMIT_SPEED_ONLY;
            } else if (mLastEndLength < endLength) {
                // 更新下载的大小
                mLastEndLength = endLength;
                L.i(TAG, "[onTick] limit download size to " + endLength);
                return endLength;
            }
        } catch (Exception ignored) {
            L.e(TAG, "[onTick] failed.", ignored);
        }
        return null;
    }

    public void onSecondBuffered() {
        pauseLimit();
    }

    /**
     * Negative levels are refused. The level and the current time are stored together, then any
     * pending reopen is replaced by one delayed for the new level.
     */
    private void setCurrentLimitLevel(int level) {
        if (level < 0) {
            L.e(TAG, "[setCurrentLimitLevel] level can't be negative!");
            return;
        }

        L.i(TAG, "[setCurrentLimitLevel] level is set to " + level);

        sp.edit().putInt(KEY_ONLINE_PLAYER_LIMIT_LEVEL, level)
                .putLong(KEY_ONLINE_PLAYER_LIMIT_LEVEL_UPDATE_TIME, System.currentTimeMillis()).apply();
        long nextDelay = calculateLimitReopenDelay(level, reopenMaxLevel, reopenDelayBaseMs);
        limitReopenHandler.updateReopenTime(nextDelay);
        L.i(TAG, "[setCurrentLimitLevel] limit will be re-enableed in " + nextDelay + "ms");
    }

    public void onStarted() {

    }

    /**
     * Sets the first download size on an outgoing request; it is skipped when limiting is off or
     * after a seek. With range > 0 the target end is the larger of contentLength and the slice
     * end, minus one. The next slice reaching it becomes the size, e.g. 3000000 bytes at 128 kbps
     * with range 1000000 targets 2999999 and picks 160000 ms, about 3510272 bytes.
     */
    public void processDownloadLimit(RequestMsg requestMsg, long contentLength, long seekTime, boolean force) {
        if (!canLimit()) {
            L.i(TAG, "[processDownloadLimit] can't limit. skip.");
            return;
        }

        if (force) {
            L.i(TAG, "[processDownloadLimit] seeked. skip.");
            return;
        }

        boolean needLimit = needLimitDownloadLength();
        if (needLimit) {
            long maxEndLength = getDownloadEndLength(seekTime, songBitRate, Integer.MAX_VALUE, force);
            if (maxEndLength == -1) {
                // 没找到片点，需要完整文件，直接发送文件总大小
                requestMsg.downloadSize = contentLength;
            } else {
                if (requestMsg.range > 0) {
                    // 当前请求范围需要存在在maxEndlength中
                    long maxFileSize = Math.max(contentLength, maxEndLength) - 1;
                    long downloadSize = Math.max(maxFileSize - requestMsg.range, MIN_DOWNLOAD_LENGTH);
                    int sliceIndex = findSliceIndex(downloadSize + requestMsg.range, songBitRate);
                    int seekTimeEnd = mSlicePoints.get(sliceIndex);
                    requestMsg.downloadSize = calculateSize(seekTimeEnd, songBitRate);
                    L.i(TAG, "[processDownloadLimit] adjust download size: " + requestMsg.downloadSize + ", from slice : " + seekTimeEnd);
                } else {
                    requestMsg.downloadSize = Math.max(contentLength, maxEndLength);
                }
            }

            // Syncs the tick state with this request so later onTick calls only grow past it and
            // scan from the matching slice.
            mLastEndLength = requestMsg.downloadSize;
            mLastSlicePointIndex = findSliceIndex(mLastEndLength, songBitRate);
            requestMsg.waitForDownloadSize = true;
            L.i(TAG, "[processDownloadLimit] need to limit downloadSize: " + requestMsg.downloadSize + " byte, bit rate: " + songBitRate);
        } else {
            if (needLimitFromServer()) {
                L.i(TAG, "[processDownloadLimit] limitFromServer formTag is deprecated");
            }
        }
    }

    /**
     * Restores the per-song defaults: window 2200-2300, slices 20 to 320 s, Wi-Fi and 4G limited,
     * reopen after 20 s times 1.618 per level up to level 4. It leaves the enabled and rebuffered
     * flags to initLimitState.
     */
    public void resetSettings() {
        mLastSlicePointIndex = 0;
        mLastEndLength = 0;
        this.seekTable = null;
        uriCanLimit = false;
        mPeakStartTime = "2200";
        mPeakEndTime = "2300";
        mIsHighQuality = false;
        mSpeedRatio = 1.2f;
        mNextSliceAheadTime = new ArrayList<>(Arrays.asList(19 * 1000, 19 * 1000, 19 * 1000));
        mSlicePoints = getSlicePointsFrom("20,40,80,160,320");

        mLimitCondition = NETMASK_WIFI | NETMASK_4G;

        reopenDelayBaseMs = 20 * 1000;
        reopenDelayFraction = 1.618f;
        reopenMaxLevel = 4;

        mBitrateCalcRatio = 1.3f;
        headerSize = 100 * 1024;
    }

    /**
     * Order matters: defaults are applied after the config is fetched but before it is parsed.
     * Peak and quality need the final window and bitrate, and initLimitState must run last because
     * it overrides the enabled flag set while parsing.
     */
    public void init(int quality) {

        JsonObject configString = null;

        if (!CHEAT_PEAK_LIMIT_USE_HARD_CODED_CONFIG) {
            try {
                JsonElement jsonElement =
                        ContextUtilKt.modularContext(context).getManager(IConfigManager.class)
                                .getOrRegister(JsonElement.class, "OnlinePlayerLimitStrategy", new NoParser<>());

                configString = jsonElement.getAsJsonObject();

            } catch (Throwable throwable) {
                L.e(TAG, "[init] WTF!! failed to get config string from RemoteConfig!", throwable);
            }
        }

        songBitRate = SongQualityUtil.getBitrateFromQuality(quality);

        resetSettings();

        // The formatter is static, so the zone is refreshed on every init to follow the device's
        // current time zone.
        PEAK_TIME_FORMATTER.setTimeZone(Calendar.getInstance().getTimeZone());

        if (CHEAT_PEAK_LIMIT_USE_HARD_CODED_CONFIG || configString == null) {
            L.i(TAG, "[init] config is null. using default config.");
        } else {
            String peakStart = "";
            String peakEnd = "";
            String time = "";
            String aheadTime = "";
            int netType;
            double speedRatio;
            int delayBase;
            double delayFraction;
            int maxLevel;
            double bitrateCalcRatio;
            try {
                JsonObject config = configString;

                peakStart = GsonHelper.getString(config, "busystartime61", "2200");
                peakEnd = GsonHelper.getString(config, "busyendtime61", "2300");
                time = GsonHelper.getString(config, "slice61", "20,40,80,160,320");
                aheadTime = GsonHelper.getString(config, "next_slice_ahead61", "19_19_19");
                netType = GsonHelper.getInt(config, "netopen61", NETMASK_WIFI | NETMASK_4G);
                speedRatio = GsonHelper.getDouble(config, "speed_ratio", 1.2);
                delayBase = 1000 * GsonHelper.getInt(config, "reopendelaybase", 20);
                delayFraction = GsonHelper.getDouble(config, "reopendelayfraction", 1.618);
                maxLevel = GsonHelper.getInt(config, "reopenmaxlevel", 4);
                bitrateCalcRatio = GsonHelper.getDouble(config, "bitrate_calc_ratio", 1.3);

                ArrayList<Integer> slicePoints = getSlicePointsFrom(time);
                // 优先把高峰业务开启。这样就算下面的参数不能解析成功，最坏的情况也由端上的协议默认值顶上，先确保正常优先
                mLimitDownloadLengthEnabled = true;
                if (netType >= 0) {
                    mLimitCondition = netType;
                }
                mPeakStartTime = peakStart;
                mPeakEndTime = peakEnd;

                if (!TextUtils.isEmpty(aheadTime)) {
                    String[] times = aheadTime.split("_");
                    // 确保数组不会出现越界
                    for (int i = 0; i < times.length && i <= mNextSliceAheadTime.size() - 1; i++) {
                        try {
                            int result = Integer.parseInt(times[i]) * 1000;
                            if (result > 0) {
                                mNextSliceAheadTime.set(i, result);
                            } else {
                                L.e(TAG, "negative next slice ahead time: " + times[i]);
                            }
                        } catch (Throwable error) {
                            L.e(TAG, "failed to parse next slice ahead time: " + times[i]);
                        }
                    }
                }
                // Accepted without checks, so an empty or unparsable slice string disables
                // slicing.
                mSlicePoints = slicePoints;
                if (speedRatio > 0) {
                    mSpeedRatio = speedRatio;
                }
                // Taken without a range check, unlike the fraction, level and ratio below.
                reopenDelayBaseMs = delayBase;

                if (delayFraction > 0) {
                    reopenDelayFraction = delayFraction;
                }
                if (maxLevel > 0) {
                    reopenMaxLevel = maxLevel;
                }
                if (bitrateCalcRatio > 1) {
                    mBitrateCalcRatio = bitrateCalcRatio;
                }
            } catch (Throwable throwable) {
                String info = "failed to parse json. using default config. json is : " + configString;
                L.i(TAG, "[updateConfig] " + info, throwable);
            }
        }

        // On failure both flags are false, so no peak limiting happens for this song.
        try {
            mIsInPeakNow = isNowInPeakPeriod(
                    mPeakStartTime,
                    mPeakEndTime
            );
            mIsHighQuality = isHighQuality(songBitRate);

        } catch (Exception ignored) {
            L.e(TAG, "[init] failed to set limit settings.");
            mIsInPeakNow = false;
            mIsHighQuality = false;
        }

        logLimitSettings();
        initLimitState();
    }

    /**
     * Holds the strategy weakly so a pending delayed message does not keep it reachable; a cleared
     * reference is only logged.
     */
    private static class LimitReopenHandler extends Handler {

        private static final int MSG_REOPEN_LIMIT = 0;

        private WeakReference<OnlinePlayerLimitStrategy> reference;

        public LimitReopenHandler(OnlinePlayerLimitStrategy strategy) {
            super(Looper.getMainLooper());
            this.reference = new WeakReference<>(strategy);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_REOPEN_LIMIT) {
                OnlinePlayerLimitStrategy strategy = reference.get();
                if (strategy == null) {
                    L.e(TAG, "[handleMessage] strategy is null.");
                    return;
                }

                // Still rebuffering raises the level, which posts a new, longer delay; otherwise
                // limiting reopens with the level reset to 0.
                if (strategy.mSecondBuffering) {
                    L.i(TAG, "[LimitReopenHandler.handleMessage] still buffering. increase limit");
                    strategy.increaseCurrentLimitLevel();
                } else {
                    L.i(TAG, "[LimitReopenHandler.handleMessage] open limit");
                    strategy.enableLimit();
                }

            }
        }

        /**
         * Removing first keeps at most one reopen message pending; message.obj carries the delay
         * but handleMessage does not read it.
         */
        public void updateReopenTime(long timeMillis) {
            L.i(TAG, "[updateReopenTime] reopen delay is set to: " + timeMillis);
            removeMessages(MSG_REOPEN_LIMIT);
            Message message = obtainMessage(MSG_REOPEN_LIMIT);
            message.obj = timeMillis;
            sendMessageDelayed(message, timeMillis);
        }
    }

}
