/*
 * Builds and recognizes pay-encrypted file names by putting "bkc" in front of the extension, and
 * uses song switch flags to decide whether a song needs this encryption and whether an encrypted
 * file has expired.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio.crypto

import com.tencent.component.song.SongHandle
import com.tencent.component.song.definition.SongSwitch

import org.apache.commons.io.FilenameUtils

object PayEncrypt {
    private const val PAY_ENCRYPT_PREFIX = "bkc"

    /**
     * 获取到加密格式的文件名.
     *
     * @param fileName 带后缀的文件名.
     * @return 加密格式的文件名.
     */
    @JvmStatic
    fun getEncryptedFileName(fileName: String): String {
        // Splits at the last dot, so "a.b.mp3" becomes "a.b.bkcmp3"; a name without a dot makes
        // lastIndexOf return -1, and substring then throws.
        val fileNameEx = fileName.substring(fileName.lastIndexOf("."))
        val format = ".${getPayEncryptFileExtension(fileNameEx.substring(1))}"
        return fileName.substring(0, fileName.lastIndexOf("."))+format
    }

    @JvmStatic
    fun getPayEncryptFileExtension(origin: String): String {
        return PAY_ENCRYPT_PREFIX + origin
    }

    @JvmStatic
    fun isExpired(path: String?, switch: Int): Boolean {
        return isExpired(path, SongSwitch.canDownload(switch))
    }

    @JvmStatic
    fun isPayEncrypt(path: String?): Boolean {
        // Finds the prefix anywhere in the extension, and gives false when the path or its
        // extension is null.
        return FilenameUtils.getExtension(path)?.contains(PAY_ENCRYPT_PREFIX) == true
    }

    /**
     * 获取一首歌是否需要付费加密：
     * 1. 非高品
     * 2. vip 品
     *
     * @return need pay encrypt.
     */
    @JvmStatic
    fun needEncrypt(song: SongHandle): Boolean {
        val switch = song.qualityLevel
        return !SongSwitch.canDownloadHQ(switch) && SongSwitch.canVipDownloadHQ(switch)
    }

    @JvmStatic
    fun isExpired(path: String?, canDownload: Boolean): Boolean {
        return isPayEncrypt(path) && !canDownload
    }
}
