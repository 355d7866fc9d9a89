package app.domain.model

/** Where the file picker is with the picked file. */
enum class FileStatus { INVALID, PDF, PROCESSING2 }
