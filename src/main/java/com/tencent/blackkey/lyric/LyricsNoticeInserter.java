/*
 * Prepends a fixed notice line and a dashed separator to non-empty type-30 lyrics; all other input
 * is returned as the same object.
 */
package com.tencent.blackkey.lyric;

import lyric.engine.model.Lyric;
import lyric.engine.model.Sentence;

import java.util.ArrayList;

public class LyricsNoticeInserter {
    // 类型为 30 的歌词在开头插入提示行和分隔线
    public static Lyric insertNotice(Lyric lyrics) {
        if (lyrics.type == 30
            && lyrics.sentences != null
            && lyrics.sentences.size() > 0) {
            var notice = new Sentence();
            notice.text = "抱歉，该歌词暂不支持自动滚动";
            var split = new Sentence();
            split.text = "------------------------";

            // Copying leaves the caller's list as it is; original sentence k ends up at index k+2.
            var newList = new ArrayList<Sentence>(lyrics.sentences);
            newList.add(0, notice);
            newList.add(1, split);

            lyrics = new Lyric(lyrics.type, 0, newList);
        }
        return lyrics;
    }
}
