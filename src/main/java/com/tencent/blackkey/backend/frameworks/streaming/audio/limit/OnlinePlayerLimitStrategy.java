/*
 * During a configured daily peak window, caps how many bytes an online audio request may download,
 * so that buffering stays only a few seconds ahead of playback. init(quality) must run first: it
 * loads defaults and remote config, decides peak and quality, and restores a persisted suppression
 * level from SharedPreferences. processDownloadLimit sizes each request and onTick raises the cap
 * as playback moves, both by mapping time-based slice points to byte offsets through the seek
 * table or a bitrate estimate. pauseLimit suppresses limiting and raises the level, and
 * LimitReopenHandler re-enables limiting after a delay that grows with that level.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio.limit;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.blackkey.apn.ApnManager;
import com.tencent.blackkey.backend.frameworks.network.status.NetworkListenerHolder;
import com.tencent.blackkey.common.frameworks.config.IConfigManager;
import com.tencent.blackkey.common.frameworks.config.IdentityBiFunction;
import com.tencent.blackkey.common.frameworks.runtime.ModularContextKt;
import com.tencent.blackkey.common.utils.GsonHelper;
import com.tencent.blackkey.component.logger.L;
import com.tencent.component.song.SongQualityUtils;
import com.tencent.qqmusic.download.QzDownloadManager;
import com.tencent.qqmusic.mediaplayer.seektable.SeekTable;
import com.tencent.qqmusic.module.common.connect.RequestMsg;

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
     * Shared by all instances and used both for parsing config times and for formatting the
     * current time, so init resets its time zone on every call.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("HHmm", Locale.CHINA);
    private final Context context;
    private boolean inPeakTime;
    private boolean limitEnabled;
    private boolean limitSuppressed;
    private boolean buffering;
    private LimitReopenHandler reopenHandler;
    /**
     * Last byte cap handed out; onTick reports a new cap only when it is larger than this, or once
     * when limiting is dropped (-1).
     */
    private long lastLimitSize;
    /**
     * Cursor into slicePoints; calculateDownloadLimit scans forward from here, so the chosen slice
     * only advances until resetState or processDownloadLimit moves it.
     */
    private int sliceIndex;
    private SeekTable seekTable;

    // 20秒，用于我们计算limit是否应该重启的基本值。
    // 参考 calculateReopenDelay
    private int reopenDelayBaseMs;
    /**
     * Growth factor per level: delay = reopenDelayBaseMs * reopenDelayFraction^level, e.g. 20000 *
     * 1.618^2 ≈ 52360 ms.
     */
    private double reopenDelayFraction;

    // 重开延迟等级的上限。
    // 参考 calculateReopenDelay
    private int reopenMaxLevel;

    private String peakStartTime;
    private String peakEndTime;

    /**
     * Bit mask of network types on which limiting applies; see needLimitAccordingToCondition for
     * the bit of each type.
     */
    private int limitCondition;
    private double bitrateCalcRatio;
    private double speedRatio;

    private boolean highQuality;
    private int bitRate;
    /**
     * Fixed number of bytes added to every estimated slice offset in calculateSize.
     */
    private int initialBufferSize;

    /**
     * Ascending slice times in milliseconds, as produced by parseSlicePoints.
     */
    private ArrayList<Integer> slicePoints;
    /**
     * Three look-ahead times in ms, indexed by network class in getNextSliceAheadTime.
     */
    private ArrayList<Integer> nextSliceAheadTimes;

    private final SharedPreferences preferences;

    /**
     * Resets the persisted level to 0 without touching its update time, so the next
     * calculateReopenDelay uses the base delay again; buffering is cleared as well.
     */
    private void enableLimit() {
        L.i("OnlinePlayer.Limit", "[enableLimit] set local level to: 0");
        preferences.edit().putInt("KEY_ONLINE_PLAYER_LIMIT_LEVEL", 0).apply();
        L.i("OnlinePlayer.Limit", "[enableLimit] setting limit enabled to true");
        limitEnabled = true;
        limitSuppressed = false;
        buffering = false;
    }

    /**
     * Clamps the stored level into [0, reopenMaxLevel], so a level saved under a larger configured
     * maximum is read back as the current maximum.
     */
    private int getCurrentLimitLevel() {
        int value = preferences.getInt("KEY_ONLINE_PLAYER_LIMIT_LEVEL", 0);
        return value > reopenMaxLevel ? reopenMaxLevel : (value < 0 ? 0 : value);
    }

    /**
     * When no update time was ever written this returns now; the level then also reads 0, so
     * initLimitState takes the level-0 branch anyway.
     */
    private long getLevelUpdateTime() {
        return preferences.getLong("KEY_ONLINE_PLAYER_LIMIT_LEVEL_UPDATE_TIME", System.currentTimeMillis());
    }

    /**
     * Network type 1030 uses index 0, types 1023 to 1025 use index 1 and every other type uses
     * index 2.
     */
    private int getNextSliceAheadTime() {
        int netType = ApnManager.getNetWorkType();
        int i;
        if (netType == 1030) {
            i = 0;
        } else if (netType == 1023 || netType == 1024 || netType == 1025) {
            i = 1;
        } else {
            i = 2;
        }
        return nextSliceAheadTimes.get(i);
    }

    /**
     * At the cap the same level is written again; this still refreshes the update time and
     * restarts the reopen timer with the maximum delay.
     */
    private void increaseCurrentLimitLevel() {
        int currentLevel = getCurrentLimitLevel();
        if (currentLevel + 1 > reopenMaxLevel) {
            L.i("OnlinePlayer.Limit", "[increaseCurrentLimitLevel] reaching max limit level: " + reopenMaxLevel);
            setCurrentLimitLevel(currentLevel);
            return;
        }
        setCurrentLimitLevel(currentLevel + 1);
    }

    /**
     * Restores state after init: level 0 enables limiting, an elapsed delay since the last level
     * change re-enables it and resets the level, otherwise limiting stays suppressed. Example:
     * level 1 set 10 s ago with defaults gives a delay of about 32360 ms, so limiting stays
     * suppressed.
     */
    private void initLimitState() {
        try {
            long levelUpdateTime = getLevelUpdateTime();
            int currentLimitLevel = getCurrentLimitLevel();
            long calculateReopenDelay = calculateReopenDelay(currentLimitLevel, reopenMaxLevel, reopenDelayBaseMs);
            L.i("OnlinePlayer.Limit", String.format("[initLimitState] levelUpdateTime: %d, level: %d, reopenDelay: %d", levelUpdateTime, currentLimitLevel, calculateReopenDelay));
            if (currentLimitLevel == 0) {
                L.i("OnlinePlayer.Limit", "[initLimitState] level is 0, enable limit.");
                limitEnabled = true;
                limitSuppressed = false;
                buffering = false;
            } else if (System.currentTimeMillis() >= levelUpdateTime + calculateReopenDelay) {
                L.i("OnlinePlayer.Limit", "[initLimitState] re-enable limit now");
                enableLimit();
            } else {
                L.i("OnlinePlayer.Limit", "[initLimitState] still in limit suppressing time. disable limit.");
                limitSuppressed = true;
                limitEnabled = false;
            }
        } catch (Exception e) {
            L.e("OnlinePlayer.Limit", "[initLimitState] failed.", e);
        }
    }

    private void logLimitSettings() {
        try {
            L.i("OnlinePlayer.Limit", "limit settings:\n"
                    + "CHEAT_ENABLE_PEAK_LIMIT_ALWAYS:" + false + "\n"
                    + "CHEAT_PEAK_LIMIT_USE_HARD_CODED_CONFIG:" + false + "\n"
                    + "CHEAT_PEAK_DISABLE_SECOND_BUFFER_PROTECTION:" + false + "\n"
                    + "mLimitDownloadLengthEnabled:" + limitEnabled + "\n"
                    + "mLimitCondition:" + limitCondition + "\n"
                    + "mPeakStartTime:" + peakStartTime + "\n"
                    + "mPeakEndTime:" + peakEndTime + ""
                    + inPeakTime + "\n"
                    + "mIsHighQuality:" + highQuality + "\n"
                    + "mSpeedRatio:" + speedRatio + "\n"
                    + "mBitrateCalcRatio:" + bitrateCalcRatio + "\n"
                    + "mNextSliceAheadTime:" + TextUtils.join("_", nextSliceAheadTimes) + "\n"
                    + "mSlicePoints:" + TextUtils.join(",", slicePoints) + "\n"
                    + "reopenDelayBaseMs:" + reopenDelayBaseMs + "\n"
                    + "reopenDelayFraction:" + reopenDelayFraction + "\n"
                    + "reopenMaxLevel:" + reopenMaxLevel + "\n");
        } catch (Exception e) {
            L.e("OnlinePlayer.Limit", "[logLimitSettings] failed to log.", e);
        }
    }

    /**
     * Outside free-flow handling one bit is tested per network type: 1010 uses 32, 1020 uses 16,
     * 1021 uses 8, 1022 uses 4, 1023 to 1025 use 2, 1030 uses 1, others never limit. With the
     * default mask 3, only types 1030 and 1023 to 1025 limit.
     */
    private boolean needLimitAccordingToCondition() {
        boolean flag = true;
        int netType = ApnManager.getNetWorkType();
        if (netType == 1030 || !NetworkListenerHolder.NetworkClient.getInstance().isFreeFlowUser()) {
            switch (netType) {
                case 1010:
                    return (limitCondition & 32) != 0;
                case 1020:
                    return (limitCondition & 16) != 0;
                case 1021:
                    return (limitCondition & 8) != 0;
                case 1022:
                    return (limitCondition & 4) != 0;
                case 1023:
                case 1024:
                case 1025:
                    return (limitCondition & 2) != 0;
                case 1030:
                    if ((limitCondition & 1) == 0) {
                        return false;
                    }
                    return true;
                default:
                    return false;
            }
        }
        // A free-flow user on a type other than 1030 is limited only when bit 64 is set, whatever
        // the network type.
        boolean mAllowLimit;
        if ((limitCondition & 64) != 0) {
            mAllowLimit = true;
        } else {
            mAllowLimit = false;
        }
        StringBuilder sb = new StringBuilder("[needLimitAccordingToCondition] FreeFlow user, needLimit is set to ");
        if (!mAllowLimit) {
            flag = false;
        }
        sb.append(flag);
        L.i("OnlinePlayer.Limit", sb.toString());
        return mAllowLimit;
    }

    private boolean isInPeakAndNotHighQuality() {
        return inPeakTime && !highQuality;
    }

    private boolean isInPeakAndConditionMet() {
        return inPeakTime && needLimitAccordingToCondition();
    }

    /**
     * Acts only in peak time on a non-high-quality song. buffering is set so that, if the reopen
     * timer fires before setSeekTable clears it, the handler raises the level again instead of
     * re-enabling.
     */
    private void pauseLimit() {
        L.i("OnlinePlayer.Limit", "[pauseLimit] enter");
        try {
            if (!isInPeakAndNotHighQuality()) {
                L.i("OnlinePlayer.Limit", "[pauseLimit] limit is not enabled. do nothing.");
                return;
            }
            L.i("OnlinePlayer.Limit", "[pauseLimit] disable limit now. limit will be re-enabled later.");
            limitEnabled = false;
            limitSuppressed = true;
            buffering = true;
            increaseCurrentLimitLevel();
        } catch (Exception e) {
            L.e("OnlinePlayer.Limit", "[pauseLimit] failed.", e);
        }
    }

    public void onPause() {
        pauseLimit();
    }

    /**
     * Restores defaults before init applies config; slicePoints starts empty, which makes
     * calculateDownloadLimit return -1 until config supplies points.
     */
    public void resetState() {
        this.sliceIndex = 0;
        this.lastLimitSize = 0;
        seekTable = null;
        this.peakStartTime = "";
        this.peakEndTime = "";
        this.highQuality = false;
        this.speedRatio = 1.2f;
        this.nextSliceAheadTimes = new ArrayList<>(Arrays.asList(19000, 19000, 19000));
        this.slicePoints = parseSlicePoints("");
        this.limitCondition = 3;
        this.reopenDelayBaseMs = 20 * 1000;
        this.reopenDelayFraction = 1.618f;
        this.reopenMaxLevel = 4;
        this.bitrateCalcRatio = 1.3f;
        this.initialBufferSize = 100 * 1024;
    }

    /**
     * Both times are left-padded to four digits, so "930" becomes "0930". A window whose start is
     * after its end, such as 2300 to 0100, or one that fails to parse, is never peak. Both ends
     * are excluded: for 2200 to 2300, 2200 is outside and 2201 is inside.
     */
    private static boolean isInPeakTime(String begin, String end) {
        boolean z = false;
        if (begin == null || begin.length() == 0 || end == null || end.length() == 0) {
            return false;
        }
        while (begin.length() < 4) {
            begin = "0" + begin;
        }
        while (end.length() < 4) {
            end = "0" + end;
        }
        boolean latterBigger = false;
        try {
            latterBigger = !dateFormat.parse(begin).after(dateFormat.parse(end));
        } catch (ParseException e) {
        }
        if (!latterBigger) {
            return false;
        }
        String nowTime = dateFormat.format(new Date());
        if (nowTime.compareTo(begin) > 0 && nowTime.compareTo(end) < 0) {
            z = true;
        }
        String.format("%s in peak time [%s-%s] : %b", new Object[]{nowTime, begin, end, Boolean.valueOf(z)});
        return z;
    }

    /**
     * Only the preferences and the handler are set here; limit fields stay unset until init runs.
     */
    public OnlinePlayerLimitStrategy(Context context, QzDownloadManager qzDownloadManager) {
        this.context = context;
        preferences = context.getSharedPreferences("LimitStrategy", Context.MODE_PRIVATE);
        reopenHandler = new LimitReopenHandler(this);
    }

    /**
     * Limiting needs peak time, a bitrate not above the quality-5 bitrate, and a network allowed
     * by limitCondition.
     */
    public boolean shouldLimit() {
        return isInPeakAndNotHighQuality() && needLimitAccordingToCondition();
    }

    public void onNetError() {
        L.w("OnlinePlayer.Limit", "[onNetError] ");
        pauseLimit();
    }

    /**
     * Strictly greater, so a bitrate equal to that of quality 5 still counts as not high quality
     * and can be limited.
     */
    private boolean isHighQuality(int bitRate) {
        boolean result = bitRate > SongQualityUtils.getBitrate(5);
        L.i("OnlinePlayer.Limit", "[isHighQuality] bitRate = " + bitRate + ", isHighQuality = " + result);
        return result;
    }

    /**
     * Level and timestamp are written in one edit so initLimitState measures the delay from this
     * change; a negative level is rejected without rescheduling the timer.
     */
    private void setCurrentLimitLevel(int level) {
        if (level < 0) {
            L.e("OnlinePlayer.Limit", "[setCurrentLimitLevel] level can't be negative!");
            return;
        }
        L.i("OnlinePlayer.Limit", "[setCurrentLimitLevel] level is set to " + level);
        preferences.edit()
                .putInt("KEY_ONLINE_PLAYER_LIMIT_LEVEL", level)
                .putLong("KEY_ONLINE_PLAYER_LIMIT_LEVEL_UPDATE_TIME", System.currentTimeMillis())
                .apply();
        long calculateReopenDelay = calculateReopenDelay(level, reopenMaxLevel, reopenDelayBaseMs);
        reopenHandler.updateReopenTime(calculateReopenDelay);
        L.i("OnlinePlayer.Limit", "[setCurrentLimitLevel] limit will be re-enableed in " + calculateReopenDelay + "");
    }

    /**
     * Keeps only values strictly greater than the previous kept one, in their raw units. Values up
     * to 2147483 are seconds and become ms (2147483 * 1000 still fits an int); larger values are
     * taken as ms. Unparseable tokens become the previous value and are dropped. Example:
     * "30,60,45,abc,90" gives [30000, 60000, 90000].
     */
    public static ArrayList<Integer> parseSlicePoints(String slice) {
        ArrayList<Integer> result = new ArrayList<>();
        if (slice != null) {
            int prePoint = 0;
            for (String point : slice.split(",")) {
                if (point != null && point.length() > 0) {
                    int current;
                    try {
                        current = Integer.parseInt(point);
                    } catch (Exception e) {
                        current = prePoint;

                    }
                    if (current > prePoint) {
                        try {
                            if (Integer.MAX_VALUE == current) {
                                result.add(2147483647);
                            } else if (2147483 < current) {
                                result.add(current);
                            } else {
                                result.add(current * 1000);
                            }
                        } catch (Exception e2) {
                        }
                        prePoint = current;
                    }

                }
            }
        }
        return result;
    }

    /**
     * resetState runs before the config is read so that every field missing or invalid in the
     * config keeps its default; initLimitState runs last because it needs the configured reopen
     * settings.
     */
    public void init(int quality) {
        JsonObject config = null;
        try {
            config = ModularContextKt.findModularContext(context)
                    .getManager(IConfigManager.class)
                    .getOrRegister(JsonElement.class, "OnlinePlayerLimitStrategy", new IdentityBiFunction<>())
                    .getAsJsonObject();
        } catch (Throwable t) {
            L.e("OnlinePlayer.Limit", "[init] WTF!! failed to get config string from RemoteConfig!", t);
        }

        bitRate = SongQualityUtils.getBitrate(quality);
        resetState();

        dateFormat.setTimeZone(Calendar.getInstance().getTimeZone());
        if (config == null) {
            L.i("OnlinePlayer.Limit", "[init] config is null. using default config.");
        } else {
            try {
                String peakStartTime = GsonHelper.getString(config, "busystartime61", "2200");
                String peakEndTime = GsonHelper.getString(config, "busyendtime61", "2300");

                String slicePoints = GsonHelper.getString(config, "slice61", "");
                String nextSliceAheadTime = GsonHelper.getString(config, "next_slice_ahead61", "");
                int limitCondition = GsonHelper.getInt(config, "netopen61", 3);
                double speedRatio = GsonHelper.getDouble(config, "speed_ratio", 1.2);
                // Config gives the base in seconds; unlike the other numbers it is taken without a
                // range check.
                int reopenDelayBaseMs = GsonHelper.getInt(config, "reopendelaybase", 20) * 1000;
                double reopenDelayFraction = GsonHelper.getDouble(config, "reopendelayfraction", 1.618);
                int reopenMaxLevel = GsonHelper.getInt(config, "reopenmaxlevel", 4);
                double bitrateCalcRatio = GsonHelper.getDouble(config, "bitrate_calc_ratio", 1.3);

                ArrayList<Integer> parsedSlicePoints = parseSlicePoints(slicePoints);
                this.limitEnabled = true;
                // A negative mask is ignored and the default 3 stays.
                if (limitCondition >= 0) {
                    this.limitCondition = limitCondition;
                }
                this.peakStartTime = peakStartTime;
                this.peakEndTime = peakEndTime;
                // Only the first three "_"-separated entries are used, each given in seconds and
                // stored in ms; non-positive or unparseable entries keep the default 19000.
                if (!TextUtils.isEmpty(nextSliceAheadTime)) {
                    String[] sliceAheadTimes = nextSliceAheadTime.split("_");
                    for (int i = 0; i < sliceAheadTimes.length && i <= this.nextSliceAheadTimes.size() - 1; i++) {
                        try {
                            int aheadTime = Integer.parseInt(sliceAheadTimes[i]) * 1000;
                            if (aheadTime > 0) {
                                this.nextSliceAheadTimes.set(i, aheadTime);
                            } else {
                                L.e("OnlinePlayer.Limit", "" + sliceAheadTimes[i], new Object[0]);
                            }
                        } catch (Throwable e) {
                            L.e("OnlinePlayer.Limit", "failed to parse next slice ahead time: " + sliceAheadTimes[i]);
                        }
                    }
                }

                this.slicePoints = parsedSlicePoints;
                if (speedRatio > 0.0) {
                    this.speedRatio = speedRatio;
                }
                this.reopenDelayBaseMs = reopenDelayBaseMs;
                if (reopenDelayFraction > 0.0) {
                    this.reopenDelayFraction = reopenDelayFraction;
                }
                if (reopenMaxLevel > 0) {
                    this.reopenMaxLevel = reopenMaxLevel;
                }
                // A ratio of 1.0 or less is ignored, so estimates are never scaled down below the
                // default 1.3.
                if (bitrateCalcRatio > 1.0) {
                    this.bitrateCalcRatio = bitrateCalcRatio;
                }
            } catch (Throwable e) {
                L.i("OnlinePlayer.Limit", "[updateConfig] failed to parse json. using default config. json is : " + config, e);
            }
        }

        boolean _highQuality = false;
        try {
            this.inPeakTime = isInPeakTime(peakStartTime, this.peakEndTime);
            _highQuality = isHighQuality(this.bitRate);
        } catch (Exception e2) {
            L.e("OnlinePlayer.Limit", "[init] failed to set limit settings.");
            this.inPeakTime = false;
        }
        highQuality = _highQuality;

        logLimitSettings();
        initLimitState();
    }

    /**
     * A seek table gives exact byte offsets for slice times; clearing buffering lets a pending
     * reopen message re-enable limiting rather than escalate.
     */
    public void setSeekTable(SeekTable seekTable) {
        buffering = false;
        this.seekTable = seekTable;
    }

    /**
     * seekSize is used as the playback time handed to calculateDownloadLimit. Because seeked
     * requests return earlier, the seeked argument there is always false.
     */
    public void processDownloadLimit(RequestMsg request, long defaultSize, long seekSize, boolean seeked) {
        if (!isLimitEnabled()) {
            L.i("OnlinePlayer.Limit", "[processDownloadLimit] can't limit. skip.");
        } else if (seeked) {
            L.i("OnlinePlayer.Limit", "[processDownloadLimit] seeked. skip.");
        } else if (shouldLimit()) {
            long calculateDownloadLimit = calculateDownloadLimit(seekSize, bitRate, 2147483647L, seeked);
            // -1 means there are no slice points, so the request keeps the caller's default size.
            if (calculateDownloadLimit == -1) {
                request.downloadSize = defaultSize;
            } else if (request.startPosition > 0) {
                long max = Math.max(Math.max(defaultSize, calculateDownloadLimit) - 1 - request.startPosition, 10 * 1024);
                int findSliceIndex = findSliceIndex(request.startPosition + max, bitRate);
                int sliceSize = slicePoints.get(findSliceIndex);
                request.downloadSize = calculateSize(sliceSize, bitRate);
                L.i("OnlinePlayer.Limit", "[processDownloadLimit] adjust download size: " + request.downloadSize + ", from slice : " + sliceSize);
            } else {
                request.downloadSize = Math.max(defaultSize, calculateDownloadLimit);
            }
            // The cursor is re-derived from the chosen size so later onTick calls continue from
            // the slice this request ends at.
            lastLimitSize = request.downloadSize;
            sliceIndex = findSliceIndex(lastLimitSize, bitRate);
            request.limited = true;
            L.i("OnlinePlayer.Limit", "[processDownloadLimit] need to limit downloadSize: " + request.downloadSize + " byte, bit rate: " + bitRate);
        } else if (isInPeakAndConditionMet()) {
            L.i("OnlinePlayer.Limit", "[processDownloadLimit] limitFromServer formTag is deprecated");
        }
    }

    /**
     * Returns null when nothing changes, -1 once when the size limit is dropped, or a larger cap.
     * It only checks after at least downSizeOnce bytes were read. Example: lastLimitSize 500000
     * and a new limit 800000 return 800000; a smaller limit returns null.
     */
    public Long onTick(long currentSeekTime, int bitRate, boolean seeked, long mReadDataLen, long downSizeOnce) {
        Long result = null;
        try {
            if (mReadDataLen >= downSizeOnce && isLimitEnabled()) {
                if (shouldLimit()) {
                    long calculateDownloadLimit = calculateDownloadLimit(currentSeekTime, bitRate, 2147483647L, seeked);
                    if (calculateDownloadLimit == -1 && this.lastLimitSize != calculateDownloadLimit) {
                        this.lastLimitSize = calculateDownloadLimit;
                        L.i("OnlinePlayer.Limit", "[onTick] disable size limit.");
                        result = -1L;
                    } else if (this.lastLimitSize < calculateDownloadLimit) {
                        this.lastLimitSize = calculateDownloadLimit;
                        L.i("OnlinePlayer.Limit", "[onTick] limit download size to " + calculateDownloadLimit);
                        result = Long.valueOf(calculateDownloadLimit);
                    }
                }
            }
        } catch (Exception e) {
            L.e("OnlinePlayer.Limit", "[onTick] failed.", e);
        }
        return result;
    }

    /**
     * Prefers a positive offset from the seek table. Otherwise it estimates ms * kbps * ratio *
     * 1024 / 8000 plus initialBufferSize; e.g. 30000 ms at 128 with ratio 1.3 gives 638976 +
     * 102400 = 741376 bytes.
     */
    private long calculateSize(int sliceTime, int bitrate) {
        try {
            if (this.seekTable != null) {
                long seekByteAtIndex = this.seekTable.seek(sliceTime);
                if (seekByteAtIndex > 0) {
                    return seekByteAtIndex;
                }
            }
        } catch (Throwable t) {
            L.e("OnlinePlayer.Limit", "[calculateSize] failed to seek via seekTable!", t);
        }
        return (long) ((long) sliceTime * bitrate * ((this.bitrateCalcRatio * 1024.0) / 8000.0)) + this.initialBufferSize;
    }

    /**
     * Returns the first slice whose byte offset reaches byteOffset, or the last index when none
     * does.
     */
    private int findSliceIndex(long byteOffset, int bitrate) {
        for (int i = 0; i < this.slicePoints.size(); i++) {
            if (((long) calculateSize(this.slicePoints.get(i), bitrate)) >= byteOffset) {
                return i;
            }
        }
        return this.slicePoints.size() - 1;
    }

    /**
     * seeked returns Integer.MAX_VALUE as an effectively unbounded cap. Otherwise it finds the
     * first slice time after playback time plus look-ahead. Example: points [30000, 60000, 90000],
     * time 15000 and look-ahead 19000 give target 34000, so slice 60000 at index 1.
     */
    private long calculateDownloadLimit(long seekTimeMs, int bitRate, long defaultLimit, boolean seeked) {
        if (seeked) {
            return 2147483647L;
        }
        int currentSliceTime = 0;
        if (this.slicePoints == null || this.slicePoints.size() == 0) {
            return -1;
        }
        // A zero bitrate falls back to 96 so the estimate in calculateSize is not zero.
        if (bitRate == 0) {
            bitRate = 96;
        }
        long seekTime = ((long) getNextSliceAheadTime()) + seekTimeMs;
        boolean found = false;
        int sliceIndex = this.sliceIndex;
        while (sliceIndex < this.slicePoints.size()) {
            currentSliceTime = this.slicePoints.get(sliceIndex);
            if (seekTime < ((long) currentSliceTime)) {
                this.sliceIndex = sliceIndex;
                found = true;
                break;
            }
            sliceIndex++;
        }
        long calculateSize = found ? calculateSize(currentSliceTime, bitRate) : (long) 2147483647;
        // A defaultLimit of 0 means no upper bound; both callers pass Integer.MAX_VALUE.
        return defaultLimit == 0 ? calculateSize : Math.min(calculateSize, defaultLimit);
    }

    public boolean isLimitEnabled() {
        return limitEnabled && !limitSuppressed;
    }

    /**
     * The base comes from reopenDelayBaseMs, not from defaultDelay, which is returned only when
     * the product is negative, as with a negative configured base. With defaults, level 1 gives
     * about 32360 ms and level 4 about 137 s.
     */
    private long calculateReopenDelay(int level, int maxLevel, long defaultDelay) {
        if (level < 0) {
            level = 0;
        }
        if (level > maxLevel) {
            level = maxLevel;
        }
        double delay = ((double) this.reopenDelayBaseMs) * Math.pow(this.reopenDelayFraction, level);
        if (delay < 0) {
            return defaultDelay;
        }
        return Math.round(delay);
    }

    /**
     * Runs on the main looper and holds the strategy weakly, so a pending message does not keep a
     * discarded strategy alive.
     */
    private static class LimitReopenHandler extends Handler {

        private WeakReference<OnlinePlayerLimitStrategy> strategyRef;

        public LimitReopenHandler(OnlinePlayerLimitStrategy strategy) {
            super(Looper.getMainLooper());
            strategyRef = new WeakReference<>(strategy);
        }

        /**
         * Any pending message is removed first, so only one reopen timer exists and each level
         * change restarts it.
         */
        public void updateReopenTime(long delayMs) {
            L.i("OnlinePlayer.Limit", "[updateReopenTime] reopen delay is set to: " + delayMs);
            removeMessages(0);
            Message message = obtainMessage(0);
            message.obj = delayMs;
            sendMessageDelayed(message, delayMs);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                OnlinePlayerLimitStrategy strategy = this.strategyRef.get();
                if (strategy == null) {
                    L.e("OnlinePlayer.Limit", "[handleMessage] strategy is null.");
                    return;
                }
                // Still buffering means the pause has not recovered, so the level rises and a
                // longer timer is scheduled; otherwise limiting is re-enabled and no further timer
                // is scheduled.
                if (strategy.buffering) {
                    L.i("OnlinePlayer.Limit", "[LimitReopenHandler.handleMessage] still buffering. increase limit");
                    strategy.increaseCurrentLimitLevel();
                } else {
                    L.i("OnlinePlayer.Limit", "[LimitReopenHandler.handleMessage] open limit");
                    strategy.enableLimit();
                }
            }
        }
    }
}
