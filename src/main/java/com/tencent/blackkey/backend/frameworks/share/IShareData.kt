package com.tencent.blackkey.backend.frameworks.share

import android.graphics.Bitmap
import com.tencent.blackkey.backend.frameworks.share.entity.ShareDestination
import com.tencent.blackkey.backend.frameworks.share.statistics.Report

/**
 * 分享接口数据协议
 */

interface IShareData {

    /**
     * 通用分享接口所针对的调用方
     */
    val report: Report

    /**
     * 分享目的地
     */
    val destination: ShareDestination

    /**
     * 多媒体数据的类型
     */
    val mediaType: MediaType

    /**
     * 网页分享需要的url字段
     */
    val webPageUrl: String

    /**
     * 用于播放音乐流
     */
    val streamingUrl: String?

    /**
     * 图标
     */
    val thumbnail: String

    /**
     * 标题
     */
    val title: String

    /**
     * 内容
     */
    val content: String get() = title

    /**
     * 描述
     */
    val description: String

    /**
     * 对缩略图bitmap进行变换
     */
    fun bitmapTransform(input: Bitmap): Bitmap
}
