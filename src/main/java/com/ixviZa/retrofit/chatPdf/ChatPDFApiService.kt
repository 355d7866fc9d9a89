/*
 * Declares one multipart POST that uploads a file with four text parts: query, user id, package
 * name and file hash. Retrofit parses the JSON reply into ChatData through whatever converter the
 * caller's Retrofit instance supplies.
 */
package com.ixviZa.retrofit.chatPdf

import androidx.annotation.Keep

import com.ixviZa.clean.domain.entities.chat.ChatData

import okhttp3.MultipartBody.Part as H_2
import okhttp3.RequestBody as S_2

import retrofit2.Call
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

@Keep
interface ChatPDFApiService {
    /**
     * The file part has no name because a MultipartBody.Part already carries its own disposition
     * headers.
     */
    @Multipart
    @Headers("Authorization: token YOUR_API_TOKEN")
    @POST("api/chatpdf/v2/")
    fun chatWithFile(
        @Part pdfFile: H_2,
        @Part("query") query: S_2,
        @Part("user_id") userId: S_2,
        @Part("package_name") packageName: S_2,
        @Part("file_hash") fileHash: S_2
    ): Call<ChatData>

}
