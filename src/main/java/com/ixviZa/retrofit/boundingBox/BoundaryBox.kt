/*
 * Holds one sentence string together with its ordered list of Word entries.
 */
package com.ixviZa.retrofit.boundingBox

import androidx.annotation.Keep

@Keep
data class BoundaryBox(
    val sentence: String,
    val words: List<Word>
)
