/*
 * Rebuilds a DownloadModel from a stored DownloadEntity, and may return null.
 */
package com.tencent.blackkey.backend.frameworks.download

import com.tencent.blackkey.backend.frameworks.download.persistence.entity.DownloadEntity

interface IModelFactory {

    fun createModelInstance(entity: DownloadEntity): DownloadModel?
}
