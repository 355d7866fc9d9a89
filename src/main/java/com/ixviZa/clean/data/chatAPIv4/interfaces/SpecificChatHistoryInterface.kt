/*
 * GETs one session's history from api/v4/history/{sessionId}/. Retrofit puts sessionId into the
 * path URL-encoded, and the token goes in the Authorization header.
 */
package com.ixviZa.clean.data.chatAPIv4.interfaces

import com.ixviZa.clean.domain.entities.specificHistory.SpecificHistory
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

interface SpecificChatHistoryInterface {
    @GET("api/v4/history/{sessionId}/")
    fun fetchChatItems(@Header("Authorization") userChatToken: String, @Path("sessionId") sessionId: String): Call<SpecificHistory>
}
