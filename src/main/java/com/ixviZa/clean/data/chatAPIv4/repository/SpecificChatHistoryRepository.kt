/*
 * Forwards the token and session id, in that order, to SpecificChatHistoryInterface and returns
 * the Call without running it.
 */
package com.ixviZa.clean.data.chatAPIv4.repository

import com.ixviZa.clean.data.chatAPIv4.interfaces.SpecificChatHistoryInterface

class SpecificChatHistoryRepository(val specificChatHistoryInterface: SpecificChatHistoryInterface) {
    fun fetchChatItems(userChatToken: String, sessionId: String) = specificChatHistoryInterface.fetchChatItems(userChatToken, sessionId)
}
