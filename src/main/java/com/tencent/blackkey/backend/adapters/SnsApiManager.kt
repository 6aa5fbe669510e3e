/*
 * Manager that creates the QQ share adapter and the WeChat API wrapper in onCreate, using app IDs
 * read from manifest arguments.
 */
package com.tencent.blackkey.backend.adapters

import com.tencent.blackkey.backend.adapters.error.QqShareAdapter
import com.tencent.blackkey.backend.adapters.wx.WXApiWrapper
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.tme.platform.inject.contracts.ManifestArg
import com.tencent.tme.platform.inject.contracts.ManifestArgStringDelegate

class SnsApiManager : IManager {

    /**
     * The delegate lambda reads mContext, which is lateinit, so evaluating it before onCreate
     * assigns mContext throws UninitializedPropertyAccessException.
     */
    @ManifestArg(name = "platformQqAppId")
    private val platformQqAppId: String by ManifestArgStringDelegate { mContext.application }

    @ManifestArg(name = "platformWechatAppId")
    private val platformWechatAppId: String by ManifestArgStringDelegate { mContext.application }

    /**
     * Like qqApi, this is lateinit and is only usable after onCreate has run.
     */
    lateinit var wxApi: WXApiWrapper
    private lateinit var mContext: ModularContext


    lateinit var qqApi: QqShareAdapter

    override fun onCreate(modularContext: ModularContext) {
        // Must come first, because both app-ID delegates used on the next two lines read mContext.
        mContext = modularContext
        qqApi = QqShareAdapter(mContext.application, platformQqAppId)
        wxApi = WXApiWrapper(mContext, platformWechatAppId)
    }

    override fun onDestroy(modularContext: ModularContext) {
    }
}
