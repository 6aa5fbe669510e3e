/*
 * Module import point that supplies the MusicIPCService notification factory.
 */
package com.tencent.blackkey.backend.adapters.ipc;

import com.tencent.blackkey.common.frameworks.moduler.Import;

@Import
public interface MusicIPCProvider {
    MusicIPCService.NotificationFactory getService();
}
