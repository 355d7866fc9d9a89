package app.chat

import app.domain.common.SharedPrefUtils

/** Gives the id the chat service knows this user by. */
class GetUserIDUseCase(
    val sharedPrefUtils: SharedPrefUtils
)
