/*
 * Declares a Retrofit multipart POST to api/extract-text/. It carries one file part plus seven
 * named text parts: key, bundle id, time zone and four flags. Each RequestBody is built by the
 * caller. The method returns an unstarted Call of ExtractTextResponse.
 */
package com.ixviZa.clean.data.boundingBoxApi.interfaces

import app.boxes.ExtractTextResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface ExtractTextBoundingBoxApiInterface {
    @Multipart
    @POST("api/extract-text/")
    fun extractText(
        @Part inputFile: MultipartBody.Part,
        @Part("api_key") apiKey: RequestBody,
        @Part("bundle_id") bundleId: RequestBody,
        @Part("time_zone") timeZone: RequestBody,
        @Part("is_premium") isPremium: RequestBody,
        @Part("is_scanned_pdf") isScannedPdf: RequestBody,
        @Part("is_image") isImage: RequestBody,
        @Part("is_empty") isEmpty: RequestBody
    ): Call<ExtractTextResponse>
}
