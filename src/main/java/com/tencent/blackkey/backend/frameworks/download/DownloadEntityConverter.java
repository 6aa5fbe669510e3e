/*
 * Contract converting a persisted DownloadTaskRecord into a DownloadModel.
 */
package com.tencent.blackkey.backend.frameworks.download;

import com.tencent.blackkey.backend.frameworks.download.persistence.entity.DownloadTaskRecord;

public interface DownloadEntityConverter {

  DownloadModel convert(DownloadTaskRecord entity);
}
