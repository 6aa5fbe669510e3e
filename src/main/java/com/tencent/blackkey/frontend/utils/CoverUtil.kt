/*
 * Builds image URLs for album covers, artist avatars and videos from a mid string or a numeric id
 * and a requested PictureSize. getPicture prefers a provider's own URL, and otherwise picks the
 * album or artist builder by coverOf. Each builder tries the mid form first, then the id form, and
 * returns an empty string when neither applies. The private tables are read by size row and by the
 * fixed column currentPicQuality. getPictureUrl instead assembles a URL from a pipe-separated
 * descriptor.
 */
package com.tencent.blackkey.frontend.utils

import android.text.TextUtils
import android.view.View
import java.util.LinkedList
import kotlin.math.max

object CoverUtil {
    /**
     * Rows follow PictureSize order (MINI, NORMAL, LARGE) and columns are quality levels; only
     * column currentPicQuality is ever read.
     */
    private val Pic_Tag_Album = arrayOf(
            arrayOf("/150_albumpic_", "/150_albumpic_", "/150_albumpic_"), // MINI
            arrayOf("/300_albumpic_", "/300_albumpic_", "/300_albumpic_"), // NORMAL
            arrayOf("/300_albumpic_", "/500_albumpic_", "/500_albumpic_") // LARGE
    )

    private val Pic_Tag_Pre_Album_id = arrayOf(
            arrayOf("album/", "album/", "album/"), // MINI
            arrayOf("album_300/", "album_300/", "album_300/"), // NORMAL
            arrayOf("album_300/", "album_500/", "album_500/") // LARGE
    )

    private val Pic_Tag_Pre_Singer_id = arrayOf(
            arrayOf("singer_126/", "singer/", "singer/"), // MINI
            arrayOf("singer_300/", "singer_300/", "singer_300/"), // NORMAL
            arrayOf("singer_300/", "singer_500/", "singer_500/") // LARGE
    )

    private val Pic_Tag_Singer = arrayOf(
            arrayOf("/126_singerpic_", "/150_singerpic_", "/150_singerpic_"), // MINI
            arrayOf("/300_singerpic_", "/300_singerpic_", "/300_singerpic_"), // NORMAL
            arrayOf("/300_singerpic_", "/500_singerpic_", "/500_singerpic_") // LARGE
    )

    private const val PREFIX_TYPE_SINGER_PIC = "T001"
    private const val PREFIX_TYPE_ALBUM_PIC = "T002"
    private const val PREFIX_SINGER_MULTI_RESERVED = "M000"
    private const val PREFIX_ALBUM_MULTI_RESERVED = "M000"

    /**
     * Uses the same row order as the tables above, so with quality 1 a LARGE album gives R500x500.
     */
    private val ALBUM_PIC_RESOLUTION = arrayOf(
            arrayOf("R150x150", "R150x150"),
            arrayOf("R150x150", "R300x300"),
            arrayOf("R300x300", "R500x500")
    )

    private val ARTIST_PIC_RESOLUTION = arrayOf(
            arrayOf("R120x120", "R150x150"),
            arrayOf("R150x150", "R300x300"),
            arrayOf("R300x300", "R500x500")
    )

    private const val IMAGE_HOST_ROOT = "http://y.gtimg.cn/music/photo"
    private const val IMAGE_HOST_ROOT_MID = "http://y.gtimg.cn/music/photo_new"
    /**
     * This is the column read in every table; with 1, a NORMAL album cover by id uses album_300/
     * and /300_albumpic_.
     */
    private const val currentPicQuality = 1

    /**
     * The path is a directory prefix, then id % 100 as a subfolder, then the size tag and the full
     * id. For example, albumId 12345 at LARGE gives album_500/45/500_albumpic_12345_0.jpg under
     * the photo root.
     */
    private fun getAlbumUrlById(albumMid: Long, size: PictureSize): String {
        return "$IMAGE_HOST_ROOT/" +
                Pic_Tag_Pre_Album_id[size.ordinal][currentPicQuality] +
                albumMid % 100 +
                Pic_Tag_Album[size.size][currentPicQuality] +
                albumMid +
                "_0.jpg"
    }

    /**
     * For example, mid "abc" at NORMAL gives T002R300x300M000abc.jpg under the photo_new root.
     */
    private fun getAlbumUrlByMid(albumMid: String, size: PictureSize): String {
        return "$IMAGE_HOST_ROOT_MID/$PREFIX_TYPE_ALBUM_PIC" +
                ALBUM_PIC_RESOLUTION[size.ordinal][currentPicQuality] +
                PREFIX_ALBUM_MULTI_RESERVED +
                albumMid +
                ".jpg"
    }

    /**
     * Has the same shape as getAlbumUrlById but uses the singer tables; for example, singerId 207
     * at MINI gives singer/7/150_singerpic_207_0.jpg.
     */
    private fun getArtistAvatarById(size: PictureSize, singerId: Long): String {
        return IMAGE_HOST_ROOT + "/" +
                Pic_Tag_Pre_Singer_id[size.ordinal][currentPicQuality] +
                singerId % 100 +
                Pic_Tag_Singer[size.size][currentPicQuality] +
                singerId +
                "_0.jpg"
    }

    private fun getArtistAvatarByMid(size: PictureSize, singerMid: String): String {
        return "$IMAGE_HOST_ROOT_MID/$PREFIX_TYPE_SINGER_PIC" +
                ARTIST_PIC_RESOLUTION[size.ordinal][currentPicQuality] +
                PREFIX_SINGER_MULTI_RESERVED +
                singerMid +
                ".jpg"
    }

    /**
     * A mid is used only when it is longer than two characters. Otherwise a positive id is needed,
     * and every other case yields an empty string rather than null.
     */
    fun getAlbumCover(albumMid: String?, albumId: Long, size: PictureSize = PictureSize.PIC_SIZE_LARGE): String =
            if (albumMid != null && !TextUtils.isEmpty(albumMid) && albumMid.length > 2) {
                getAlbumUrlByMid(albumMid, size)
            } else if (albumId > 0 && albumId != 8623L) {
                // 8623 is treated as having no album id
                getAlbumUrlById(albumId, size)
            } else {
                ""
            }

    /**
     * Unlike getAlbumCover, any non-empty mid, even one character long, takes the mid path. With
     * no mid, singerId must be positive or the result is empty.
     */
    fun getArtistAvatar(mid: String?, singerId: Long, size: PictureSize = PictureSize.PIC_SIZE_LARGE): String =
            if (TextUtils.isEmpty(mid)) {
                if (singerId <= 0) {
                    ""
                } else {
                    getArtistAvatarById(size, singerId)
                }
            } else {
                getArtistAvatarByMid(size, mid!!)
            }

    /**
     * With a null picture, null mid and zero id, getPicture returns an empty string for this
     * provider.
     */
    val EmptyAlbum = object : ImageProvider {
        override val mid: String? = null
        override val id: Long = 0
        override fun picture(size: PictureSize): String? = null
        override fun coverOf(): CoverOf = CoverOf.Album
    }

    val EmptyArtist = object : ImageProvider {
        override val mid: String? = null
        override val id: Long = 0
        override fun picture(size: PictureSize): String? = null
        override fun coverOf(): CoverOf = CoverOf.Artist
    }

    interface ImageProvider {
        fun coverOf(): CoverOf
        val mid: String?
        val id: Long
        fun picture(size: PictureSize): String?
    }

    /**
     * Returns the same URL for every size. If that URL is empty, getPicture falls back to
     * getAlbumCover with a null mid and zero id, which returns an empty string.
     */
    class SimpleProvider(
        val picture: String
    ) : ImageProvider {
        override val mid: String? = null
        override val id: Long = 0
        override fun coverOf(): CoverOf = CoverOf.Album
        override fun picture(size: PictureSize): String = picture
    }

    /**
     * size equals ordinal for each constant; the id-based builders index one table by ordinal and
     * the other by size, so the two must stay equal.
     */
    enum class PictureSize(val size: Int) {
        PIC_SIZE_MINI(0), PIC_SIZE_NORMAL(1), PIC_SIZE_LARGE(2)
    }

    enum class CoverOf {
        Album, Artist
    }

    fun getPicture(provider: ImageProvider?, size: PictureSize = PictureSize.PIC_SIZE_LARGE): String {
        if (provider == null) {
            return ""
        }
        val picture = provider.picture(size)
        // A non-empty URL from the provider wins; a null or empty one falls back to a URL built
        // from mid and id.
        return if (picture != null && picture.isNotEmpty()) {
            picture
        } else when (provider.coverOf()) {
            CoverOf.Album -> getAlbumCover(provider.mid, provider.id, size)
            CoverOf.Artist -> getArtistAvatar(provider.mid, provider.id, size)
        }
    }

    fun getPictureSize(view: View) = getPictureSize(max(view.height, view.width))

    /**
     * Ignores sizeInPx and returns PIC_SIZE_LARGE for every input, so getPictureSize(view) does
     * the same.
     */
    fun getPictureSize(sizeInPx: Int): PictureSize {
        return PictureSize.PIC_SIZE_LARGE
    }

    /**
     * Splits on '|' and drops empty pieces. The first three pieces are T, M and F, the last is P
     * and the one before it LG, and the first piece left after those is a comma list of
     * resolutions. Fewer than six pieces throws. For example,
     * T002|M000|jpg,webp|150x150,300x300,500x500|x|abc at NORMAL gives T002R300x300M000abc.jpg
     * under photo_new.
     */
    fun getPictureUrl(str: String, size: PictureSize): String {
        val params = LinkedList(str.split("|").filterNot { it.isEmpty() })
        val T = params.removeFirst()
        val M = params.removeFirst()
        val F = params.removeFirst()
        val P = params.removeLast()
        val LG = params.removeLast()
        val resolutions = params[0].split(",")
        // MINI takes the first resolution, NORMAL the second-to-last and LARGE the last. coerceIn
        // keeps a one-entry list valid by turning NORMAL's index of -1 into 0.
        val R = resolutions[
                when (size) {
                    PictureSize.PIC_SIZE_MINI -> 0
                    PictureSize.PIC_SIZE_NORMAL -> resolutions.size - 2
                    PictureSize.PIC_SIZE_LARGE -> resolutions.size - 1
                }.coerceIn(0 .. resolutions.lastIndex)
        ]
        val url = "http://y.gtimg.cn/music/photo_new/" +
                T +
                "R" + R +
                M + P + "." + F.split(",").first()
        return url
    }

    /**
     * @param vid
     * 视频的vid
     * @return 视频封面地址
     */
    fun getVideoCover(vid: String): String {
        if (TextUtils.isEmpty(vid)) {
            return ""
        }
        return "http://puui.qpic.cn/qqvideo_ori/0/${vid}_496_280/0"
    }
}
