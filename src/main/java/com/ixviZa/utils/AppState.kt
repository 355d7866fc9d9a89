package com.ixviZa.utils

/**
 * Process-wide state of the reader: whether the file on screen is one that could not be opened.
 */
object AppState {
    /**
     * False at process start; nothing in this object ever resets it.
     */
    var corruptPdfOpened = false
}
