/*
 * Forwards the token and delete request to DeleteChatHistoryInterface and returns its unstarted
 * Call; the caller runs it and reads DeleteChatData from the response.
 */
package com.ixviZa.clean.data.chatAPIv4.repository

import com.ixviZa.clean.data.chatAPIv4.interfaces.DeleteChatHistoryInterface
import com.ixviZa.clean.domain.entities.chatV4.deleteChat.DeleteChatRequest

class DeleteChatRepository(val deleteChatHistoryInterface: DeleteChatHistoryInterface) {
    fun deleteChatHistory(userChatToken: String, request: DeleteChatRequest) = deleteChatHistoryInterface.deleteChatHistory(userChatToken, request)
}
