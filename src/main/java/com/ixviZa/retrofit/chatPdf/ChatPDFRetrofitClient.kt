/*
 * Uploads a file with a query and passes the reply to one of two string callbacks. sendChatQuery
 * derives the timeouts from the file size and builds a new OkHttp client and Retrofit instance for
 * each request. It keeps the resulting call in the object's shared call field and enqueues it
 * asynchronously. SummaryCallback then hands on either the answer text or a failure string.
 */
package com.ixviZa.retrofit.chatPdf

import android.util.Log

import androidx.annotation.Keep

import com.ixviZa.clean.domain.entities.chat.ChatData

import java.util.concurrent.TimeUnit

import com.ixviZa.retrofit.ServiceHosts
import okhttp3.MultipartBody.Part as H_2
import okhttp3.OkHttpClient
import okhttp3.RequestBody as S_2

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Keep
object ChatPDFRetrofitClient {
    private const val TAG = "SummaryTest"

    /**
     * Holds only the most recent call, so a newer request replaces the reference to an older one.
     */
    private var call: Call<ChatData>? = null
    var apiCanceled = false

    /**
     * Does nothing if no request has been sent yet, since call is still null.
     */
    fun cancelCall() {
        Log.d(TAG, "Summary Cancel")
        call?.cancel()
    }

    fun sendChatQuery(
        fileSize: Long,
        pdfFile: H_2,
        query: S_2,
        userId: S_2,
        packageName: S_2,
        fileHash: S_2,
        onSuccess: (String) -> Unit,
        onFailure: (String) -> Unit
    ) {
        // Base timeout of 300 seconds, plus one second per 250 KB of file size
        var timeOut = 300L
        try {
            // Integer division means files under 250 KB add nothing; a 5,120,000-byte file is 5000
            // KB, adding 20 for a 320-second timeout.
            val sizeInKB = fileSize / 1024
            timeOut += sizeInKB / 250
        } catch (e: Exception) {

        }
        // The same computed timeout is applied to connecting, reading and writing, so a slow large
        // upload is not cut off early.
        val builder = OkHttpClient.Builder()
        val t1: Long = System.currentTimeMillis()
        val unit: TimeUnit = TimeUnit.SECONDS
        builder.connectTimeout(timeOut, unit)
        builder.readTimeout(timeOut, unit)
        builder.writeTimeout(timeOut, unit)
        val client = builder.build()


        val retrofit = Retrofit.Builder()
            .baseUrl(ServiceHosts.url("https://chatpdf.example/"))
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()

        val apiService = retrofit.create(ChatPDFApiService::class.java)
        Log.d(TAG, "Summary timeOut: $timeOut")
        // The call is stored before it is enqueued, so cancelCall can reach it while it runs.
        call =
            apiService.chatWithFile(pdfFile, query, userId, packageName, fileHash)
        Log.d(TAG, "")
        Log.d(TAG, "pdfFile: $pdfFile")
        Log.d(TAG, "query: $query")
        Log.d(TAG, "userId: $userId")
        Log.d(TAG, "packageName: $packageName")
        Log.d(TAG, "fileHash: $fileHash")

        try {
            call?.enqueue(SummaryCallback(onSuccess, onFailure))
        } catch (e: Exception) {
            Log.d(TAG, "Failed to add response: $e")
            try {
                // Only a failure while enqueueing lands here; if reporting that error throws,
                // onFailure is retried with an empty message.
                onFailure(e.toString())
            } catch (e: Exception) {
                onFailure("")
            }
        }
    }
}

/** Hands the answer (the response's data) to onSuccess; a failed call or an empty answer goes to onFailure. */
class SummaryCallback(val onSuccess: (String) -> Unit, val onFailure: (String) -> Unit) : Callback<ChatData> {
    override fun onResponse(call: Call<ChatData>, response: Response<ChatData>) {
        val answer = response.body()?.data
        // A 200 reply whose data is blank still fails and reports "200", so callers cannot tell it
        // from a server error by the code alone.
        if (response.isSuccessful && !answer.isNullOrBlank()) onSuccess(answer) else onFailure("${response.code()}")
    }

    override fun onFailure(call: Call<ChatData>, t: Throwable) {
        // A call cancelled through cancelCall is also reported here as a failure.
        onFailure(t.toString())
    }
}
