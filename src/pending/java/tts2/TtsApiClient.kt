/*
 * Holds the shared text-to-speech API state: one HttpClient with 60-second connect, read and write
 * timeouts, two lazily built API services, the last Call started, and accent data. sendText2 uses
 * the secondary service, records its Call in currentCall and enqueues it with a
 * TtsResponseCallback. Any exception thrown while building or enqueuing the call goes to onError
 * along with the text and language.
 */
package tts2

import app.settings.FavouriteFileHolder
import app.document.speak.TtsErrorHandler
import android.util.Log
import callback.TtsResponseCallback
import com.ixviZa.clean.domain.entities.pdf.ttsApi.PdfTextModel
import com.ixviZa.retrofit.tts.AccentData
import com.ixviZa.retrofit.tts.ApiInterface
import java.util.concurrent.TimeUnit
import http.HttpClient
import http.HttpClientBuilder
import retrofit2.Call

object TtsApiClient {

    @JvmField
    val apiClient = HttpClient(
        HttpClientBuilder().apply {
            connectTimeout(60L, TimeUnit.SECONDS)
            readTimeout(60L, TimeUnit.SECONDS)
            writeTimeout(60L, TimeUnit.SECONDS)
        }
    )


    @JvmField
    var currentCall: Call<*>? = null

    @JvmField
    val primaryApi: Lazy<Any?> = lazy(ApiServiceProvider(0))


    @JvmField
    val secondaryApi: Lazy<Any?> = lazy(ApiServiceProvider(1))

    @JvmField
    var accentData: AccentData? = null


    @JvmStatic
    fun sendText2(pdfTextModel: PdfTextModel, onSuccess: FavouriteFileHolder, onError: TtsErrorHandler) {
        Log.d("api_response_checker", "Call Api: ${pdfTextModel.getText()}")
        Log.d("api_response_checker", "Call Api Model: ${pdfTextModel.getLanguage()}")
        var passedText = pdfTextModel.getText()
        var passedLanguage = pdfTextModel.getLanguage()
        try {
            val apiInterface = secondaryApi.value as ApiInterface
            val call = apiInterface.sendText(pdfTextModel)
            currentCall = call
            // With a null Call nothing is enqueued and onError is not called.
            call?.enqueue(TtsResponseCallback(onError, passedText, passedLanguage, onSuccess))
        } catch (ex: IllegalStateException) {
            Log.i("api_response_checker", "onResponse: Not SuccessFull5")
            Log.e("api_response_checker", "Excp1: ${ex.message}")
            onError.invoke(ex.toString(), passedText, passedLanguage)
        } catch (ex: Exception) {
            Log.i("api_response_checker", "onResponse: Not SuccessFull6")
            Log.e("api_response_checker", "Excp1: ${ex.message}")
            onError.invoke(ex.toString(), passedText, passedLanguage)
        }
    }

}
