/*
 * Posts the list of PDFs to api/v4/session/initialize/ with the given token in the Authorization
 * header. The unstarted Call it returns yields an InitializeChatSessionResponse carrying the new
 * session's header.
 */
package com.ixviZa.clean.data.chatAPIv4.interfaces

import com.ixviZa.clean.domain.entities.chatV4.chatSession.InitializeChatSessionRequest
import com.ixviZa.clean.domain.entities.chatV4.chatSession.InitializeChatSessionResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface InitializeChatSessionInterface {
    @POST("api/v4/session/initialize/")
    fun initializeSession(@Header("Authorization") token: String, @Body body: InitializeChatSessionRequest): Call<InitializeChatSessionResponse>
}
