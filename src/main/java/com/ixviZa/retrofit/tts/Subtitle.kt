/*
 * One numbered subtitle entry with its text and string timestamps.
 */
package com.ixviZa.retrofit.tts

import androidx.annotation.Keep

@Keep
data class Subtitle(
    val end_time: String,
    val start_time: String,
    val subtitle_number: Int,
    val text: String,
)
