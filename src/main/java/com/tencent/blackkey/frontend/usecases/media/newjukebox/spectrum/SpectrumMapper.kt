package com.tencent.blackkey.frontend.usecases.media.newjukebox.spectrum

import com.tencent.blackkey.backend.frameworks.recommend.SpectrumType
import com.tencent.blackkey.common.adapters.visualizer.AdvancedBarGraphRenderer
import com.tencent.blackkey.common.adapters.visualizer.BarGraphPainter

/**
 * Picks the painter that the jukebox's spectrum renderer draws a song's genre with. A painter
 * keeps its renderer (setHost), so each call gives a new one.
 */
object SpectrumMapper {

    private const val BAR_GAP = 10f

    fun painterFor(type: SpectrumType): AdvancedBarGraphRenderer.Painter = when (type) {
        SpectrumType.General,
        SpectrumType.Electro,
        SpectrumType.HipHop,
        SpectrumType.RnB,
        SpectrumType.Rock -> BarGraphPainter(BAR_GAP)
    }

    val defaultPainter: AdvancedBarGraphRenderer.Painter
        get() = painterFor(SpectrumType.General)
}
