// Stand-in for the cloud storage SDK's service (the maker's cloud storage service, not here): holds the
// configuration and the credential provider; the storage that it reaches is the host that the app's
// manifest names in its cos_storage_host setting (this machine's server replacement), or none.
package com.tencent.cos.xml;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.qcloud.core.auth.QCloudCredentialProvider;

public class CosXmlService {
    private final CosXmlServiceConfig config;
    private final QCloudCredentialProvider credentialProvider;
    private final String host;

    public CosXmlService(Context context, CosXmlServiceConfig config, QCloudCredentialProvider credentialProvider) {
        this.config = config;
        this.credentialProvider = credentialProvider;
        Bundle settings = null;
        try {
            settings = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            // no settings: no storage
        }
        host = settings == null ? null : settings.getString("cos_storage_host");
    }

    public CosXmlServiceConfig getConfig() {
        return config;
    }

    /** The storage's address (an object is at HOST/BUCKET/KEY), or null when none is set. */
    public String getHost() {
        return host;
    }

    /** There is no request in flight to cancel. */
    public void cancelAll() {
    }
}
