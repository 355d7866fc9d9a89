package com.artifex.mupdfdemo

/**
 * A voice offered in the voice sheet: its name and the picture shown beside it.
 */
data class SpeakDetail(val name: String, val image: Int)
