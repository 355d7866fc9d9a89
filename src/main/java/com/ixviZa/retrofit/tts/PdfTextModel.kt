package com.ixviZa.retrofit.tts

import androidx.annotation.Keep

/**
 * The gender and language defaults apply only when the caller omits them. voice stays null unless
 * set.
 */
@Keep
data class PdfTextModel(
    val text: String,
    val gender: String = "female",
    val language: String = "en",
    val api_key: String,
    val packagename : String,
    val time_zone : String,
    // The voice to read with (a VoiceCatalog name such as "en-US-JennyNeural").
    val voice: String? = null
)
