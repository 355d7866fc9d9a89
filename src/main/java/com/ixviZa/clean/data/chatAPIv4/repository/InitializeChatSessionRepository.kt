/*
 * Passes the token and the PDF list body to InitializeChatSessionInterface unchanged and returns
 * the unstarted Call, so starting it and handling failure fall to the caller.
 */
package com.ixviZa.clean.data.chatAPIv4.repository

import com.ixviZa.clean.data.chatAPIv4.interfaces.InitializeChatSessionInterface
import com.ixviZa.clean.domain.entities.chatV4.chatSession.InitializeChatSessionRequest

class InitializeChatSessionRepository(val initializeChatSessionInterface: InitializeChatSessionInterface) {
    fun initializeSession(token: String, body: InitializeChatSessionRequest) = initializeChatSessionInterface.initializeSession(token, body)
}
