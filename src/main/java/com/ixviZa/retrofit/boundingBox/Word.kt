/*
 * Pairs a word's text with its bBox, a list of integers.
 */
package com.ixviZa.retrofit.boundingBox

import androidx.annotation.Keep

@Keep
data class Word(
    val text: String,
    val bBox: List<Int>
)
