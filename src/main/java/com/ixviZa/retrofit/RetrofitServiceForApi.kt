package com.ixviZa.retrofit

import com.ixviZa.retrofit.dataClass.Base
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

/** The dictionary API: the entries of an English word; a word it does not know answers 404 (no body). */
interface RetrofitServiceForApi {
    /**
     * A 404 still returns a Response and does not throw. Check isSuccessful first, because body()
     * is null then.
     */
    @GET("api/v2/entries/en/{word}")
    suspend fun extractResponse(@Path("word") word: String): Response<MutableList<Base>>
}
