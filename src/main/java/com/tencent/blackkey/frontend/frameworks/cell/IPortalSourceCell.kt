/*
 * Finds the portal source for a cell from the screen that hosts the given context.
 */
package com.tencent.blackkey.frontend.frameworks.cell

import android.content.Context
import com.tencent.blackkey.backend.frameworks.statistics.ITracker
import com.tencent.blackkey.backend.frameworks.statistics.path.PortalSource
import com.tencent.blackkey.frontend.utils.getActivity

interface IPortalSourceCell : ICell {
    fun source(context: Context): PortalSource? {
        val activity = context.getActivity()
        var source: PortalSource? = null

        // Only the last fragment is checked first; the activity is tried only when that fragment
        // is not a scene. A scene fragment with a null source still yields null, and so does a
        // missing activity.
        val fragment = activity?.supportFragmentManager?.fragments?.lastOrNull()
        if (fragment is ITracker.Scene) {
            source = fragment.source
        } else if (activity is ITracker.Scene) {
            source = activity.source
        }
        return source
    }
}
