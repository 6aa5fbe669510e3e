// Stand-in for the cloud SDK's credentials (the maker's cloud storage service).
package com.tencent.qcloud.core.auth;

public interface QCloudCredentials {
    String getSecretId();
}
