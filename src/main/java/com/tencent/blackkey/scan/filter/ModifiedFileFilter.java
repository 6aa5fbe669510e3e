/*
 * Decides for incremental scans whether a directory or file is processed, using history read once
 * at construction. After the inherited checks pass, a directory is refused if it is deeper than 8,
 * if its File hashCode is among the path hashes of the ignore rows, or if its lastModified equals
 * the time stored for that hash. Files are refused only for an ignored hash.
 */
package com.tencent.blackkey.scan.filter;

import android.os.CancellationSignal;

import com.tencent.blackkey.backend.frameworks.filescanner.persistencet.ScanHistoryDatabase;
import com.tencent.blackkey.scan.resolve.EntityResolver;

import java.io.File;
import java.util.Set;

/**
 * 修改文件过滤器
 * - 跳过未修改的目录（通过比较最后修改时间）
 * - 使用历史扫描记录
 * - 跳过已忽略路径
 * - 限制目录深度
 */
public final class ModifiedFileFilter extends BaseScanContext {
    // 文件夹时间戳映射表（路径哈希 -> 上次修改时间）
    private final gnu.trove.map.hash.TIntLongHashMap timestamps = new gnu.trove.map.hash.TIntLongHashMap();
    // 已忽略的路径哈希集合（快速查找）
    private final gnu.trove.set.hash.TIntHashSet knownHashes = new gnu.trove.set.hash.TIntHashSet();

    public ModifiedFileFilter(
        ScanHistoryDatabase existing,
        CancellationSignal cancellationSignal,
        Set<String> exclusionPaths,
        String[] audioExtensions,
        boolean ignoreMetadataFilter,
        EntityResolver mediaInfoProvider
    ) {
        super(exclusionPaths, cancellationSignal, audioExtensions, ignoreMetadataFilter, mediaInfoProvider);

        // 初始化时间戳映射表
        for (var history : existing.folderHistoryDao().getAll()) {
            // If two rows share a path hash, the later row's time replaces the earlier one.
            timestamps.put(history.getPathHash(), history.getLastModifiedTime());
        }

        // 初始化哈希集合
        for (var ignore : existing.ignorePathDao().getAll()) {
            knownHashes.add(ignore.getPathHash());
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
            return false;
        }

        // 检查是否为已忽略路径（跳过）
        var dirHash = directory.hashCode();
        if (knownHashes.contains(dirHash)) {
            return false;
        }

        // 检查文件夹是否被修改（通过比较最后修改时间）
        var lastModified = timestamps.get(dirHash);
        // A missing hash yields Trove's no-entry value 0, so an unrecorded directory is scanned
        // unless its lastModified is also 0. A stored 1000 against a current 1000 skips the
        // directory, while any difference, older or newer, rescans it; FileCollector does not walk
        // a skipped directory's subtree.
        return directory.lastModified() != lastModified;
    }

    @Override
    public boolean shouldIncludeFile(File file) {
        // 调用基类检查
        if (!super.shouldIncludeFile(file)) {
            return false;
        }

        // 检查是否为已忽略路径
        var dirHash = file.hashCode();
        return !knownHashes.contains(dirHash);
    }
}
