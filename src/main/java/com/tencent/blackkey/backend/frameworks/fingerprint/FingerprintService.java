/*
 * Gives the StorageDir serving as fingerprint engine, with IdentityModule named as default
 * implementation.
 */
package com.tencent.blackkey.backend.frameworks.fingerprint;

import com.tencent.blackkey.common.frameworks.moduler.Import;
import com.tencent.blackkey.storage.StorageDir;

@Import(defaultImpl = IdentityModule.class)
public interface FingerprintService {

    StorageDir getFingerprintEngine();

}
