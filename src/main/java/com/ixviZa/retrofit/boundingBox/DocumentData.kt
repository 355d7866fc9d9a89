/*
 * Wraps a status string, a nullable message and a TextData payload.
 */
package com.ixviZa.retrofit.boundingBox

import androidx.annotation.Keep

/**
 * message is the only nullable field here, so it may be absent.
 */
@Keep
data class DocumentData(
    val status: String,
    val message: String?,
    val data: TextData
)
