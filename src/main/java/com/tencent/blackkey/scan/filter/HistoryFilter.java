/*
 * Decides whether a directory is scanned: after the inherited checks pass, directories deeper than
 * 8 are refused, and so is any directory for which knownHashes.a returns true when given its File
 * hashCode. The constructor passes the path hash of each ignore row in the history database to
 * knownHashes.j.
 */
package com.tencent.blackkey.scan.filter;

import android.os.CancellationSignal;

import com.tencent.blackkey.backend.frameworks.filescanner.persistencet.ScanHistoryDatabase;
import com.tencent.blackkey.scan.resolve.EntityResolver;

import java.io.File;
import java.util.Set;

/**
 * 历史记录过滤器
 * - 使用历史扫描记录
 * - 跳过已忽略目录
 * - 限制目录深度
 */
public final class HistoryFilter extends BaseScanContext {
    // 已忽略的路径哈希集合（快速查找）
    private final h.a.g.c.a knownHashes = new h.a.g.c.a();

    /**
     * Ignore rows are read only once, here; rows added to the database later are not read by this
     * filter.
     */
    public HistoryFilter(
        ScanHistoryDatabase history,
        CancellationSignal cancellationSignal,
        Set<String> exclusionPaths,
        String[] audioExtensions,
        boolean ignoreMetadataFilter,
        EntityResolver mediaInfoProvider
    ) {
        super(exclusionPaths, cancellationSignal, audioExtensions, ignoreMetadataFilter, mediaInfoProvider);

        // 初始化哈希集合
        for (var ignore : history.ignorePathDao().getAll()) {
            knownHashes.j(ignore.getPathHash());
        }
    }

    @Override
    public boolean shouldScanDirectory(File directory, int currentDepth) {
        // 调用基类检查
        if (!super.shouldScanDirectory(directory, currentDepth)) {
            return false;
        }

        // 检查深度限制
        if (currentDepth > 8) {
            // If a walk starts at depth 0, depths 0 to 8 pass and depth 9 is refused.
            return false;
        }

        // 检查已忽略目录
        var dirHash = directory.hashCode();
        return !knownHashes.a(dirHash);
    }
}
