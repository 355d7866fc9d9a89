package app.background

import androidx.lifecycle.ViewModel
import app.domain.common.SharedPrefUtils
import app.files.CheckFavouriteUseCase
import app.files.GetNewFilesUseCase
import app.newfile.AddRemovedFileNewFileDataBaseUseCase
import app.lookup.GetFilePathAgainstFileIDUseCase

/** The new files screen's view model. */
class TranslateUseCase(
    val getNewFilesUseCase: GetNewFilesUseCase,
    val getFilePathAgainstFileIDUseCase: GetFilePathAgainstFileIDUseCase,
    val removedFileUseCase: AddRemovedFileNewFileDataBaseUseCase,
    val checkFavouriteUseCase: CheckFavouriteUseCase,
    val sharedPrefUtils: SharedPrefUtils
) : ViewModel()
