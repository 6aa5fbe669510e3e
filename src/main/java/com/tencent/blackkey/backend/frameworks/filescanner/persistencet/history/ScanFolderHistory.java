/*
 * Immutable record of one scanned folder, identified by a scan id and a hash of its path, holding
 * the folder's last-modified time and the record's creation time. equals and hashCode use all four
 * fields, so two records match only when every value agrees.
 */
package com.tencent.blackkey.backend.frameworks.filescanner.persistencet.history;

/**
 * 已经扫描过的目录，一个目录对应一个记录行
 */
public final class ScanFolderHistory {

    private final long scanId;

    private final int pathHash;

    private final long lastModifiedTime;

    private final long createdTime;

    public ScanFolderHistory(long scanId, int pathHash, long lastModifiedTime, long createdTime) {
        this.scanId = scanId;
        this.pathHash = pathHash;
        this.lastModifiedTime = lastModifiedTime;
        this.createdTime = createdTime;
    }

    public final long getCreatedTime() {
        return createdTime;
    }

    public final long getScanId() {
        return scanId;
    }

    public final long getLastModifiedTime() {
        return lastModifiedTime;
    }

    public final int getPathHash() {
        return pathHash;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o instanceof ScanFolderHistory) {
            ScanFolderHistory that = (ScanFolderHistory) o;
            return this.scanId == that.scanId &&
                    this.pathHash == that.pathHash &&
                    this.lastModifiedTime == that.lastModifiedTime &&
                    this.createdTime == that.createdTime;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each long is folded into an int by XOR-ing its high 32 bits into its low 32 bits; for
        // scanId = (1L << 32) + 5 the fold gives 1 ^ 5 = 4. The running result is multiplied by 31
        // before each further field is added.
        int result = (int) (scanId ^ (scanId >>> 32));
        result = 31 * result + pathHash;
        result = 31 * result + (int) (lastModifiedTime ^ (lastModifiedTime >>> 32));
        result = 31 * result + (int) (createdTime ^ (createdTime >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "ScanFolderHistory("
                + "id=" + scanId
                + ", pathHash=" + pathHash
                + ", lastModifiedTime=" + lastModifiedTime
                + ", createdTime=" + createdTime
                + ')';
    }
}
