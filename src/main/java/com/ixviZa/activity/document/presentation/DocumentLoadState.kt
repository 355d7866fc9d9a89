package com.ixviZa.activity.document.presentation

/**
 * Where the loading of a document given by its Uri stands.
 */
sealed class DocumentLoadState {
    object Loading : DocumentLoadState()
    object Success : DocumentLoadState()
    /**
     * message may be null when the failure gives no text.
     */
    class Error(val message: String?) : DocumentLoadState()
}
