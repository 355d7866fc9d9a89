/*
 * Declares two Retrofit POSTs with no Authorization header. sendText posts a PdfTextModel body to
 * api/tts/. getVoices sends the names string as a single form-encoded field to api/voices/.
 */
package com.ixviZa.clean.data.ttsApi.interfaces

import com.ixviZa.retrofit.tts.AccentData
import com.ixviZa.retrofit.tts.PdfTextModel
import com.ixviZa.retrofit.tts.TTsResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface TTSApiInterface {
    @POST("api/tts/")
    fun sendText(@Body body: PdfTextModel): Call<TTsResponse>

    /** The service's voices among [names] (comma-separated). */
    @FormUrlEncoded
    @POST("api/voices/")
    fun getVoices(@Field("names") names: String): Call<AccentData>
}
