package app.chat

import app.domain.common.SharedPrefUtils
import java.util.UUID

/** Gives the id the chat service knows this user by. */
class GetUserIDUseCase(
    val sharedPrefUtils: SharedPrefUtils
) {
    /** The id made for this install on first use and kept after. */
    fun loadChatToken(): String = sharedPrefUtils.getString("chatUserId", "").ifBlank {
        // A missing or blank stored value means a new UUID is made. It is saved at once, so later
        // calls return the same id.
        UUID.randomUUID().toString().also { sharedPrefUtils.putString("chatUserId", it) }
    }
}
