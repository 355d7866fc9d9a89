package com.ixviZa.clean.domain.entities.chatV4.registerUser

import androidx.annotation.Keep

/** The body that registers a chat user: two flags, the user's id and two optional details. */
@Keep
data class RegisterUserRequest(
    val is_premium: Boolean,
    val is_guest: Boolean,
    val user_id: String?,
    val email: String?,
    val name: String?
)

/**
 * The reply to a registration; the token sits at data.access_token, and either may be null.
 */
@Keep
data class RegisterUserResponse(val status: String?, val message: String?, val data: RegisterUserData?)

@Keep
data class RegisterUserData(val access_token: String?)
