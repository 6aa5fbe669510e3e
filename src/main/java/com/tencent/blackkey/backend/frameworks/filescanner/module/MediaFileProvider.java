/*
 * Walks a file tree depth-first, collecting the files an IScanContext accepts and reporting each
 * step to a ScanListener. provideMediaFiles creates the result list, runs the recursion and then
 * calls onCompleted exactly once with whatever was gathered, also after a cancellation.
 * Directories pass through acceptDir with their depth and are bracketed by onEnterDir and
 * onLeftDir; plain files already listed by absolute path in scannedFiles, which may be null, are
 * skipped before acceptFile.
 */
package com.tencent.blackkey.backend.frameworks.filescanner.module;

import com.tencent.blackkey.backend.frameworks.filescanner.ScanListener;
import com.tencent.blackkey.backend.frameworks.filescanner.context.IScanContext;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class MediaFileProvider {

    private void provideMediaFilesRecursive(IScanContext context, File file, List<File> scanResult,
                                            int depth, ScanListener scanListener, Set<String> scannedFiles) {
        if (context.isCancelled()) {
            return;
        }
        if (file.isDirectory()) {
            if (!context.acceptDir(file, depth)) {
                return;
            }
            scanListener.onEnterDir(file);
            File noMedia = new File(file, ".nomedia");
            // A folder holding .nomedia is entered and left without reading its children, so
            // listener calls stay paired.
            if (noMedia.exists()) {
                scanListener.onLeftDir(file);
                return;
            }
            // Children are tested one level deeper: a root passed at depth 0 has its subfolders
            // checked by acceptDir at depth 1.
            depth++;
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    provideMediaFilesRecursive(context, f, scanResult, depth, scanListener, scannedFiles);
                }
            }
            scanListener.onLeftDir(file);
        } else {
            if (!(scannedFiles == null || scannedFiles.isEmpty()) && scannedFiles.contains(file.getAbsolutePath())) {
                return;
            }
            if (context.acceptFile(file)) {
                scanResult.add(file);
                scanListener.onFileAdded(file);
            }
        }
    }

    public List<File> provideMediaFiles(IScanContext context, File file, int depth, ScanListener scanListener,
                                        Set<String> scannedFiles) {
        List<File> scanResult = new ArrayList<File>();
        provideMediaFilesRecursive(context, file, scanResult, depth, scanListener, scannedFiles);
        scanListener.onCompleted(scanResult);
        return scanResult;
    }
}
