package com.ixviZa.retrofit.tts

import androidx.annotation.Keep

/** The speech service's voice list: its voices by language, each with its speaker, picture path and country. */
@Keep
data class AccentData(val data: List<Accent>) {
    @Keep
    data class Accent(val language: String, val voices: List<Voice>)

    @Keep
    data class Voice(
        val name: String,
        val thumbnail: String,
        val speaker_name: String?,
        val country_code: String?,
        val country_name: String?
    )
}
