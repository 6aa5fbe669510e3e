package com.tencent.blackkey.scan;

import java.io.File;
import java.util.List;

/**
 * 扫描回调接口
 * 用于在扫描过程中通知调用者
 */
public interface ScanCallback {
    /**
     * 当扫描到新文件时调用
     * @param file 新扫描到的文件
     */
    void onFileFound(File file);

    /**
     * 当进入新目录时调用
     * @param directory 正在扫描的目录
     */
    void onDirectoryEntered(File directory);

    /**
     * 当离开目录时调用
     * @param directory 刚完成扫描的目录
     */
    void onDirectoryLeft(File directory);

    /**
     * 当扫描完成时调用
     * @param directories 收集到的文件列表
     */
    void onScanFinished(List<File> directories);
}
