package Bb

import android.os.Handler
import android.os.Looper
import com.ixviZa.retrofit.ServiceHosts
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The user-survey API. */
interface SurveyApi {
    @FormUrlEncoded
    @POST("api/survey/")
    fun addResponse(
        @Field("category") category: String,
        @Field("purpose") purpose: String,
        @Field("rating") rating: String,
        @Field("comments") comments: String
    ): Call<ResponseBody>
}

object SurveyApiClient {
    /**
     * Retrofit throws unless the base URL ends in '/', and api/survey/ is resolved under it.
     */
    private const val BASE_URL = "https://survey.service.example/"

    /** Built on each use, so it follows the service-host setting; results come back on the main thread. */
    val api: SurveyApi
        get() = Retrofit.Builder()
            .baseUrl(ServiceHosts.url(BASE_URL))
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .build()
            .create(SurveyApi::class.java)
}
