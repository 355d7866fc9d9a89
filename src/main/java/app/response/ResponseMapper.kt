package app.response

import app.data.FolderRepository

/** Loads every folder. */
class ResponseMapper(
    val folderRepository: FolderRepository
)
