// Stand-in for the crash report SDK's strategy (the maker's crash report service): how crashes
// would be stored and uploaded.
package com.tencent.feedback.eup;

/**
 * Only merged and storeCrashSdcard can be read back; the size and count limits are stored but
 * never read.
 */
public class CrashStrategyBean {
    private boolean merged;
    private boolean storeCrashSdcard;
    private int crashSdcardMaxSize;
    private int maxStoredNum;
    private int maxUploadNumGprs;
    private int maxUploadNumWifi;
    private int maxLogRow;

    public boolean isMerged() {
        return merged;
    }

    public void setMerged(boolean merged) {
        this.merged = merged;
    }

    public boolean isStoreCrashSdcard() {
        return storeCrashSdcard;
    }

    public void setStoreCrashSdcard(boolean storeCrashSdcard) {
        this.storeCrashSdcard = storeCrashSdcard;
    }

    public void setCrashSdcardMaxSize(int crashSdcardMaxSize) {
        this.crashSdcardMaxSize = crashSdcardMaxSize;
    }

    public void setMaxStoredNum(int maxStoredNum) {
        this.maxStoredNum = maxStoredNum;
    }

    public void setMaxUploadNumGprs(int maxUploadNumGprs) {
        this.maxUploadNumGprs = maxUploadNumGprs;
    }

    public void setMaxUploadNumWifi(int maxUploadNumWifi) {
        this.maxUploadNumWifi = maxUploadNumWifi;
    }

    public void setMaxLogRow(int maxLogRow) {
        this.maxLogRow = maxLogRow;
    }
}
