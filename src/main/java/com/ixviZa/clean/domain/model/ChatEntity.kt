package com.ixviZa.clean.domain.model

import com.ixviZa.clean.domain.entities.chatV4.allChatHistory.ChatSessionHeader

/** One chat session of the history list. */
data class ChatEntity(val session: ChatSessionHeader)
