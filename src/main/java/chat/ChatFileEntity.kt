/*
 * Holds a link between a chat session and a file by id, fileID and sessionID. Equality compares
 * all three fields, and the hash mixes them in id, sessionID, fileID order, multiplying by 31 at
 * each step.
 */
package chat

class ChatFileEntity(
    val id: Long,
    val fileID: Long,
    val sessionID: String,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatFileEntity) return false
        if (id != other.id) return false
        if (sessionID != other.sessionID) return false
        return fileID == other.fileID
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = result * 31 + sessionID.hashCode()
        result = result * 31 + fileID.hashCode()
        return result
    }

    override fun toString(): String {
        return "ChatFileEntity(id=$id, sessionID=$sessionID, fileID=$fileID)"
    }
}
