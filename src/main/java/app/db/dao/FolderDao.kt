/*
 * Reads and writes chatFile rows through Room's performSuspending. Insert returns a Long from a
 * SwitchingLambda block, and lookup by file id goes through a QueryAction. The session-based
 * delete and lookup run their SQL inline on the connection.
 */
package app.db.dao

import androidx.room.RoomDatabase as SpeechUtterance
import androidx.room.util.performSuspending
import app.db.queries.QueryAction
import app.navigation.SwitchingLambda
import chat.ChatFileEntity

class FolderDao(
    val __db: SpeechUtterance
) {
    val helper: TableInsertAdapter = TableInsertAdapter(3)

    suspend fun insert(chatFile: ChatFileEntity): Long = performSuspending(__db, false, true, SwitchingLambda(15, this, chatFile)) as Long

    suspend fun getByFileId(fileId: Long): ChatFileEntity? = performSuspending(__db, true, false, QueryAction(fileId, 6)) as ChatFileEntity?

    suspend fun deleteBySessionId(sessionId: String) = performSuspending(__db, false, true) { connection ->
        connection.prepare("DELETE FROM chatFile WHERE sessionID = ?").use { it.bindText(1, sessionId); it.step() }
    }

    /** The file id kept for this session, or null. */
    suspend fun getFileIdBySessionId(sessionId: String): Long? = performSuspending(__db, true, false) { connection ->
        connection.prepare("SELECT fileID FROM chatFile WHERE sessionID = ? LIMIT 1").use {
            it.bindText(1, sessionId)
            // step is false when no row has this sessionID, which gives null. With several
            // matches, the first row the query yields is used, since there is no ORDER BY.
            if (it.step()) it.getLong(0) else null
        }
    }
}
