/*
 * Creates Retrofit clients whose base URLs pass through ServiceHosts, so they can be redirected.
 */
package com.ixviZa.retrofit

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Builds the clients of the reader's web APIs. */
object CommonApi {
    /**
     * Each call builds a new Retrofit instance, with Gson decoding the JSON into Base lists.
     */
    fun extractDictionary(): RetrofitServiceForApi = Retrofit.Builder()
        .baseUrl(ServiceHosts.url("https://dictionary.service.example/"))
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(RetrofitServiceForApi::class.java)
}
