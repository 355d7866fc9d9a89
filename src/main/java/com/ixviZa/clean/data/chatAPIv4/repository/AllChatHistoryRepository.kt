/*
 * Forwards the token unchanged to AllChatHistoryInterface and returns its Call unstarted, with
 * nothing cached or retried.
 */
package com.ixviZa.clean.data.chatAPIv4.repository

import com.ixviZa.clean.data.chatAPIv4.interfaces.AllChatHistoryInterface

class AllChatHistoryRepository(val allChatHistoryInterface: AllChatHistoryInterface) {
    fun loadAllChatHistory(userChatToken: String) = allChatHistoryInterface.loadAllChatHistory(userChatToken)
}
