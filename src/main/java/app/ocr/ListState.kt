package app.ocr

/** What a file list shows: its files, nothing, or its loading. */
enum class ListState { VALID, EMPTY_LIST, LOADING }
