// Stand-in for the cloud SDK's credential provider (the maker's cloud storage service).
package com.tencent.qcloud.core.auth;

public interface QCloudCredentialProvider {
    QCloudCredentials getCredentials();
}
