package com.tencent.blackkey.backend.frameworks.filescanner;

import java.io.File;
import java.util.List;

/**
 * 接收扫描过程中的各个回调
 */
public interface ScanListener {
    /**
     * 进入文件夹
     *
     * @param folder 所进入的文件夹
     */
    void onEnterDir(File folder);

    /**
     * 离开文件夹
     *
     * @param folder 所离开的文件夹
     */
    void onLeftDir(File folder);

    /**
     * 扫描到一个文件
     *
     * @param file 所扫描到的文件
     */
    void onFileAdded(File file);

    /**
     * 扫描完成
     *
     * @param files 扫描到的所有文件
     */
    void onCompleted(List<File> files);
}
