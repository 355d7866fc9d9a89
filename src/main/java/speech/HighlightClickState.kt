package speech

/**
 * How many times the highlighted text was tapped and long-pressed while reading it aloud.
 */
class HighlightClickState {
    /**
     * Both start at 0, and nothing here resets them.
     */
    var highlightClickCount: Int = 0
    var highlightLongClickCount: Int = 0
}
