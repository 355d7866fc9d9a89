package app.lookup

import app.data.AllFileStore

/** Gives the path stored for an allFiles id. */
class GetFilePathAgainstFileIDUseCase(
    val allFilesRepository: AllFileStore
) {
    suspend fun getFilePath(id: Int): String? = allFilesRepository.getPdfNameExist(id)
}
