package app.settings

import app.data.FolderRepository

/** Whether a folder name is taken. */
class CheckFolderNameUseCase(
    val folderRepository: FolderRepository
) {
    /**
     * Only the candidate is trimmed, and stored names are compared ignoring case, so "Work "
     * matches "work".
     */
    suspend fun exists(name: String) = folderRepository.getAllFolders().any { it.name.equals(name.trim(), ignoreCase = true) }
}
