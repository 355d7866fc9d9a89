package app.ocr

/** What ScriptDetectionJob found out about a page's text (cleaned). */
sealed class ScriptResult

/** The text's language has a recognition model: the page is read by recognition with that script's model. */
class ScriptText(val script: ImageSource, val response: String) : ScriptResult()

/** No model fits the text's language: the text itself is read. */
class UnknownScriptText(val text: String) : ScriptResult()
