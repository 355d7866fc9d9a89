package network

import android.content.Context
import app.di.AppComponent
import com.ixviZa.clean.data.ttsApi.interfaces.TTSApiInterface
import dagger.hilt.internal.GeneratedComponentManagerHolder
import retrofit2.Call

/** The speech service as the document screen calls it, and its request under way (which a stop cancels). */
object ApiClient {
    /**
     * Held so that a stop can cancel it; it stays set after the call ends.
     */
    var currentCall: Call<*>? = null

    /**
     * The application must be a Hilt component holder whose component is AppComponent, or the
     * casts throw.
     */
    fun tts(context: Context): TTSApiInterface =
        ((context.applicationContext as GeneratedComponentManagerHolder).generatedComponent() as AppComponent).ttsApiProvider.get()
}
