/*
 * Holds status, message and data strings, and @Keep stops shrinking from removing them.
 */
package com.ixviZa.clean.domain.entities.deleteChat

import androidx.annotation.Keep

@Keep
data class DeleteChatData(
    val status: String,
    val message: String,
    val data: String
)
