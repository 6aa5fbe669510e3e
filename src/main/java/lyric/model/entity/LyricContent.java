package lyric.model.entity;

import java.util.List;

/**
 * A lyric as LyricUtils shapes it: its type (10 and 20 timed by sentence, 30 plain text that does
 * not scroll, 40 a text made on the device), a time offset, and its lines.
 */
public class LyricContent {

    public int type;

    public int offset;

    public List<LyricLine> lines;

    public LyricContent(int type, int offset, List<LyricLine> lines) {
        this.type = type;
        this.offset = offset;
        this.lines = lines;
    }
}
