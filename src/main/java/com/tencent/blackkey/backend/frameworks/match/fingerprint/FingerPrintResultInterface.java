/*
 * Receives a fingerprint match: the matched song's id and source, or null when no song was
 * identified or the request was a duplicate.
 */
package com.tencent.blackkey.backend.frameworks.match.fingerprint;

import com.tencent.component.song.definition.SongSource;

public interface FingerPrintResultInterface {
    // 若未识别到当前歌曲（未识别到对应的歌曲，也不应该直接返回歌曲详情，而是返回空）
    void onFingerPrintRecognizeResult(SongIdType songIdType);

    class SongIdType {
        public final long id;
        public final SongSource type;

        SongIdType(long id, SongSource type) {
            this.id = id;
            this.type = type;
        }
    }
}
