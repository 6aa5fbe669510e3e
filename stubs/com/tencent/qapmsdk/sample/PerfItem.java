// Stand-in for a part of QAPM (the maker's performance monitoring service): one performance sample.
// Long.MAX_VALUE (or NaN) marks a value that was not read.
package com.tencent.qapmsdk.sample;

import java.util.HashMap;

public class PerfItem {
    public String scence;
    public String extraInfo;
    public long mDuring;
    public long mCpuJiffies = Long.MAX_VALUE;
    public long mCpuSysJiffies = Long.MAX_VALUE;
    public double mCpuRate = Double.NaN;
    public HashMap<String, Long> mCpuFrequency;
    public long mMemory = Long.MAX_VALUE;
    public long mThread = Long.MAX_VALUE;
    public long mGC = Long.MAX_VALUE;
    public long mNetFllowRecvBytes = Long.MAX_VALUE;
    public long mNetFllowSendBytes = Long.MAX_VALUE;
    public long mNetFllowPackets = Long.MAX_VALUE;
    public long mIOCount = Long.MAX_VALUE;
    public long mIOBytes = Long.MAX_VALUE;
    public double mTemperature = Double.NaN;
}
