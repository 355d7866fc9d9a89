/*
 * One saved query paired with its response, dated by a string.
 */
package com.ixviZa.clean.domain.entities.specificHistory

import androidx.annotation.Keep

@Keep
data class SpecificChatHistoryData(
    val query : String,
    val response : String,
    val date : String
)
