/*
 * Posts a DeleteChatRequest naming the chat to api/v4/history/delete/, with the token as the
 * Authorization header. It returns an unstarted Call whose body maps to DeleteChatData.
 */
package com.ixviZa.clean.data.chatAPIv4.interfaces

import com.ixviZa.clean.domain.entities.chatV4.deleteChat.DeleteChatRequest
import com.ixviZa.clean.domain.entities.deleteChat.DeleteChatData
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface DeleteChatHistoryInterface {
    @POST("api/v4/history/delete/")
    fun deleteChatHistory(@Header("Authorization") userChatToken: String, @Body request: DeleteChatRequest): Call<DeleteChatData>
}
