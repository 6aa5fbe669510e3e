/*
 * Turns a (URL, bitmap) pair plus the held share content into a deferred Weibo share: apply only
 * builds the content and a Maybe, and the share itself begins when that Maybe is subscribed,
 * through one of two subscriber classes.
 */
package com.tencent.blackkey.backend.usecases.share

import android.graphics.Bitmap
import com.tencent.blackkey.backend.frameworks.share.adapters.weibo.WeiboShareContent
import io.reactivex.Maybe
import io.reactivex.functions.Function

internal class ShareRequestMapper(
        val shareContent: ShareTo.ShareContent
) : Function<Pair<String, Bitmap>, Maybe<ShareTo.Response>> {

    override fun apply(pair: Pair<String, Bitmap>): Maybe<ShareTo.Response> {
        val (url, bitmap) = pair
        // The suffix goes on every title in both branches, so "Song" becomes "Song @MOO音乐".
        val title = shareContent.title + " @MOO音乐"
        // Only content type 1 carries its description into the Weibo post
        return if (shareContent.contentType == 1) {
            val content = WeiboShareContent(
                    title, bitmap, "", shareContent.description, url
            )
            Maybe.create(DescribedWeiboShareSubscriber(this, content))
        } else {
            val content = WeiboShareContent(
                    title, bitmap, "", "", url
            )
            Maybe.create(PlainWeiboShareSubscriber(this, content))
        }
    }

}
