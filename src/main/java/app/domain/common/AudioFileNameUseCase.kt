package app.domain.common

import app.data.AudioDao
import app.newfile.AddRemovedFileNewFileDataBaseUseCase

/** Names a sentence's audio file. */
class AudioFileNameUseCase(
    val removedFileUseCase: AddRemovedFileNewFileDataBaseUseCase,
    val translatedTextRepository: AudioDao
)
