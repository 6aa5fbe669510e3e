package com.tencent.blackkey.backend.frameworks.filescanner.context

import java.io.File

import dordara.paradox.data.entity.MediaEntry

/**
 * 扫描上下文
 */
interface IScanContext {
    /**
     * @return 目录是否接收并继续执行，返回false则放弃处理，不扫描或递归扫描此目录
     */
    fun acceptDir(dir: File, depth: Int): Boolean

    /**
     * @return 文件是否接收。返回fals则忽略，不会出现在等待解析的列表中
     */
    fun acceptFile(file: File): Boolean

    /**
     * 中断信号
     */
    fun isCancelled(): Boolean

    /**
     * 是否支持MediaInfo解析
     */
    fun overrideExtractMediaInfo(file: File): Boolean

    /**
     * @return 媒体是否可用。返回fals则不会出现在数据库中。
     */
    fun acceptMedia(mediaInfo: MediaEntry): Boolean

    /**
     * 提取媒体数据的函数
     */
    fun extractMediaInfo(file: File): MediaEntry?
}
