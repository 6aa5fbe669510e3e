/*
 * Builds image CDN URLs from a singer mid or an album id. buildUrl prefers the singer path and
 * falls back to the album path, returning an empty string when neither applies. Both paths read
 * strings from tables whose row comes from PicSize and whose column comes from the shared index.
 */
package com.tencent.blackkey.frontend.utils

import android.text.TextUtils

object PicUrlBuilder {
    /*pic URI address by singer, album name for CDN */
    private const val NEW_SINGER_BASE_URL = "http://img.example/music/photo_new/"
    private const val ALBUM_BASE_URI = "http://img.example/music/photo/"
    /**
     * Returns the path of the album cover image
     *
     * @return "" when no usable mid is given and albumId <= 0 or albumId == 8623
     */
    fun buildUrl(
            pSingerMid: String?,
            pAlbumId: Long,
            iSize: PicSize = PicSize.PIC_SIZE_LARGE
    ): String {

        // A mid of three or more characters selects the singer URL even when pAlbumId is also
        // usable.
        return if (pSingerMid != null && !TextUtils.isEmpty(pSingerMid) && pSingerMid.length > 2) {
            buildNewPhotoUrl(pSingerMid, iSize)
        } else {
            if (pAlbumId <= 0 || pAlbumId == 8623L) {
                ""
            } else buildAlbumPhotoUrl(pAlbumId, iSize)
        }
    }

    private fun buildNewPhotoUrl(s: String, iSize: PicSize): String {
        // For PIC_SIZE_LARGE (ordinal 2) and index 1, singerSizeCodes gives "R500x500", so the URL
        // ends in "T002R500x500M000" followed by the mid and ".jpg".
        return NEW_SINGER_BASE_URL + typeCode + singerSizeCodes[iSize.ordinal][index] + mediaCode + s + ".jpg"
    }

    private fun buildAlbumPhotoUrl(albumId: Long, iSize: PicSize): String {
        // For albumId 1234 and PIC_SIZE_LARGE, this yields "album_500/" + "34" + "/500_albumpic_"
        // + "1234_0.jpg". The middle part is albumId % 100, and each size value equals its
        // ordinal, so both lookups read the same row.
        return ALBUM_BASE_URI + albumDirs[iSize.ordinal][index] + albumId % 100 + albumPicSuffixes[iSize.size][index] + albumId + "_0.jpg"
    }

    interface PicTag

    private val albumPicSuffixes = arrayOf(arrayOf("/150_albumpic_", "/150_albumpic_", "/150_albumpic_"), arrayOf("/300_albumpic_", "/300_albumpic_", "/300_albumpic_"), arrayOf("/300_albumpic_", "/500_albumpic_", "/500_albumpic_"))
    private val albumDirs = arrayOf(arrayOf("album/", "album/", "album/"), arrayOf("album_300/", "album_300/", "album_300/"), arrayOf("album_300/", "album_500/", "album_500/"))
    private val singerDirs = arrayOf(arrayOf("singer_126/", "singer/", "singer/"), arrayOf("singer_300/", "singer_300/", "singer_300/"), arrayOf("singer_300/", "singer_500/", "singer_500/"))
    private val singerPicPrefix = arrayOf(arrayOf("/126_singerpic_", "/150_singerpic_", "/150_singerpic_"), arrayOf("/300_singerpic_", "/300_singerpic_", "/300_singerpic_"), arrayOf("/300_singerpic_", "/500_singerpic_", "/500_singerpic_"))
    private var typeCode = "T002"
    private var mediaCode = "M000"
    private val singerSizeCodes = arrayOf(arrayOf("R150x150", "R150x150"), arrayOf("R150x150", "R300x300"), arrayOf("R300x300", "R500x500"))
    private val singerSizeCodes2 = arrayOf(arrayOf("R120x120", "R150x150"), arrayOf("R150x150", "R300x300"), arrayOf("R300x300", "R500x500"))
    /**
     * This column index is used by every table lookup, and singerSizeCodes rows hold only two
     * entries, so it must stay 0 or 1.
     */
    private var index = 1

    enum class PicSize(val size: Int) {
        PIC_SIZE_MINI(0),
        PIC_SIZE_NORMAL(1),
        PIC_SIZE_LARGE(2);

    }
}
