/*
 * Reads or writes a song-id tag in a local audio file by detecting its format and handing the work
 * to an MP3 or an M4A helper. getSongIdTag opens a data source that decrypts pay-encrypted files,
 * detects the type, delegates reading and always closes the source. Other formats give null or no
 * change.
 */
package com.tencent.blackkey.backend.frameworks.local.songidtag

import com.tencent.blackkey.backend.frameworks.streaming.audio.components.EncryptDataSource
import com.tencent.blackkey.backend.frameworks.streaming.audio.crypto.PayEncrypt
import com.tencent.blackkey.component.logger.L
import com.tencent.component.song.SongInfo
import com.tencent.qqmusic.mediaplayer.AudioFormat
import com.tencent.qqmusic.mediaplayer.formatdetector.FormatDetector
import com.tencent.qqmusic.mediaplayer.upstream.FileDataSource
import com.tencent.qqmusic.mediaplayer.upstream.IDataSource

object SongIdTagModifyUtil {

    private const val TAG = "SongIdTagModifyUtil"

    fun getSongIdTag(fileName: String): SongIdTag? {
        // Pay-encrypted files are wrapped so that format detection and the tag readers see
        // decrypted bytes, while plain files are read directly.
        val dataSource: IDataSource = if (PayEncrypt.isPayEncrypt(fileName)) {
            EncryptDataSource(FileDataSource(fileName))
        } else {
            FileDataSource(fileName)
        }
        var result: SongIdTag? = null
        try {
            // The source must be opened before getAudioType, because detection reads from it.
            dataSource.open()
            val formatType = FormatDetector.getAudioType(dataSource)
            // Only MP3 and M4A are read, and any other detected type leaves result null.
            if (AudioFormat.AudioType.MP3 == formatType) {
                result = SongIdTagModifyUtilForMp3.getTag(dataSource, fileName)
            } else if (AudioFormat.AudioType.M4A == formatType) {
                result = SongIdTagModifyUtilForM4a.getTag(dataSource, fileName)
            }
        } catch (e: Exception) {
            // Failures in open, detection or reading are logged and swallowed, so the caller gets
            // null instead of an exception.
            L.e(TAG, "getSongIdTag", e)
        } finally {
            try {
                // Close runs even after a failure, and an error while closing is logged without
                // changing the result.
                dataSource.close()
            } catch (e: Exception) {
                L.e(TAG, "getSongIdTag", e)
            }

        }
        return result
    }

    fun addSongIdInfo(fileName: String, songInfo: SongInfo?, quality: Int) {
        // Detection here goes by file name, without the EncryptDataSource wrapper used when
        // reading.
        val formatType = FormatDetector.getAudioType(fileName)
        L.d(TAG, "addSongIdInfo:$fileName format:$formatType")
        // Only the MP3 writer receives quality, and formats other than MP3 and M4A are left
        // untouched.
        if (AudioFormat.AudioType.MP3 == formatType) {
            SongIdTagModifyUtilForMp3.modifyMP3ID3(fileName, songInfo, quality)
        } else if (AudioFormat.AudioType.M4A == formatType) {
            SongIdTagModifyUtilForM4a.modify(fileName, songInfo)
        }
    }

}
