package com.ixviZa.clean.domain.entities.chatV4.allChatHistory

import androidx.annotation.Keep

/** One chat session as the chat service lists it. */
@Keep
data class ChatSessionHeader(val session_id: String?, val title: String?, val created_at: String?)

/**
 * The fields keep the service's snake_case names, since Gson maps them by name.
 */
@Keep
data class AllChatHistoryResponse(val status: String?, val message: String?, val data: List<ChatSessionHeader>?)
