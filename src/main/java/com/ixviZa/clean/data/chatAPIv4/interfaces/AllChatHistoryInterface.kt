/*
 * A Retrofit GET of api/v4/history/ that sends the caller's token as is in the Authorization
 * header and returns an unstarted Call.
 */
package com.ixviZa.clean.data.chatAPIv4.interfaces

import com.ixviZa.clean.domain.entities.chatV4.allChatHistory.AllChatHistoryResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header

interface AllChatHistoryInterface {
    @GET("api/v4/history/")
    fun loadAllChatHistory(@Header("Authorization") userChatToken: String): Call<AllChatHistoryResponse>
}
