/*
 * Carries a status, message and file id alongside a list of saved query-response entries.
 */
package com.ixviZa.clean.domain.entities.specificHistory

import androidx.annotation.Keep

@Keep
data class SpecificHistory(
    val status : String ,
    val message : String ,
    val file_id : String,
    val data: List<SpecificChatHistoryData>
)
