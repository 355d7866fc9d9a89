/*
 * Hands the token and request straight to ChatInterface.askQuery and returns the Call it builds,
 * leaving execution to the caller.
 */
package com.ixviZa.clean.data.chatAPIv4.repository

import com.ixviZa.clean.data.chatAPIv4.interfaces.ChatInterface
import com.ixviZa.clean.domain.entities.chatV4.chat.ChatRequest

class ChatRepository(val chatInterface: ChatInterface) {
    fun askQuery(userChatToken: String, request: ChatRequest) = chatInterface.askQuery(userChatToken, request)
}
