/*
 * Acts as a connection block for the CachedAudio table, with its behaviour picked by mode. Mode 0
 * looks up one cached audio row for a text, language and voice; mode 1 marks the matching rows as
 * loading; any other mode does nothing. The connection arrives as p and is cast to a
 * SQLiteConnection. Each SQL branch prepares its own statement and closes it in finally, so the
 * statement is released on return or on a throw.
 */
package app.db.dao

import app.data.entity.CachedAudio
import androidx.sqlite.SQLiteConnection as DbConnection

class CachedAudioAction : Function1<Any?, Any?> {
    /**
     * Fixed at construction and read only by invoke: 0 and 1 run SQL, and any other value returns
     * Unit without touching the connection.
     */
    val mode: Int
    val textId: Long
    // In mode 2 this holds the file callback instead of a language code
    val languageCode: Any?
    // In mode 2 this holds the playback service instead of a voice name
    val voice: Any?

    constructor(textId: Long, languageCode: String, voice: String, mode: Int) {
        this.mode = mode
        this.textId = textId
        // The only constructor stores Strings here, which the as String casts in modes 0 and 1
        // rely on.
        this.languageCode = languageCode
        this.voice = voice
    }

    override fun invoke(p: Any?): Any? {
        when (mode) {
            0 -> {
                var _connection: DbConnection = p as DbConnection
                // LIMIT 1 gives at most one row even if several share textId, languageCode and
                // voice. With no ORDER BY, which of them comes back is not fixed.
                val _stmt = _connection.prepare("\n        SELECT * FROM CachedAudio \n        WHERE textId = ? \n          AND languageCode = ? \n          AND voice = ?\n        LIMIT 1\n    ")
                try {
                    _stmt.bindLong(1, textId)
                    _stmt.bindText(2, languageCode as String)
                    _stmt.bindText(3, voice as String)
                    // Indexes are fetched by column name before the first step and reused for the
                    // single row read below.
                    val _columnIndexOfAudioId: Int = RunContinuation.getColumnIndex(_stmt, "audioId")
                    val _columnIndexOfTextId: Int = RunContinuation.getColumnIndex(_stmt, "textId")
                    val _columnIndexOfLanguageCode: Int = RunContinuation.getColumnIndex(_stmt, "languageCode")
                    val _columnIndexOfVoice: Int = RunContinuation.getColumnIndex(_stmt, "voice")
                    val _columnIndexOfAudioPath: Int = RunContinuation.getColumnIndex(_stmt, "audioPath")
                    val _columnIndexOfStatus: Int = RunContinuation.getColumnIndex(_stmt, "status")
                    val _columnIndexOfPriority: Int = RunContinuation.getColumnIndex(_stmt, "priority")
                    val _columnIndexOfAudioUrl: Int = RunContinuation.getColumnIndex(_stmt, "audioUrl")
                    val _result: CachedAudio?
                    if (_stmt.step()) {
                        val _tmpAudioId: Long
                        _tmpAudioId = _stmt.getLong(_columnIndexOfAudioId)
                        val _tmpTextId: Long
                        _tmpTextId = _stmt.getLong(_columnIndexOfTextId)
                        val _tmpLanguageCode: String
                        _tmpLanguageCode = _stmt.getText(_columnIndexOfLanguageCode)
                        val _tmpVoice: String
                        _tmpVoice = _stmt.getText(_columnIndexOfVoice)
                        val _tmpAudioPath: String
                        _tmpAudioPath = _stmt.getText(_columnIndexOfAudioPath)
                        val _tmpStatus: String
                        _tmpStatus = _stmt.getText(_columnIndexOfStatus)
                        val _tmpPriority: Int
                        // priority is read as a Long and narrowed with toInt, which keeps the low
                        // 32 bits; values in Int range pass unchanged.
                        _tmpPriority = _stmt.getLong(_columnIndexOfPriority).toInt()
                        val _tmpAudioUrl: String
                        _tmpAudioUrl = _stmt.getText(_columnIndexOfAudioUrl)
                        _result = CachedAudio(_tmpAudioId, _tmpTextId, _tmpLanguageCode, _tmpVoice, _tmpAudioPath, _tmpStatus, _tmpPriority, _tmpAudioUrl)
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }
            // Sets status to the fixed text API_LOADING on every row matching the triple. Zero
            // matches is not an error and still returns Unit.
            1 -> {
                var _connection: DbConnection = p as DbConnection
                val _stmt = _connection.prepare("\n    UPDATE CachedAudio\n    SET status = ?\n    WHERE textId = ?\n      AND languageCode = ?\n      AND voice = ?\n")
                try {
                    _stmt.bindText(1, "API_LOADING")
                    _stmt.bindLong(2, textId)
                    _stmt.bindText(3, languageCode as String)
                    _stmt.bindText(4, voice as String)
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
                return Unit
            }
            // Mode 2, the local-TTS file callback that R8 merged into this class, waits in
            // src/pending/java/app/db/dao/CachedAudioAction.2.kt for its TTS classes.
            else -> return Unit
        }
    }
}
