package app.tts

import analytics.AnalyticsLogger
import android.content.Context
import android.util.Log
import com.ixviZa.clean.data.ttsApi.interfaces.TTSApiInterface
import com.ixviZa.retrofit.ServiceHosts
import com.ixviZa.retrofit.tts.AccentData
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

// The voice-list prefetch that VoiceCatalog.prefetch and prefetchAll start: the speech service is asked which of the
// catalogue's voices it has, and its answer updates their speakers, pictures and countries.

/** VoiceCatalog.prefetch's job: the voice list, logged as an analytics event when it comes. */
internal suspend fun prefetchCoroutine(context: Context) {
    // Only a non-null body goes on; the voice update then runs on the caller's dispatcher, outside
    // the IO block.
    val accent = fetchVoiceList() ?: return
    AnalyticsLogger.logEvent(context, "accent_list_api_success")
    // A fresh counter each call, so the log counts this pass's matches only.
    applyVoiceList(Ref.IntRef(), accent)
}

/** VoiceCatalog.prefetchAll's job: the same list, where no Context is at hand. */
internal suspend fun syncCoroutine() {
    applyVoiceList(Ref.IntRef(), fetchVoiceList() ?: return)
}

private suspend fun fetchVoiceList(): AccentData? = withContext(Dispatchers.IO) {
    // A new Retrofit client is built on every fetch; nothing is kept between calls.
    val api = Retrofit.Builder()
        .baseUrl(ServiceHosts.url("https://speech.service.example"))
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(TTSApiInterface::class.java)
    // Every catalogue voice name goes in one comma-separated parameter, duplicates included.
    val names = VoiceCatalog.locales.flatMap { locale -> locale.resources.map { it.name } }
    // execute() blocks, hence IO; a network failure throws to the caller, while an error status
    // gives a null body.
    api.getVoices(names.joinToString(",")).execute().body()
}

private fun applyVoiceList(count: Ref.IntRef, accent: AccentData) {
    for (item in accent.data) {
        for (i in item.voices) {
            // Every returned voice is matched by name against every catalogue
            // resource; a name shared by several resources updates all of them, and
            // each match adds one to count.
            for (j in 0 until VoiceCatalog.locales.size) {
                for (k in 0 until VoiceCatalog.locales[j].resources.size) {
                    if (VoiceCatalog.locales[j].resources[k].name == i.name) {
                        // The thumbnail is stored as a path and is prefixed here.
                        // Speaker and country fields are replaced only when the
                        // response has a value, so existing values survive nulls.
                        VoiceCatalog.locales[j].resources[k].thumbnailUrl =
                            "https://assets.example" + i.thumbnail
                        if (i.speaker_name != null) {
                            VoiceCatalog.locales[j].resources[k].speakerName =
                                i.speaker_name
                        }
                        if (i.country_code != null) {
                            VoiceCatalog.locales[j].resources[k].countryCode =
                                i.country_code
                        }
                        if (i.country_name != null) {
                            VoiceCatalog.locales[j].resources[k].countryName =
                                i.country_name
                        }

                        count.element++
                    }
                }
            }
        }
    }
    Log.d("localImageTest", "Count: ${count.element}")
}
