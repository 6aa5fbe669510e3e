/*
 * Switches the bar-graph renderer's painter whenever the observed spectrum type changes, using the
 * painter that SpectrumMapper picks for that type.
 */
package com.tencent.blackkey.frontend.usecases.media.newjukebox.view

import androidx.lifecycle.Observer
import com.tencent.blackkey.backend.frameworks.recommend.SpectrumType
import com.tencent.blackkey.common.adapters.visualizer.AdvancedBarGraphRenderer
import com.tencent.blackkey.frontend.usecases.media.newjukebox.spectrum.SpectrumMapper

internal class SpectrumObserver(private val renderer: AdvancedBarGraphRenderer) : Observer<SpectrumType> {
    private fun renderSpectrum(type: SpectrumType) {
        renderer.painter = SpectrumMapper.painterFor(type)
    }

    override fun onChanged(t: SpectrumType?) {
        // The value is asserted non-null, so a null emission throws before the painter is
        // replaced.
        renderSpectrum(t!!)
    }
}
