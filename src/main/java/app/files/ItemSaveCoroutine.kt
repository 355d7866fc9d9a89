package app.files

import allfiles.support.FolderFileItem
import app.validation.DeleteFilesUseCase

/**
 * Deletes each item's file through DeleteFileUseCase; an empty list does nothing.
 */
suspend fun itemSaveCoroutine(items: List<FolderFileItem>, savedFileManager: DeleteFilesUseCase) {
    items.forEach { item ->
        savedFileManager.deleteFileUseCase.importPipelineCoroutine(item.path)
    }
}
