/*
 * Helpers that build and inspect lyric content. One prepends a notice header to type-30 lyrics.
 * Two wrap a plain string, or a string resource, as a one-line type-40 lyric. The rest classify
 * content by its type code or, for the pure-music check, by the text of its only line. None of
 * them keeps state.
 */
package com.tencent.blackkey.backend.frameworks.lyric.utils;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import lyric.core.model.Lyric;
import lyric.model.entity.LyricContent;
import lyric.model.entity.LyricLine;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LyricUtils {
    @NonNull
    public static LyricContent addCannotScrollHeaderIfNeeded(@NonNull Context context, @NonNull LyricContent originContent) {
        // Only type-30 content with at least one line gets the header; any other content,
        // including a null or empty line list, comes back as the same instance.
        if (originContent.type == 30) {
            if (originContent.lines != null && originContent.lines.size() > 0) {
                LyricLine dummyLine = new LyricLine();
                dummyLine.text = "抱歉，该歌词暂不支持自动滚动";
                LyricLine emptyLine = new LyricLine();
                emptyLine.text = "------------------------";
                // The lines are copied so the original list is untouched; the notice goes to index
                // 0 and the divider to index 1, so three original lines become five.
                List<LyricLine> list = new ArrayList<>(originContent.lines);
                list.add(0, dummyLine);
                list.add(1, emptyLine);
                return new LyricContent(originContent.type, 0, list);
            }
        }
        return originContent;
    }

    public static LyricContent createTextLyric(@NonNull String text) {
        // The check below supplies a CopyOnWriteArrayList if the constructor left the line list
        // null, so the single line always has a list to go into.
        LyricContent lyricContent = new LyricContent(40, 0, null);
        LyricLine lyricLine = new LyricLine();
        lyricLine.startTime = 0L;
        // The one line starts at 0 and spans 9999, so this text covers that whole range.
        lyricLine.duration = 9999L;
        lyricLine.text = text;

        if (lyricContent.lines == null) {
            lyricContent.lines = new CopyOnWriteArrayList<>();
        }
        lyricContent.lines.add(lyricLine);

        return lyricContent;
    }

    public static LyricContent createTextLyric(@NonNull Context context, @StringRes int resId) {
        return createTextLyric(context.getResources().getString(resId));
    }

    public static boolean hasSentenceTimeLyric(@NonNull Context context, @NonNull LyricContent lyricContent) {
        // Only types 20 and 10 count as sentence-timed; every other type gives false.
        return lyricContent.type == 20 || lyricContent.type == 10;
    }

    /**
     * 是否是纯配乐的歌词
     */
    public static boolean isPureMusicLyric(@NonNull Context context, @NonNull Lyric lyricContent) {

        // True only when there is exactly one line and its text contains "纯音乐" (pure music); zero
        // or two lines give false.
        if (lyricContent.getLines().size() == 1 && lyricContent.getLines().get(0).getText().contains("纯音乐")) {
            return true;
        }
        return false;
    }

    public static boolean isTextLyric(@NonNull LyricContent lyricContent) {
        if (lyricContent.type == 30) {
            if (lyricContent.lines != null && lyricContent.lines.size() > 0) {
                return true;
            }
        }
        return false;
    }
}
