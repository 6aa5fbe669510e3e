/*
 * Serializable version number plus a flag saying whether retrying is allowed.
 */
package com.tencent.blackkey.common.frameworks.usecase;

import java.io.Serializable;

public interface UseCaseVersion extends Serializable {
    int getVersion();

    boolean isRetryable();
}
