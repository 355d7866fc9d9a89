package app.lookup

import app.data.AllFileStore

/** Gives the allFiles id stored for a path. */
class GetFileIDAgainstFilePathUseCase(
    val allFilesRepository: AllFileStore
)
