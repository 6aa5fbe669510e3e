package com.tencent.qqmusicplayerprocess.network.params

/**
 * Run on each network change (CommonParamPacker): the params that come from the network session
 * are asked for again, on the next request, until the delegate reports them ready.
 */
class NetworkParamsRefresher {
    fun refresh() {
        CommonParamPacker.getInstance().networkParamsPending = true
    }
}
