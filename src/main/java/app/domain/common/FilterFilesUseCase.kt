package app.domain.common

import app.lookup.GetFileIDAgainstFilePathUseCase
import app.permissions.CheckFileInFolderUseCase

/** Keeps the files that are in no folder. */
class FilterFilesUseCase(
    val folderPermission: CheckFileInFolderUseCase,
    val filePermission: GetFileIDAgainstFilePathUseCase
)
