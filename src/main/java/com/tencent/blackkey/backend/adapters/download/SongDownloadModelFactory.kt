/*
 * Turns a stored download record into a SongDownloadModel only when the record's name equals the
 * simple name of SongDownloadModel; any other record yields null.
 */
package com.tencent.blackkey.backend.adapters.download

import com.tencent.blackkey.backend.frameworks.download.DownloadEntityConverter
import com.tencent.blackkey.backend.frameworks.download.DownloadModel
import com.tencent.blackkey.backend.frameworks.download.persistence.entity.DownloadTaskRecord

class SongDownloadModelFactory : DownloadEntityConverter {
    override fun convert(entity: DownloadTaskRecord): DownloadModel? {
        return if (entity.name == SongDownloadModel::class.simpleName)
            SongDownloadModel(entity)
        else
            null
    }
}
