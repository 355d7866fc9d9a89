package app.background

import allfiles.support.FolderFileItem

/**
 * Later entries with the same name are left unchanged; entries without a file never match.
 */
fun ViewSplitter(store: AllChatHistoryUseCase, item: FolderFileItem) {
    // Clear the selection flag of the first entry whose file has the same name
    for (k in store.entries) {
        if (k.file?.name == item.name) {
            k.file?.selected = false
            return
        }
    }
}
