/*
 * Gson bodies for one chat turn: userToken is written under the JSON key session_id, and the
 * reply's data reuses SpecificChatHistoryData.
 */
package com.ixviZa.clean.domain.entities.chatV4.chat

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.ixviZa.clean.domain.entities.specificHistory.SpecificChatHistoryData

/** A question asked in a chat session. */
@Keep
data class ChatRequest(@SerializedName("session_id") val userToken: String, val query: String)

@Keep
data class ChatResponse(val status: String?, val message: String?, val data: SpecificChatHistoryData?)
