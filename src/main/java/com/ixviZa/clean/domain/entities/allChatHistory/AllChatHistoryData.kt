/*
 * One history entry: file name, last-modified time, hash and display name, all strings.
 */
package com.ixviZa.clean.domain.entities.allChatHistory

import androidx.annotation.Keep

@Keep
data class AllChatHistoryData(
    val file_name: String,
    val last_modified: String,
    val hash: String,
    val displayname: String
)
