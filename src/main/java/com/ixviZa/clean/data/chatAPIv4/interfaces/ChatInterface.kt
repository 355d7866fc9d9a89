/*
 * Posts a ChatRequest, serialized by the Retrofit converter, to api/v4/chat/ with the given
 * Authorization header value; it returns an unstarted Call of ChatResponse.
 */
package com.ixviZa.clean.data.chatAPIv4.interfaces

import com.ixviZa.clean.domain.entities.chatV4.chat.ChatRequest
import com.ixviZa.clean.domain.entities.chatV4.chat.ChatResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface ChatInterface {
    @POST("api/v4/chat/")
    fun askQuery(@Header("Authorization") userChatToken: String, @Body request: ChatRequest): Call<ChatResponse>
}
