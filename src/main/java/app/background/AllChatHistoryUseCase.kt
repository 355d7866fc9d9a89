package app.background

import androidx.lifecycle.ViewModel
import app.chat.ChatState
import app.deletion.DeleteFileUseCase
import app.domain.common.FilterFilesUseCase
import app.domain.common.SharedPrefUtils
import app.files.CheckFavouriteUseCase
import app.files.FavouriteFileHolder
import app.files.FolderRepositoryHolder
import app.files.RemoveFavouriteUseCase
import app.response.ResponseMapper
import app.settings.CheckFolderNameUseCase
import app.settings.PackageNameUseCase

/** The file lists' view model. */
class AllChatHistoryUseCase(
    val packageNameUseCase: PackageNameUseCase,
    val filterFilesUseCase: FilterFilesUseCase,
    val getAllFoldersUseCase: ResponseMapper,
    val checkFavouriteUseCase: CheckFavouriteUseCase,
    val chatState: ChatState,
    val addFavouriteUseCase: FavouriteFileHolder,
    val removeFavouriteUseCase: RemoveFavouriteUseCase,
    val createFolderUseCase: FolderRepositoryHolder,
    val deleteFileUseCase: DeleteFileUseCase,
    val checkFolderNameUseCase: CheckFolderNameUseCase,
    val sharedPrefUtils: SharedPrefUtils
) : ViewModel()
