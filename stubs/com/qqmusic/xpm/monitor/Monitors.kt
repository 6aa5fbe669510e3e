// Stand-in for the maker's performance SDK (XPM): the monitors per type. Frame timing is not
// measured, so a monitor starts and stops without a score and nothing is reported.
package com.qqmusic.xpm.monitor

import com.qqmusic.xpm.AnalysisDataUtil
import com.qqmusic.xpm.XpmSDK

abstract class BaseMonitor(protected val sdk: XpmSDK, protected val analysisDataUtil: AnalysisDataUtil) {
    open fun start(location: String) {
    }

    open fun stop(location: String) {
    }

    open fun onScrollStateChanged(location: String, newState: Int) {
    }
}

class ViewPagerMonitor(sdk: XpmSDK, analysisDataUtil: AnalysisDataUtil) : BaseMonitor(sdk, analysisDataUtil)

class ListScrollMonitor(sdk: XpmSDK, analysisDataUtil: AnalysisDataUtil) : BaseMonitor(sdk, analysisDataUtil)

class ClickMonitor(sdk: XpmSDK, analysisDataUtil: AnalysisDataUtil) : BaseMonitor(sdk, analysisDataUtil)

class Type8Monitor(sdk: XpmSDK, analysisDataUtil: AnalysisDataUtil) : BaseMonitor(sdk, analysisDataUtil)
