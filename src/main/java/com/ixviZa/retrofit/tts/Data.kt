/*
 * Pairs a path with subtitle text that stays mutable after construction.
 */
package com.ixviZa.retrofit.tts

import androidx.annotation.Keep

@Keep
data class Data(
    val path : String,
    var subtitles : String,
)
