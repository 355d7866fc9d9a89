/*
 * Holds a parsed response: a non-null data payload plus nullable message and status.
 */
package com.ixviZa.retrofit.tts

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from renaming or removing these members.
 */
@Keep
data class TTsResponse(
    val data: Data,
    val message: String?,
    val status: String?
)
