package lyric.model.entity;

/**
 * One line of a LyricContent: its text, and its start and duration in milliseconds.
 */
public class LyricLine {

    public String text;

    public long startTime;

    public long duration;
}
