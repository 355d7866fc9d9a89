/*
 * Uploads one multipart file part to api/files/upload/ with no other parts or headers; the caller
 * builds the part, including its form name.
 */
package com.ixviZa.clean.data.chatAPIv4.interfaces

import com.ixviZa.clean.domain.entities.chatV4.uploadPdf.UploadPdfResponse
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface UploadPdfInterface {
    @Multipart
    @POST("api/files/upload/")
    fun uploadFile(@Part file: MultipartBody.Part): Call<UploadPdfResponse>
}
