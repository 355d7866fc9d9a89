/*
 * Connection block that sets status and priority on the CachedAudio rows matching one text,
 * language and voice.
 */
package app.db.dao

import androidx.sqlite.SQLiteConnection as DbConnection

class CachedAudioStatusUpdate(
    val priority: Int,
    val status: String,
    val textId: Long,
    val languageCode: String,
    val voice: String
) : Function1<Any?, Any?> {
    override operator fun invoke(p: Any?): Any? {
        var _connection: DbConnection = p as DbConnection
        // Binding follows placeholder order: status, priority, then the three WHERE keys. No match
        // updates nothing, and the block still returns Unit.
        val _stmt = _connection.prepare("\n    UPDATE CachedAudio\n    SET status = ?,\n        priority = ?\n    WHERE textId = ?\n      AND languageCode = ?\n      AND voice = ?\n")
        try {
            _stmt.bindText(1, status)
            _stmt.bindLong(2, priority.toLong())
            _stmt.bindLong(3, textId)
            _stmt.bindText(4, languageCode)
            _stmt.bindText(5, voice)
            _stmt.step()
        } finally {
            _stmt.close()
        }
        return Unit
    }
}
