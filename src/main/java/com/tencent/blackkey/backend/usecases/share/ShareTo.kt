/*
 * Turns a share request from the app's pages into the content that ShareHub takes, then starts the
 * share. The request is one of the ShareContent subclasses, and each supplies an id, a title, a
 * description, a picture and a UrlMapper page name. A subclass can also change the id type, the
 * share type or the audio url. execute reads the request values, maps them with toHubContent,
 * which builds the page url through getShareUrl, and passes the result with the activity to
 * ShareHub.share, returning its Maybe as is. The Serializable data classes carry a page's data for
 * a folder, album, tag, web page or image into the matching subclass.
 */
package com.tencent.blackkey.backend.usecases.share

import android.app.Activity
import com.tencent.blackkey.backend.frameworks.media.video.MvInfo
import com.tencent.blackkey.backend.frameworks.share.ShareHub
import com.tencent.blackkey.backend.frameworks.share.ShareType
import com.tencent.blackkey.backend.frameworks.share.channel.ShareParams
import com.tencent.blackkey.backend.frameworks.share.data.ShareRequest
import com.tencent.blackkey.backend.frameworks.share.entity.ShareDestination
import com.tencent.blackkey.backend.frameworks.statistics.content.BigId
import com.tencent.blackkey.backend.frameworks.urlmapper.UrlMapper
import com.tencent.blackkey.common.frameworks.usecase.FlowableUseCase
import com.tencent.blackkey.common.frameworks.usecase.RequestValue
import com.tencent.component.song.SongHandle
import com.tencent.component.song.definition.Singer
import com.tencent.component.song.persistence.MusicListType
import io.reactivex.Maybe
import java.io.Serializable
import com.tencent.blackkey.backend.frameworks.share.ShareContent as HubContent

/**
 * Sharing as the app's pages ask for it (the share action sheet): one piece of content to one
 * destination. The sharing itself goes through ShareHub; a cancelled share completes empty.
 */
class ShareTo : FlowableUseCase<ShareTo.ShareContent, ShareHub.ShareResponse>() {

    /**
     * run only forwards to execute, so both return the same Maybe.
     */
    override fun run(): Maybe<ShareHub.ShareResponse> = execute()

    override fun execute(): Maybe<ShareHub.ShareResponse> {
        // requestValues is the ShareContent set on the use case before it runs.
        val content = requestValues
        // ShareHub and UrlMapper are both looked up from the use case's context on every call.
        return context.getManager(ShareHub::class.java).share(content.activity, content.toHubContent(context.getManager(UrlMapper::class.java)))
    }

    /**
     * An image to share (a saved file at [imagePath]) with its title, description and page url,
     * handed to the share screen in its arguments.
     */
    data class ShareData(
        val title: String,
        val imagePath: String,
        val description: String,
        val url: String
    ) : Serializable

    /** A song list (a folder, a watch list, a list or a chart) as the share sheet gets it. */
    data class ShareFolder(
        val id: Long,
        val type: Int,
        val title: String,
        val description: String,
        val picUrl: String
    ) : Serializable

    /** An album as the share sheet gets it. */
    data class ShareAlbum(
        val id: Long,
        val title: String,
        val description: String,
        val picUrl: String
    ) : Serializable

    /** A tag page as the share sheet gets it. */
    data class ShareTag(
        val id: Long,
        val type: Int,
        val title: String,
        val description: String,
        val picUrl: String
    ) : Serializable

    /** A web page as the share sheet gets it. */
    data class ShareWebUrl(
        val url: String,
        val title: String,
        val description: String,
        val picUrl: String
    ) : Serializable

    /**
     * What is shared, from [activity] to [destination]. [contentType] is its ShareContentType;
     * the page url is the UrlMapper share page named [urlName] with the content's id and type.
     */
    sealed class ShareContent(
        val activity: Activity,
        val destination: ShareDestination,
        val params: ShareParams,
        val contentType: Int
    ) : RequestValue {
        /**
         * The id is text so that web pages and images can use their url or file path. Each
         * subclass turns its numeric id into a string itself.
         */
        abstract val id: String
        abstract val title: String
        abstract val description: String
        abstract val picUrl: String
        /**
         * This is the UrlMapper key of the share page. Subclasses that override getShareUrl set it
         * to "", and that value is then never looked up.
         */
        protected abstract val urlName: String
        /**
         * idType fills the url's type parameter and defaults to 0. Songs, tags and folders put
         * their own type there.
         */
        protected open val idType: Int get() = 0
        /**
         * Content is shared as a web page unless a subclass changes it, as songs with a preview
         * url and images do.
         */
        protected open val shareType: ShareType get() = ShareType.WebPage
        /**
         * audioUrl is null for every content except songs, where it is the preview url.
         */
        protected open val audioUrl: String? get() = null

        /**
         * Builds the page url from the mapped page name. For example, an AlbumContent with id 42
         * gives the share_album url followed by ?id=42&type=0. Singers, web pages and images
         * override this.
         */
        open fun getShareUrl(urls: UrlMapper): String = "${urls[urlName]}?id=$id&type=$idType"

        /** The slots of the content that ShareHub reads, filled as ShareHub reads each of them. */
        fun toHubContent(urls: UrlMapper): HubContent = com.tencent.blackkey.event.model.ShareContent(
            getShareUrl(urls), audioUrl, description, picUrl, title, title, destination, shareType,
            ShareRequest(BigId(id, null, null, contentType.toString()), contentType, params), 0, null
        )

        /**
         * Songs go out as content type 1, and the url's type is the song's own type value.
         */
        class MusicContent(activity: Activity, destination: ShareDestination, params: ShareParams, val song: SongHandle) :
            ShareContent(activity, destination, params, 1) {
            override val id get() = song.id.toString()
            override val title: String get() = song.name
            override val description: String get() = song.artistName.orEmpty()
            override val picUrl: String get() = song.picUrl.orEmpty()
            override val urlName get() = "share_song"
            override val idType get() = song.type.value
            // A song whose preview url is null or empty falls back to its web page. Any other song
            // is shared as streaming audio.
            override val shareType get() = if (audioUrl.isNullOrEmpty()) ShareType.WebPage else ShareType.StreamingAudio
            override val audioUrl: String? get() = song.previewUrl
        }

        /**
         * Videos go out as content type 4. The description joins the singers' names with "/", so
         * two singers A and B give "A/B".
         */
        class MvContent(activity: Activity, destination: ShareDestination, params: ShareParams, val mv: MvInfo) :
            ShareContent(activity, destination, params, 4) {
            override val id get() = mv.id.toString()
            override val title get() = mv.title
            override val description get() = mv.singers.joinToString("/") { it.name }
            override val picUrl get() = mv.picture
            override val urlName get() = "share_video"
        }

        /**
         * Tags go out as content type 7, with the tag's own type in the url.
         */
        class TagContent(activity: Activity, destination: ShareDestination, params: ShareParams, val tag: ShareTag) :
            ShareContent(activity, destination, params, 7) {
            override val id get() = tag.id.toString()
            override val title get() = tag.title
            override val description get() = tag.description
            override val picUrl get() = tag.picUrl
            override val urlName get() = "share_tag"
            override val idType get() = tag.type
        }

        /**
         * Folders default to content type 2. The subclasses below pass 5, 12 or 13 but keep the
         * folder's fields, id type and page choice.
         */
        open class FolderContent(activity: Activity, destination: ShareDestination, params: ShareParams, val folder: ShareFolder, contentType: Int = 2) :
            ShareContent(activity, destination, params, contentType) {
            override val id get() = folder.id.toString()
            override val title get() = folder.title
            override val description get() = folder.description
            override val picUrl get() = folder.picUrl
            /**
             * A folder whose type equals MusicListType.Open's serverValue uses the open song list
             * page. Every other type uses the plain song list page.
             */
            override val urlName get() = if (folder.type == MusicListType.Open.serverValue) "share_open_song_list" else "share_song_list"
            override val idType get() = folder.type
        }

        /**
         * Watch lists go out as content type 5 and always use the watch list page, whatever the
         * folder's type.
         */
        class CollectionContent(activity: Activity, destination: ShareDestination, params: ShareParams, folder: ShareFolder) :
            FolderContent(activity, destination, params, folder, 5) {
            override val urlName get() = "share_watch_list"
        }

        /**
         * Lists go out as content type 12 with the folder's url rules unchanged.
         */
        class ListContent(activity: Activity, destination: ShareDestination, params: ShareParams, folder: ShareFolder) :
            FolderContent(activity, destination, params, folder, 12)

        /**
         * Charts go out as content type 13 with the folder's url rules unchanged.
         */
        class ChartContent(activity: Activity, destination: ShareDestination, params: ShareParams, folder: ShareFolder) :
            FolderContent(activity, destination, params, folder, 13)

        /**
         * Albums go out as content type 3 and keep the default id type 0.
         */
        class AlbumContent(activity: Activity, destination: ShareDestination, params: ShareParams, val album: ShareAlbum) :
            ShareContent(activity, destination, params, 3) {
            override val id get() = album.id.toString()
            override val title get() = album.title
            override val description get() = album.description
            override val picUrl get() = album.picUrl
            override val urlName get() = "share_album"
        }

        /**
         * Singers go out as content type 8 and are shared with no picture.
         */
        class SingerContent(activity: Activity, destination: ShareDestination, params: ShareParams, val singer: Singer) :
            ShareContent(activity, destination, params, 8) {
            override val id get() = singer.id.toString()
            override val title get() = singer.name
            override val description get() = singer.title
            override val picUrl get() = ""
            override val urlName get() = "share_singer"

            /**
             * The type is fixed at 0 and isCreator carries singer.iden, so idType is not used
             * here.
             */
            override fun getShareUrl(urls: UrlMapper) = "${urls[urlName]}?id=$id&type=0&isCreator=${singer.iden}"
        }

        /**
         * Web pages go out as content type 6. Their id and their share url are both the page's own
         * url.
         */
        class WebUrlContent(activity: Activity, destination: ShareDestination, params: ShareParams, val web: ShareWebUrl) :
            ShareContent(activity, destination, params, 6) {
            override val id get() = web.url
            override val title get() = web.title
            override val description get() = web.description
            override val picUrl get() = web.picUrl
            override val urlName get() = ""

            override fun getShareUrl(urls: UrlMapper) = web.url
        }

        /** A saved image: its file is what is sent, shown as its own thumbnail. */
        class ImageContent(activity: Activity, destination: ShareDestination, params: ShareParams, val data: ShareData, contentType: Int) :
            ShareContent(activity, destination, params, contentType) {
            /**
             * The image's file path serves as both its id and its picture, while the share url is
             * the page url held in the data.
             */
            override val id get() = data.imagePath
            override val title get() = data.title
            override val description get() = data.description
            override val picUrl get() = data.imagePath
            override val urlName get() = ""
            override val shareType get() = ShareType.Image

            override fun getShareUrl(urls: UrlMapper) = data.url
        }
    }
}
