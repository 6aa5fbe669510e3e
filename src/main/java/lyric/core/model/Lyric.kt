package lyric.core.model

/**
 * A song's parsed lyric as the bridge's queryLyric hands it on (LyricRepo.load gives one per
 * LyricType): its lines in time order, each with its timed words when the lyric has them.
 */
class Lyric(val lines: List<Line>) {

    /** One line: its text, and its start and duration in milliseconds. */
    class Line(val text: String, val start: Long, val duration: Long, val words: List<Word> = emptyList())

    /** One timed word: its characters [begin, end) in the line's text, its start and duration. */
    class Word(val begin: Int, val end: Int, val start: Long, val duration: Long)
}
