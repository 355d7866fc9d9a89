/*
 * Gathers every store and use case that keeps data about a file: file lists, favourites, recents,
 * folders, chat sessions, speech data, bookmarks and reading progress.
 */
package app.deletion

import app.data.AllFileStore
import app.data.FavouriteFileRepository
import app.data.PdfBookmarkRepository
import app.data.PdfDetailRepository
import app.data.RecentFileStore
import app.files.importPipelineCoroutine
import app.folder.RemoveFileFromFolderUseCase
import app.lookup.GetFileIDAgainstFilePathUseCase
import app.newfile.AddRemovedFileNewFileDataBaseUseCase
import app.settings.DeleteChatSessionAgainstFileUseCase
import app.storage.DeleteAllTtsDataForFileUseCase

/** Deletes a file from disk and every record the app keeps about it. */
class DeleteFileUseCase(
    val allFilesRepository: AllFileStore,
    val favouriteFilesRepository: FavouriteFileRepository,
    val recentFilesRepository: RecentFileStore,
    val removedFileNewFileDataBaseUseCase: AddRemovedFileNewFileDataBaseUseCase,
    val getFileIDAgainstFilePathUseCase: GetFileIDAgainstFilePathUseCase,
    val deleteFileFromFolderUseCase: RemoveFileFromFolderUseCase,
    val deleteChatSessionAgainstFileUseCase: DeleteChatSessionAgainstFileUseCase,
    val deleteAllTtsDataForFileUseCase: DeleteAllTtsDataForFileUseCase,
    val bookmarkPagesRepository: PdfBookmarkRepository,
    val pdfDetailRepository: PdfDetailRepository
) {
    /**
     * Makes the instance callable as deleteFileUseCase(path). The work is handed to
     * importPipelineCoroutine, which receives only the path, not the dependencies held here.
     */
    suspend operator fun invoke(path: String) = importPipelineCoroutine(path)
}
