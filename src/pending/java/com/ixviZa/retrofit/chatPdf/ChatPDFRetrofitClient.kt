package com.ixviZa.retrofit.chatPdf

import Fa.B_2

import android.util.Log

import androidx.annotation.Keep

import com.ixviZa.clean.domain.entities.chat.ChatData

import java.util.concurrent.TimeUnit

import mf.H_2
import mf.J_2
import mf.K_2
import mf.S_2

import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import z9.c_2

@Keep
object ChatPDFRetrofitClient {
    private const val TAG = "SummaryTest"

    private var call: Call<ChatData>? = null
    var apiCanceled = false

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
            val sizeInKB = fileSize / 1024
            timeOut += sizeInKB / 250
        } catch (e: Exception) {

        }
        val config = c_2.a

        val builder: J_2 = J_2()
        val t1: Long = System.currentTimeMillis()
        val unit: TimeUnit = TimeUnit.SECONDS
        builder.a(timeOut, unit)
        builder.b(timeOut, unit)
        builder.c(timeOut, unit)
        val client = K_2(builder)


        val retrofit = Retrofit.Builder()
            .baseUrl("https://chatpdf.example/")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()

        val apiService = retrofit.create(ChatPDFApiService::class.java)
        Log.d(TAG, "Summary timeOut: $timeOut")
        call =
            apiService.chatWithFile(pdfFile, query, userId, packageName, fileHash)
        Log.d(TAG, "")
        Log.d(TAG, "pdfFile: $pdfFile")
        Log.d(TAG, "query: $query")
        Log.d(TAG, "userId: $userId")
        Log.d(TAG, "packageName: $packageName")
        Log.d(TAG, "fileHash: $fileHash")

        try {
            call?.enqueue(B_2(14, onSuccess, onFailure))
        } catch (e: Exception) {
            Log.d(TAG, "Failed to add response: $e")
            try {
                onFailure(e.toString())
            } catch (e: Exception) {
                onFailure("")
            }
        }
    }
}
