/*
 * Writes site, appName, title and summary into an existing share Bundle and returns that same
 * Bundle object, so the input is changed in place.
 */
package com.tencent.blackkey.backend.usecases.share

import android.os.Bundle
import com.tencent.blackkey.backend.usecases.share.ShareTo.ShareContent
import io.reactivex.functions.Function

class ShareMetadataDecorator(
    private val content: ShareContent
) : Function<Bundle, Bundle> {

    override fun apply(bundle: Bundle): Bundle {
        bundle.putString("site", "")
        bundle.putString("appName", "")
        bundle.putString("title", content.title)
        bundle.putString("summary", content.description)
        return bundle
    }
}
