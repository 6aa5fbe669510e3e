package com.tencent.blackkey.scan.resolve;

import java.io.File;

import dordara.paradox.data.entity.MediaEntry;

/**
 * 媒体信息提供者接口
 * 用于根据文件获取媒体元数据
 */
public interface EntityResolver {
    /**
     * 根据文件解析媒体实体信息
     * @param file 文件
     * @return 媒体实体信息
     */
    MediaEntry resolve(File file);
}
