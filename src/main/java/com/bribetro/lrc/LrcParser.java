/*
 * Turns lyric text in LRC format, optionally decrypted first, into a Lyric of time-sorted
 * sentences. parse reads the text line by line and hands each line to parseLine, which splits
 * bracketed tags from the lyric text. parseLine calls parseTimestamp to turn each tag into
 * milliseconds and adds one Sentence per timestamp to the shared lyricLines list. A three-digit
 * fraction throws TimeUnitException, so parse clears its state and reparses the whole text, this
 * time reading fractions as milliseconds instead of hundredths. If no timed lines come out, text
 * whose first three lines do not all carry bracketed tags becomes one sentence per line at time
 * zero.
 */
package com.bribetro.lrc;

import android.text.TextUtils;

import com.bribetro.base.BaseLyricParser;
import com.bribetro.base.Lyric;
import com.bribetro.base.LyricDecryptImpl;
import com.bribetro.base.Sentence;
import com.bribetro.common.LyricLogger;
import com.bribetro.common.StringHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Lrc 歌词解析器
 * Lrc一些矛盾点：
 * Lrc分秒和毫秒的标记之间即有“.”也有“:”。
 */
public final class LrcParser extends BaseLyricParser {

    public static final String TAG = "LrcParser";

    /**
     * offset就是专门调整歌词整体时间误差的标签.
     */
    private static final String OFFSET_KEY = "offset";

    /**
     * Set from the first non-zero offset tag and passed into the timed Lyric; while it is
     * non-zero, later offset tags are not read.
     */
    private int timeOffset;

    /**
     * Once set to true, this stays true for the life of the instance, because clear does not reset
     * it.
     */
    private boolean millisRetry = false;
    /**
     * Filled by parseLine or parsePlainText and handed to the returned Lyric; parse does not empty
     * it before it starts.
     */
    private ArrayList<Sentence> lyricLines = new ArrayList<Sentence>();

    /**
     * Matches the text inside each pair of square brackets, without the brackets, and takes the
     * shortest match, so "[00:01.00][00:02.00]" gives two matches.
     */
    private static final Pattern mPattern = Pattern.compile("(?<=\\[).*?(?=\\])");

    private static final TimeComparator TIME_COMPARATOR = new TimeComparator();

    public LrcParser(String str, LyricDecryptImpl lyricDecryptImpl) {
        super(str, lyricDecryptImpl);
    }

    @Override
    public Lyric parse(boolean useDecrypt) {
        if (mString == null) {
            LyricLogger.e(TAG, " [parse] mString == null");
            return null;
        }
        String def = null;
        if (useDecrypt) {
            if (mLyricDecryptImpl == null) {
                LyricLogger.e(TAG, " [parse] mLyricDecryptImpl == null");
                return null;
            }
            def = mLyricDecryptImpl.doDecryptionLyric(mString);
        } else {
            def = mString;
        }
        if (def == null) {
            LyricLogger.e(TAG, " [parse] content == null");
            return null;
        }

        BufferedReader br = null;
        try {
            br = new BufferedReader(new StringReader(def));
            String line = null;
            while (null != (line = br.readLine())) {
                parseLine(line.trim());
            }
            // Lines with several tags add entries out of time order, so the list must be sorted
            // before durations are worked out.
            Collections.sort(lyricLines, TIME_COMPARATOR);

            for (int i = 0; i < lyricLines.size(); i++) {
                if (i < lyricLines.size() - 1) {
                    // Duration is the gap to the next start, e.g. starts of 1000 and 3500 give the
                    // first line a duration of 2500.
                    lyricLines.get(i).duration = lyricLines.get(i + 1).startTime - lyricLines.get(i).startTime;
                } else {
                    lyricLines.get(i).duration = 999999L;
                }
            }

            // 转化之后 lyricLines 为空，需要走普通文本解析流程
            if (lyricLines.isEmpty()) {
                Lyric lyrics = parsePlainText(def);
                if (lyrics != null) {
                    return lyrics;
                }
            }
            return new Lyric(10, timeOffset, lyricLines);

        } catch (TimeUnitException e) {
            clear();
            millisRetry = true;
            return parse(useDecrypt);
        } catch (Exception e) {
            // Any other failure falls back to plain text; lyricLines may still hold sentences
            // added before the failure.
            Lyric lyrics = parsePlainText(def);
            if (lyrics != null) {
                return lyrics;
            } else {
                LyricLogger.e(TAG, " [parse] text lyric error.");
                LyricLogger.e(TAG, e);
            }
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
            } catch (IOException e) {
                LyricLogger.e(TAG, e);
            }
        }
        return null;
    }

    /**
     * Returns null only when the text looks like LRC. Otherwise every line, blank lines included,
     * becomes a sentence at time zero, with offset 0 and a different first argument to Lyric than
     * the timed result.
     */
    private Lyric parsePlainText(String def) {
        if (isLrcFormat(def)) {
            return null;
        }
        try {
            if (!StringHelper.isEmpty(def)) {
                BufferedReader br = new BufferedReader(new StringReader(def));
                String line = null;
                while (null != (line = br.readLine())) {
                    Sentence lrcInfo = new Sentence();
                    lrcInfo.text = line.trim();
                    lrcInfo.startTime = 0;
                    lyricLines.add(lrcInfo);
                }
            }
        } catch (Exception e) {
        }
        return new Lyric(30, 0, lyricLines);
    }

    /**
     * True only when each of the first three lines contains a bracketed tag; text with fewer than
     * three lines always gives false.
     */
    private static boolean isLrcFormat(String def) {
        try {
            if (!StringHelper.isEmpty(def)) {
                BufferedReader br = new BufferedReader(new StringReader(def));
                String line = null;
                int matcherCount = 0;
                int i = 0;
                do {
                    line = br.readLine();
                    if (line != null) {
                        Matcher matcher = mPattern.matcher(line);
                        if (matcher.find()) {
                            matcherCount++;
                        }
                    }
                    i++;
                } while (i < 3);
                if (matcherCount == 3) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    static final class TimeComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            return compareTimes((Sentence) o1, (Sentence) o2);
        }

        /**
         * Sorting is stable, so sentences with the same start time keep the order in which they
         * were parsed.
         */
        private int compareTimes(Sentence obj1, Sentence obj2) {
            // Orders by startTime ascending. Equal times compare as 0.
            return obj1.startTime > obj2.startTime ? 1 : (obj1.startTime < obj2.startTime ? -1 : 0);
        }
    }

    private void parseLine(String line) throws TimeUnitException {
        if (line == null || line.equals("")) {
            return;
        }

        Matcher matcher = mPattern.matcher(line);
        String timeStr;
        int currMatchIndex;
        int lastMatchIndex = -1;
        int timeStrLen = -1;
        int nextMatchIndex;
        ArrayList<String> timeArr = new ArrayList<String>();
        while (matcher.find()) {
            timeStr = matcher.group();
            if (timeStr == null) {
                timeStr = "";
            }
            // indexOf finds the first copy of the tag, so if a tag repeats on a line, both matches
            // get the same position.
            currMatchIndex = line.indexOf("[" + timeStr + "]");

            // The check is true only when text sits between the previous tag and this one. For
            // "[00:01.00]a[00:02.00]b", the second tag is at 11, and 11 - 0 > 8 + 2, so "a" goes
            // to every tag gathered so far. Tags with nothing between them, as in
            // "[00:01.00][00:05.00]hi", pile up and share the next text.
            if (lastMatchIndex != -1 && currMatchIndex - lastMatchIndex > timeStrLen + 2) {
                String lrcText = line.substring(lastMatchIndex + timeStrLen + 2, currMatchIndex);
                for (String Time : timeArr) {
                    long currTime = -1;
                    try {
                        currTime = parseTimestamp(Time);
                    } catch (TimeUnitException ex) {
                        throw ex;
                    }
                    if (currTime != -1) {
                        Sentence lrcInfo = new Sentence();
                        lrcInfo.text = lrcText;
                        lrcInfo.startTime = currTime;
                        if (!TextUtils.isEmpty(lrcInfo.text)) {
                            lyricLines.add(lrcInfo);
                        }
                    }
                }
                timeArr.clear();
            }
            timeArr.add(timeStr);
            lastMatchIndex = currMatchIndex;
            timeStrLen = timeStr.length();
        }
        if (timeArr.isEmpty()) {
            return;
        }

        try {
            // Skips past the last tag and its two brackets to reach the text after it, e.g. 11 + 8
            // + 2 = 21 gives "b".
            nextMatchIndex = lastMatchIndex + timeStrLen + 2;
            int length = line.length();
            if (nextMatchIndex > length) {
                nextMatchIndex = length;
            }
            String lrcText = line.substring(nextMatchIndex).trim();
            // A line with only tags, such as "[offset:500]", is read for an offset. Metadata tags
            // like "[ar:x]" followed by text reach parseTimestamp, which returns -1 for them, so
            // they are dropped.
            if (lrcText.length() == 0 && timeOffset == 0) {
                for (String Time : timeArr) {
                    int offset = parseOffsetTag(Time);

                    // 若该行已经解析出offset, 则不再处理剩余的标签, 直接破开循环
                    if (offset != 0) {
                        timeOffset = offset;
                        break;
                    }
                }
            } else {
                for (String Time : timeArr) {
                    long currTime = parseTimestamp(Time);
                    if (currTime != -1 && lrcText.length() > 0) {
                        Sentence lrcInfo = new Sentence();
                        lrcInfo.text = lrcText;
                        lrcInfo.startTime = currTime;
                        if (!TextUtils.isEmpty(lrcInfo.text)) {
                            lyricLines.add(lrcInfo);
                        }
                    }
                }
            }
        } catch (TimeUnitException e) {
            throw e;
        } catch (Exception e) {
            LyricLogger.e(TAG, e.toString());
        } finally {
            timeArr.clear();
        }
    }

    private static int parseOffsetTag(String timeStr) {
        // Splits on ":" only, so "offset:-300" gives -300, while "offset:1.5" fails to parse and
        // gives 0.
        String[] offsetValue = timeStr.split("\\:");
        try {
            if (offsetValue.length == 2 && OFFSET_KEY.equalsIgnoreCase(offsetValue[0])) {
                return Integer.parseInt(offsetValue[1].trim());
            }
        } catch (Exception e) {
            LyricLogger.e(TAG, e.toString());
        }

        return 0;
    }

    private long parseTimestamp(String timeStr) throws TimeUnitException {
        // "01:30" gives two fields and 90000 ms, and "01:02.45" gives three fields. Any input with
        // fewer than two or more than three fields returns -1.
        String[] value = timeStr.split("\\:|\\.");

        if (value.length < 2) {
            return -1;
        }
        if (value.length == 2) {
            try {
                // Also takes the offset from a tag that is followed by text; "-" is not a
                // separator, so a negative value still gives two fields.
                if (timeOffset == 0 && value[0].equalsIgnoreCase(OFFSET_KEY)) {
                    timeOffset = Integer.parseInt(value[1]);
                    return -1;
                }
                int minute = Integer.parseInt(value[0]);
                int second = Integer.parseInt(value[1]);
                if (minute < 0 || second < 0 || second >= 60) {
                    throw new RuntimeException("数字不合法!");
                }
                return (minute * 60 + second) * 1000L;
            } catch (Exception e) {

            }
        } else if (value.length == 3) {
            try {
                int minute = Integer.parseInt(value[0]);
                int second = Integer.parseInt(value[1]);
                int mileSecond = Integer.parseInt(value[2]);
                if (millisRetry) {
                    if (minute < 0 || second < 0 || second >= 60 || mileSecond < 0 || mileSecond > 999) {
                        throw new RuntimeException("数字不合法!");
                    }
                    // In millisecond mode, "01:02.450" gives 62450. Because the whole text is
                    // reparsed, "01:02.45" now gives 62045.
                    return (minute * 60 + second) * 1000L + mileSecond;
                } else {
                    if (minute < 0 || second < 0 || second >= 60) {
                        throw new RuntimeException("数字不合法!");
                    }
                    // A three-digit fraction such as "450" switches the whole text to
                    // milliseconds, even when other lines use two digits.
                    if (value[2].length() == 3) {
                        throw new TimeUnitException("使用毫秒解析时间戳");
                    } else if (mileSecond >= 0 && mileSecond <= 99) {
                        // Two digits are hundredths of a second, e.g. "01:02.45" gives 62000 + 450
                        // = 62450. A single digit, as in "01:02.5", gives only 50 ms.
                        return (minute * 60 + second) * 1000L + mileSecond * 10;
                    } else if (mileSecond >= 0 && mileSecond <= 999) {
                        throw new TimeUnitException("使用毫秒解析时间戳");
                    } else {
                        // This RuntimeException and the ones above it are caught just below, so a
                        // bad number only makes the tag return -1.
                        throw new RuntimeException("数字不合法!");
                    }
                }
            } catch (TimeUnitException e) {
                throw e;
            } catch (Exception e) {

            }
        } else {
            return -1;
        }
        return -1;
    }

    /**
     * Resets the offset and the collected lines before the millisecond retry.
     */
    private void clear() {
        timeOffset = 0;

        lyricLines.clear();
    }

    /**
     * Thrown only by parseTimestamp to ask for a reparse in millisecond mode; parseLine passes it
     * on and parse catches it.
     */
    static class TimeUnitException extends Exception {

        TimeUnitException(String msg) {
            super(msg);
        }
    }
}
