/*
 * Wraps an existing ReportListener. onEvent, isBackground and isSampled forward unchanged.
 * isReporting also stores the Beacon QIMEI as the persisted "qimei" common parameter before asking
 * the delegate. isDebug ignores the delegate and depends only on the session uid.
 */
package com.tencent.blackkey.backend.adapters.network

import app.wns.callback.ReportListener
import com.tencent.blackkey.backend.session.SessionManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.qqmusicplayerprocess.network.params.CommonParamPacker
import com.tencent.tme.platform.beacon.contracts.BeaconManager

class ReportingDelegate(private val delegate: ReportListener) : ReportListener {

    override fun onEvent(id: String, mode: String) {
        delegate.onEvent(id, mode)
    }

    override fun isReporting(): Boolean {
        CommonParamPacker.getInstance().putParamAndPersist("qimei", BaseContext.get().loadManager(BeaconManager::class.java).QIMEI, false)
        return delegate.isReporting()
    }

    override fun isBackground(): Boolean = delegate.isBackground()

    /**
     * A non-empty uid is persisted as the "uid" common parameter and gives true; an empty uid
     * gives false and writes nothing.
     */
    override fun isDebug(): Boolean {
        val uid = BaseContext.get().loadManager(SessionManager::class.java).getUid()
        if (uid.isNotEmpty()) {
            CommonParamPacker.getInstance().putParamAndPersist("uid", uid, false)
            return true
        }
        return false
    }

    override fun isSampled(): Boolean = delegate.isSampled()
}
