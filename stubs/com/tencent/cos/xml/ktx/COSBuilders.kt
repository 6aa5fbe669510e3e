// Stand-in for the cloud storage SDK's Kotlin builders (the maker's cloud storage service): what
// cosService, cosObject and cosBucket of COSXmlKt fill in.
package com.tencent.cos.xml.ktx

import android.content.Context
import com.tencent.cos.xml.CosXmlServiceConfig
import com.tencent.qcloud.core.auth.QCloudCredentialProvider
import com.tencent.qcloud.core.auth.QCloudCredentials

class COSServiceBuilder(val context: Context) {
    var cosXmlConfig: CosXmlServiceConfig? = null
    var cp: QCloudCredentialProvider? = null

    fun configuration(init: CosXmlServiceConfig.Builder.() -> Unit) {
        cosXmlConfig = CosXmlServiceConfig.Builder().apply(init).builder()
    }

    fun credentialProvider(init: COSCredentialProviderBuilder.() -> Unit) {
        cp = COSCredentialProviderBuilder().apply(init).provider
    }
}

class COSCredentialProviderBuilder {
    var provider: QCloudCredentialProvider? = null

    /** The credentials come from the block each time they are needed. */
    fun lifecycleCredentialProvider(fetch: () -> QCloudCredentials) {
        provider = object : QCloudCredentialProvider {
            override fun getCredentials(): QCloudCredentials = fetch()
        }
    }
}
