/*
 * Writes a new priority to every CachedAudio row matching textId, languageCode and voice; query 1
 * of AudioPdfTextQuery later lists enqueued rows by that priority, lowest first.
 */
package app.db.dao

import androidx.sqlite.SQLiteConnection as DbConnection

/** Sets the priority of the cached audio for one text, language and voice. */
internal class UpdateAudioPriority(
  private val priority: Int,
  private val languageCode: String,
  private val voice: String,
  private val textId: Long
) : (DbConnection) -> Unit {

  override fun invoke(connection: DbConnection) {
    val stmt = connection.prepare("""
    UPDATE CachedAudio
    SET priority = ?
    WHERE textId = ?
      AND languageCode = ?
      AND voice = ?
""")
    try {
        stmt.bindLong(1, priority.toLong())
        stmt.bindLong(2, textId)
        stmt.bindText(3, languageCode)
        stmt.bindText(4, voice)
        stmt.step()
    } finally {
        stmt.close()
    }
  }
}
