/*
 * Maps a cached file name, or a song's play arguments, to the crypto method code that decides how
 * local audio is read.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio.crypto;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.blackkey.backend.frameworks.streaming.audio.QQMusicStreamingExtraArgs;
import com.tencent.blackkey.media.player.CryptoMethods;
import com.tencent.blackkey.media.player.PlayArgs;
import com.tencent.component.song.definition.SongType;

import org.apache.commons.io.FilenameUtils;

public class SongCryptoBusiness {

    /**
     * 获取解密方式
     * @return 解密方式
     */
    @CryptoMethods
    public static int getDecryptMethod(@Nullable String encrypt) {
        // The method is the file's last extension, as cache files are named "<name>.<method>".
        String realEncrypt = FilenameUtils.getExtension(encrypt);
        // No extension means method 0; a name PayEncrypt recognizes gives 3 before the digit
        // check. Otherwise "song.2" gives 2, "song.mp3" gives 0 because it is not digits, and
        // "song.9" gives 0 because it is out of range.
        if (TextUtils.isEmpty(realEncrypt)) {
            return 0;
        }
        if (PayEncrypt.isPayEncrypt(encrypt)) {
            return 3;
        }
        if (!TextUtils.isDigitsOnly(realEncrypt)) {
            return 0;
        }
        int value = Integer.parseInt(realEncrypt);
        if (value < 0 || value > 3) {
            return 0;
        } else {
            return value;
        }
    }

    /**
     * 获取解密方式
     * @param args 播放参数
     * @return 解密方式
     */
    @CryptoMethods
    public static int getDecryptMethod(@NonNull PlayArgs args) {
        // QQMusicSource is the only known provider; KSONG songs use method 2, other songs 0, and
        // any other provider throws AssertionError.
        switch (args.getProvider()) {
            case "QQMusicSource": return args.getExtra(QQMusicStreamingExtraArgs.class).getSongType() == SongType.KSONG
                    ? 2
                    : 0;
            default:
                throw new AssertionError("unknown provider: " + args.getProvider());
        }
    }
}
