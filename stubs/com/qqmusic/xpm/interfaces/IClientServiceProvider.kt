// Stand-in for the maker's performance SDK (XPM): the client's side, which reports a smoothness score.
package com.qqmusic.xpm.interfaces

import com.qqmusic.xpm.data.SmoothScoreParams

interface IClientServiceProvider {
    fun reportSmoothScore(params: SmoothScoreParams)
}
