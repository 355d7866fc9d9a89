/*
 * Holds status, file id, message and data, all kept as strings.
 */
package com.ixviZa.clean.domain.entities.chat

import androidx.annotation.Keep

@Keep
data class ChatData(
    val status: String,
    val file_id: String,
    val message: String,
    val data: String
)
