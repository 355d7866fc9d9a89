/*
 * Posts a RegisterUserRequest to api/v4/register/. Unlike the history, chat, delete and session
 * calls, it sends no Authorization header. It returns an unstarted Call.
 */
package com.ixviZa.clean.data.chatAPIv4.interfaces

import com.ixviZa.clean.domain.entities.chatV4.registerUser.RegisterUserRequest
import com.ixviZa.clean.domain.entities.chatV4.registerUser.RegisterUserResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface RegisterUserInterface {
    @POST("api/v4/register/")
    fun registerUser(@Body body: RegisterUserRequest): Call<RegisterUserResponse>
}
