/*
 * Walks a file tree depth-first, letting a ScanFilter decide which directories to enter and which
 * files to keep, and reporting each step to a ScanCallback. collect creates the result list,
 * collectRecursive appends accepted files in visit order, and onScanFinished receives that same
 * list before collect returns it. An entered directory gets onDirectoryEntered before its children
 * and onDirectoryLeft after them.
 */
package com.tencent.blackkey.media.scan;

import com.tencent.blackkey.scan.ScanCallback;
import com.tencent.blackkey.scan.filter.ScanFilter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class FileCollector {
    public List<File> collect(
        ScanFilter scanner,
        File directory,
        int depth,
        ScanCallback callback,
        Set<String> exclusionPaths
    ) {
        List<File> results = new ArrayList<File>();
        collectRecursive(scanner, directory, results, depth, callback, exclusionPaths);

        // Runs even after cancellation, so the callback may receive a partial list.
        callback.onScanFinished(results);

        return results;
    }

    private void collectRecursive(
        ScanFilter scanner,
        File directory,
        List<File> results,
        int depth,
        ScanCallback callback,
        Set<String> exclusionPaths
    ) {
        if (scanner.isCancelled()) {
            return;
        }

        // 检查当前文件/目录
        if (directory.isDirectory()) {
            // 检查目录是否应该被扫描
            if (!scanner.shouldScanDirectory(directory, depth)) {
                return;
            }

            // 通知正在进入目录
            callback.onDirectoryEntered(directory);

            // 检查 .nomedia 标记
            File nomedia = new File(directory, ".nomedia");
            // A directory containing .nomedia is reported as entered and left, but its children
            // are never visited.
            if (nomedia.exists()) {
                callback.onDirectoryLeft(directory);
                return;
            }

            // 递归处理子文件和子目录
            int nextDepth = depth + 1;
            File[] files = directory.listFiles();
            // listFiles gives null on an I/O error, and the directory then counts as empty.
            if (files != null) {
                for (File file : files) {
                    collectRecursive(scanner, file, results, nextDepth, callback, exclusionPaths);
                }
            }

            // 通知离开目录
            callback.onDirectoryLeft(directory);
        } else {
            // 检查文件是否应该被排除
            if (exclusionPaths != null
                && !exclusionPaths.isEmpty()
                && exclusionPaths.contains(directory.getAbsolutePath())) {
                // Exclusion matches exact absolute paths and applies to files only, never to
                // directories.
                return;
            }

            // 检查文件是否应该被包含
            if (scanner.shouldIncludeFile(directory)) {
                results.add(directory);

                // 通知找到新文件
                callback.onFileFound(directory);
            }
        }
    }
}
