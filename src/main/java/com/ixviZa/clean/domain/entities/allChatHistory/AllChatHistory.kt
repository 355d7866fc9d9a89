/*
 * Holds a status, a message and a list of AllChatHistoryData entries.
 */
package com.ixviZa.clean.domain.entities.allChatHistory

import androidx.annotation.Keep

@Keep
data class AllChatHistory(
    val status: String,
    val message: String,
    val data: List<AllChatHistoryData>,
)
