/*
 * Groups the raw text, the clean text and a list of BoundaryBox entries.
 */
package com.ixviZa.retrofit.boundingBox

import androidx.annotation.Keep

@Keep
data class TextData(
    val rawText: String,
    val cleanText: String,
    val boundaryBoxes: List<BoundaryBox>
)
