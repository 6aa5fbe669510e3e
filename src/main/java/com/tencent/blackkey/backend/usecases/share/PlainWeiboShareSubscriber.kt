/*
 * Starts one Weibo share each time a Maybe built on it is subscribed; ShareRequestMapper builds
 * its content with an empty description.
 */
package com.tencent.blackkey.backend.usecases.share

import com.tencent.blackkey.backend.frameworks.share.adapters.weibo.WeiBoShareManager
import com.tencent.blackkey.backend.frameworks.share.adapters.weibo.WeiboShareContent
import io.reactivex.MaybeEmitter
import io.reactivex.MaybeOnSubscribe

internal class PlainWeiboShareSubscriber(
        private val outer: ShareRequestMapper,
        private val content: WeiboShareContent
) : MaybeOnSubscribe<ShareTo.Response> {

    /**
     * The emitter is wrapped in ShareTo.ShareListenerAdapter and passed as the share listener; the
     * activity comes from the mapper's shareContent.
     */
    override fun subscribe(it: MaybeEmitter<ShareTo.Response>) {
        WeiBoShareManager.getInstance().share(
                outer.shareContent.activity,
                content,
                ShareTo.ShareListenerAdapter(it)
        )
    }
}
