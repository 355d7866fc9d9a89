package app.files

import allfiles.support.FolderFileItem
import translation.TranslatedTextMapper

/**
 * Deletes each item's file through the LocalProvider; an empty list does nothing.
 */
suspend fun itemSaveCoroutine(items: List<FolderFileItem>, savedFileManager: TranslatedTextMapper) {
    items.forEach { item ->
        (savedFileManager.first as LocalProvider).deleteFile(item.path)
    }
}
