package com.tencent.blackkey.scan.filter;

import java.io.File;

import dordara.paradox.data.entity.MediaEntry;

/**
 * 扫描过滤器
 * 决定扫描过程中哪些目录和文件被处理
 */
public interface ScanFilter {
    /**
     * 是否排除指定文件
     */
    boolean isExcluded(File file);

    /**
     * 是否应该扫描指定目录
     */
    boolean shouldScanDirectory(File directory, int currentDepth);

    /**
     * 是否接受指定媒体实体
     */
    boolean acceptsEntity(MediaEntry media);

    /**
     * 是否应包含指定文件
     */
    boolean shouldIncludeFile(File file);

    /**
     * 获取指定文件的媒体实体
     */
    MediaEntry getEntity(File file);

    /**
     * 检查扫描是否被取消
     */
    boolean isCancelled();
}
