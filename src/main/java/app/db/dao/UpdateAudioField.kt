/*
 * Runs one UPDATE on CachedAudio that writes value into a single column for every row matching
 * textId, languageCode and voice together; queryId only picks the column.
 */
package app.db.dao

import androidx.sqlite.SQLiteConnection as DbConnection

/** Sets the audio path (query 0) or the audio URL (any other query) of the cached audio. */
internal class UpdateAudioField(
  private val queryId: Int,
  private val value: String,
  private val textId: Long,
  private val languageCode: String,
  private val voice: String
) : (DbConnection) -> Unit {

  override fun invoke(connection: DbConnection) {
    when (queryId) {

        0 -> {
            val stmt = connection.prepare("""
        UPDATE CachedAudio
        SET audioPath = ?
        WHERE textId = ? 
          AND languageCode = ? 
          AND voice = ?
    """)
            try {
                stmt.bindText(1, value)
                stmt.bindLong(2, textId)
                stmt.bindText(3, languageCode)
                stmt.bindText(4, voice)
                // Matching no row is not an error: step finishes, nothing changes and no count is
                // returned.
                stmt.step()
            } finally {
                stmt.close()
            }
        }

        else -> {
            val stmt = connection.prepare("""
    UPDATE CachedAudio
    SET audioUrl = ?
    WHERE textId = ?
      AND languageCode = ?
      AND voice = ?
""")
            try {
                stmt.bindText(1, value)
                stmt.bindLong(2, textId)
                stmt.bindText(3, languageCode)
                stmt.bindText(4, voice)
                // The bindings match the path branch, so the two statements differ only in the
                // column they set.
                stmt.step()
            } finally {
                stmt.close()
            }
        }
    }
  }
}
